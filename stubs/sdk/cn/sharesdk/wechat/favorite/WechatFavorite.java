// Stand-in for ShareSDK's WeChat-favourites platform (cn.sharesdk.wechat.favorite): only its name, which ShareSDK.getPlatform takes.
package cn.sharesdk.wechat.favorite;

public class WechatFavorite {

    public static final String NAME = "WechatFavorite";
}
