/*
 * Static helpers that build small popup menus. Each one inflates a layout, wraps it in a
 * focusable, touchable PopupWindow, shows it either at the bottom of the screen or dropped under
 * an anchor view, and binds its buttons. Every button tap dismisses the window before calling the
 * matching method on the caller's listener. A null listener is allowed, and then taps only close
 * the menu. Three listener interfaces match the three button sets, and the labelled bottom variant
 * and both anchored variants also forward any dismissal to ondismiss.
 */
package com.zalbero.android.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.zalbero.android.yituiyun.R;

public class PopWindowUtils {

	/*
	 * 底部显示 黑名单和删除
	 * 
	 */
	public static void showPopBottomOne(Context mContext,
			final OnDeletelickListener listener) {
		// Full-screen window over deletefriends_poplayout: popup_inform_btn maps to
		// onButtomDelete, popup_blackbook_btn to onButtomBlackBook and btn_cancel to ondismiss. No
		// dismiss listener is set, so ondismiss fires only from the cancel button here.
		LayoutInflater inflater = LayoutInflater.from(mContext);
		final View view = inflater.inflate(R.layout.deletefriends_poplayout,
				null);
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Focusable lets the window take key events such as Back, and touchable lets its buttons
		// receive taps.
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		// 设置可触屏
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(view);
		// ARGB 0x22000000 is black at alpha 34 of 255, roughly 13% opaque, and because the window
		// is MATCH_PARENT it tints the whole screen behind the buttons.
		ColorDrawable dw = new ColorDrawable(0x22000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		Button delete = (Button) view.findViewById(R.id.popup_inform_btn);
		Button cancal = (Button) view.findViewById(R.id.btn_cancel);
		Button blackbook = (Button) view.findViewById(R.id.popup_blackbook_btn);
		blackbook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				popupWindow.dismiss();
				if (listener != null) {
					listener.onButtomBlackBook();
				}
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				if (listener != null) {
					listener.onButtomDelete();
				}
			}
		});
		cancal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				if (listener != null) {
					listener.ondismiss();
				}
			}
		});
	}

	/*
	 * 底部显示 上下两个可自定义文字的按钮
	 * 
	 */
	public static void showPopBottomOne(Context mContext, String topmsg,
			String bottommsg, final OnMylickListener listener) {
		// Overload with caller-supplied labels: topmsg replaces the popup_inform_btn text and
		// bottommsg replaces the popup_blackbook_btn text, with onButtomTop and onButtomBottom as
		// their callbacks.
		LayoutInflater inflater = LayoutInflater.from(mContext);
		final View view = inflater.inflate(R.layout.deletefriends_poplayout,
				null);
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		// 设置可触屏
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(view);
		ColorDrawable dw = new ColorDrawable(0x22000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		Button delete = (Button) view.findViewById(R.id.popup_inform_btn);
		Button cancal = (Button) view.findViewById(R.id.btn_cancel);
		Button blackbook = (Button) view.findViewById(R.id.popup_blackbook_btn);
		// Null or empty labels keep the layout's own text, so a call with "Report" and null
		// relabels only the top button and leaves the bottom one in its default color.
		if (!TextUtils.isEmpty(topmsg)) {
			delete.setText(topmsg);
		}
		if (!TextUtils.isEmpty(bottommsg)) {
			blackbook.setText(bottommsg);
			// Only a custom bottom label gets the titlebar_bg_normal color from the easeui
			// resources.
			blackbook.setTextColor(mContext.getResources().getColor(
					com.hyphenate.easeui.R.color.titlebar_bg_normal));
		}
		blackbook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				popupWindow.dismiss();
				if (listener != null) {
					listener.onButtomBottom();
				}
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				if (listener != null) {
					listener.onButtomTop();
				}
			}
		});
		cancal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				if (listener != null) {
					listener.ondismiss();
				}
			}
		});
		// Runs on any dismissal, whether from a button or from a tap outside the window, so
		// callers learn the menu closed even when no button was chosen.
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				if (listener != null) {
					listener.ondismiss();
				}
			}
		});
	}

	/*
	 * 
	 * 右上角显示 add pop
	 */
	public static void showPopRightTop(Context mContext, View asview,
			final OnMClickListener listener) {
		// Wrap-content menu from pop_message_add, dropped under asview with no offset; its three
		// rows call onButtomOne, onButtomTwo and onButtomThr.
		LayoutInflater inflater = LayoutInflater.from(mContext);
		final View view = inflater.inflate(R.layout.pop_message_add, null);
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		// 设置可触屏
		popupWindow.setOutsideTouchable(false);
		popupWindow.setContentView(view);
		// A fully transparent background, so only the menu layout itself shows around the anchor.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(dw);

		popupWindow.showAsDropDown(asview, 0, 0);

		LinearLayout ll_createGroup = (LinearLayout) view
				.findViewById(R.id.ll_createGroup);
		LinearLayout ll_addFriends = (LinearLayout) view
				.findViewById(R.id.ll_addFriends);
		LinearLayout ll_publicMsg = (LinearLayout) view
				.findViewById(R.id.ll_publicFriendsmsg);
		ll_createGroup.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				if (listener != null) {
					listener.onButtomOne();
				}
			}
		});
		ll_addFriends.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();

				if (listener != null) {
					listener.onButtomTwo();
				}
			}
		});
		ll_publicMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();

				if (listener != null) {
					listener.onButtomThr();
				}
			}
		});
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				if (listener != null) {
					listener.ondismiss();
				}
			}
		});
	}

	/*
	 * 
	 * 右上角显示 add pop
	 */
	public static void showPopRightRequTop(Context mContext, View asview,
			final OnMClickListener listener) {
		// Reuses the same drop-down menu with two rows: the third row and both divider lines are
		// hidden, and the first two rows get new labels and icons, so onButtomThr is never called
		// from this popup.
		LayoutInflater inflater = LayoutInflater.from(mContext);
		final View view = inflater.inflate(R.layout.pop_message_add, null);
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		// 设置可触屏
		popupWindow.setOutsideTouchable(false);
		popupWindow.setContentView(view);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.showAsDropDown(asview, 0, 0);

		LinearLayout ll_createGroup = (LinearLayout) view
				.findViewById(R.id.ll_createGroup);
		LinearLayout ll_addFriends = (LinearLayout) view
				.findViewById(R.id.ll_addFriends);
		LinearLayout ll_publicFriendsmsg = (LinearLayout) view
				.findViewById(R.id.ll_publicFriendsmsg);

		ll_publicFriendsmsg.setVisibility(View.GONE);
		view.findViewById(R.id.line_Two).setVisibility(View.GONE);
		view.findViewById(R.id.line_One).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.tv_createGroup)).setText("发布任务");
		((ImageView) view.findViewById(R.id.iv_firstImage))
				.setImageBitmap(BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.icon_pop_to_requ));
		
		((TextView) view.findViewById(R.id.tv_addFriends)).setText("发布招聘");
		((ImageView) view.findViewById(R.id.iv_secondImage))
				.setImageBitmap(BitmapFactory
						.decodeResource(mContext.getResources(),
								R.drawable.icon_pop_to_recruit));
		ll_createGroup.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				if (listener != null) {
					listener.onButtomOne();
				}
			}
		});
		ll_addFriends.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				popupWindow.dismiss();

				if (listener != null) {
					listener.onButtomTwo();
				}
			}
		});
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				if (listener != null) {
					listener.ondismiss();
				}
			}
		});
	}

	/**
	 * Callbacks for the first showPopBottomOne overload.
	 */
	public interface OnDeletelickListener {
		void onButtomBlackBook();

		void onButtomDelete();

		void ondismiss();
	}

	/**
	 * Callbacks for the labelled showPopBottomOne overload, where top and bottom refer to the two
	 * customizable buttons.
	 */
	public interface OnMylickListener {
		void onButtomTop();

		void onButtomBottom();

		void ondismiss();
	}

	/**
	 * Callbacks for both anchored drop-down menus; showPopRightRequTop uses only the first two
	 * rows.
	 */
	public interface OnMClickListener {
		void onButtomOne();

		void onButtomTwo();

		void onButtomThr();// 发布信息

		void ondismiss();
	}
}
