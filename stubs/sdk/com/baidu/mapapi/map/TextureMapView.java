// Stand-in for the Baidu Map SDK's TextureMapView (com.baidu.mapapi.map): the same plain map view
// as the stand-in MapView (the real one renders into a TextureView).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
