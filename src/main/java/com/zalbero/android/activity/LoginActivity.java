/*
 * Runs the login screen: phone-and-password login, WeChat login through ShareSDK, and links to
 * password recovery, registration and browsing without an account. OnActCreate binds the views,
 * fills in the last saved phone number and attaches the listeners. The login button leads to
 * doLogin, and the WeChat entry leads to login and then thirdlogin. Both paths send a request
 * through the IAccountManager from ManagerProxy, save the returned user fields in the app
 * preferences and call LoginHX. LoginHX signs in to the Hyphenate chat client and then opens
 * MainActivity and finishes. A progress dialog is shown when each request starts and hidden as
 * that step ends.
 */
package com.zalbero.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.base.NoDoubleClickListener;
import com.zalbero.android.bean.EventbusBean;
import com.zalbero.android.bean.LoginBean;
import com.zalbero.android.bean.UserInfo;
import com.zalbero.android.chat.DemoHelper;
import com.zalbero.android.chat.db.DemoDBManager;
import com.zalbero.android.chat.utils.ChatLoginUtils;
import com.zalbero.android.chat.utils.PreferenceManager;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.LoginApi;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.utils.OnLoginListener;
import com.zalbero.android.utils.StatusUtils;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.utils.Validation;
import com.zalbero.android.yituiyun.R;
import com.hyphenate.chat.EMClient;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields below are filled by ButterKnife.bind in OnActCreate and are null before that
 * call.
 */
public class LoginActivity extends BaseActivity {

	/**
	 * 标题栏
	 */
	@Bind(R.id.title_bar)
	EaseTitleBar titleBar;
	/**
	 * 手机号
	 */
	@Bind(R.id.login_phone)
	EditText loginPhone;
	/**
	 * 密码
	 */
	@Bind(R.id.login_password)
	EditText loginPassword;
	/**
	 * 密码明文和隐藏
	 */
	@Bind(R.id.iv_yan)
	ImageView ivYan;
	/**
	 * 登录
	 */
	@Bind(R.id.login_button)
	Button loginButton;
	/**
	 * 忘记密码
	 */
	@Bind(R.id.login_forgetpwd)
	TextView loginForgetpwd;
	/**
	 * 立即注册
	 */
	@Bind(R.id.login_register)
	TextView loginRegister;
	/**
	 * 滚动条
	 */
	@Bind(R.id.sc_login)
	ScrollView scLogin;
	/**
	 * 微信登录
	 */
	@Bind(R.id.ll_wechat_login)
	LinearLayout llWechatLogin;
	/**
	 * 随便看看
	 */
	@Bind(R.id.tv_looklook)
	TextView tvLooklook;

	/**
	 * Platform name read from pfWX inside login and kept for later WeChat presses, where
	 * OnViewClick passes it back into login.
	 */
	private String name;

	/**
	 * Platform looked up by name in thirdlogin; its stored user id, nickname and icon feed the
	 * login request and the extras sent to ThirdLoginActivity.
	 */
	private Platform pf;

	private Intent intent;

	InputMethodManager imm; // 键盘

	/**
	 * Launch mode read from the "type" intent extra. Only "0" changes how the back button behaves;
	 * a missing extra makes it null, which takes the default path.
	 */
	private String type = "";

	@Override
	public int getLayout() {
		return R.layout.activity_login;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		// Must run before any bound field is used in the lines below.
		ButterKnife.bind(this);
		ShareSDK.initSDK(this);
		// The status bar colour is set only on API level 21 and above.
		if (Build.VERSION.SDK_INT >= 21) {
			StatusUtils.setWindowStatusBarColor(this, R.color.colorPrimaryDark);
		}

		type = getIntent().getStringExtra("type");

		imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

		// With type "0", back opens MainActivity without finishing this screen. Any other value
		// hands back handling to titleBar.leftBack.
		if ("0".equals(type)) {
			titleBar.setLeftLayoutVisibility(View.VISIBLE);
			titleBar.setLeftImageResource(R.drawable.back_red);
			titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MainActivity.startC(LoginActivity.this);
				}
			});

		} else {
			titleBar.setLeftLayoutVisibility(View.VISIBLE);
			titleBar.setLeftImageResource(R.drawable.back_red);
			titleBar.leftBack(this);
		}
		// "USERNAME" is the phone number that doLogin saves on success. When it is present, the
		// phone field is filled in and focus moves to the password field.
		String mobile = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERNAME", null);
		if (!TextUtils.isEmpty(mobile)) {
			loginPhone.setText(mobile);
			loginPhone.setSelection(loginPhone.getText().length());// 将光标移至文字末尾
			loginPassword.requestFocus();// 让密码输入框获得焦点
		}
		titleBar.setBackgroundColor(UIUtils.getColor(R.color.titlebar_bg_white));
		titleBar.setTitleColor(com.easemob.redpacketui.R.color.text_blue);

		// 密码是否显示
		ivYan.setOnTouchListener(new MyEditTextPasswordListener(loginPassword));
		// 滚动条滑动监听
		scLogin.setOnTouchListener(scollTouchListener);
		// 已经有账号的人去登录
		loginButton.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// Both fields are read at click time, so doLogin always validates the text
				// currently typed.
				doLogin(loginPhone.getText().toString(), loginPassword.getText().toString()); // 登录

			}
		});
		// OnViewClick handles the ids of these four views.
		loginForgetpwd.setOnClickListener(this);
		loginRegister.setOnClickListener(this);
		llWechatLogin.setOnClickListener(this);
		tvLooklook.setOnClickListener(this);
		// 微信平台
		pfWX = new Wechat(this);

	}

	// 微信登陆
	private Platform pfWX;

	/**
	 * Routes clicks by view id to password recovery, registration, WeChat login or browsing
	 * without an account.
	 */
	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.login_forgetpwd:// 忘记密码
			startActivity(FindPwdActivity.class);
			break;
		case R.id.login_register:// 马上注册
			intent = new Intent(this, UserTypeSelectActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_wechat_login:// 微信登陆
			login(name);
			break;
		case R.id.tv_looklook:// 随便看看
			// finish removes the login screen, so going back from MainActivity does not return
			// here.
			MainActivity.startC(LoginActivity.this);
			finish();
			break;
		default:
			break;
		}
	}

	// 主动登录
	private void login(final String platform) {
		// The progress dialog is shown first. It is hidden right away if WeChat is not installed;
		// otherwise it is hidden in onLogin just before thirdlogin shows its own.
		CustomProgress.show(this, "加载中...", true, null);
		name = pfWX.getName();
		final LoginApi api = new LoginApi(name);
		api.setPlatform(platform);
		if (!api.isWXAppInstalled()) {
			CustomProgress.hideProgress();
			showToast("您还未安装微信客户端");
		} else {
			api.setOnLoginListener(new OnLoginListener() {
				// The res map is ignored; only the platform name is passed on to thirdlogin, which
				// reads the user data from the platform itself.
				public boolean onLogin(String platform, HashMap<String, Object> res) {
					CustomProgress.hideProgress();
					thirdlogin(platform);
					return true;
				}

				// Returns true without acting on the user info.
				public boolean onRegister(UserInfo info) {
					return true;
				}
			});
			api.login(this);
		}
	}

	// 密码触摸监听
	private class MyEditTextPasswordListener implements View.OnTouchListener {
		/**
		 * Password field whose display this listener toggles.
		 */
		private EditText et;

		public MyEditTextPasswordListener(EditText eText) {
			this.et = eText;
		}

		/**
		 * Pressing and dragging on the eye icon show the password, while release, cancel and
		 * outside touches mask it again, so the text is visible only while held. Returning true
		 * consumes every event, so the icon receives the whole gesture. For example, DOWN shows
		 * the text, MOVE keeps it shown and UP hides it.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				showPassword(et);// 显示密码
				break;

			case MotionEvent.ACTION_UP:// 隐藏密码
				hidePassword(et);
				break;
			case MotionEvent.ACTION_MOVE:// 显示密码

				showPassword(et);

				break;
			case MotionEvent.ACTION_CANCEL:// 隐藏密码

				hidePassword(et);
				break;
			case MotionEvent.ACTION_OUTSIDE:// 隐藏密码

				hidePassword(et);
				break;

			default:
				break;
			}
			return true;
		}

	}

	// 明文
	private void showPassword(EditText et) {
		// Switches to a transformation that shows the characters, then puts the selection after
		// the last character so typing continues at the end.
		et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		CharSequence text = et.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}

	// 密码
	private void hidePassword(EditText et) {
		// Same as showPassword but masks the characters, again leaving the caret at the end.
		et.setTransformationMethod(PasswordTransformationMethod.getInstance());
		CharSequence text = et.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}

	// 登录
	private void doLogin(final String userPhone, final String pwd) {
		// Checks run in order, and the first one that fails shows its toast and returns before any
		// dialog or request. For example, with a network and an empty phone field, only "手机号不能为空"
		// appears and the password is never checked.
		if (!NetworkUtil.isNetworkAvailable(LoginActivity.this)) {
			showToast("您的网络不可用！");
			return;
		} else if (StringUtils.isEmpty(userPhone)) {
			showToast("手机号不能为空");
			return;
		} else if (!Validation.isPhoneNum(userPhone)) {
			showToast("手机号格式不正确");
			return;
		} else if (StringUtils.isEmpty(pwd)) {
			showToast("请输入密码!");
			return;
		} else if (!Validation.isPassword(pwd)) {
			showToast("密码格式不正确（6-16位，包含数字、字母，不包含符号）");
			return;
		}

		CustomProgress.show(this, "登录中...", true, null);

		// The first argument is 0 here and 1 in thirdlogin, which tells the two login kinds apart
		// in the same manager call.
		ManagerProxy.getManager(IAccountManager.class).doLogin(0, userPhone, pwd, new IOperateCallback<JSONObject>(LoginActivity.this) {

			@Override
			public void onResult(int statusCode, String statusMessage, JSONObject data) {
				// A failed request has no data.
				if (statusCode != 0) {
					CustomProgress.hideProgress();
					showNetErrorTost();
					return;
				}
				try {
					// errno "0" means success, and "rst" holds a JSON string that is parsed into
					// LoginBean. Any other errno shows the server's errmsg.
					if (data.getString("errno").equals("0")) {
						LoginBean loginBean = FastJsonUtils.parseObject(data.getString("rst"), LoginBean.class);
						// A null bean skips both saving and the chat login; the progress dialog is
						// still hidden below.
						if (loginBean != null) {
							Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("USERID",
									loginBean.getUid());
							Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString(
									"USERTYPE", loginBean.getuModelid());

							Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("AVATAR",
									loginBean.getAvatar());
							Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("REALNAME",
									loginBean.getNickname());
							// A null job type or see-tel flag is stored as an empty string rather
							// than null.
							Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("JOBTYPE",
									loginBean.getJobType() == null ? "" : loginBean.getJobType());
							Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("ISSEETEL",
									loginBean.getIsSeeTel() == null ? "" : loginBean.getIsSeeTel());
							// The typed phone number is saved, not a value from the response;
							// OnActCreate reads it back to fill in the field.
							Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("USERNAME",
									userPhone);
							// The chat login runs only for a non-empty uid. The avatar URL is
							// mBaseUrl followed by the returned path, for example mBaseUrl +
							// "/a.png".
							if (!TextUtils.isEmpty(loginBean.getUid())) {
								LoginHX(loginBean.getUid(), loginBean.getNickname(),
										BaseContent.mBaseUrl + loginBean.getAvatar(), loginBean.getIsChange());
							}

						}
					} else {
						showToast(data.getString("errmsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					CustomProgress.hideProgress();
				}
				// Hides the dialog after any parsed response. LoginHX's chat callback may hide it
				// again later.
				CustomProgress.hideProgress();
			}

		});

	}

	// 第三方登录
	private void thirdlogin(String platform) {
		// Same network check as doLogin; nothing is sent without a network.
		if (!NetworkUtil.isNetworkAvailable(LoginActivity.this)) {
			showToast("您的网络不可用！");
			return;
		}
		// The WeChat user id kept in this platform's db is the credential sent in the request
		// below.
		pf = ShareSDK.getPlatform(platform);

		RequestParams params = new RequestParams();
		params.put("t", "wx");
		params.put("wxUid", pf.getDb().getUserId());
		CustomProgress.show(this, "登录中...", true, null);

		ManagerProxy.getManager(IAccountManager.class).doLogin(1, "wx", pf.getDb().getUserId(),
				new IOperateCallback<JSONObject>(LoginActivity.this) {

					@Override
					public void onResult(int statusCode, String statusMessage, JSONObject data) {
						if (statusCode != 0) {
							CustomProgress.hideProgress();
							showNetErrorTost();
							return;
						}
						try {
							// Saves the same preference fields as doLogin except ISSEETEL and
							// USERNAME, then signs in to chat.
							if (data.getString("errno").equals("0")) {
								CustomProgress.hideProgress();
								LoginBean loginBean = FastJsonUtils.parseObject(data.getString("rst"), LoginBean.class);
								Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("USERID",
										loginBean.getUid());
								Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString(
										"USERTYPE", loginBean.getuModelid());

								Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("AVATAR",
										loginBean.getAvatar());
								Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("REALNAME",
										loginBean.getNickname());
								Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("JOBTYPE",
										loginBean.getJobType() == null ? "" : loginBean.getJobType());
								if (loginBean != null && !TextUtils.isEmpty(loginBean.getUid())) {
								}
								LoginHX(loginBean.getUid(), loginBean.getNickname(),
										BaseContent.mBaseUrl + loginBean.getAvatar(), loginBean.getIsChange());
							} else if (data.getString("errno").equals("4")) {
								Intent intent = new Intent(LoginActivity.this, ThirdLoginActivity.class);
								intent.putExtra("id", pf.getDb().getUserId());
								intent.putExtra("nickname", pf.getDb().get("nickname"));
								intent.putExtra("avatar", pf.getDb().getUserIcon());
								startActivity(intent);
								CustomProgress.hideProgress();
							} else {
								CustomProgress.hideProgress();
								showToast(data.getString("errmsg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	// 滚动条触摸监听
	private View.OnTouchListener scollTouchListener = new View.OnTouchListener() {
		// On a DOWN event while some focused view has a window token, the soft keyboard is hidden.
		// The listener returns true only in that case, so that one down event is not passed to the
		// scroll view; all other events reach it as usual.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean onTouch = false;

			if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				onTouch = true;
			}
			return onTouch;
		}
	};

	/**
	 * 登录环信
	 *
	 *
	 * @param name
	 */
	private void LoginHX(final String name, final String nick, final String userImage, final String isquanzhi) {
		// When the chat client is not logged in, the local chat database is closed and the current
		// user name is set before loginChat is called. The uid is given to loginChat as both of
		// its first two arguments.
		if (!DemoHelper.getInstance().isLoggedIn()) {
			// reset current user name before login
			DemoDBManager.getInstance().closeDB();
			DemoHelper.getInstance().setCurrentUserName(name);
			// call login method
			new ChatLoginUtils().loginChat(name, name, new ChatLoginUtils.MyLoginCallBack() {

				@Override
				public void onSuccesses() {
					// ** manually load all local groups and conversation
					EMClient.getInstance().groupManager().loadAllGroups();
					EMClient.getInstance().chatManager().loadAllConversations();
					// Nickname and avatar URL are stored for the chat side only after the chat
					// login succeeds.
					PreferenceManager.getInstance().setCurrentUserNick(nick); // 昵称
					PreferenceManager.getInstance().setCurrentUserAvatar(userImage);// 头像URL
					PreferenceManager.getInstance().getCurrentUserNick();
					// ISQUANZHI is saved as "1" only when isquanzhi equals "1". Any other value,
					// including null, saves an empty string.
					if (isquanzhi != null) {
						if ("1".equals(isquanzhi)) {
							Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("ISQUANZHI",
									"1");
						} else {
							Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("ISQUANZHI",
									"");
						}
					} else {
						Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("ISQUANZHI", "");
					}

					// Navigation, toast, event and finish are posted through runOnUiThread, so
					// they run on the UI thread whichever thread delivers this callback.
					runOnUiThread(new Runnable() {
						public void run() {
							// USERTYPE was saved from uModelid just before. "5" and "6" each log
							// their own analytics event; the default "0" and other values log
							// none.
							String user_type = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString(
									"USERTYPE", "0");
							if (!TextUtils.isEmpty(user_type) && "5".equals(user_type)) {
								MobclickAgent.onEvent(LoginActivity.this, "loginNums_company");
							} else if (!TextUtils.isEmpty(user_type) && "6".equals(user_type)) {
								MobclickAgent.onEvent(LoginActivity.this, "loginNums_BD");
							}
							MainActivity.startC(LoginActivity.this);
							showToast("登录成功");
							// Tells EventBus subscribers that login finished.
							EventBus.getDefault().post(new EventbusBean("loginSuccess"));
							finish();

							CustomProgress.hideProgress();
						}
					});
				}

				@Override
				public void onProgres() {

				}

				@Override
				public void onFailer() {
					// On failure the dialog is hidden and a retry message is shown on the UI
					// thread; the screen stays open.
					runOnUiThread(new Runnable() {
						public void run() {
							CustomProgress.hideProgress();
							showToast("登录失败，请重新登录");
						}
					});

				}
			});
		} else {
			if (!DemoHelper.getInstance().isLoggedIn()) {

			} else {
				// When the chat client is already logged in, MainActivity opens at once. The chat
				// nick, avatar and ISQUANZHI are not updated on this path.
				MainActivity.startC(LoginActivity.this);
				showToast("登录成功");
				finish();
				CustomProgress.hideProgress();
			}

		}
	}

	@Override
	protected void onDestroy() {
		// Hides any dialog still showing so it does not outlive the activity. removeAllCallbacks
		// is given this activity, the same context every IOperateCallback in this class is built
		// with.
		CustomProgress.hideProgress();
		super.onDestroy();
		ManagerProxy.removeAllCallbacks(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
