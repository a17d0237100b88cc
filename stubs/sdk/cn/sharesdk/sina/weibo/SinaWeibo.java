// Stand-in for ShareSDK's Weibo platform (cn.sharesdk.sina.weibo): only its name, which ShareSDK.getPlatform takes.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
