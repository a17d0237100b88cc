// Stand-in for the Baidu Map SDK's MapPoi (com.baidu.mapapi.map): a labelled place of the base map.
// The stand-in map has no base map, so none is ever made.
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}
