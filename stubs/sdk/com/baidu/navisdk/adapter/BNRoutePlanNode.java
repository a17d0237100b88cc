// Stand-in for the Baidu Navigation SDK's BNRoutePlanNode (com.baidu.navisdk.adapter). The app only
// declares a field of its coordinate-type enum and never plans a route, so the stand-in routes
// nothing and the enum names no coordinate system.
package com.baidu.navisdk.adapter;

public class BNRoutePlanNode {

    public enum CoordinateType {
    }
}
