/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap: keeps the status and the markers put on it
 * (getMarkers is the stand-in's own, for a look at them) and has its MapView draw them.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final MapView view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private MapStatus status;
    private boolean myLocationEnabled;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.status;
        view.invalidate();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /**
     * Baidu's version takes any OverlayOptions and returns an Overlay.
     */
    public void addOverlay(MarkerOptions marker) {
        markers.add(marker);
        view.invalidate();
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }
}
