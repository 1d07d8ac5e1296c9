/*
 * Shows the cart tab and keeps it in step with the server. Every change (a quantity, one row's
 * selection or select-all) is sent by loadCart as a form of cart rows. The server answers with the
 * whole cart and the selected total, which showCart draws and stores in mProducts. checkedCount,
 * the select-all toggle and delete all read mProducts, so they work on the cart as last answered.
 * refreshData is the entry point on resume and on tab taps, and when logged out it shows a login
 * prompt instead of making a request.
 */
package com.telrolin.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.person.user.SPLoginActivity;
import com.telrolin.shop.activity.shop.SPConfirmNormalOrderActivity;
import com.telrolin.shop.adapter.SPShopCartAdapter;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.model.shop.SPConfirmOrder;
import com.telrolin.shop.utils.SPConfirmDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the main screen: the logged-in user's cart. Each change (quantity, selection) goes to
 * the server, which answers the cart with the selected rows' total.
 */
public class SPShopCartFragment extends SPBaseFragment implements SPShopCartAdapter.ShopCartListener {

    private TextView titleTv;
    private View loginView;
    private View emptyView;
    private View bottomView;
    private ListView cartListView;
    private ImageView checkAllImg;
    private TextView totalTv;
    private TextView checkoutBtn;
    private SPShopCartAdapter mAdapter;
    /**
     * The rows of the last answer, replaced whole by showCart; each row's select is read as 0 or
     * 1.
     */
    private List<SPProduct> mProducts = new ArrayList<>();

    public static SPShopCartFragment newInstance() {
        return new SPShopCartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_cart, container, false);
        super.init(view);
        return view;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initSubView(View view) {
        titleTv = (TextView) view.findViewById(R.id.cart_title_tv);
        loginView = view.findViewById(R.id.cart_login_ll);
        emptyView = view.findViewById(R.id.cart_empty_tv);
        bottomView = view.findViewById(R.id.cart_bottom_ll);
        cartListView = (ListView) view.findViewById(R.id.cart_list_view);
        checkAllImg = (ImageView) view.findViewById(R.id.check_all_img);
        totalTv = (TextView) view.findViewById(R.id.cart_total_tv);
        checkoutBtn = (TextView) view.findViewById(R.id.checkout_btn);
        mAdapter = new SPShopCartAdapter(getActivity(), this);
        cartListView.setAdapter(mAdapter);
        view.findViewById(R.id.cart_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SPLoginActivity.class));
            }
        });
        view.findViewById(R.id.check_all_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If every row is selected, all are cleared; otherwise all are selected. With 3
                // rows and 2 selected, select is 1 and all 3 rows are sent selected. An empty cart
                // counts as all selected, so an empty form is sent and the cart just reloads.
                int select = checkedCount() == mProducts.size() ? 0 : 1;
                JSONArray form = new JSONArray();
                for (SPProduct product : mProducts) {
                    // Each row keeps its quantity; only the selection changes.
                    form.put(change(product, product.getGoodsNum(), select));
                }
                loadCart(form);
            }
        });
        view.findViewById(R.id.cart_delete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selected row the confirm dialog is not shown.
                if (checkedCount() == 0) {
                    showToast(getString(R.string.cart_delete_none));
                    return;
                }
                SPConfirmDialog.show(getActivity(), getString(R.string.cart_delete_confirm), getString(R.string.cart_delete_title),
                        new SPConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void clickOk(int tag) {
                                deleteSelected();
                            }
                        }, 0);
            }
        });
        checkoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedCount() == 0) {
                    showToast(getString(R.string.cart_checkout_none));
                    return;
                }
                // The selection is not passed in the intent; only the count check above happens
                // here.
                startActivity(new Intent(getActivity(), SPConfirmNormalOrderActivity.class));
            }
        });
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab does not reload; the main screen calls refreshData itself when the tab is
        // tapped.
        if (!isHidden()) {
            refreshData();
        }
    }

    /** Reloads the cart; the main screen calls it on every tap of the cart tab. */
    public void refreshData() {
        // titleTv is set in initSubView, so null means the views are not ready and nothing is
        // drawn.
        if (titleTv == null) {
            return;
        }
        boolean logined = SPMobileApplication.getInstance().isLogined();
        loginView.setVisibility(logined ? View.GONE : View.VISIBLE);
        if (!logined) {
            // When logged out, an empty cart with total 0.00 is drawn, which also sets the app's
            // cart count to 0.
            showCart(new ArrayList<SPProduct>(), "0.00");
            // showCart has just made the empty text visible for the empty list; it is hidden again
            // so only the login prompt shows.
            emptyView.setVisibility(View.GONE);
            return;
        }
        loadCart(new JSONArray());
    }

    @Override
    public void onSelectChange(SPProduct product) {
        // 1 - select flips 0 to 1 and 1 to 0.
        loadCart(new JSONArray().put(change(product, product.getGoodsNum(), 1 - product.getSelect())));
    }

    @Override
    public void onNumChange(SPProduct product, int num) {
        // Quantities must stay between 1 and the stock; outside that range only a toast shows and
        // nothing is sent. With a stock of 5, a quantity of 0 gives the min message and 6 gives
        // the max message.
        if (num < 1 || num > product.getStoreCount()) {
            showToast(getString(num < 1 ? R.string.cart_num_min : R.string.cart_num_max));
            return;
        }
        loadCart(new JSONArray().put(change(product, num, product.getSelect())));
    }

    private static JSONObject change(SPProduct product, int num, int select) {
        try {
            // JSONObject.put declares the checked JSONException, so it is rethrown unchecked.
            return new JSONObject().put("cartID", product.getCartId()).put("goodsNum", num).put("selected", select);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends the changes in form (may be empty) and shows the cart the server answers. */
    private void loadCart(JSONArray form) {
        RequestParams params = new RequestParams();
        // An empty form just fetches the cart unchanged.
        params.put("cart_form_data", form.toString());
        SPShopRequest.getShopCartList(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                SPConfirmOrder cart = (SPConfirmOrder) response;
                showCart(cart.getProducts(), cart.getPrice().getGoodsPrice());
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                // On failure the shown cart stays as it was.
                showToast(msg);
            }
        });
    }

    private void deleteSelected() {
        StringBuilder ids = new StringBuilder();
        for (SPProduct product : mProducts) {
            if (product.getSelect() == 1) {
                // Joins the cart ids of the selected rows with commas: rows with ids 5 and 9
                // selected give "5,9".
                ids.append(ids.length() == 0 ? "" : ",").append(product.getCartId());
            }
        }
        SPShopRequest.deleteShopCartProductWithIds(ids.toString(), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                showToast(msg);
                // Reloads so the deleted rows leave the list, the title and the totals.
                loadCart(new JSONArray());
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                showToast(msg);
            }
        });
    }

    private void showCart(List<SPProduct> products, String total) {
        // Answers can arrive after the fragment has left its activity, when getString would fail.
        if (!isAdded()) {
            return;
        }
        mProducts = products;
        mAdapter.setData(products);
        int count = 0;
        for (SPProduct product : products) {
            // Counts goods, not rows: two rows of 3 and 1 give 4, both for the title and for the
            // app's cart count.
            count += product.getGoodsNum();
        }
        SPMobileApplication.getInstance().setCartCount(count);
        titleTv.setText(count == 0 ? getString(R.string.shop_cart_title) : getString(R.string.cart_title_count, count));
        emptyView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
        bottomView.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
        // The select-all box is checked only for a non-empty cart with every row selected.
        checkAllImg.setImageResource(!products.isEmpty() && checkedCount() == products.size() ? R.drawable.icon_checked : R.drawable.icon_checkno);
        totalTv.setText(getString(R.string.cart_total, total));
        // The checkout label counts selected rows, not goods.
        checkoutBtn.setText(getString(R.string.cart_checkout, checkedCount()));
    }

    private int checkedCount() {
        int checked = 0;
        for (SPProduct product : mProducts) {
            // Sums select, so it counts rows only while select is 0 or 1.
            checked += product.getSelect();
        }
        return checked;
    }
}
