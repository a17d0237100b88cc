// Stand-in for the Baidu Map SDK's Overlay (com.baidu.mapapi.map): something drawn on a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {

    /** The map this overlay is on; null once the map is cleared. */
    BaiduMap map;
}
