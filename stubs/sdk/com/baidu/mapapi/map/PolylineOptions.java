// Stand-in for the Baidu Map SDK's PolylineOptions (com.baidu.mapapi.map): a line through points,
// drawn by the map view with its colour and width.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends OverlayOptions {

    private int width = 5;
    private int color = 0xFF000000;
    private List<LatLng> points = new ArrayList<LatLng>();

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Line(width, color, points);
    }

    /** The overlay a PolylineOptions makes. */
    static final class Line extends Overlay {
        final int width;
        final int color;
        final List<LatLng> points;

        Line(int width, int color, List<LatLng> points) {
            this.width = width;
            this.color = color;
            this.points = points;
        }
    }
}
