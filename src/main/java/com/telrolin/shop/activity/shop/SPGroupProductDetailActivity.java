/*
 * Shows a group-buy goods and lets the user buy it alone, start a group or join someone else's.
 * initSubViews reads the team_id, item_id and goods_id extras, and initData asks
 * SPShopRequest.getGroupGoodsInfo for the team goods and its running groups. showGoods fills the
 * views, builds the two spec maps and adds one row per running group; each row's button opens
 * SPCollageDetailActivity with that group's found_id. The two buy buttons open GroupOrderDialog
 * over groupsGood and the two maps, which stay empty, with groupsGood null, until the load
 * succeeds.
 */
package com.telrolin.shop.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.SPSpecPriceModel;
import com.telrolin.shop.model.shop.SPFightGroupsGood;
import com.telrolin.shop.model.shop.SPProductSpec;
import com.telrolin.shop.model.shop.SPTeamFounder;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.GroupOrderDialog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A group-buy goods (extras team_id, item_id; goods_id from the home block): the group price and
 * size, the goods' own price, the running groups of others to join (SPCollageDetailActivity), and
 * buying alone or starting a group through the spec sheet (GroupOrderDialog).
 */
public class SPGroupProductDetailActivity extends SPBaseActivity implements View.OnClickListener {

    public String teamId, itemId, goodsId;
    /**
     * Null until showGoods runs; onClick ignores taps while it is null.
     */
    private SPFightGroupsGood groupsGood;
    /**
     * selectSpecMap maps a spec group name to the chosen spec id, and specPriceMap maps a spec key
     * (spec ids joined by "_") to its price model; the dialog gets both maps.
     */
    private Map<String, String> selectSpecMap = new HashMap<>();
    private Map<String, SPSpecPriceModel> specPriceMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "拼团详情");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_product_detail);
        init();
    }

    @Override
    public void initSubViews() {
        teamId = getIntent().getStringExtra("team_id");
        itemId = getIntent().getStringExtra("item_id");
        goodsId = getIntent().getStringExtra("goods_id");
    }

    @Override
    public void initEvent() {
        findViewById(R.id.alone_buy_tv).setOnClickListener(this);
        findViewById(R.id.group_buy_tv).setOnClickListener(this);
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        SPShopRequest.getGroupGoodsInfo(teamId, itemId, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                try {
                    JSONObject json = (JSONObject) response;
                    // The response holds the team goods under "team" and the running groups under
                    // "founds". A missing key makes json.get throw JSONException, and that, or any
                    // exception from showGoods, ends here as a toast with its message.
                    showGoods((SPFightGroupsGood) json.get("team"), (List<SPTeamFounder>) json.get("founds"));
                } catch (Exception e) {
                    showFailedToast(e.getMessage());
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    private void showGoods(SPFightGroupsGood good, List<SPTeamFounder> founds) {
        groupsGood = good;
        // Glide shows icon_product_null until the image loads.
        Glide.with(this).load(SPUtils.getTotalUrl(good.getGoodsImg())).placeholder(R.drawable.icon_product_null)
                .into((ImageView) findViewById(R.id.goods_img));
        ((TextView) findViewById(R.id.goods_name_tv)).setText(good.getGoodsName());
        ((TextView) findViewById(R.id.team_price_tv)).setText("¥" + good.getTeamPrice());
        ((TextView) findViewById(R.id.need_tv)).setText(getString(R.string.group_need_sold, good.getNeeder(), good.getVirtualSaleNum()));
        ((TextView) findViewById(R.id.alone_buy_tv)).setText(getString(R.string.group_buy_alone, good.getPrice()));
        ((TextView) findViewById(R.id.group_buy_tv)).setText(getString(R.string.group_buy_start, good.getTeamPrice()));
        // The team's spec (item_id) is chosen at first; specs are keyed by spec name, valued by item id.
        specPriceMap.clear();
        for (SPSpecPriceModel spec : good.getProduct().getSpecPriceModels()) {
            specPriceMap.put(spec.getKey(), spec);
            // The item id is compared as a string. The spec whose item id equals the team's
            // item_id has each of its "_"-separated spec ids stored under its group name, so a key
            // "12_35" fills two groups.
            if (String.valueOf(spec.getItemId()).equals(good.getItemId())) {
                for (String id : spec.getKey().split("_")) {
                    // specName reads groupsGood, which is why groupsGood is set at the start of
                    // showGoods, before this loop.
                    selectSpecMap.put(specName(id), id);
                }
            }
        }
        LinearLayout foundsLl = (LinearLayout) findViewById(R.id.founds_ll);
        // Old rows are cleared so that a second load does not list the groups twice.
        foundsLl.removeAllViews();
        // founder is final so that each row's join listener opens the group of its own row.
        for (final SPTeamFounder founder : founds) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_group_found, foundsLl, false);
            ((TextView) row.findViewById(R.id.nickname_tv)).setText(founder.getNickname());
            ((TextView) row.findViewById(R.id.surplus_tv)).setText(getString(R.string.group_surplus, founder.getSurplus()));
            row.findViewById(R.id.join_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SPGroupProductDetailActivity.this, SPCollageDetailActivity.class)
                            .putExtra("found_id", founder.getFoundId()));
                }
            });
            foundsLl.addView(row);
        }
        // The header is hidden when there is no running group to join.
        findViewById(R.id.founds_title_tv).setVisibility(founds.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Finds the spec group that holds the given spec id and returns the group's name. An id found
     * in no group is returned unchanged, so it is stored under itself; for example, "99" maps to
     * "99".
     */
    private String specName(String itemId) {
        for (Map.Entry<String, List<SPProductSpec>> group : groupsGood.getProduct().getSpecGroupMap().entrySet()) {
            for (SPProductSpec spec : group.getValue()) {
                if (spec.getId().equals(itemId)) {
                    return group.getKey();
                }
            }
        }
        return itemId;
    }

    @Override
    public void onClick(View v) {
        if (groupsGood == null) {
            return;
        }
        GroupOrderDialog dialog = new GroupOrderDialog(this, null, groupsGood, selectSpecMap, specPriceMap);
        // The same dialog serves both buttons: alone_buy_tv sets it to buy alone, and group_buy_tv
        // sets it to start a group.
        dialog.setAlone(v.getId() == R.id.alone_buy_tv);
        dialog.show();
    }
}
