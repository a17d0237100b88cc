/*
 * Shows the stored friend-invitation messages, enriched with each sender's avatar and nickname
 * from a server lookup. onCreate loads every invite message from the local DAO and resets the
 * unread invite count to zero. It then passes the list to setmHxUereinfo, which joins the sender
 * ids and requests their profiles while a progress dialog is shown. On result code 0, messages
 * whose sender appears in the response get an avatar and nick and go into backList, which backs
 * the adapter. On a non-zero code, or any exception while parsing, the unmodified msgs list is
 * shown instead.
 */
package com.zalbero.android.chat.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.zalbero.android.base.BaseContent;
import com.zalbero.android.bean.HXUserInfoBean;
import com.zalbero.android.chat.adapter.NewFriendsMsgAdapter;
import com.zalbero.android.chat.daomain.InviteMessage;
import com.zalbero.android.chat.db.InviteMessgeDao;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.IUserManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.yituiyun.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewFriendsMsgActivity extends BaseActivity {
	private ListView listView;
	private List<InviteMessage> msgs;
    private InviteMessgeDao dao;
    /**
     * Holds only the messages whose sender was found in the server response; it is cleared in
     * onCreate before the lookup fills it.
     */
    private List<InviteMessage> backList = new ArrayList<InviteMessage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_new_friends_msg);
		listView = (ListView) findViewById(com.easemob.redpacketui.R.id.list);
		//获取所有好友邀请消息
        dao = new InviteMessgeDao(this);
		msgs = dao.getMessagesList();
		backList.clear();
		dao.saveUnreadMessageCount(0);
		setmHxUereinfo(msgs);

	}

	@Override
	public void back(View view) {
		finish();
	}
	
	/**
	 * Joins the senders with commas and no trailing comma: senders "a", "b", "c" give "a,b,c", and
	 * an empty list gives "".
	 */
	public String getMyUserinfo(List<InviteMessage> notifiyList){
		int i = 0;
		StringBuilder stringBuffer = new StringBuilder();
		for (InviteMessage mInviteMessage : notifiyList) {
			if(i != notifiyList.size()-1){
				stringBuffer.append(mInviteMessage.getFrom()+",");
			}else{
				stringBuffer.append(mInviteMessage.getFrom());
			}
			i++;
		}
		return stringBuffer.toString().trim();
	}

	private void setmHxUereinfo(final List<InviteMessage> notifiyList){
		RequestParams params = new RequestParams();
		final ProgressDialog pd;
		final String st = "正在加载数据...";
		pd = new ProgressDialog(this);
		pd.setMessage(st);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		String uids = getMyUserinfo(notifiyList);
		ManagerProxy.getManager(IUserManager.class).userAvatar(uids, new IOperateCallback<JSONObject>(this) {

			@Override
			public void onResult(int code, String msg, JSONObject data) {
				if(code == 0){
					try {
						// The "rst" field holds a JSON string keyed by sender id, so it is parsed
						// a second time.
						JSONObject sbuobj = new JSONObject(data.getString("rst"));
						Log.i("LogUtils","qingqiu:" + data);
						int i = 0;
						for (InviteMessage mInviteMessage : notifiyList) {
							// Messages whose sender is missing from the response are left out of
							// backList and are not listed.
							if(sbuobj.has(mInviteMessage.getFrom())){
								HXUserInfoBean mInfodata = FastJsonUtils.parseObject(sbuobj.getString(mInviteMessage.getFrom()), HXUserInfoBean.class);
								// The avatar value is used as a path appended to
								// BaseContent.mBaseUrl.
								mInviteMessage.setUserAvatar(BaseContent.mBaseUrl + mInfodata.getAvatar());
								// Falls back to the username when the nickname is null or empty.
								if(mInfodata.getNickname() == null || "".equals(mInfodata.getNickname())){
									mInviteMessage.setUserNick(mInfodata.getUsername());
								}else{
									mInviteMessage.setUserNick(mInfodata.getNickname());
								}
								backList.add(mInviteMessage);
							}
							i++;
						}
						NewFriendsMsgAdapter adapter = new NewFriendsMsgAdapter(NewFriendsMsgActivity.this, 1,
								backList);
						listView.setAdapter(adapter);
					} catch (Exception e) {
						e.printStackTrace();
						NewFriendsMsgAdapter adapter = new NewFriendsMsgAdapter(NewFriendsMsgActivity.this, 1, msgs);
						listView.setAdapter(adapter);
						dao.saveUnreadMessageCount(0);
					}
					// The dialog is dismissed only after an adapter has been set, in both the
					// success and failure paths.
					if (pd.isShowing()) {
						pd.dismiss();
					}
				}else{
					NewFriendsMsgAdapter adapter = new NewFriendsMsgAdapter(NewFriendsMsgActivity.this, 1, msgs);
					listView.setAdapter(adapter);
					dao.saveUnreadMessageCount(0);
					if (pd.isShowing()) {
						pd.dismiss();
					}
				}
			}
		});

	}
}
