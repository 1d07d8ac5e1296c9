/*
 * Gives the app's fragments a fixed setup order and shared UI helpers. Subclasses call init either
 * from onCreateView or from lazyInit, which onViewCreated calls, so setup runs after the view
 * exists. Toasts go through SPDialogUtils, and a single ProgressDialog is created on first use and
 * reused.
 */
package com.telrolin.shop.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.person.user.SPLoginActivity;
import com.telrolin.shop.utils.SPDialogUtils;

/**
 * Base of the app's fragments: the init hooks, toasts and the loading indicator.
 */
public abstract class SPBaseFragment extends Fragment {

    private ProgressDialog mLoadingDialog;

    /** Called by each fragment once its view is inflated. */
    public void init(View view) {
        // Views are looked up first so that initEvent can attach listeners to them and initData
        // can fill them.
        initSubView(view);
        initEvent();
        initData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lazyInit(view, savedInstanceState);
    }

    public abstract void lazyInit(View view, Bundle savedInstanceState);

    public abstract void initSubView(View view);

    public abstract void initEvent();

    public abstract void initData();

    public void showToast(String msg) {
        SPDialogUtils.showToast(getActivity(), msg);
    }

    public void showFailedToast(String msg) {
        SPDialogUtils.showToast(getActivity(), msg);
    }

    public void showLoadingSmallToast() {
        // A detached fragment has no activity to build the dialog on, so nothing is shown.
        if (getActivity() == null) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(getActivity());
            mLoadingDialog.setMessage(getString(R.string.loading));
        }
        mLoadingDialog.show();
    }

    public void hideLoadingSmallToast() {
        // Does nothing when the dialog was never created or is already closed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showToastUnLogin() {
        showToast(getString(R.string.toast_person_unlogin));
    }

    public void toLoginPage(String from) {
        Intent intent = new Intent(getActivity(), SPLoginActivity.class);
        intent.putExtra("from", from);
        startActivity(intent);
    }
}
