// Stand-in for the Baidu Map SDK's UiSettings (com.baidu.mapapi.map). The stand-in map has no pan,
// zoom or tilt gestures (only taps on markers and the map, and marker drags, which these settings
// do not govern), so there is nothing to switch.
package com.baidu.mapapi.map;

public final class UiSettings {

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }
}
