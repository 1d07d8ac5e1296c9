/*
 * Collects one consignee address in a form and sends it to the server through SPPersonRequest. The
 * only shared state is mAddress, which comes from the launching intent or is created empty.
 * initSubViews copies it into the fields, onActivityResult writes the picked region into it, and
 * onClick writes the typed fields into it only after every check passes. save() then sends it, and
 * SPConsigneeAddressListActivity reloads when the result is RESULT_OK.
 */
package com.telrolin.shop.activity.person.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.person.SPConsigneeAddress;
import com.telrolin.shop.model.person.SPRegion;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.SwitchButton;

import java.util.List;

/**
 * Adds a consignee address, or edits the one given as extra "consignee": name, mobile, the region
 * from SPCitySelectActivity, the street and the default switch. A save that the server accepts
 * finishes with RESULT_OK.
 */
public class SPConsigneeAddressEditActivity extends SPBaseActivity implements View.OnClickListener {

    private static final int REQUEST_REGION = 1;

    EditText consigneeEt;
    EditText mobileEt;
    TextView regionTv;
    EditText addressEt;
    SwitchButton setDefaultSth;
    TextView saveTv;

    private SPConsigneeAddress mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra means add mode. The title's null test runs right after this, before
        // init() can replace mAddress.
        mAddress = (SPConsigneeAddress) getIntent().getSerializableExtra("consignee");
        super.setCustomerTitle(true, true, getString(mAddress == null ? R.string.title_address_add : R.string.title_address_edit));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consignee_address_edit);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
        if (mAddress == null) {
            // Add mode starts from a fresh object so that the region picker and the save path have
            // an address to write into. The form fields stay blank.
            mAddress = new SPConsigneeAddress();
            return;
        }
        consigneeEt.setText(mAddress.getConsignee());
        mobileEt.setText(mAddress.getMobile());
        addressEt.setText(mAddress.getAddress());
        // Only the string "1" turns the switch on. Any other value, null included, leaves it off,
        // which matches the "1"/"0" written back in onClick.
        setDefaultSth.setChecked("1".equals(mAddress.getIsDefault()));
        showRegion();
    }

    @Override
    public void initEvent() {
        regionTv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    private void showRegion() {
        regionTv.setText(mAddress.getProvinceName() + " " + mAddress.getCityName() + " " + mAddress.getDistrictName());
    }

    @Override
    public void onClick(View v) {
        // Only the region view and the save button get this listener, so any click that is not on
        // the region view is a save.
        if (v.getId() == R.id.consignee_region_tv) {
            startActivityForResult(new Intent(this, SPCitySelectActivity.class), REQUEST_REGION);
            return;
        }
        String name = consigneeEt.getText().toString().trim();
        String mobile = mobileEt.getText().toString().trim();
        String street = addressEt.getText().toString().trim();
        // Checks run in order and stop at the first failure, which gets the only toast. For
        // example, an empty name together with a bad mobile shows just the name message. Nothing
        // is copied into mAddress until all four checks pass.
        if (name.isEmpty()) {
            showToast(getString(R.string.address_name_empty));
        } else if (!SPUtils.isPhoneLegal(mobile)) {
            showToast(getString(R.string.address_mobile_wrong));
        } else if (mAddress.getDistrict() == null) {
            showToast(getString(R.string.address_region_empty));
        } else if (street.isEmpty()) {
            showToast(getString(R.string.address_street_empty));
        } else {
            mAddress.setConsignee(name);
            mAddress.setMobile(mobile);
            mAddress.setAddress(street);
            mAddress.setIsDefault(setDefaultSth.isChecked() ? "1" : "0");
            save();
        }
    }

    private void save() {
        showLoadingSmallToast();
        SPPersonRequest.saveUserAddressWithParameter(mAddress, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object obj) {
                hideLoadingSmallToast();
                showSuccessToast(msg);
                // RESULT_OK is what makes the list screen reload. On failure this screen stays
                // open with the edited values still in mAddress, so saving again resends them.
                setResult(RESULT_OK);
                finish();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String errorMsg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(errorMsg);
            }
        });
    }

    /** The picker hands back extra "regions": the chosen province, city, district and maybe town. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current region as it was.
        if (requestCode != REQUEST_REGION || resultCode != RESULT_OK) {
            return;
        }
        // The list needs at least three entries, in the order province, city, district. A fourth
        // entry, when present, is the town.
        List<SPRegion> regions = (List<SPRegion>) data.getSerializableExtra("regions");
        mAddress.setProvince(regions.get(0).getId());
        mAddress.setProvinceName(regions.get(0).getName());
        mAddress.setCity(regions.get(1).getId());
        mAddress.setCityName(regions.get(1).getName());
        mAddress.setDistrict(regions.get(2).getId());
        mAddress.setDistrictName(regions.get(2).getName());
        // With only three entries the town comes from an empty SPRegion, so a town set by an
        // earlier pick is overwritten rather than kept.
        SPRegion town = regions.size() > 3 ? regions.get(3) : new SPRegion();
        mAddress.setTown(town.getId());
        mAddress.setTownName(town.getName());
        showRegion();
    }
}
