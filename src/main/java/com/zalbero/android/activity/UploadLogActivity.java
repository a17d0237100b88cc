/*
 * Lets the user write a daily work summary, or view one read-only. initView reads the intent's
 * "type" and "flagType" extras. Type "1" fills the fields from a serialized LogListBean and
 * disables them; any other type stamps today's date and leaves the form editable. Two option
 * pickers fill the work-duration and attendance labels, and OnViewClick checks those labels
 * against their placeholder text before upload sends the form through the account manager. A reply
 * with errno "0" sets result 49 and finishes the screen.
 */
package com.zalbero.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.LogListBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.utils.UnicodeUtil;
import com.zalbero.android.yituiyun.R;
import com.bigkoo.pickerview.OptionsPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadLogActivity extends BaseActivity {
	private EaseTitleBar titleBar;
	private Button btn;
	private EditText edit_title;
	private EditText content_ed;
	private OptionsPickerView myObjPickerview;
	private LinearLayout work_time_lly,ll_logqintype;
	private TextView time,log_qintype;
	private TextView log_work_time_tv;
	private Bundle bundle;
	private String type;
	/**
	 * Backing list for the duration picker; the picker's selected index is used directly into it,
	 * so the order here is the order shown.
	 */
	private ArrayList<String> options1Items = new ArrayList<>();
	private ArrayList<String> qintype1Items = new ArrayList<>();
	private OptionsPickerView yuanPick;
	/**
	 * A non-empty flagType shows the attendance row and changes the type and turnup values that
	 * upload sends.
	 */
	private String flagType;

	@Override
	public int getLayout() {
		return R.layout.activity_upload_log;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		initView();
		initPickerView();
		initYuanPickerView();
	}

	private void initPickerView() {
		myObjPickerview = new OptionsPickerView(this);
		options1Items.add("0.5小时");
		options1Items.add("1.0小时");
		options1Items.add("1.5小时");
		options1Items.add("2.0小时");
		options1Items.add("2.5小时");
		options1Items.add("3.0小时");
		options1Items.add("3.5小时");
		options1Items.add("4.0小时");
		options1Items.add("4.5小时");
		options1Items.add("5.0小时");
		options1Items.add("5.5小时");
		options1Items.add("6.0小时");
		options1Items.add("6.5小时");
		options1Items.add("7.0小时");
		options1Items.add("7.5小时");
		options1Items.add("8.0小时");
		myObjPickerview.setPicker(options1Items);
		myObjPickerview.setCancelable(true);
		myObjPickerview.setCyclic(false);
		// Index 7 preselects the eighth entry, 4.0 hours, among the sixteen half-hour steps from
		// 0.5 to 8.0.
		myObjPickerview.setSelectOptions(7);
		myObjPickerview.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// Only one column is set on the picker, so options1 is the only index used.
				String tx = options1Items.get(options1).toString();
				log_work_time_tv.setText(tx);
				myObjPickerview.dismiss();
			}
		});
	}

	private void initYuanPickerView() {
		yuanPick = new OptionsPickerView (this);
		qintype1Items.add("内勤");
		qintype1Items.add("外勤");
		yuanPick.setPicker(qintype1Items);
		yuanPick.setCancelable(true);
		yuanPick.setCyclic(false);
		yuanPick.setSelectOptions(0);
		yuanPick.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener(){

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				String tx = qintype1Items.get(options1).toString();
				log_qintype.setText(tx);
				yuanPick.dismiss();
			}
		});
	}

	private void initView() {
		// Either extra may be absent; getStringExtra then gives null, which the checks below treat
		// as edit mode with no attendance row.
		type = getIntent().getStringExtra("type");
		flagType = getIntent().getStringExtra("flagType");
		bundle = getIntent().getExtras();
		titleBar = (EaseTitleBar) findViewById(R.id.log_title_bar);
		titleBar.setTitle("今日总结");
		titleBar.leftBack(this);
		btn = (Button) findViewById(R.id.log_btn);
		btn.setOnClickListener(this);
		edit_title = (EditText) findViewById(R.id.log_upload_title);
		content_ed = (EditText) findViewById(R.id.log_upload_content);
		time = (TextView) findViewById(R.id.currenttime);
		work_time_lly = (LinearLayout) findViewById(R.id.log_work_time);
		ll_logqintype=(LinearLayout) findViewById(R.id.ll_logqintype);
		work_time_lly.setOnClickListener(this);
		log_work_time_tv = (TextView) findViewById(R.id.log_work_time_tv);
		log_qintype = (TextView) findViewById(R.id.log_qintype);
		ll_logqintype.setOnClickListener(this);

		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		// View mode: the fields come from the passed bean and are disabled, and the submit button
		// is hidden, so the submit case in OnViewClick cannot be reached.
		if (type != null && "1".equals(type)) {
			LogListBean bean = (LogListBean) bundle.getSerializable("bean");
			if (bundle!=null&&bean!=null) {
				time.setText("工作日志 "+ StringUtils.timeStamp2Date(bean.getInputtime(), "yyyy年MM月dd日"));
			}
			// Title and content are stored unicode-escaped; unicode2String reverses the
			// string2Unicode applied in upload.
			edit_title.setText(UnicodeUtil.unicode2String(bean.getTitle()));
			edit_title.setEnabled(false);
			content_ed.setText(UnicodeUtil.unicode2String(bean.getContent()));
			content_ed.setEnabled(false);
			log_work_time_tv.setText(bean.getJobDuration());
			work_time_lly.setClickable(false);
			btn.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(flagType)){
				ll_logqintype.setVisibility(View.VISIBLE);
				// Turnup "1" selects the first attendance label and "2" the second; any other
				// value leaves the label text from the layout.
				if(bean.getTurnup()!=null&&"1".equals(bean.getTurnup())){
				log_qintype.setText("内勤");
			} else if (bean.getTurnup() != null && "2".equals(bean.getTurnup())) {
				log_qintype.setText("外勤");
			}
				ll_logqintype.setClickable(false);
			}else{
				// INVISIBLE keeps the row's space in the layout, unlike GONE.
				ll_logqintype.setVisibility(View.INVISIBLE);
			}
		}else {
			Date date = new Date();
			String date_ = "工作日志 " + (format.format(date));
			time.setText(date_);
			if (!TextUtils.isEmpty(flagType)) {
				ll_logqintype.setVisibility(View.VISIBLE);
				ll_logqintype.setClickable(true);
			} else {
				ll_logqintype.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.log_work_time:
			myObjPickerview.show();
			break;
		case R.id.log_btn:
			// Checks run in order and the first failure shows a toast and stops; for example, a
			// blank title stops before the content is checked.
			if(TextUtils.isEmpty(edit_title.getText().toString().trim())){
				showToast("请填写标题");
				break;
			}
			if(TextUtils.isEmpty(content_ed.getText().toString().trim())){
				showToast("请填写工作总结");
				break;
			}
			// An unpicked duration is recognised only because the label still holds its
			// placeholder text, so this text must match the layout's initial text.
			if("选择工作时间".equals(log_work_time_tv.getText().toString())){
				showToast("请选择工作时间");
				break;
			}
			if(!TextUtils.isEmpty(flagType)){
				if("选择出勤类型".equals(log_qintype.getText().toString())){
					showToast("选择出勤类型");
					break;
				}
				// In the attendance flow, type "2" is sent with turnup "1" for the first label and
				// "2" for any other label; the plain flow sends type "1" with no turnup.
				if("内勤".equals(log_qintype.getText().toString())) {
					upload("2","1");
				}else{
					upload("2","2");
				}
			}else{
				upload("1", null);
			}
			break;
		case R.id.ll_logqintype:
			yuanPick.show();
			break;
		}

	}

	/**
	 * 上传日志
	 */
	private void upload(String type,String turnup){
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("网络不可用");
		} else {
			// Falls back to "0" when no USERID is stored.
			String memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
			IAccountManager userManager=ManagerProxy.getManager(IAccountManager.class);
			// Title and content are unicode-escaped before sending, and the duration is sent as
			// the picker's label text, such as "4.0小时".
			userManager.addSummarize(memberid,UnicodeUtil.string2Unicode(edit_title.getText().toString()),UnicodeUtil.string2Unicode(content_ed.getText().toString()),log_work_time_tv.getText().toString(),type,turnup,new IOperateCallback<JSONObject>(this) {
				@Override
				public void onResult(int code, String msg, JSONObject data) {
					try {
						// When code is 0, the server's errmsg is always shown, but only errno "0"
						// sets the result and closes the screen.
						if (code==0) {
							showToast(data.getString("errmsg"));
							if ("0".equals(data.getString("errno"))) {
								if (!TextUtils.isEmpty(flagType)) {
									// The caller receives result code 49 on success whatever
									// flagType holds.
									setResult(49);
								}else{
									setResult(49);
								}
								finish();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks ManagerProxy to drop the callbacks registered for this activity; upload creates one
		// with this activity as its argument.
		ManagerProxy.removeAllCallbacks(this);
	}
}
