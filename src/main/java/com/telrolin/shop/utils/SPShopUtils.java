package com.telrolin.shop.utils;

import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.model.SPSpecPriceModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Spec helpers of the goods page: the chosen spec item ids make a price key ("ids joined by _",
 * ascending), which names one SPSpecPriceModel of the goods.
 */
public class SPShopUtils {

    /**
     * Ids are sorted as numbers, so {"12", "3"} gives "3_12", where string order would give
     * "12_3". Duplicates collapse, an empty collection gives "", and an id that is not a number
     * throws NumberFormatException.
     */
    public static String getPriceModelKey(Collection<String> specItemIds) {
        TreeSet<Integer> ids = new TreeSet<>();
        for (String id : specItemIds) {
            ids.add(Integer.valueOf(id));
        }
        StringBuilder key = new StringBuilder();
        for (Integer id : ids) {
            key.append(key.length() > 0 ? "_" : "").append(id);
        }
        return key.toString();
    }

    /** The spec goods id of the key, 0 when that combination does not exist. */
    public static int getItemId(String key, Map<String, SPSpecPriceModel> priceMap) {
        SPSpecPriceModel model = model(key, priceMap);
        return model == null ? 0 : model.getItemId();
    }

    public static int getPromId(String key, Map<String, SPSpecPriceModel> priceMap) {
        SPSpecPriceModel model = model(key, priceMap);
        return model == null ? 0 : model.getPromId();
    }

    public static int getPromType(String key, Map<String, SPSpecPriceModel> priceMap) {
        SPSpecPriceModel model = model(key, priceMap);
        return model == null ? 0 : model.getPromType();
    }

    public static int getShopStoreCount(String key, Map<String, SPSpecPriceModel> priceMap) {
        SPSpecPriceModel model = model(key, priceMap);
        return model == null ? 0 : model.getStoreCount();
    }

    /** The combination's name, e.g. "颜色:红色 内存:64G", or "" when it does not exist. */
    public static String getGoodsSpec(String key, Map<String, SPSpecPriceModel> priceMap) {
        SPSpecPriceModel model = model(key, priceMap);
        return model == null ? "" : model.getKeyName();
    }

    public static String getSpecImg(String key, Map<String, SPSpecPriceModel> priceMap) {
        SPSpecPriceModel model = model(key, priceMap);
        // Unlike getGoodsSpec, a missing combination gives null here, not "".
        return model == null ? null : model.getSpecImg();
    }

    public static String getGoodsSku(String key, Map<String, SPSpecPriceModel> priceMap) {
        SPSpecPriceModel model = model(key, priceMap);
        return model == null ? null : model.getSku();
    }

    /** The goods in pages of 6 for a carousel of recommendations (none for null). */
    public static List<List<SPProduct>> handleRecommendGoods(List<SPProduct> products) {
        List<List<SPProduct>> pages = new ArrayList<>();
        // 14 goods give pages of 6, 6 and 2. Each page is a copy, so it does not change with the
        // source list.
        for (int i = 0; products != null && i < products.size(); i += 6) {
            pages.add(new ArrayList<>(products.subList(i, Math.min(i + 6, products.size()))));
        }
        return pages;
    }

    private static SPSpecPriceModel model(String key, Map<String, SPSpecPriceModel> priceMap) {
        // A null map or key counts as a missing combination, so every getter returns its "none"
        // value.
        return priceMap == null || key == null ? null : priceMap.get(key);
    }
}
