/*
 * Builds a bare RecyclerView in code for one category's coupons. The category id travels in the
 * arguments. Each onCreateView sends one coupon-center request, and on reply it keeps only the
 * coupons whose category id matches and hands them to the adapter. A failed request leaves the
 * list empty and silent.
 */
package com.telrolin.shop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrolin.shop.adapter.SPCouponCenterListAdapter;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.SPCategory;
import com.telrolin.shop.model.shop.SPCoupon;

import java.util.ArrayList;
import java.util.List;

/**
 * A coupon center page for one category (SPCouponCenterTabAdapter): the center's first page of
 * coupons kept to that category's, shown only (nothing opens these pages yet).
 */
public class SPCouponCenterFragment extends Fragment {

    public static SPCouponCenterFragment newInstance(SPCategory category) {
        SPCouponCenterFragment fragment = new SPCouponCenterFragment();
        Bundle args = new Bundle();
        // Only the id is stored, as an int, so the category object itself is not kept.
        args.putInt("cat_id", category.getId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final SPCouponCenterListAdapter adapter = new SPCouponCenterListAdapter(getActivity(), null);
        recyclerView.setAdapter(adapter);
        // Turned into a string because coupon category ids are compared as strings; calling equals
        // on catId means a coupon with no category id is simply skipped.
        final String catId = String.valueOf(getArguments().getInt("cat_id"));
        SPPersonRequest.getCouponCenterWithCategoryId(1, 1, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object obj) {
                // Filtering happens on the device, e.g. with catId 7 only coupons whose
                // getCategoryId() is "7" are kept.
                List<SPCoupon> coupons = new ArrayList<>();
                for (SPCoupon coupon : (List<SPCoupon>) obj) {
                    if (catId.equals(coupon.getCategoryId())) {
                        coupons.add(coupon);
                    }
                }
                adapter.updateData(coupons);
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int code) {
            }
        });
        return recyclerView;
    }
}
