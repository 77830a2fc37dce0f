/*
 * Keeps the result list and the markers it has placed. addToMap adds one marker per item and
 * records it, removeFromMap removes only the recorded markers, and zoomToSpan fits the camera to
 * every item whether or not markers are shown. Calling addToMap twice without removing places and
 * records each marker twice.
 */
package com.zenlaria.tenement.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/** One marker per search result on a map. */
public class PoiOverlay {
    private final AMap aMap;
    private final List<PoiItem> pois;
    private final List<Marker> markers = new ArrayList<>();

    public PoiOverlay(AMap aMap, List<PoiItem> pois) {
        this.aMap = aMap;
        this.pois = pois;
    }

    public void addToMap() {
        for (PoiItem poi : pois) {
            Marker marker = aMap.addMarker(new MarkerOptions().position(latLng(poi.getLatLonPoint()))
                    .title(poi.getTitle()).snippet(poi.getSnippet()));
            // A null marker is not recorded, so removeFromMap never calls remove on null.
            if (marker != null) markers.add(marker);
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) marker.remove();
        markers.clear();
    }

    /** Moves the camera so that every result shows. */
    public void zoomToSpan() {
        // With no items there is nothing to fit, so the camera stays as it is.
        if (pois.isEmpty()) return;
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (PoiItem poi : pois) builder.include(latLng(poi.getLatLonPoint()));
        // 100 is the padding kept around the bounds.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }

    private static LatLng latLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }
}
