/*
 * Shows one pickup point on a Baidu map with a marker, and fills in its name, address, phone and
 * hours. The point arrives in the launching intent as a serializable under "address". initSubViews
 * reads it, turns its latitude and longitude into endPt, centres the map there and adds the
 * marker, while initData fills the text views. The MapView is forwarded the activity's resume,
 * pause, save-state and destroy calls so the map follows the activity lifecycle.
 */
package com.telrolin.shop.activity.shop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.model.shop.SPLiftingAddress;

/**
 * 自提点地址
 */
public class SPStoreMapActivity extends SPBaseActivity {

    @BindView(R.id.mapView)
    MapView mapView;//百度地图控件
    @BindView(R.id.store_name_tv)
    TextView storeNameTv;
    @BindView(R.id.store_address_tv)
    TextView storeAddressTv;
    @BindView(R.id.store_mobile_tv)
    TextView storeMobileTv;
    @BindView(R.id.store_work_tv)
    TextView storeWorkTv;

    private BaiduMap mBaiduMap;
    /**
     * The marker icon is kept so onDestroy can recycle its bitmap.
     */
    private BitmapDescriptor bd;
    /**
     * Target point for both the camera and the marker; it stays null when no address was passed.
     */
    private LatLng endPt;

    //data
    private SPLiftingAddress liftingAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "自提点地址");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_map);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);//在activity执行onSaveInstanceState时执行MapView的onSaveInstanceState方法保存地图当前的状态
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }

    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initSubViews() {
        if (getIntent() != null) {
            // If the extra is missing, liftingAddress stays null and initData leaves the text
            // views empty.
            liftingAddress = (SPLiftingAddress) getIntent().getSerializableExtra("address");
        }

        if (liftingAddress != null) {
            // LatLng takes latitude first, so the two arguments must stay in this order.
            endPt = new LatLng(Double.valueOf(liftingAddress.getLat()), Double.valueOf(liftingAddress.getLng()));
        }
        // The map status must be set first because it assigns mBaiduMap, which initOverlay then
        // draws the marker on.
        initMapStatus();
        initOverlay();
    }


    /**
     * 默认的地图显示状态
     */
    private void initMapStatus() {
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(endPt).zoom(17.0f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * 添加终点覆盖物
     */
    public void initOverlay() {
        bd = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_mark);
        MarkerOptions coverOption = new MarkerOptions()
                .position(endPt)
                .icon(bd).zIndex(16).draggable(true);
        mBaiduMap.addOverlay(coverOption);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        if (liftingAddress != null) {
            storeNameTv.setText(liftingAddress.getShopName());
            storeAddressTv.setText("地址：" + liftingAddress.getFullAddress());
            String phone = "电话：" + liftingAddress.getPhone();
            SpannableString phoneString = new SpannableString(phone);
            // The span starts at index 3, just after the three-character label, so only the number
            // is coloured. For example, a phone of "12345" gives an 8-character string, with
            // characters 3 to 7 in blue.
            phoneString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_font_blue)), 3, phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            storeMobileTv.setText(phoneString);

            // Hours and working days share one line, separated by three spaces.
            storeWorkTv.setText("营业时间：" + liftingAddress.getWorkTime() + "   " + liftingAddress.getWorkDay());

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView = null;
        // Location display is switched off before the view that owns the map is destroyed.
        mBaiduMap.setMyLocationEnabled(false);
        // The map view itself (the field is null by now) releases its map resources last.
        ((MapView) findViewById(R.id.mapView)).onDestroy();
        bd.recycle();//回收bitmap资源
    }

}
