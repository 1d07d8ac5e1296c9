/*
 * Shows a bottom sheet where the shopper picks a product's spec values and a quantity, then adds
 * the item to the cart, buys it now, pre-orders it, starts a bargain or opens a group deal. The
 * spec groups, the current selection and the per-variant price data come from the hosting
 * SPProductDetailActivity when the sheet is built. Tag clicks change the selection, and
 * refreshPrice then redraws the image, price, SKU, stock and confirm button from it. The quantity
 * is saved under "cart_count" and sent out in a "spec_change" broadcast. The confirm button picks
 * its route from the flags that the setters set.
 */
package com.telrolin.shop.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.shop.Bargain.SPBargainingActivity;
import com.telrolin.shop.activity.shop.SPConfirmIntegralOrderActivity;
import com.telrolin.shop.activity.shop.SPConfirmNormalOrderActivity;
import com.telrolin.shop.activity.shop.SPConfirmPreSellOrderActivity;
import com.telrolin.shop.activity.shop.SPConfirmVirtualOrderActivity;
import com.telrolin.shop.activity.shop.SPGroupProductDetailActivity;
import com.telrolin.shop.activity.shop.SPProductDetailActivity;
import com.telrolin.shop.adapter.SPProductSpecListAdapter;
import com.telrolin.shop.entity.SerializableMap;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.global.SPSaveData;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.SPSpecPriceModel;
import com.telrolin.shop.model.shop.SPProductSpec;
import com.telrolin.shop.utils.SPConfirmDialog;
import com.telrolin.shop.utils.SPShopUtils;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.tagview.Tag;
import com.telrolin.shop.widget.tagview.TagListView;
import com.telrolin.shop.widget.tagview.TagView;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the tag-click listener, handed to the spec list adapter, and the click listener for
 * the join, confirm, plus and minus controls.
 */
public class ProductDetailDialog extends Dialog implements TagListView.OnTagClickListener, View.OnClickListener {

    /**
     * This inner dialog, styled as an action sheet, is the one shown and dismissed; show()
     * delegates to it.
     */
    private Dialog dialog;
    private ImageView picImg;
    private TextView nameTv;
    private TextView priceTv;
    private TextView skuTv;
    private TextView storeCountTv;
    private TextView confirmTv;
    private EditText cartCountEt;

    private SPProductDetailActivity activity;

    /**
     * Maps each spec name to its chosen value; when it is null or empty the product is handled as
     * having no spec choice and product-level data is used instead.
     */
    private Map<String, String> selectSpecMap;
    /**
     * Variant data keyed by the string that SPShopUtils.getPriceModelKey builds from the selected
     * values; every lookup in this class goes through that key.
     */
    private Map<String, SPSpecPriceModel> specPriceMap;

    /**
     * Displayed exactly as given, except that a selection whose item id is 0 shows "¥0.0" instead.
     */
    private String price = "";
    private int promID;
    private boolean fightGroup;
    private LinearLayout joinLl;
    /**
     * Overwritten by refreshPrice from the product or the variant unless isActivityOn is set, in
     * which case the value from setStoreCount is kept.
     */
    private int storeCount;
    private boolean isActivityOn;
    /**
     * Starts true; when false the confirm button stays disabled whatever the stock.
     */
    private boolean isDispatch = true;
    private boolean isBuy;
    private boolean isPreSell;
    private boolean isBarGain = false;

    /**
     * Copy of storeCount taken when setBarGain is called; while bargaining and not buying, it is
     * written back into storeCount after each refresh.
     */
    private int bargainCount;

    /**
     * The context is cast to SPProductDetailActivity, so any other context throws
     * ClassCastException here.
     */
    public ProductDetailDialog(Context context) {
        super(context);
        activity = (SPProductDetailActivity) context;
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        init(context);
    }

    /**
     * Reads the three maps from the activity once, so later changes to the selection reach this
     * sheet only through the map object it holds. The first refreshPrice runs here, before any
     * setter, with an empty price and isActivityOn false, so the stock comes from the product or
     * variant.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.product_details_spec, null);
        View footerView = LayoutInflater.from(context).inflate(R.layout.product_spec_list_footer, null);
        Map<String, List<SPProductSpec>> map = activity.getSpecGroupMap();
        selectSpecMap = activity.getSelectSpecMap();
        specPriceMap = activity.getSpecPriceMap();

        picImg = (ImageView) view.findViewById(R.id.product_pic_img);
        nameTv = (TextView) view.findViewById(R.id.name_tv);
        priceTv = (TextView) view.findViewById(R.id.price_tv);
        skuTv = (TextView) view.findViewById(R.id.sku_tv);
        joinLl = (LinearLayout) view.findViewById(R.id.join_ll);
        TextView joinTv = (TextView) view.findViewById(R.id.join_tv);
        joinTv.setOnClickListener(this);

        ListView specListView = (ListView) view.findViewById(R.id.product_spec_list);
        confirmTv = (TextView) view.findViewById(R.id.confirm_tv);
        storeCountTv = (TextView) footerView.findViewById(R.id.product_spec_store_count_tv);
        cartCountEt = (EditText) footerView.findViewById(R.id.cart_count_et);
        confirmTv.setOnClickListener(this);
        footerView.findViewById(R.id.cart_minus_btn).setOnClickListener(this);
        footerView.findViewById(R.id.cart_plus_btn).setOnClickListener(this);
        // The footer with the stock text and quantity controls is added before setAdapter, which
        // older ListView versions require.
        specListView.addFooterView(footerView);

        // With no selection map, the adapter gets null instead of a collection of preselected
        // values.
        Collection<String> selectSpecValues = null;
        if (selectSpecMap != null) {
            selectSpecValues = selectSpecMap.values();
        }
        SPProductSpecListAdapter adapter = new SPProductSpecListAdapter(activity, this, selectSpecValues);
        specListView.setAdapter(adapter);
        adapter.setData(map);
        adapter.notifyDataSetChanged();
        refreshPrice();

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Sized after setContentView so the window attributes apply to the sheet content.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full-width sheet anchored at the bottom of the screen
        lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        lp.horizontalMargin = 0.0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

    }

    @Override
    public void show() {
        dialog.show();
    }

    /**
     * Refreshes only while bargaining; otherwise the new flag takes effect at the next refresh or
     * click.
     */
    public void setBuy(boolean isBuy) {
        this.isBuy = isBuy;
        if (isBarGain) {
            refreshPrice();
        }
    }

    public void setPreSell(boolean isPreSell) {
        this.isPreSell = isPreSell;
    }

    /**
     * Captures the current storeCount, so setStoreCount should be called first if the bargain
     * stock must match it.
     */
    public void setBarGain(boolean barGain) {
        this.isBarGain = barGain;
        bargainCount = storeCount;
    }

    public void setPrice(String price) {
        this.price = price;
        refreshPrice();
    }

    public void setActivityOn(boolean activityOn) {
        isActivityOn = activityOn;
    }

    public void setPromID(int promID) {
        this.promID = promID;
    }

    /**
     * Setting activityOn true keeps count from being replaced by product or variant stock on later
     * refreshes.
     */
    public void setStoreCount(int count, boolean activityOn) {
        storeCount = count;
        isActivityOn = activityOn;
        refreshPrice();
    }

    public void setIsDispatch(boolean isDispatch) {
        this.isDispatch = isDispatch;
        refreshPrice();
    }

    public void setFightGroup(boolean fightGroup) {
        this.fightGroup = fightGroup;
        refreshPrice();
    }

    /**
     * Replaces the value for the tag's spec key, then broadcasts before refreshing, so the
     * broadcast carries the quantity still in the field.
     */
    @Override
    public void onTagClick(TagView tagView, Tag tag) {
        selectSpecMap.put(tag.getKey(), tag.getValue());
        sendSpecChangeBroadCast();
        refreshPrice();

    }

    /**
     * The broadcast carries the whole selection wrapped in a SerializableMap plus the quantity;
     * unreadable field text sends a count of 0.
     */
    private void sendSpecChangeBroadCast() {
        Intent intent = new Intent("spec_change");
        SerializableMap map = new SerializableMap();
        map.setMap(selectSpecMap);
        intent.putExtra("spec", map);

        int count = 0;
        try {
            count = Integer.valueOf(cartCountEt.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("count", count);

        activity.sendBroadcast(intent);
    }

    @SuppressLint("SetTextI18n")
    private void refreshPrice() {
        // The quantity field is reset from the saved "cart_count" on every refresh, defaulting to
        // 1 and lowered to the stock at the end. The plus and minus buttons keep that value up to date.
        int selectCount = loadSelectCount();
        cartCountEt.setText(String.valueOf(selectCount));
        nameTv.setText(activity.getProduct().getGoodsName());

        boolean isPosi = true;
        // No selection: the product image, the product stock and the plain price are used, and the
        // SKU text is left as it was.
        if (selectSpecMap == null || selectSpecMap.size() < 1) {
            Glide.with(activity)
                    .load(SPUtils.getTotalUrl(activity.getProduct().getGoodsImg()))
                    .asBitmap()
                    .fitCenter()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(picImg);
            if (!isActivityOn) {
                storeCount = activity.getProduct().getStoreCount();
            }
            priceTv.setText(price);
            if (fightGroup) {
                joinLl.setVisibility(View.VISIBLE);
            } else {
                joinLl.setVisibility(View.GONE);
            }

        } else {

            // Every variant lookup below uses this one key, so image, stock, price, SKU and
            // promotion type all describe the same combination.
            String key = SPShopUtils.getPriceModelKey(selectSpecMap.values());
            int itemId = SPShopUtils.getItemId(key, specPriceMap);
            int promType = SPShopUtils.getPromType(key, specPriceMap);
            String specImg = SPShopUtils.getSpecImg(key, specPriceMap);
            // Falls back to the main product image when the variant has none.
            if (SPStringUtils.isEmpty(specImg)) {
                Glide.with(activity)
                        .load(SPUtils.getTotalUrl(activity.getProduct().getGoodsImg()))
                        .asBitmap()
                        .fitCenter()
                        .placeholder(R.drawable.icon_product_null)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(picImg);
            } else {
                Glide.with(activity)
                        .load(SPUtils.getTotalUrl(specImg))
                        .asBitmap()
                        .fitCenter()
                        .placeholder(R.drawable.icon_product_null)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(picImg);
            }
            if (!isActivityOn) {
                // An item id of 0 marks the combination as unavailable: stock drops to 0 and, just
                // below, the price shows "¥0.0" and isPosi turns false.
                if (itemId == 0) {
                    storeCount = 0;
                } else {
                    storeCount = SPShopUtils.getShopStoreCount(key, specPriceMap);
                }
            }

            if (itemId == 0) {
                priceTv.setText("¥0.0");
                isPosi = false;
            } else {
                priceTv.setText(price);
            }
            String goodsSku = SPShopUtils.getGoodsSku(key, specPriceMap);

            if (!SPStringUtils.isEmpty(goodsSku)) {
                skuTv.setText("商品编号: " + goodsSku);
            } else {
                skuTv.setText("商品编号: " + "无");
            }
            if (fightGroup) {
                joinLl.setVisibility(View.VISIBLE);
            } else {
                joinLl.setVisibility(View.GONE);
            }
            // A promotion type of 8 changes the confirm label to "砍价拿" unless the sheet is in buy
            // mode; every other case shows "确定".
            if (promType == 8) {
                if (!isBuy) {
                    confirmTv.setText("砍价拿");
                } else {
                    confirmTv.setText("确定");
                }
            } else {
                confirmTv.setText("确定");
            }
        }
        // Example: stock 5, dispatch on, valid variant enables confirm; stock 0, dispatch off or
        // item id 0 each disable it.
        if (storeCount > 0 && isDispatch && isPosi) {

            confirmTv.setEnabled(true);
        } else {
            confirmTv.setEnabled(false);
        }
        // Runs after the enable decision, so the button follows the real stock while the remaining
        // count and later plus-button checks use bargainCount.
        if (isBarGain && !isBuy) {
            storeCount = bargainCount;
        }
        // The text is built from storeCount after the possible bargain override.
        SpannableString residueString = getResidueSpanString("数量(剩余" + storeCount + "件)");
        storeCountTv.setText(residueString);
        // Example: saved count 7 and stock 3 set the field to 3, while "cart_count" still holds 7;
        // with stock 0 the field is left as loaded.
        if (storeCount > 0 && selectCount > storeCount) {
            cartCountEt.setText(String.valueOf(storeCount));
        }
    }

    /**
     * Colours from index 2 to the end, so the first two characters keep the default colour and the
     * bracketed remainder turns red.
     */
    private SpannableString getResidueSpanString(String residueStr) {
        int length = residueStr.length();
        SpannableString sp = new SpannableString(residueStr);
        sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.red)), 2, length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    @Override
    public void onClick(View v) {
        String countString = cartCountEt.getText().toString().trim();
        // An empty field counts as 1 for every button.
        int currentCount = countString.isEmpty() ? 1 : Integer.valueOf(countString);
        switch (v.getId()) {
            case R.id.cart_minus_btn:
                // Quantity never goes below 1; at 1 the minus press does nothing and nothing is
                // saved or broadcast.
                if (currentCount <= 1) {
                    return;
                }
                currentCount--;
                cartCountEt.setText(String.valueOf(currentCount));
                // Saving the value is what keeps it after refreshPrice reloads the field from
                // "cart_count".
                cacheCartCount(currentCount);
                sendSpecChangeBroadCast();
                break;
            case R.id.cart_plus_btn:
                // The upper limit is storeCount, so with stock 0 every plus press only shows the
                // low-stock toast.
                if (currentCount >= storeCount) {
                    activity.showToast(activity.getString(R.string.toast_low_stocks));
                    return;
                }
                currentCount++;
                cartCountEt.setText(String.valueOf(currentCount));
                cacheCartCount(currentCount);
                sendSpecChangeBroadCast();
                break;
            case R.id.confirm_tv:
                // Login is required before any confirm route, and the product-detail tag is passed
                // so the login page knows where the request came from.
                if (!SPMobileApplication.getInstance().isLogined()) {
                    activity.showToastUnLogin();
                    activity.toLoginPage("productDetail");
                    return;
                }

                // Pre-sell is checked before bargain, buy and cart, and takes the promotion id
                // from the variant when specs are selected, otherwise from the product.
                if (isPreSell) {
                    int promID = 0;
                    if (selectSpecMap != null && selectSpecMap.size() > 0) {
                        String key = SPShopUtils.getPriceModelKey(selectSpecMap.values());
                        promID = SPShopUtils.getPromId(key, specPriceMap);

                    } else {
                        promID = activity.getProduct().getPromId();
                    }
                    Intent intent = new Intent(activity, SPConfirmPreSellOrderActivity.class);
                    intent.putExtra("promId", "" + promID);
                    intent.putExtra("num", "" + currentCount);
                    dialog.dismiss();
                    activity.startActivity(intent);
                    return;
                }

                if (!SPMobileApplication.getInstance().isLogined()) {
                    activity.showToastUnLogin();
                    activity.toLoginPage("productDetail");
                    return;
                }
                int promId = 0;
                int itemId = 0;
                // With specs selected, an item id of 0 stops here with a toast before any bargain,
                // buy or cart step.
                if (selectSpecMap != null && selectSpecMap.size() > 0) {
                    String key = SPShopUtils.getPriceModelKey(selectSpecMap.values());
                    itemId = SPShopUtils.getItemId(key, specPriceMap);
                    int promType = SPShopUtils.getPromType(key, specPriceMap);
                    final int barGainpromID = SPShopUtils.getPromId(key, specPriceMap);
                    if (itemId == 0) {
                        activity.showToast("该规格无效");
                        return;
                    }
                    Log.e("aaaa", "" + barGainpromID);
                    // A bargain starts only when bargain mode is on and the variant's promotion
                    // type is 8; other variants fall through to buy or cart.
                    if (isBarGain && promType == 8) {
                        final int specItemId = itemId;
                        // Nothing is sent until the user confirms, and the request then uses the
                        // variant's promotion id and item id captured here.
                        activity.showConfirmDialog("确定发起砍价？", "提示", new SPConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void clickOk(int object) {
                                // The quantity is read again when OK is pressed, not taken from
                                // currentCount; an empty field counts as one.
                                String numText = cartCountEt.getText().toString().trim();
                                setLauncBarGain(barGainpromID, numText.isEmpty() ? 1 : Integer.parseInt(numText), specItemId);
                            }
                        }, 0);
                        return;
                    }
                } else {
                    // Without specs the product's own promotion id is used, and a bargain is
                    // started with item id 0.
                    promId = activity.getProduct().getPromId();
                    if (isBarGain) {
                        final int barGainpromID = promId;
                        Log.e("aaab", "" + barGainpromID);
                        activity.showConfirmDialog("确定发起砍价？", "提示", new SPConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void clickOk(int object) {
                                String numText = cartCountEt.getText().toString().trim();
                                setLauncBarGain(barGainpromID, numText.isEmpty() ? 1 : Integer.parseInt(numText), 0);
                            }
                        }, 0);
                        return;
                    }
                }

                // In buy mode a virtual product (flag "1") is checked first, then a positive
                // exchange integral, then the normal order with isBuyNow; each passes goods id,
                // item id and quantity as strings.
                if (isBuy) {
                    if (activity.getProduct().getIsVirtual().equals("1")) {
                        Intent intent = new Intent(activity, SPConfirmVirtualOrderActivity.class);
                        intent.putExtra("goodId", activity.getProduct().getGoodsId());
                        intent.putExtra("itemId", itemId + "");
                        intent.putExtra("num", currentCount + "");
                        dialog.dismiss();
                        activity.startActivity(intent);
                        return;
                    } else if (activity.getProduct().getExchangeIntegral() > 0) {
                        Intent intent = new Intent(activity, SPConfirmIntegralOrderActivity.class);
                        intent.putExtra("goodId", activity.getProduct().getGoodsId());
                        intent.putExtra("itemId", itemId + "");
                        intent.putExtra("num", currentCount + "");
                        dialog.dismiss();
                        activity.startActivity(intent);
                        return;
                    } else {

                        Intent intent = new Intent(activity, SPConfirmNormalOrderActivity.class);
                        intent.putExtra("isBuyNow", true);
                        intent.putExtra("goodId", activity.getProduct().getGoodsId());
                        intent.putExtra("itemId", itemId + "");
                        intent.putExtra("num", currentCount + "");
                        dialog.dismiss();
                        activity.startActivity(intent);
                        return;
                    }
                } else {
                    // Not buying means adding to the cart with the current field quantity.
                    addCart(currentCount);
                }
                break;
            case R.id.join_tv:
                // For the group deal the promotion id serves as the team id; without specs the
                // item id stays 0.
                int gid = 0;
                int item = 0;
                if (selectSpecMap != null && selectSpecMap.size() > 0) {
                    String key = SPShopUtils.getPriceModelKey(selectSpecMap.values());
                    gid = SPShopUtils.getPromId(key, specPriceMap);
                    item = SPShopUtils.getItemId(key, specPriceMap);
                } else {
                    gid = activity.getProduct().getPromId();
                }
                Intent intent = new Intent(activity, SPGroupProductDetailActivity.class);
                intent.putExtra("team_id", "" + gid);
                intent.putExtra("item_id", "" + item);
                dialog.dismiss();
                activity.startActivity(intent);
                break;
        }
    }

    /**
     * Saved per activity under "cart_count", the same key loadSelectCount reads.
     */
    private void cacheCartCount(int count) {
        SPSaveData.putValue(activity, "cart_count", count);
    }

    private int loadSelectCount() {
        // Returns 1 when nothing has been saved yet.
        return SPSaveData.getInteger(activity, "cart_count", 1);
    }

    /**
     * The success info is cast to Integer as the new bargain id; only a positive id opens the
     * bargaining screen and closes the sheet, otherwise nothing happens.
     */
    private void setLauncBarGain(int prom, int goodsNum, int itemId) {
        SPShopRequest.InitiateBargaining(prom, goodsNum, itemId, new SPSuccessListener() {
            @Override
            public void onResponse(String result, Object info) {
                int first_id = (Integer) info;
                if (first_id > 0) {
                    Intent intent = new Intent(activity, SPBargainingActivity.class);
                    intent.putExtra("bargain_first_id", first_id);
                    activity.startActivity(intent);
                    dialog.dismiss();
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String error, int errCode) {
                activity.showFailedToast(error);
            }
        });
    }

    private void addCart(int currentCount) {
        // Repeats the login check so the cart request is never sent without a session.
        if (!SPMobileApplication.getInstance().isLogined()) {
            activity.showToastUnLogin();
            activity.toLoginPage("productDetail");
            return;
        }
        int itemId = 0;
        // Without specs item_id is sent as 0; with specs an item id of 0 is refused before any
        // request.
        if (selectSpecMap != null && selectSpecMap.size() > 0) {
            String key = SPShopUtils.getPriceModelKey(selectSpecMap.values());
            itemId = SPShopUtils.getItemId(key, specPriceMap);
            if (itemId == 0) {
                activity.showToast("该规格无效");
                return;
            }
        }
        RequestParams params = new RequestParams();
        params.put("goods_id", activity.getProduct().getGoodsId());
        params.put("item_id", itemId);
        params.put("goods_num", currentCount);
        SPShopRequest.addCartGoods(params,
                new SPSuccessListener() {
                    @Override
                    public void onResponse(String result, Object info) {
                        // The reply info is read as the new cart total, stored app-wide and
                        // announced with a "shopcart_change" broadcast; the sheet closes after the
                        // success toast.
                        if (info != null) {
                            int count = Integer.valueOf(info.toString());
                            SPMobileApplication.getInstance().setCartCount(count);
                            activity.sendBroadcast(new Intent("shopcart_change"));
                        }
                        activity.showSuccessToast(result);
                        dialog.dismiss();

                    }
                },
                new SPFailureListener() {
                    @Override
                    public void onResponse(String error, int errCode) {
                        // An empty error message is ignored; an expired token sends the user to
                        // login and any other error shows a failure toast.
                        if (error == null || error.equals("")) {
                            return;
                        }
                        if (SPUtils.isTokenExpire(errCode)) {
                            activity.showToastUnLogin();
                            activity.toLoginPage("productDetail");
                        } else {
                            activity.showFailedToast(error);
                        }
                    }
                }
        );

    }

}
