/*
 * The shop server stand-in's "Goods" controller (see ShopServer): categories and goods lists. Each goods'
 * original_img "/files/<name>.png" is served as a small solid picture made at start.
 */
package com.telrolin.shop.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

class GoodsApi {

    static void register(ShopServer s) throws Exception {
        JSONArray goods = s.data().optJSONArray("goods");
        for (int i = 0; goods != null && i < goods.length(); i++) {
            String img = goods.getJSONObject(i).optString("original_img");
            if (img.startsWith("/files/")) {
                s.putFile(img.substring("/files/".length()), png(Color.HSBtoRGB(i / 7f, 0.5f, 0.9f)));
            }
        }
        s.register("Goods", "categoryList", GoodsApi::categoryList);
        s.register("Goods", "goodsList", GoodsApi::goodsList);
    }

    /** parent_id (0 = top level): the categories under it. */
    static Object categoryList(Request r) throws Exception {
        int parent = r.intParam("parent_id", 0);
        JSONArray all = r.server.data().getJSONArray("categories"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optInt("parent_id") == parent) {
                out.put(all.get(i));
            }
        }
        return out;
    }

    /**
     * Page p of the goods of category id (its own or its sub-categories') whose name holds keyword q;
     * either may be left out; of brand brand_id when asked.
     */
    static Object goodsList(Request r) throws Exception {
        int cat = r.intParam("id", 0);
        String q = r.param("q", "").trim().toLowerCase();
        JSONArray all = r.server.data().getJSONArray("goods"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject g = all.getJSONObject(i);
            if ((cat == 0 || g.optInt("cat_id") == cat || parentOf(r, g.optInt("cat_id")) == cat)
                    && g.optString("goods_name").toLowerCase().contains(q) && PromotionApi.inBrand(r, g)) {
                out.put(g);
            }
        }
        return ShopServer.page(out, r);
    }

    private static int parentOf(Request r, int cat) throws Exception {
        JSONArray all = r.server.data().getJSONArray("categories");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optInt("id") == cat) {
                return all.getJSONObject(i).optInt("parent_id");
            }
        }
        return -1;
    }

    /** A 120x120 PNG of one colour. */
    static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 120, 120);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
