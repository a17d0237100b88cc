// Stand-in for the Baidu Map SDK's MapViewLayoutParams (com.baidu.mapapi.map): places a child view
// of a map view above a point of the map (its bottom centre on the point, moved by yOffset pixels).
package com.baidu.mapapi.map;

import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

public final class MapViewLayoutParams extends ViewGroup.LayoutParams {

    public enum ELayoutMode {
        mapMode
    }

    final LatLng position;
    final int yOffset;

    MapViewLayoutParams(LatLng position, int yOffset) {
        super(WRAP_CONTENT, WRAP_CONTENT);
        this.position = position;
        this.yOffset = yOffset;
    }

    public static final class Builder {
        private LatLng position;
        private int yOffset;

        public Builder layoutMode(ELayoutMode mode) {
            return this;
        }

        public Builder position(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder yOffset(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }

        public MapViewLayoutParams build() {
            return new MapViewLayoutParams(position, yOffset);
        }
    }
}
