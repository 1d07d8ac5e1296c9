/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView: a plain view with no map tiles that keeps what
 * is put on its BaiduMap and draws each marker's picture where it lies from the map's centre.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xffe8eef2);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MapStatus status = map.getMapStatus();
        // Flat scale, unlike the SDK's map projection: at zoom 12 one degree is 2^12*256/360 ≈
        // 2913 pixels.
        double scale = status == null ? 0 : Math.pow(2, status.zoom) * 256 / 360; // pixels a degree
        for (MarkerOptions marker : map.getMarkers()) {
            Bitmap icon = marker.getIcon() == null ? null : BitmapFactory.decodeResource(getResources(), marker.getIcon().resId);
            if (icon != null) {
                float x = (float) (getWidth() / 2 + (status == null || status.target == null ? 0 : (marker.getPosition().longitude - status.target.longitude) * scale));
                float y = (float) (getHeight() / 2 - (status == null || status.target == null ? 0 : (marker.getPosition().latitude - status.target.latitude) * scale));
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
            }
        }
    }
}
