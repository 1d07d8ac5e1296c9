/*
 * Shows the person tab: a header with either the login entry or the user's picture, nickname and
 * figures, and rows leading to order lists and account screens. initSubView finds the views and
 * makes the fragment the click listener of every row. onResume draws the stored user at once, then
 * asks the server for fresh user info and draws again. The logged-in user lives in
 * SPMobileApplication, which this fragment reads and, on a fresh answer or an expired token,
 * writes. onClick sends a logged-out user to login before any row's own screen.
 */
package com.telrolin.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.person.address.SPConsigneeAddressListActivity;
import com.telrolin.shop.activity.person.catipal.SPAccountManageActivity;
import com.telrolin.shop.activity.person.distribution.SPDistributionCenterActivity;
import com.telrolin.shop.activity.person.distribution.SPDistributionCenterNewActivity;
import com.telrolin.shop.activity.person.order.SPCommentCenterActivity;
import com.telrolin.shop.activity.person.order.SPGroupOrderListActivity;
import com.telrolin.shop.activity.person.order.SPNormalOrderListActivity;
import com.telrolin.shop.activity.person.order.SPSelfLiftOrderListActivity;
import com.telrolin.shop.activity.person.order.SPVirtualOrderListActivity;
import com.telrolin.shop.activity.person.distribution.SPMicroShopActivity;
import com.telrolin.shop.activity.person.user.SPLoginActivity;
import com.telrolin.shop.activity.person.user.SPBrowsingHistoryActivity;
import com.telrolin.shop.activity.person.user.SPCollectListActivity;
import com.telrolin.shop.activity.person.user.SPCouponListActivity;
import com.telrolin.shop.activity.person.user.SPMessageCenterActivity;
import com.telrolin.shop.activity.person.user.SPSettingListActivity;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPUserRequest;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.utils.SPUtils;

import java.util.Arrays;

/**
 * 个人中心: logged out a login entry; logged in the user's head picture, nickname and figures,
 * refreshed from the server in onResume. Each person screen has a row; a row needs a login.
 */
public class SPPersonFragment extends SPBaseFragment implements View.OnClickListener {

    private ImageView headImg;
    /**
     * Set in initSubView and null until then, which onResume uses to tell that the views are not
     * found yet.
     */
    private TextView nicknameTv;
    /**
     * Holds the balance, points and coupon count; hidden while logged out.
     */
    private View figuresLayout;
    private TextView balanceTv;
    private TextView pointsTv;
    private TextView couponTv;

    public static SPPersonFragment newInstance() {
        return new SPPersonFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person, container, false);
        super.init(view);
        return view;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initSubView(View view) {
        headImg = (ImageView) view.findViewById(R.id.head_img);
        nicknameTv = (TextView) view.findViewById(R.id.nickname_tv);
        figuresLayout = view.findViewById(R.id.figures_ll);
        balanceTv = (TextView) view.findViewById(R.id.balance_tv);
        pointsTv = (TextView) view.findViewById(R.id.points_tv);
        couponTv = (TextView) view.findViewById(R.id.coupon_tv);
        // Every id here must exist in fragment_person, since findViewById would return null and
        // setOnClickListener would then throw.
        for (int id : new int[]{R.id.header_ll, R.id.order_all_tv, R.id.order_wait_pay_tv, R.id.order_wait_send_tv,
                R.id.order_wait_receive_tv, R.id.order_finish_tv, R.id.order_lifting_tv, R.id.order_virtual_tv,
                R.id.group_order_tv, R.id.comment_center_tv, R.id.distribution_center_tv, R.id.distribution_center_new_tv,
                R.id.micro_shop_tv, R.id.account_tv, R.id.coupon_list_tv, R.id.collect_tv,
                R.id.history_tv, R.id.message_tv, R.id.address_tv, R.id.setting_tv}) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }

    /** Also called by SPMainActivity when the tab is chosen, maybe before the view exists. */
    @Override
    public void onResume() {
        super.onResume();
        // nicknameTv is only set in initSubView, so null means the views are not ready and nothing
        // can be drawn.
        if (nicknameTv == null) {
            return;
        }
        // Draws the stored user before the request, so the header is right even if the request
        // fails or is slow.
        showUser();
        if (!SPMobileApplication.getInstance().isLogined()) {
            return;
        }
        SPUserRequest.getUserInfo(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                SPUser user = (SPUser) response;
                SPUser loginUser = SPMobileApplication.getInstance().getLoginUser();
                // Drops the answer if the user logged out or another user logged in while the
                // request ran, so it never overwrites a different login.
                if (loginUser == null || !loginUser.getUserID().equals(user.getUserID())) {
                    return;
                }
                // Carries the stored token over to the fresh user before that user replaces the
                // stored one.
                user.setToken(loginUser.getToken());
                // setLoginUser also persists the user, so the fresh figures survive a restart.
                SPMobileApplication.getInstance().setLoginUser(user);
                showUser();
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                // An expired token logs the user out: the stored user is cleared, other screens
                // are told through the login_change broadcast, and the header goes back to the
                // login entry.
                if (SPUtils.isTokenExpire(errorCode)) {
                    SPMobileApplication.getInstance().setLoginUser(null);
                    SPMobileApplication.getInstance().sendBroadcast(new Intent("login_change"));
                    showUser();
                }
                // The message is shown for every failure, expired token or not.
                showToast(msg);
            }
        });
    }

    private void showUser() {
        // Callbacks may arrive after the fragment has left its activity; getString and Glide.with
        // need it attached, so nothing is drawn then.
        if (!isAdded()) {
            return;
        }
        SPUser user = SPMobileApplication.getInstance().getLoginUser();
        figuresLayout.setVisibility(user == null ? View.GONE : View.VISIBLE);
        if (user == null) {
            nicknameTv.setText(R.string.person_login_entry);
            headImg.setImageResource(R.drawable.person_default_head);
            return;
        }
        nicknameTv.setText(user.getNickName());
        // Each figure is formatted by its string resource with the user's value as the argument.
        balanceTv.setText(getString(R.string.person_balance, user.getUserMoney()));
        pointsTv.setText(getString(R.string.person_points, user.getPayPoints()));
        couponTv.setText(getString(R.string.person_coupons, user.getCouponCount()));
        // getTotalUrl turns the stored picture path into the URL that is loaded; the default head
        // shows until the picture arrives.
        Glide.with(this).load(SPUtils.getTotalUrl(user.getHeadPic())).placeholder(R.drawable.person_default_head).into(headImg);
    }

    @Override
    public void onClick(View v) {
        // Every row, the header included, needs a login; a logged-out tap opens login, marked as
        // coming from person, instead.
        if (!SPMobileApplication.getInstance().isLogined()) {
            Intent intent = new Intent(getActivity(), SPLoginActivity.class);
            intent.putExtra("from", "person");
            startActivity(intent);
            return;
        }
        // header_ll has no case, so a logged-in tap on the header does nothing here.
        switch (v.getId()) {
            case R.id.order_all_tv:
            case R.id.order_wait_pay_tv:
            case R.id.order_wait_send_tv:
            case R.id.order_wait_receive_tv:
            case R.id.order_finish_tv:
                // The tapped row's position in this list is the status passed on: all gives 0,
                // wait-pay 1, wait-send 2, wait-receive 3, finish 4. The list must keep the order
                // of the cases above.
                int status = Arrays.asList(R.id.order_all_tv, R.id.order_wait_pay_tv, R.id.order_wait_send_tv,
                        R.id.order_wait_receive_tv, R.id.order_finish_tv).indexOf(v.getId());
                startActivity(new Intent(getActivity(), SPNormalOrderListActivity.class).putExtra("orderStatus", status));
                break;
            case R.id.order_lifting_tv:
                startActivity(new Intent(getActivity(), SPSelfLiftOrderListActivity.class));
                break;
            case R.id.order_virtual_tv:
                startActivity(new Intent(getActivity(), SPVirtualOrderListActivity.class));
                break;
            case R.id.group_order_tv:
                startActivity(new Intent(getActivity(), SPGroupOrderListActivity.class));
                break;
            case R.id.comment_center_tv:
                startActivity(new Intent(getActivity(), SPCommentCenterActivity.class));
                break;
            case R.id.distribution_center_tv:
                startActivity(new Intent(getActivity(), SPDistributionCenterActivity.class));
                break;
            case R.id.distribution_center_new_tv:
                startActivity(new Intent(getActivity(), SPDistributionCenterNewActivity.class));
                break;
            case R.id.micro_shop_tv:
                startActivity(new Intent(getActivity(), SPMicroShopActivity.class));
                break;
            case R.id.account_tv:
                startActivity(new Intent(getActivity(), SPAccountManageActivity.class));
                break;
            case R.id.coupon_list_tv:
                startActivity(new Intent(getActivity(), SPCouponListActivity.class));
                break;
            case R.id.collect_tv:
                startActivity(new Intent(getActivity(), SPCollectListActivity.class));
                break;
            case R.id.history_tv:
                startActivity(new Intent(getActivity(), SPBrowsingHistoryActivity.class));
                break;
            case R.id.message_tv:
                startActivity(new Intent(getActivity(), SPMessageCenterActivity.class));
                break;
            case R.id.address_tv:
                startActivity(new Intent(getActivity(), SPConsigneeAddressListActivity.class));
                break;
            case R.id.setting_tv:
                startActivity(new Intent(getActivity(), SPSettingListActivity.class));
                break;
        }
    }
}
