// Stand-in for the Neshan map SDK's Marker: a position plus a MarkerStyle, only the members this app calls.
package org.neshan.mapsdk.model;

import com.carto.styles.MarkerStyle;
import org.neshan.common.model.LatLng;

public class Marker {
    private LatLng latLng;
    private final MarkerStyle style;

    public Marker(LatLng latLng, MarkerStyle style) {
        this.latLng = latLng;
        this.style = style;
    }

    public void setLatLng(LatLng latLng) { this.latLng = latLng; }

    public LatLng getLatLng() { return latLng; }

    public MarkerStyle getStyle() { return style; }
}
