/*
 * Loads the user's consignee addresses into a pull-to-refresh list and turns the adapter's row
 * callbacks into server calls or screen changes. Every path ends in refreshData(): a pull, the
 * first load, a successful delete or set-default through mReload, and a RESULT_OK coming back from
 * the edit screen. Deleting takes two steps: onDelete keeps the row in mDeleteAddress, and the
 * confirm dialog's clickOk sends it.
 */
package com.telrolin.shop.activity.person.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.adapter.ListDividerItemDecoration;
import com.telrolin.shop.adapter.SPConsigneeAddressListAdapter;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.person.SPConsigneeAddress;
import com.telrolin.shop.utils.SPConfirmDialog;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.List;

/**
 * The user's consignee addresses, the default first and marked. Opened with extra getAddress "1"
 * a tapped row is handed back as extra "consignee"; otherwise the list is only managed: add,
 * edit, delete after a confirm, set as default.
 */
public class SPConsigneeAddressListActivity extends SPBaseActivity implements OnRefreshListener,
        SPConsigneeAddressListAdapter.AddressListener, SPConfirmDialog.ConfirmDialogListener {

    /**
     * One request code covers both adding and editing, since both only need a reload afterwards.
     */
    private static final int REQUEST_EDIT = 1;

    SuperRefreshRecyclerView refreshRecyclerView;
    TextView addAddressTv;

    private SPConsigneeAddressListAdapter mAdapter;
    /**
     * Bridges onDelete and clickOk, because the dialog calls back with a tag, not the address.
     */
    private SPConsigneeAddress mDeleteAddress;

    /** A change the server accepted: its message, then the list again. */
    private final SPSuccessListener mReload = new SPSuccessListener() {
        @Override
        public void onResponse(String msg, Object obj) {
            showSuccessToast(msg);
            refreshData();
        }
    };

    /**
     * Shared by the list load, delete and set-default, so the refresh spinner is stopped whichever
     * of them failed.
     */
    private final SPFailureListener mFailure = new SPFailureListener(this) {
        @Override
        public void onResponse(String errorMsg, int errorCode) {
            refreshRecyclerView.setRefreshing(false);
            showFailedToast(errorMsg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, getString(R.string.title_consignee_address));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consignee_address_list);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
        refreshRecyclerView.setEmptyView(findViewById(R.id.empty_layout));
        // This activity is the refresh listener, and no load-more listener is given. Load more is
        // switched off two lines down, since the whole list comes from one request.
        refreshRecyclerView.init(new LinearLayoutManager(this), this, null);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(getResources().getDrawable(R.drawable.divider_list_shape)));
        refreshRecyclerView.setLoadingMoreEnable(false);
        mAdapter = new SPConsigneeAddressListAdapter(this, this);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        addAddressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SPConsigneeAddressListActivity.this, SPConsigneeAddressEditActivity.class), REQUEST_EDIT);
            }
        });
    }

    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    private void refreshData() {
        SPPersonRequest.getConsigneeAddressList(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object obj) {
                // The adapter gets the whole list each time. An empty list swaps in the
                // empty_layout view set in initSubViews.
                refreshRecyclerView.setRefreshing(false);
                List<SPConsigneeAddress> addresses = (List<SPConsigneeAddress>) obj;
                mAdapter.updateData(addresses);
                if (addresses.isEmpty()) {
                    refreshRecyclerView.showEmpty();
                } else {
                    refreshRecyclerView.showData();
                }
            }
        }, mFailure);
    }

    @Override
    public void onItemClick(SPConsigneeAddress address) {
        // Picking mode is on only when the extra getAddress is exactly "1". Without it a row tap
        // does nothing, and rows are only managed through their buttons.
        if ("1".equals(getIntent().getStringExtra("getAddress"))) {
            Intent data = new Intent();
            data.putExtra("consignee", address);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onEdit(SPConsigneeAddress address) {
        Intent intent = new Intent(this, SPConsigneeAddressEditActivity.class);
        intent.putExtra("consignee", address);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    public void onDelete(SPConsigneeAddress address) {
        mDeleteAddress = address;
        // The tag 1 given here is not read by clickOk, which deletes whatever mDeleteAddress
        // holds.
        showConfirmDialog(getString(R.string.address_delete_confirm), getString(R.string.address_delete_title), this, 1);
    }

    @Override
    public void clickOk(int tag) {
        SPPersonRequest.delConsigneeAddressByID(mDeleteAddress.getAddressID(), mReload, mFailure);
    }

    @Override
    public void onSetDefault(SPConsigneeAddress address) {
        // Set-default needs no confirm. The reload after success brings back the list with the new
        // default.
        SPPersonRequest.setDefaultConsigneeAddress(address.getAddressID(), mReload, mFailure);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            refreshData();
        }
    }
}
