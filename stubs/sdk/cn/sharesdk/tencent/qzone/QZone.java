// Stand-in for ShareSDK's Qzone platform (cn.sharesdk.tencent.qzone): only its name, which ShareSDK.getPlatform takes.
package cn.sharesdk.tencent.qzone;

public class QZone {

    public static final String NAME = "QZone";
}
