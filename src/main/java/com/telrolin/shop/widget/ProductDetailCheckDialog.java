/*
 * Bottom-sheet spec picker for the product detail screen. It reads the spec groups, the
 * selected-spec map and the spec price models from the hosting SPProductDetailActivity and lists
 * the specs with a quantity footer. Tag clicks and setters rerun refreshPrice, which redraws
 * picture, price, SKU, stock and button state. Quantity changes are written to SPSaveData under
 * "cart_count" and read back on each refresh. Button clicks add to the cart, start a bargain, open
 * the group-buy page or launch one of four order confirmation screens.
 */
package com.telrolin.shop.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
 * Extends Dialog but puts all content into the inner dialog field, so show() and dismiss() on that
 * field drive what the user sees.
 */
public class ProductDetailCheckDialog extends Dialog implements TagListView.OnTagClickListener, View.OnClickListener {

    /**
     * Set by casting the constructor's context, so the dialog can only be built from
     * SPProductDetailActivity (any other context throws ClassCastException).
     */
    private SPProductDetailActivity activity;

    private TextView addCartTv;
    private TextView buyTv;
    private EditText cartCountEt;
    private ImageView picImg;
    private TextView nameTv;
    private TextView priceTv;
    private TextView skuTv;
    private LinearLayout joinLl;
    /**
     * Selected value per spec group key, taken from the activity; onTagClick writes into it, and
     * its values form the price key for every lookup.
     */
    private Map<String, String> selectSpecMap;
    /**
     * Price models keyed by the string SPShopUtils.getPriceModelKey builds from the selected
     * values; the item id, promotion, stock, image and SKU are all looked up here.
     */
    private Map<String, SPSpecPriceModel> specPriceMap;
    /**
     * Shown verbatim in priceTv unless the selected combination has no item id; stays empty until
     * setPrice is called.
     */
    private String price = "";
    private TextView storeCountTv;
    /**
     * Upper bound for the plus button and the stock label; refreshPrice overwrites it from the
     * spec or product data unless isActivityOn is true.
     */
    private int storeCount;
    /**
     * The dialog that is actually shown, styled as an action sheet; this outer Dialog never
     * receives a content view.
     */
    private Dialog dialog;
    private boolean isPreSell;
    private boolean isBarGain = false;
    /**
     * When true, refreshPrice keeps the storeCount passed to setStoreCount instead of recomputing
     * it.
     */
    private boolean isActivityOn;
    /**
     * Defaults to true; false disables both buttons on the next refresh regardless of stock.
     */
    private boolean isDispatch = true;
    private boolean fightGroup;//是否拼团商品

    public ProductDetailCheckDialog(Context context) {
        super(context);
        activity = (SPProductDetailActivity) context;
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        init(context);
    }

    /**
     * Must run in this order: views are found first because refreshPrice writes into them, and the
     * footer is added before the adapter is set.
     */
    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.product_details_check_spec, null);
        View footerView = LayoutInflater.from(context).inflate(R.layout.product_spec_list_footer, null);

        Map<String, List<SPProductSpec>> specGroupMap = activity.getSpecGroupMap();
        selectSpecMap = activity.getSelectSpecMap();
        specPriceMap = activity.getSpecPriceMap();

        picImg = (ImageView) contentView.findViewById(R.id.product_pic_img);
        nameTv = (TextView) contentView.findViewById(R.id.name_tv);
        priceTv = (TextView) contentView.findViewById(R.id.price_tv);
        skuTv = (TextView) contentView.findViewById(R.id.sku_tv);
        joinLl = (LinearLayout) contentView.findViewById(R.id.join_ll);
        TextView comNameTv = (TextView) contentView.findViewById(R.id.join_tv);
        comNameTv.setOnClickListener(this);
        ListView listView = (ListView) contentView.findViewById(R.id.product_spec_list);
        addCartTv = (TextView) contentView.findViewById(R.id.add_cart_tv);
        buyTv = (TextView) contentView.findViewById(R.id.buy_tv);
        storeCountTv = (TextView) footerView.findViewById(R.id.product_spec_store_count_tv);
        cartCountEt = (EditText) footerView.findViewById(R.id.cart_count_et);
        addCartTv.setOnClickListener(this);
        buyTv.setOnClickListener(this);
        footerView.findViewById(R.id.cart_minus_btn).setOnClickListener(this);
        footerView.findViewById(R.id.cart_plus_btn).setOnClickListener(this);
        listView.addFooterView(footerView);

        //如果是虚拟商品,只保留立即购买
        if (activity.getProduct().getIsVirtual().equals("1") || activity.getProduct().getExchangeIntegral() > 0) {
            if (activity.getProduct().getIsVirtual().equals("1")) {
                buyTv.setText("立即购买");
            } else {
                buyTv.setText("立即兑换");
            }
            addCartTv.setVisibility(View.GONE);
        }

        // Stays null when the activity has no selection map; the adapter receives the selected
        // values as its initial choice.
        Collection<String> collection = null;
        if (selectSpecMap != null) {
            collection = selectSpecMap.values();
        }
        SPProductSpecListAdapter adapter = new SPProductSpecListAdapter(activity, this, collection);
        listView.setAdapter(adapter);
        adapter.setData(specGroupMap);
        adapter.notifyDataSetChanged();
        // First refresh runs with an empty price, so priceTv shows blank text until setPrice
        // supplies one.
        refreshPrice();

        dialog.setContentView(contentView);
        // Anchors the sheet to the bottom edge at full width, sized to its content.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.horizontalMargin = 0;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Shows the inner dialog, not this one.
     */
    public void show() {
        dialog.show();
    }

    /**
     * Sets labels for pre-sale or plain goods; a later refreshPrice with a spec selected replaces
     * buyTv's text again, so the label from here only lasts while no spec is selected or until the
     * next refresh.
     */
    public void setPreSell(boolean isPreSell) {
        this.isPreSell = isPreSell;
        if (isPreSell) {
            buyTv.setText("立即预订");
            addCartTv.setVisibility(View.GONE);
        } else {
            //如果是虚拟商品,只保留立即购买
            if (activity.getProduct().getIsVirtual().equals("1") || activity.getProduct().getExchangeIntegral() > 0) {
                if (activity.getProduct().getIsVirtual().equals("1")) {
                    buyTv.setText("立即购买");
                } else {
                    buyTv.setText("立即兑换");
                }
                addCartTv.setVisibility(View.GONE);
            } else {
                buyTv.setText("立即购买");
                addCartTv.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setPrice(String price) {
        this.price = price;
        refreshPrice();
    }

    /**
     * Does not refresh; the flag is only read when the buy button is clicked.
     */
    public void setBarGain(boolean barGain) {
        isBarGain = barGain;
    }

    /**
     * Does not refresh; the new value applies from the next refreshPrice call.
     */
    public void setActivityOn(boolean activityOn) {
        isActivityOn = activityOn;
    }

    /**
     * Sets both values before refreshing; if isActivityOn is false, the stock passed here is
     * replaced inside refreshPrice.
     */
    public void setStoreCount(int storeCount, boolean isActivityOn) {
        this.storeCount = storeCount;
        this.isActivityOn = isActivityOn;
        refreshPrice();
    }

    public void setIsDispatch(boolean isDispatch) {
        this.isDispatch = isDispatch;
        refreshPrice();
    }

    /**
     * 设置是否是拼团商品
     */
    public void setFightGroup(boolean isGroup) {
        fightGroup = isGroup;
        refreshPrice();
    }

    @Override
    public void onTagClick(TagView tagView, Tag tag) {
        selectSpecMap.put(tag.getKey(), tag.getValue());
        sendSpecChangeBroadCast();
        refreshPrice();
    }

    /**
     * Tells listeners the selection or quantity changed; the map goes in a SerializableMap wrapper
     * under "spec" and the quantity under "count".
     */
    private void sendSpecChangeBroadCast() {
        Intent intent = new Intent("spec_change");
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(selectSpecMap);
        intent.putExtra("spec", serializableMap);
        int cartCount = 0;
        try {
            // Empty or non-numeric text leaves the count at 0 and only prints the stack trace.
            cartCount = Integer.valueOf(cartCountEt.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("count", cartCount);
        activity.sendBroadcast(intent);
    }

    /**
     * Redraws everything from the current selection. With a selection, the spec's image, stock,
     * item id, SKU and promotion type are used; without one, the product's own image and stock are
     * used. Both paths then set the button state from stock, dispatch and validity.
     */
    @SuppressLint("SetTextI18n")
    private void refreshPrice() {
        // The quantity is always reset from the cached value, default 1, lowered to the stock at the
        // end. Text typed into the field but never cached is lost on every refresh.
        int defaultCount = loadSelectCount();
        cartCountEt.setText(String.valueOf(defaultCount));

        //名称
        nameTv.setText(activity.getProduct().getGoodsName());

        // Turns false only when a selection resolves to no item id, meaning no price model matches
        // that combination.
        boolean canBuy = true;
        if (selectSpecMap != null && selectSpecMap.size() >= 1) {
            String priceKey = SPShopUtils.getPriceModelKey(selectSpecMap.values());
            int itemId = SPShopUtils.getItemId(priceKey, specPriceMap);
            int proType = SPShopUtils.getPromType(priceKey, specPriceMap);
            //图片
            String imageUrl = SPShopUtils.getSpecImg(priceKey, specPriceMap);
            // Specs without their own image fall back to the product's main image.
            if (SPStringUtils.isEmpty(imageUrl)) {
                Glide.with(activity)
                        .load(SPUtils.getTotalUrl(activity.getProduct().getGoodsImg()))
                        .asBitmap()
                        .fitCenter()
                        .placeholder(R.drawable.icon_product_null)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(picImg);
            } else {
                Glide.with(activity)
                        .load(SPUtils.getTotalUrl(imageUrl))
                        .asBitmap()
                        .fitCenter()
                        .placeholder(R.drawable.icon_product_null)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(picImg);
            }
            // Example: selection with item id 0 gives stock 0; a valid item takes its own stock
            // from the price model.
            if (!isActivityOn) {
                if (itemId == 0) {
                    storeCount = 0;
                } else {
                    storeCount = SPShopUtils.getShopStoreCount(priceKey, specPriceMap);
                }
            }
            //价格
            if (itemId == 0) {
                priceTv.setText("¥0.0");
                canBuy = false;
            } else {
                priceTv.setText(price);
            }

            String skuStr = SPShopUtils.getGoodsSku(priceKey, specPriceMap);
            if (!SPStringUtils.isEmpty(skuStr)) {
                skuTv.setText("商品编号: " + skuStr);
            } else {
                skuTv.setText("商品编号: " + "无");
            }

            if (fightGroup) {
                joinLl.setVisibility(View.VISIBLE);
            } else {
                joinLl.setVisibility(View.GONE);
            }

            // Promotion type 8 is the bargain case per its own comment; any other type resets the
            // label to plain buy, replacing what setPreSell wrote.
            if (proType == 8) {
                //砍价商品,改变底部按钮文字
                buyTv.setText("砍价拿");
            } else {
                buyTv.setText("立即购买");
            }
        } else {
            // With nothing selected there is no item lookup, so the price always shows and canBuy
            // stays true.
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
        }
        // All three must hold to enable buying. Example: stock 5 with isDispatch false disables
        // both buttons; stock 0 does too.
        if (!(storeCount > 0 && isDispatch && canBuy)) {
            //无法买
            addCartTv.setEnabled(false);
            buyTv.setEnabled(false);
            addCartTv.setBackgroundColor(activity.getResources().getColor(R.color.button_bg_gray));
            buyTv.setBackgroundColor(activity.getResources().getColor(R.color.gray));
        } else {
            addCartTv.setEnabled(true);
            buyTv.setEnabled(true);
            addCartTv.setBackgroundResource(R.drawable.button_yellow_selector);
            buyTv.setBackgroundResource(R.drawable.button_selector);
        }
        // Example: stock 3 gives "数量(剩余3件)".
        String storeText = "数量(剩余" + storeCount + "件)";
        SpannableString residueSpanString = getResidueSpanString(storeText);
        storeCountTv.setText(residueSpanString);
        // Example: cached count 8 and stock 5 shows 5; with stock 0 the field keeps 8. The clamped
        // value is not written back to the cache.
        if (storeCount > 0 && defaultCount > storeCount) {
            cartCountEt.setText(String.valueOf(storeCount));
        }
    }

    /**
     * 获取有高亮文本的字符串
     */
    private SpannableString getResidueSpanString(String orderString) {
        // Colors from index 2 to the end, so everything after the two-character "数量" prefix (the
        // parenthesised remaining count) turns red.
        int textSize = orderString.length();
        SpannableString s = new SpannableString(orderString);
        s.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.red)), 2, textSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    @Override
    public void onClick(View v) {
        String countString = cartCountEt.getText().toString().trim();
        // An empty field counts as 1 for every button.
        int cartCount = countString.isEmpty() ? 1 : Integer.valueOf(countString);
        switch (v.getId()) {
            case R.id.cart_minus_btn:
                // The quantity never goes below 1; at 1 the click does nothing.
                if (cartCount <= 1) {
                    return;
                }
                cartCount--;
                cartCountEt.setText(String.valueOf(cartCount));
                cacheCartCount(cartCount);
                sendSpecChangeBroadCast();
                break;
            // The group-buy id and item come from the selected spec's price model when specs are
            // chosen, otherwise from the product with item id 0; both are sent as strings.
            case R.id.join_tv:
                int team_id;
                int item_id = 0;
                if (selectSpecMap != null && selectSpecMap.size() > 0) {
                    String priceKey = SPShopUtils.getPriceModelKey(selectSpecMap.values());
                    team_id = SPShopUtils.getPromId(priceKey, specPriceMap);
                    item_id = SPShopUtils.getItemId(priceKey, specPriceMap);
                } else {
                    team_id = activity.getProduct().getPromId();
                }

                Intent intent = new Intent(activity, SPGroupProductDetailActivity.class);
                intent.putExtra("team_id", "" + team_id);
                intent.putExtra("item_id", "" + item_id);
                dialog.dismiss();
                activity.startActivity(intent);
                break;

            case R.id.cart_plus_btn:
                // Example: count 3 with stock 3 shows the low-stock toast and stays at 3.
                if (cartCount >= storeCount) {
                    activity.showToast(activity.getString(R.string.toast_low_stocks));
                    return;
                }
                cartCount++;
                cartCountEt.setText(String.valueOf(cartCount));
                cacheCartCount(cartCount);
                sendSpecChangeBroadCast();
                break;
            case R.id.add_cart_tv:
                // Adding to the cart needs a logged-in user; otherwise the login page opens with
                // "productDetail" as the return tag.
                if (!SPMobileApplication.getInstance().isLogined()) {
                    activity.showToastUnLogin();
                    activity.toLoginPage("productDetail");
                    return;
                }
                // Without a selection the request carries item id 0; a selection that maps to no
                // item stops here.
                int itemId = 0;
                if (selectSpecMap != null && selectSpecMap.size() > 0) {
                    String priceKey = SPShopUtils.getPriceModelKey(selectSpecMap.values());
                    itemId = SPShopUtils.getItemId(priceKey, specPriceMap);
                    if (itemId == 0) {
                        activity.showToast("该规格无效");
                        return;
                    }
                }
                RequestParams params = new RequestParams();
                params.put("goods_id", activity.getProduct().getGoodsId());
                params.put("item_id", itemId);
                params.put("goods_num", cartCount);
                SPShopRequest.addCartGoods(params, new SPSuccessListener() {
                    @Override
                    public void onResponse(String successMsg, Object response) {
                        // The response is read as the new total cart count, stored globally and
                        // broadcast as "shopcart_change".
                        if (response != null) {
                            int count = Integer.valueOf(response.toString());
                            SPMobileApplication.getInstance().setCartCount(count);
                            activity.sendBroadcast(new Intent("shopcart_change"));
                        }
                        activity.showSuccessToast(successMsg);
                        dialog.dismiss();
                    }
                }, new SPFailureListener() {
                    @Override
                    public void onResponse(String errorMsg, int code) {
                        // Failures with no message are dropped silently.
                        if (errorMsg == null || errorMsg.equals("")) {
                            return;
                        }
                        // Expired tokens send the user to log in again; other errors show the
                        // message.
                        if (SPUtils.isTokenExpire(code)) {
                            activity.showToastUnLogin();
                            activity.toLoginPage("productDetail");
                        } else {
                            activity.showFailedToast(errorMsg);
                        }
                    }
                });
                break;
            case R.id.buy_tv:
                if (!SPMobileApplication.getInstance().isLogined()) {
                    activity.showToastUnLogin();
                    activity.toLoginPage("productDetail");
                    return;
                }
                // Resolves item, promotion id and type from the selection, or the promotion id
                // from the product, then either starts a bargain or opens an order screen.
                int itemId2 = 0;
                int activityId = 0;
                int pro_type = 0;
                if (selectSpecMap != null && selectSpecMap.size() > 0) {
                    String priceKey = SPShopUtils.getPriceModelKey(selectSpecMap.values());
                    itemId2 = SPShopUtils.getItemId(priceKey, specPriceMap);
                    activityId = SPShopUtils.getPromId(priceKey, specPriceMap);
                    pro_type = SPShopUtils.getPromType(priceKey, specPriceMap);
                    if (itemId2 == 0) {
                        activity.showToast("该规格无效");
                        return;
                    }
                    // With a selection, bargaining needs both the flag and promotion type 8;
                    // without one, the flag alone is enough.
                    if (isBarGain && pro_type == 8) {
                        //发起砍价
                        int finalActivityId = activityId;
                        int finalItemId = itemId2;
                        activity.showConfirmDialog("确定发起砍价？", "提示", new SPConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void clickOk(int which) {
                                // The quantity is read when the user confirms, not when buy was
                                // tapped; an empty field counts as one.
                                String numText = cartCountEt.getText().toString().trim();
                                int num = numText.isEmpty() ? 1 : Integer.parseInt(numText);
                                setLauncBarGain(finalActivityId, num, finalItemId);
                            }
                        }, 0);
                        return;
                    }
                } else {
                    // No selection: the product's promotion id is used and the item id stays 0.
                    activityId = activity.getProduct().getPromId();
                    if (isBarGain) {
                        //发起砍价
                        int finalActivityId = activityId;
                        activity.showConfirmDialog("确定发起砍价？", "提示", new SPConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void clickOk(int which) {
                                String numText = cartCountEt.getText().toString().trim();
                                int num = numText.isEmpty() ? 1 : Integer.parseInt(numText);
                                setLauncBarGain(finalActivityId, num, 0);
                            }
                        }, 0);
                        return;
                    }
                }

                //如果是虚拟商品,跳转比较特殊
                if (activity.getProduct().getIsVirtual().equals("1")) {
                    Intent intent1 = new Intent(activity, SPConfirmVirtualOrderActivity.class);
                    intent1.putExtra("goodId", activity.getProduct().getGoodsId());
                    intent1.putExtra("itemId", itemId2 + "");
                    intent1.putExtra("num", cartCount + "");
                    dialog.dismiss();
                    activity.startActivity(intent1);
                } else if (activity.getProduct().getExchangeIntegral() > 0) {
                    Intent intent1 = new Intent(activity, SPConfirmIntegralOrderActivity.class);
                    intent1.putExtra("goodId", activity.getProduct().getGoodsId());
                    intent1.putExtra("itemId", itemId2 + "");
                    intent1.putExtra("num", cartCount + "");
                    dialog.dismiss();
                    activity.startActivity(intent1);
                } else if (isPreSell) {
                    Intent intent1 = new Intent(activity, SPConfirmPreSellOrderActivity.class);
                    intent1.putExtra("promId", activityId + "");
                    intent1.putExtra("num", cartCount + "");
                    dialog.dismiss();
                    activity.startActivity(intent1);
                }  else {
                    Intent intent1 = new Intent(activity, SPConfirmNormalOrderActivity.class);
                    intent1.putExtra("isBuyNow", true);
                    intent1.putExtra("goodId", activity.getProduct().getGoodsId());
                    intent1.putExtra("itemId", itemId2 + "");
                    intent1.putExtra("num", cartCount + "");
                    dialog.dismiss();
                    activity.startActivity(intent1);
                }
                break;
        }
    }

    /**
     * 缓存购物车数量
     */
    private void cacheCartCount(int cartCount) {
        SPSaveData.putValue(activity, "cart_count", cartCount);
    }

    /**
     * 重新加载本地存储的购物车数量
     */
    private int loadSelectCount() {
        return SPSaveData.getInteger(activity, "cart_count", 1);
    }

    /*发起砍价*/

    private void setLauncBarGain(int bargain_goods_id, int goods_num, int item_id) {
        SPShopRequest.InitiateBargaining(bargain_goods_id, goods_num, item_id, new SPSuccessListener() {
            @Override
            public void onResponse(String successMsg, Object response) {
                int data = (int) response;
                if (data > 0) {
                    Intent intent = new Intent(activity, SPBargainingActivity.class);
                    intent.putExtra("bargain_first_id", data);
                    activity.startActivity(intent);
                    dialog.dismiss();
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String errorMsg, int code) {
                activity.showFailedToast(errorMsg);
            }
        });

    }
}
