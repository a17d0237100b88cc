/*
 * Chat row that overrides the EaseChatRow hooks to inflate ease_row_mymessage and look up several
 * text views and a shop icon image. onFindViewById must run before onSetUpView, because
 * onSetUpView puts a click listener on the send-link text view, and a tap on that view hands the
 * shopBean object to the registered OnSendLinkListener.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.OpusDetailBean;

public class EaseChatRowMyMsg extends EaseChatRow {

	private TextView tv_title;
	private TextView tv_type, tv_time;
	private TextView tv_price, tv_backMoney, tv_back;
	private TextView tv_sendLink;
	private ImageView iv_shopIcon;
	private String shopID = "", opID = "", imgurl;
	/**
	 * Created with the row, and the same object is passed to the listener on every send-link tap.
	 */
	private OpusDetailBean shopBean = new OpusDetailBean();

	public EaseChatRowMyMsg(Context context, EMMessage message, int position,
			BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(R.layout.ease_row_mymessage, this);
	}

	@Override
	protected void onFindViewById() {
		tv_title = ((TextView) findViewById(R.id.tv_title_myMessage));
		tv_type = ((TextView) findViewById(R.id.tv_content_myMessage));
		tv_price = ((TextView) findViewById(R.id.tv_price_myMessage));
		tv_backMoney = ((TextView) findViewById(R.id.tv_backPriceMsg_myMessage));
		tv_back = ((TextView) findViewById(R.id.tv_back_myMessage));
		tv_sendLink = ((TextView) findViewById(R.id.tv_sendLink_myMessage));
		iv_shopIcon = ((ImageView) findViewById(R.id.iv_shopIcon_myMessage));
	}

	@Override
	protected void onUpdateView() {
	}

	@Override
	protected void onSetUpView() {
		if (message != null) {
		}
		tv_sendLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, a tap on the link does nothing.
				if (listener != null) {
					listener.onSendLink(shopBean);
				}
			}
		});
	}

	@Override
	protected void onBubbleClick() {
	}

	private OnSendLinkListener listener;

	/**
	 * Replaces any earlier listener, since each row holds only one.
	 */
	public void setOnSendLinkListener(OnSendLinkListener listener) {
		this.listener = listener;
	}

	public interface OnSendLinkListener {
		void onSendLink(OpusDetailBean opusData);
	}
}
