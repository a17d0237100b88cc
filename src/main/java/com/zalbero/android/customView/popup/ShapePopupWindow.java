/*
 * Full-width share menu built on PopupWindow. The constructor inflates alert_shape_dialog, routes
 * each share row to onClick, and sets size, focus, animation and background. Callers supply link,
 * title, text and image URL through setShareDate. onClick copies those values into one shared
 * ShareParams and passes it to the ShareSDK platform for the tapped row. Share results go to the
 * PlatformActionListener given at construction, and each handled row dismisses the popup after
 * starting its share.
 */
package com.zalbero.android.customView.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.yituiyun.R;

public class ShapePopupWindow extends PopupWindow implements View.OnClickListener {
        
        private View mMenuView;  
        private Button btn_cancel;  
        private LinearLayout shape_qq,shape_wx_friend,shape_wx_collect,  
        		shape_qq_space,shape_wx, shape_weibo,shape_link,linear;  
        private Button inform;  
        private int imgPath;
        /**
         * Kept so onClick can pass it to ShareSDK.getPlatform.
         */
        private Activity context;
        /**
         * The same listener is attached to whichever platform a row shares to, so one object
         * receives the results for all of them.
         */
        private PlatformActionListener platform;
        /**
         * Set only by setShareDate; if it has not been called, these are still null when onClick
         * copies them into sp.
         */
        private String link,imglink,title,content;
        /**
         * One ShareParams serves every click, so a field set for one platform stays set for later
         * shares unless that case overwrites it. For example, setUrl from a WeChat row is still
         * present on a later QQ share.
         */
        Platform.ShareParams sp = new Platform.ShareParams();
        
        
        public ShapePopupWindow(Activity context, PlatformActionListener platform,
        ShapePopupLisenter popupLisenter) {  
            super(context);  
            this.context=context;
            this.platform=platform;
            // Initialises ShareSDK here, before any getPlatform call made from onClick.
            ShareSDK.initSDK(context);
            LayoutInflater inflater = (LayoutInflater) context  
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
            mMenuView = inflater.inflate(R.layout.alert_shape_dialog, null);  
            btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);  
            shape_qq = (LinearLayout) mMenuView.findViewById(R.id.shape_qq);  
            shape_wx_friend = (LinearLayout) mMenuView.findViewById(R.id.shape_wx_friend);  
            shape_wx_collect = (LinearLayout) mMenuView.findViewById(R.id.shape_wx_collect);  
            shape_qq_space = (LinearLayout) mMenuView.findViewById(R.id.shape_qq_space);  
            shape_wx = (LinearLayout) mMenuView.findViewById(R.id.shape_wx);  
            shape_weibo = (LinearLayout) mMenuView.findViewById(R.id.shape_weibo);  
            shape_link = (LinearLayout) mMenuView.findViewById(R.id.shape_link);  
            
           
            // All seven rows route to onClick, but shape_link has no case there, so tapping it
            // reaches default and leaves the popup open.
            shape_qq.setOnClickListener(this);  
            shape_wx_friend.setOnClickListener(this);  
            shape_wx_collect.setOnClickListener(this);  
            shape_qq_space.setOnClickListener(this);  
            shape_wx.setOnClickListener(this);  
            shape_weibo.setOnClickListener(this);  
            shape_link.setOnClickListener(this);  
            
           
            // Cancel only dismisses; it starts no share and calls no listener.
            btn_cancel.setOnClickListener(new View.OnClickListener() {  
                public void onClick(View v) {  
                    dismiss();  
                }  
            });  

            this.setContentView(mMenuView);  
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
            this.setFocusable(true);
            this.setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
            // ARGB colour drawable used as the popup window's background.
            ColorDrawable dw = new ColorDrawable(0xb0000000);  
            this.setBackgroundDrawable(dw);  

            // dismiss when touched above the popup content
            mMenuView.setOnTouchListener(new View.OnTouchListener() {  
                public boolean onTouch(View v, MotionEvent event) {  
                    
                    // The cut-off is pop_layout's top edge. With a top of 600, lifting the finger
                    // at y 400 dismisses, while lifting at y 700 keeps the menu open.
                    int height = mMenuView.findViewById(R.id.pop_layout).getTop();  
                    int y=(int) event.getY();  
                    if(event.getAction()==MotionEvent.ACTION_UP){  
                        if(y<height){  
                            dismiss();  
                        }  
                    }                 	
                    // Returning true consumes every touch on the root view, including down and
                    // move events that never dismiss.
                    return true;  
                }  
            });  

        }
        
        /**
         * Values are stored as given and only read when a row is tapped, so this must run before
         * the tap, and a later call changes the next share.
         */
        public void setShareDate(String link,String title,String content,String imglink){
        	this.link=link;
        	this.title=title;
        	this.content=content;
        	this.imglink=imglink;
        }

        /**
         * Each case fills sp with that platform's fields, looks the platform up by its NAME
         * constant, attaches the shared listener, starts the share and then dismisses.
         */
        public void onClick(View v) {  

            switch (v.getId()) {  
            case R.id.shape_qq:  
            	sp.setTitle(title);  
                sp.setTitleUrl(link); // 标题的超链接  
                sp.setText(content);  
                sp.setImageUrl(imglink);
                sp.setSite(link);  
                sp.setSiteUrl(link);  
                Platform qq = ShareSDK.getPlatform(context,QQ.NAME);  
                qq.setPlatformActionListener(platform); // 设置分享事件回调  
                // 执行图文分享  
                qq.share(sp); 
                dismiss();
                break;  
            case R.id.shape_wx_friend:
            	Toast.makeText(YtApplication.getInstance(), "weixin", Toast.LENGTH_LONG).show();
                sp.setText(content);  
                sp.setTitle(title);  
                sp.setImageUrl(imglink);
                sp.setUrl(link);  
                sp.setShareType(4);  
                Platform wxPengyou = ShareSDK.getPlatform(context,  
                WechatMoments.NAME);  
                wxPengyou.setPlatformActionListener(platform); // 设置分享事件回调  
                // 执行分享
                wxPengyou.share(sp); 
                dismiss();
                break;  
            case R.id.shape_wx_collect:  
            	// 分享类型设置为4  
                sp.setText(content);  
                sp.setTitle(title);  
                sp.setImageUrl(imglink);
                sp.setUrl(link);  
                sp.setShareType(4);  
                Platform wxFavorite = ShareSDK.getPlatform(context,  
                WechatFavorite.NAME);  
                wxFavorite.setPlatformActionListener(platform); // 设置分享事件回调  
                // 执行图文分享  
                wxFavorite.share(sp);  
                dismiss();
                break;  
            case R.id.shape_qq_space:  
            	
                sp.setTitle(title);  
                sp.setTitleUrl(link); // 标题的超链接  
                sp.setText(content);  
                sp.setImageUrl(imglink);
                sp.setSite("发布分享的网站名称");  
                sp.setSiteUrl("发布分享网站的地址");  
                // This lookup passes no context and relies on the initSDK call made in the
                // constructor.
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);  
                qzone.setPlatformActionListener(platform); // 设置分享事件回调  
                // 执行图文分享  
                qzone.share(sp);  
                dismiss();
                break;  
            case R.id.shape_wx:
            	// 分享类型设置为4  
                sp.setText(content);  
                sp.setTitle(title);  
                sp.setImageUrl(imglink);
                sp.setUrl(link);  
                sp.setShareType(4);  
                Platform wx = ShareSDK.getPlatform(context,  
                		Wechat.NAME);  
                wx.setPlatformActionListener(platform); // 设置分享事件回调  
                // 执行图文分享  
                wx.share(sp);  
                dismiss();
            	
                break;  
            case R.id.shape_weibo:  
            	sp.setText("测试分享的文本");  
                sp.setImagePath("/mnt/sdcard/测试分享的图片.jpg");  
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);  
                weibo.setPlatformActionListener(platform); // 设置分享事件回调  
                // 执行图文分享  
                weibo.share(sp); 
                dismiss();
                break;  
            
            default:  
                break;  
            }  

        }
        
      

        
        /**
         * Listener type that the constructor accepts as popupLisenter, with an ok and a no
         * callback.
         */
        public interface ShapePopupLisenter{
        	
        	public void ok();
        	
        	public void no();
        	
        }
        
}
