/*
 * Builds a bottom sheet from the selected-spec and spec-price maps it is given, and keeps the
 * price, stock and picture in step with them through refresh(). refresh() runs at construction, on
 * setAlone and after every tag click. The selected-spec map is stored as passed and written into
 * directly by tag clicks, so the broadcast carries that same map wrapped for the intent. spec()
 * turns the chosen values into a price-row key, and both storeCount() and the confirm branch of
 * onClick depend on it, so a choice that matches no row shows zero stock and blocks ordering. The
 * count field is re-read on every button press rather than held in a field.
 */
package com.telrolin.shop.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.activity.shop.SPCollageDetailActivity;
import com.telrolin.shop.activity.shop.SPConfirmGroupOrderActivity;
import com.telrolin.shop.activity.shop.SPConfirmNormalOrderActivity;
import com.telrolin.shop.adapter.SPProductSpecListAdapter;
import com.telrolin.shop.entity.SerializableMap;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.model.SPSpecPriceModel;
import com.telrolin.shop.model.shop.SPFightGroupsGood;
import com.telrolin.shop.model.shop.SPTeamFounder;
import com.telrolin.shop.utils.SPShopUtils;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.tagview.Tag;
import com.telrolin.shop.widget.tagview.TagListView;
import com.telrolin.shop.widget.tagview.TagView;

import java.util.Map;

/**
 * The spec sheet of a group goods: spec, count, then joining the founder's running group, starting
 * a new one (SPConfirmGroupOrderActivity) or, when set alone, buying at the normal price. A spec
 * change is broadcast as "group.order.spec_change" with the chosen "spec".
 */
public class GroupOrderDialog extends Dialog implements TagListView.OnTagClickListener, View.OnClickListener {

    /**
     * Host screen, cast from the context; it supplies strings, toasts, the broadcast, the login
     * redirect and the start of the order screens.
     */
    private SPBaseActivity activity;
    /**
     * Consulted only on confirm, where a status of 1 adds its found id to the group order; the
     * null check there allows it to be absent.
     */
    private SPTeamFounder founder;
    private SPFightGroupsGood groupsGood;
    /**
     * Spec group key to chosen value; when empty, spec() returns null, storeCount() falls back to
     * the goods' stock and onClick lets the order through with item id "0".
     */
    private Map<String, String> selectSpecMap;
    /**
     * Price rows keyed by SPShopUtils.getPriceModelKey of the chosen values; when null, spec()
     * always returns null.
     */
    private Map<String, SPSpecPriceModel> specPriceMap;
    /**
     * False until setAlone(true), so a fresh sheet shows the team price.
     */
    private boolean alone;
    private ImageView picImg;
    private TextView priceTv, storeCountTv;
    /**
     * Purchase count kept as text; onClick parses it each time and treats an empty field as 1.
     */
    private EditText countEt;

    /** The sheet of a group's page (SPCollageDetailActivity). */
    public GroupOrderDialog(Context context) {
        // Works only when the context is an SPCollageDetailActivity, because every argument is
        // read through that cast.
        this(context, ((SPCollageDetailActivity) context).founder, ((SPCollageDetailActivity) context).groupsGood,
                ((SPCollageDetailActivity) context).getSelectSpecMap(), ((SPCollageDetailActivity) context).getSpecPriceMap());
    }

    public GroupOrderDialog(Context context, SPTeamFounder founder, SPFightGroupsGood groupsGood,
                            Map<String, String> selectSpecMap, Map<String, SPSpecPriceModel> specPriceMap) {
        super(context, R.style.ActionSheetDialogStyle);
        // The context must be an SPBaseActivity, or this cast throws.
        activity = (SPBaseActivity) context;
        this.founder = founder;
        this.groupsGood = groupsGood;
        this.selectSpecMap = selectSpecMap;
        this.specPriceMap = specPriceMap;
        // Both layouts are inflated without a parent; the footer, holding the stock line and the
        // count stepper, is attached under the spec list below.
        View view = LayoutInflater.from(context).inflate(R.layout.product_details_spec, null);
        View footer = LayoutInflater.from(context).inflate(R.layout.product_spec_list_footer, null);
        picImg = (ImageView) view.findViewById(R.id.product_pic_img);
        priceTv = (TextView) view.findViewById(R.id.price_tv);
        ((TextView) view.findViewById(R.id.name_tv)).setText(groupsGood.getGoodsName());
        // The sku line and the join row are hidden because this sheet has only the confirm button
        // as its action.
        view.findViewById(R.id.sku_tv).setVisibility(View.GONE);
        view.findViewById(R.id.join_ll).setVisibility(View.GONE);
        view.findViewById(R.id.confirm_tv).setOnClickListener(this);
        storeCountTv = (TextView) footer.findViewById(R.id.product_spec_store_count_tv);
        countEt = (EditText) footer.findViewById(R.id.cart_count_et);
        countEt.setText("1");
        footer.findViewById(R.id.cart_minus_btn).setOnClickListener(this);
        footer.findViewById(R.id.cart_plus_btn).setOnClickListener(this);
        ListView specList = (ListView) view.findViewById(R.id.product_spec_list);
        specList.addFooterView(footer);
        // This dialog is passed as the tag-click listener, so taps on spec tags arrive in
        // onTagClick.
        SPProductSpecListAdapter adapter = new SPProductSpecListAdapter(context, this, selectSpecMap.values());
        adapter.setData(groupsGood.getProduct().getSpecGroupMap());
        specList.setAdapter(adapter);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Pins the sheet to the bottom edge and stretches it across the full width.
        lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        // Fills price, stock and picture from the maps exactly as they were passed in.
        refresh();
    }

    /** true: buy alone at the goods' price; false: join or start a group at the team price. */
    public void setAlone(boolean alone) {
        this.alone = alone;
        // Refreshes at once so the price switches between the team price and the alone price.
        refresh();
    }

    /** The chosen spec's price row, or null when the goods has no specs (or the choice matches none). */
    private SPSpecPriceModel spec() {
        // An empty choice returns null before the lookup, even when price rows exist.
        return selectSpecMap.isEmpty() || specPriceMap == null ? null : specPriceMap.get(SPShopUtils.getPriceModelKey(selectSpecMap.values()));
    }

    private int storeCount() {
        SPSpecPriceModel spec = spec();
        // Three cases: a matching row gives its own stock; no chosen specs gives the goods' stock;
        // chosen specs with no matching row give 0, so the plus button refuses every increase.
        return spec != null ? spec.getStoreCount() : selectSpecMap.isEmpty() ? groupsGood.getProduct().getStoreCount() : 0;
    }

    private void refresh() {
        SPSpecPriceModel spec = spec();
        SPProduct product = groupsGood.getProduct();
        // Whenever the sheet is not alone, the team price wins regardless of spec. Alone, the spec
        // row's price is used, else the product's shop price; for example, alone with no matching
        // row and a shop price of 99.00, the label reads ¥99.00.
        String price = !alone ? groupsGood.getTeamPrice() : spec != null ? spec.getPrice() : product.getShopPrice();
        priceTv.setText("¥" + price);
        storeCountTv.setText(activity.getString(R.string.group_store_count, storeCount()));
        // The spec picture is used only when it is non-null and non-empty; otherwise the goods
        // picture is shown.
        String img = spec != null && spec.getSpecImg() != null && !spec.getSpecImg().isEmpty() ? spec.getSpecImg() : groupsGood.getGoodsImg();
        Glide.with(activity).load(SPUtils.getTotalUrl(img)).placeholder(R.drawable.icon_product_null).into(picImg);
    }

    @Override
    public void onTagClick(TagView tagView, Tag tag) {
        // Replaces any earlier value for the same spec group, so the map holds one choice per
        // group.
        selectSpecMap.put(tag.getKey(), tag.getValue());
        SerializableMap map = new SerializableMap();
        map.setMap(selectSpecMap);
        // Sends the whole current choice, not just the tapped tag.
        activity.sendBroadcast(new Intent("group.order.spec_change").putExtra("spec", map));
        refresh();
    }

    @Override
    public void onClick(View v) {
        String text = countEt.getText().toString().trim();
        // An empty field counts as 1.
        int count = text.isEmpty() ? 1 : Integer.parseInt(text);
        if (v.getId() == R.id.cart_minus_btn) {
            // Never goes below 1: from 1, max(1, 0) leaves it at 1.
            countEt.setText(String.valueOf(Math.max(1, count - 1)));
        } else if (v.getId() == R.id.cart_plus_btn) {
            // Compares the count against the live stock: with a stock of 3 and a count of 3, the
            // toast shows and the count stays at 3; with a stock of 0, even a count of 1 cannot be
            // raised.
            if (count >= storeCount()) {
                activity.showToast(activity.getString(R.string.toast_low_stocks));
            } else {
                countEt.setText(String.valueOf(count + 1));
            }
        } else if (!SPMobileApplication.getInstance().isLogined()) {
            // This branch is reached by the confirm button while logged out; it sends the user to
            // the login page with the "groupDetail" tag.
            activity.showToastUnLogin();
            activity.toLoginPage("groupDetail");
        } else if (!selectSpecMap.isEmpty() && spec() == null) {
            // Specs are chosen but no price row matches the combination, so no order screen opens.
            activity.showToast(activity.getString(R.string.group_spec_invalid));
        } else {
            // After the check above, spec() can be null here only when no spec is chosen, so "0"
            // marks a goods ordered without a spec item.
            String itemId = spec() == null ? "0" : String.valueOf(spec().getItemId());
            Intent intent;
            if (alone) {
                // The buy-alone order screen takes goodId, the item id and the count, with the
                // item id and count as strings.
                intent = new Intent(activity, SPConfirmNormalOrderActivity.class).putExtra("isBuyNow", true)
                        .putExtra("goodId", groupsGood.getGoodsId()).putExtra("itemId", itemId).putExtra("num", String.valueOf(count));
            } else {
                // The group order screen takes team_id, the item id as a string and goods_num as
                // an int.
                intent = new Intent(activity, SPConfirmGroupOrderActivity.class).putExtra("team_id", groupsGood.getTeamId())
                        .putExtra("item_id", itemId).putExtra("goods_num", count);
                // Only a founder with status 1 adds found_id; otherwise the order carries no group
                // to join.
                if (founder != null && founder.getStatus() == 1) {
                    intent.putExtra("found_id", founder.getFoundId());
                }
            }
            // The sheet closes before the next screen starts.
            dismiss();
            activity.startActivity(intent);
        }
    }
}
