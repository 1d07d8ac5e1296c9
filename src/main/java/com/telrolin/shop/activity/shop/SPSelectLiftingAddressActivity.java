/*
 * Lets the user pick one pickup point from a list passed in the starting Intent, choose the pickup
 * person, and return both to the caller. The select flags on the list's entries are the only
 * selection state, where 1 means chosen and 0 means not. initData seeds them from the passed
 * "address" or from the first entry, the adapter callback checkAddress moves them, and the confirm
 * button reads them back. The pickup person can be replaced through a child screen whose result
 * refreshes the name and mobile labels.
 */
package com.telrolin.shop.activity.shop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.adapter.ListDividerItemDecoration;
import com.telrolin.shop.adapter.SPLiftingAddressListAdapter;
import com.telrolin.shop.model.person.SPConsigneeAddress;
import com.telrolin.shop.model.shop.SPLiftingAddress;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;

public class SPSelectLiftingAddressActivity extends SPBaseActivity implements SPLiftingAddressListAdapter.LiftingAddressListener,View.OnClickListener{
    @BindView(R.id.super_recycler_view)
    SuperRefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.lifting_user_rl)
    RelativeLayout liftingUserRl;
    @BindView(R.id.lifting_user_name)
    TextView liftingUserName;
    @BindView(R.id.lifting_user_mobile)
    TextView liftingUserMobile;
    @BindView(R.id.confirm_btn)
    TextView confirmBtn;

    private SPLiftingAddressListAdapter adapter;
    /**
     * Entries from the "AddressList" extra; the adapter displays this same list.
     */
    private ArrayList<SPLiftingAddress> liftingAddressList;
    /**
     * Pickup point preselected by the caller, used only to seed the select flags in initData.
     */
    private SPLiftingAddress address;
    private SPConsigneeAddress userAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title is set before super.onCreate, so the base activity has it when it
        // builds its screen.
        super.setCustomerTitle(true,true,"选择自提点");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_lifting_address);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        if (getIntent() !=null){
            // Each extra may be absent, which leaves its field null; initData and onClick check
            // for null before use.
            liftingAddressList = (ArrayList<SPLiftingAddress>) getIntent().getSerializableExtra("AddressList");
            address = (SPLiftingAddress) getIntent().getSerializableExtra("address");
            userAddress = (SPConsigneeAddress) getIntent().getSerializableExtra("userAddress");
        }
        refreshRecyclerView.init(new LinearLayoutManager(this), null, null);
        final Drawable divider = getResources().getDrawable(R.drawable.divider_list_shape);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(divider));
        refreshRecyclerView.setRefreshEnabled(false);  //是否允许下拉刷新
        refreshRecyclerView.setLoadingMoreEnable(false);
        // Initial taps come back through checkAddress, so this activity is passed as the listener.
        adapter = new SPLiftingAddressListAdapter(this, this);
        refreshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        liftingUserRl.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Depends on the adapter created in initSubViews, so initSubViews must run before this
        // method.
        if (userAddress !=null){
            liftingUserName.setText(userAddress.getConsignee());
            liftingUserMobile.setText(userAddress.getMobile());
        }
        if (liftingAddressList !=null){
            for (int i = 0; i < liftingAddressList.size(); i++) {
                SPLiftingAddress address_ = liftingAddressList.get(i);
                // With a preselected point, every entry whose shop id compares equal with == is
                // selected, so duplicates of that id are all marked. Without one, only the first
                // entry is selected, e.g. three entries give flags 1, 0, 0.
                if (address !=null){
                    if (address_.getShopId() == address.getShopId()){
                        address_.setSelect(1);
                    }else {
                        address_.setSelect(0);
                    }
                }else {
                    if (i == 0){
                        address_.setSelect(1);
                    }else {
                        address_.setSelect(0);
                    }
                }
            }
            adapter.updateData(liftingAddressList);
        }
    }

    @Override
    public void checkAddress(SPLiftingAddress address) {
        if (address.getSelect() == 0) {
            for (SPLiftingAddress address_ : liftingAddressList) {
                if (address_ == address) {
                    address_.setSelect(1);
                } else {
                    address_.setSelect(0);
                }
            }
            adapter.updateData(liftingAddressList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lifting_user_rl:
                // Opens the person picker with request code 110 and passes the current person, if
                // any, under "user".
                Intent intent = new Intent(this, SPChangeLiftingUserActivity.class);
                if (userAddress != null) {
                    intent.putExtra("user", userAddress);
                }
                startActivityForResult(intent, 110);
                break;
            case R.id.confirm_btn:
                // Result for the caller, with result code
                // SPConfirmNormalOrderActivity.RESULT_LIFTING and the "address" and "userAddress"
                // extras.
                Intent intent2 = new Intent();
                // If several entries are selected, the last one is returned. With none selected,
                // the result carries no "address" extra, as without a list.
                if (liftingAddressList != null) {
                    for (SPLiftingAddress address_ : liftingAddressList) {
                        if (address_.getSelect() == 1){
                            intent2.putExtra("address", address_);
                        }
                    }
                }
                if (userAddress != null) {
                    intent2.putExtra("userAddress", userAddress);
                }
                setResult(SPConfirmNormalOrderActivity.RESULT_LIFTING, intent2);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This checks the result code rather than the request code, so the person picker must
        // return 110 as its result code. The "user" extra then replaces the current person, and
        // the labels update only when that person is non-null.
        if (resultCode == 110) {
            userAddress = (SPConsigneeAddress) data.getSerializableExtra("user");
            if (userAddress != null) {
                liftingUserName.setText(userAddress.getConsignee());
                liftingUserMobile.setText(userAddress.getMobile());
            }
        }
    }
}
