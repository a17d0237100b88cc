/*
 * Shows and edits a company profile. On creation it fetches the industry list and then the user's
 * profile, fills the text rows and images from the returned CommpanyDataBean, and makes each row
 * clickable. A click starts an editor, picker or image viewer under a request code, and
 * onActivityResult routes the returned value by that code to doUpdate, which posts one key/value
 * pair through the account manager. Image replacement runs through gallery or camera, cropping for
 * the avatar, a local file and upLoadAvatar, whose returned URL is saved through doUpdate. The
 * type field, set by the image clicks, decides which view an image fills and which key the upload
 * saves.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.PopwindowAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.bean.CommpanyDataBean;
import com.zalbero.android.bean.DownListBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CircleImageView;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.release.Bimp;
import com.zalbero.android.release.FileUtils;
import com.zalbero.android.release.TestPicActivity;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.utils.PathUtil;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommpanyDataActivity extends BaseActivity {

	@Bind(R.id.commpanyData_titlebar)
	EaseTitleBar titleBar;
	@Bind(R.id.circle_rly_com)
	RelativeLayout circle_rly;
	@Bind(R.id.name_comm_rly)
	RelativeLayout commName_rly;
	@Bind(R.id.name_comm)
	TextView commName_tv;
	@Bind(R.id.address_comm_rly)
	RelativeLayout address_rly;
	@Bind(R.id.address_comm)
	TextView address_tv;
	@Bind(R.id.fuzename_comm_rly)
	RelativeLayout fuzeName_rly;
	@Bind(R.id.fuzename_comm)
	TextView fuzeName_tv;
	@Bind(R.id.bindphone_comm_rly)
	RelativeLayout changePhone_rly;
	@Bind(R.id.bindphone_comm)
	TextView changePhone_tv;
	@Bind(R.id.netaddress_comm_rly)
	RelativeLayout netAddress_rly;
	@Bind(R.id.netaddress_comm)
	TextView netAddress_tv;
	@Bind(R.id.yingyezhizhao_img)
	ImageView zhiZhao_img;
	@Bind(R.id.mingpian_img)
	ImageView mingpian_img;
	@Bind(R.id.circle_com)
	CircleImageView touXiang;
	@Bind(R.id.scroll_personalcener_comm)
	ScrollView scroll;
	@Bind(R.id.personalcenter_popwith_comm)
	RelativeLayout view_rly;
	@Bind(R.id.personalcenter_qiyetype_tv_comm)
	TextView tv;
	@Bind(R.id.pop_img_comm)
	ImageView pop_img;



	/**
	 * Swaps the scroll content among loading, error and data states while loadData runs.
	 */
	private VaryViewHelper helper;
	private int type;// 0个人头像//1营业执照//2名片
	/**
	 * Holds the code of the editor being opened. showDialog reads it later in its ok callback, so
	 * OnViewClick must set it before calling showDialog.
	 */
	private int requestCode = 0;
	private Intent intent;
	/**
	 * Rebuilt on every click in OnViewClick. Only the company-name branch fills it, and showDialog
	 * launches it once the user confirms.
	 */
	private Intent toIntentActivity;
	/**
	 * Codes 5, 6 and 7 carry the avatar flow: gallery pick, camera capture, then crop result.
	 */
	public static final int PHOTO_ZOOM = 5;
	public static final int TAKE_PHOTO = 6;
	public static final int PHOTO_RESULT = 7;
	private static SimpleDateFormat sdf = null;
	private CommpanyDataBean bean;
	/**
	 * 拍照保存的本地urL
	 */
	private  Uri uri;
	public String folderName = Environment.getExternalStorageDirectory()+"/DCIM/Camera/";
	/**
	 * Computed once when the activity is built: folderName, "IMG", the 14-digit timestamp from
	 * getDate and ".jpeg". Camera capture, the crop result and the avatar upload all reuse this
	 * one file.
	 */
	private String path = folderName + "IMG" + getDate() + ".jpeg";
	private String imgUrl = "";
	private int MY_PERMISSIONS_REQUEST_OPEN_CAMERA=19;
	private int LOCALPERMISSIONCODE=20;
	private String  imgPath="";
	private PopupWindow mPopupWindow;
	/**
	 * Industry names for the popup, appended in the same order as listBeen, so popup row i matches
	 * listBeen.get(i).
	 */
	private ArrayList<String> hangYeList=new ArrayList<>();
	ListView listview;
	private List<DownListBean> listBeen = new ArrayList<>();
	@Bind(R.id.commpanttype_rly)
	RelativeLayout commType;
	/**
	 * True until a certificate is known. It turns false when the loaded profile has one or a new
	 * one is saved, and it is passed to AvatarShowActivity along with the certificate.
	 */
	private boolean yingyeReady=true;
	@Bind(R.id.ll_referrersInfo)
	LinearLayout ll_referrersInfo;
	@Bind(R.id.referrerName_comm)
	TextView referrerName_comm;
	@Bind(R.id.referrerPhone_comm)
	TextView referrerPhone_comm;
	/**
	 * Coordinates from the last address pick. doUpdate sends them with every field update, and
	 * they stay empty until an address has been chosen here.
	 */
	private String lat="";
	private String lng="";


	@Override
	public int getLayout() {
		return R.layout.activity_commpany_data;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		// Binding must come before initView, which dereferences the bound views. The -1 makes
		// loadData show the loading view first.
		ButterKnife.bind(this);
		titleBar.setTitle("企业资料");
		titleBar.leftBack(this);
		initView();
		loadData(-1, false);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		ManagerProxy.removeAllCallbacks(this);
	}

	private void initView() {
		helper = new VaryViewHelper(scroll);
		circle_rly.setOnClickListener(this);
		commName_rly.setOnClickListener(this);
		address_rly.setOnClickListener(this);
		fuzeName_rly.setOnClickListener(this);
		changePhone_rly.setOnClickListener(this);
		netAddress_rly.setOnClickListener(this);
		zhiZhao_img.setOnClickListener(this);
		mingpian_img.setOnClickListener(this);
		commType.setOnClickListener(this);

	}

	/**
	 * Runs two requests in sequence: the industry list, then, inside its callback, the profile.
	 * The profile request is made whatever the first one returned, so after a failed list the rows
	 * still fill while the error view stays shown.
	 */
	private void loadData(int isFirst, boolean isDialog) {
		if (isFirst == -1) {
			helper.showLoadingView();
		}
		ManagerProxy.getManager(IAccountManager.class).linkageList("3360","0", new IOperateCallback<String>(this) {
			@Override
			public void onResult(int code, String msg, String data) {
				if (code==0){
					Log.d("qing", "updata: "+data);
					helper.showDataView();
					// Names are copied in list order so that popup position i and listBeen index i
					// refer to the same entry.
					listBeen= FastJsonUtils.getObjectsList(data, DownListBean.class);
					for (int j = 0; j <listBeen.size(); j++) {
						hangYeList.add(listBeen.get(j).getName());
					}

				}else {
					helper.showErrorView(new onErrorListener());
				}
				String uid = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0");
				ManagerProxy.getManager(IAccountManager.class).myInfo(uid, "5", new IOperateCallback<JSONObject>(CommpanyDataActivity.this) {
					@Override
					public void onResult(int code, String msg, JSONObject data) {
						if (code==0){
							Log.d("qing", "获取企业信息: "+data);
							try {
								// A code of 0 only means the call returned. The body's errno must
								// also be "0" before rst is parsed into the bean.
								if(data.getString("errno").equals("0")){
									bean = FastJsonUtils.parseObject(data.getString("rst"),CommpanyDataBean.class);
									// Each text row is overwritten only by a non-empty value, so
									// the layout's own text stays for missing fields.
									if(!TextUtils.isEmpty(bean.getNickname())){
										commName_tv.setText(bean.getNickname());
									}
									if(!TextUtils.isEmpty(bean.getAddress())){
										address_tv.setText(bean.getAddress());
									}
									if(!TextUtils.isEmpty(bean.getRealName())){
										fuzeName_tv.setText(bean.getRealName());
									}
									if(!TextUtils.isEmpty(bean.getMobile())){
										changePhone_tv.setText(bean.getMobile());
									}
									if(!TextUtils.isEmpty(bean.getWebsite())){
										netAddress_tv.setText(bean.getWebsite());
									}
									if(!TextUtils.isEmpty(bean.getIndustry_str())){
										tv.setText(bean.getIndustry_str());
									}
									// The avatar is requested unconditionally, with default_head
									// as the error image. The card and certificate are requested
									// only when their paths are non-empty.
									Glide.with(YtApplication.getInstance()).load(BaseContent.mBaseUrl + bean.getAvatar()).dontAnimate()
											.error(R.drawable.default_head).into(touXiang);

									if(!TextUtils.isEmpty(bean.getCallingCard())){
										Glide.with(YtApplication.getInstance()).load(BaseContent.mBaseUrl + bean.getCallingCard()).dontAnimate()
												.error(R.drawable.default_pic).into(mingpian_img);
									}
									if(!TextUtils.isEmpty(bean.getCertificate())){
										Glide.with(YtApplication.getInstance()).load(BaseContent.mBaseUrl + bean.getCertificate()).dontAnimate()
												.error(R.drawable.default_pic).into(zhiZhao_img);
									}
									if(!TextUtils.isEmpty(bean.getCertificate())){
										yingyeReady=false;
									}
									// The referrer block is shown only when referees is present.
									if(bean.getReferees()!=null){
										ll_referrersInfo.setVisibility(View.VISIBLE);
										referrerName_comm.setText(bean.getReferees().getNickname());
										referrerPhone_comm.setText(bean.getReferees().getMobile());
									}
								}
							} catch (JSONException e) {
								com.zalbero.android.base.util.Log.e(TAG, "getParamJSONObiect JSONException", e);
							}
						}
					}
				});
			}
		});
	}

	@Override
	public void OnViewClick(View v) {
		toIntentActivity = new Intent(this, IntentActivity.class);
		switch (v.getId()) {
		case R.id.circle_rly_com:
			// type is set before the viewer opens and stays set for any later gallery, camera and
			// upload steps, which all read it.
			type = 0;
			// The stored AVATAR path takes priority. The bean's avatar is the fallback, and the
			// value stays empty if the profile has not loaded yet.
			String avatarUrl =Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("AVATAR", "");
			if (TextUtils.isEmpty(avatarUrl)) {
				if (bean!=null) {
					avatarUrl = bean.getAvatar();
				}
			}
			AvatarShowActivity.startForResult(this, avatarUrl, null, AVATARCODE);
			break;
		case R.id.name_comm_rly:
			// The name row opens only while the name is empty. Once filled it can't be reopened
			// from here, which matches the dialog's warning that the value can't be changed
			// afterwards.
			if(TextUtils.isEmpty(commName_tv.getText().toString())){
				toIntentActivity.putExtra("name", "公司名称");
				requestCode = 0;
				showDialog("公司名称");
			}
			break;
		case R.id.address_comm_rly:
			Intent i = new Intent(this,SelectOfficeActivity.class);
			requestCode = 1;
			startActivityForResult(i, requestCode);
			break;
		case R.id.fuzename_comm_rly:
			Intent fuze_intent = new Intent(this, IntentActivity.class);
			fuze_intent.putExtra("name", "负责人姓名");
			// The current text goes along as content so the editor starts from it. An empty row
			// sends no content.
			if(!fuzeName_tv.getText().toString().equals("")){
				fuze_intent.putExtra("content",fuzeName_tv.getText().toString());
			}
			requestCode = 2;
			startActivityForResult(fuze_intent, requestCode);
			break;
		case R.id.bindphone_comm_rly:
			Intent intent1 = new Intent(this,ChangePhoneActivity.class);
			requestCode = 8;
			startActivityForResult(intent1, requestCode);
			break;
		case R.id.netaddress_comm_rly:
			Intent net_intent = new Intent(this, IntentActivity.class);
			net_intent.putExtra("name", "公司官网网址");
			if(!TextUtils.isEmpty(netAddress_tv.getText().toString())){
				net_intent.putExtra("content", netAddress_tv.getText().toString());
			}
			requestCode = 3;
			startActivityForResult(net_intent, requestCode);
			break;
		case R.id.commpanttype_rly:
			initCommType();
			break;
		case R.id.yingyezhizhao_img:
			type = 1;
			// The certificate and card viewers need the loaded bean. Before the profile arrives,
			// these clicks set type and do nothing else.
			if (bean == null) {
				break;
			}
			AvatarShowActivity.startForResult(this, bean.getCertificate(), "certificate", CERTIFICATECODE,yingyeReady);
			break;
		case R.id.mingpian_img:
			type = 2;
			if (bean == null) {
				break;
			}
			AvatarShowActivity.startForResult(this, bean.getCallingCard(), "1", VISTINGCODE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bm=null;
		// Codes 0 to 3 and 8 come from the text editors and commit on RESULT_OK. Codes 81 to 83
		// come from AvatarShowActivity, which signals success with result code 8. Codes 5 to 7
		// form the avatar crop flow. Codes 101 and 102 deliver a gallery pick or camera shot for
		// the certificate or card, and 101 expects result code 23.
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				// The row text changes before doUpdate's request is sent. doUpdate's callback
				// never touches this text again.
				commName_tv.setText(data.getStringExtra("name"));
				doUpdate("nickname", data.getStringExtra("name"));
			}
			break;
		case 1:
			if (resultCode == RESULT_OK) {
				address_tv.setText(data.getStringExtra("name"));
				// lat and lng are stored before doUpdate so that this same call sends them along
				// with the address.
				lat=data.getStringExtra("lat");
				lng=data.getStringExtra("lng");
				doUpdate("address", data.getStringExtra("name"));
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				fuzeName_tv.setText(data.getStringExtra("name"));
				doUpdate("realName", data.getStringExtra("name"));
			}
			break;
		case 3:
			if (resultCode == RESULT_OK) {
				netAddress_tv.setText(data.getStringExtra("name"));
				doUpdate("website", data.getStringExtra("name"));
			}
			break;
		case 8:
			if (resultCode == RESULT_OK) {
				changePhone_tv.setText(data.getStringExtra("name"));
				doUpdate("mobile", data.getStringExtra("name"));
			}
			break;
			case AVATARCODE:
				if(resultCode==8){

					// On result code 8 the avatar is reloaded from the AVATAR preference, not from
					// returned data.
					Glide.with(this).load(BaseContent.mBaseUrl + Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("AVATAR", "")).error(R.drawable.default_head).dontAnimate().into(touXiang);
				}
				break;
			case VISTINGCODE:
				if(resultCode==8&&data!=null){
					String imgurl = data.getStringExtra("imageurl");
					if(!TextUtils.isEmpty(imgurl)){
						// The bean is updated too, so reopening the viewer shows the new card.
						bean.setCallingCard(imgurl);
						Glide.with(this).load(BaseContent.mBaseUrl + imgurl).error(R.drawable.default_pic).dontAnimate().into(mingpian_img);
					}
				}
				break;
			case CERTIFICATECODE:
				if(resultCode==8&&data!=null){
					String imgurl = data.getStringExtra("imageurl");
					if(!TextUtils.isEmpty(imgurl)){
						// Clearing yingyeReady and updating the bean keep the next viewer launch
						// consistent with the new certificate.
						yingyeReady=false;
						bean.setCertificate(imgurl);
						Glide.with(this).load(BaseContent.mBaseUrl + imgurl).error(R.drawable.default_pic).dontAnimate().into(zhiZhao_img);
						}
				}
				break;
			case PHOTO_ZOOM:
				if (data != null && data.getExtras() != null) {

					// The picker returns a file path in the "uri" extra. The file is created if
					// missing so that the crop gets a real file Uri.
					Bundle bundle = data.getExtras();
					String phoneUrl = bundle.getString("uri");
					final File picture = new File(phoneUrl);
					if (!picture.exists()) {
						try {
							picture.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					photoCrop(Uri.fromFile(picture));
				}
				break;
			// Only a completed capture opens the crop, on path, which openCamera created
			// beforehand.
			case TAKE_PHOTO:
				if (resultCode != RESULT_OK) {
					break;
				}
				final File picture = new File(path);
				if (!picture.exists()) {
					try {
						picture.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				photoCrop(Uri.fromFile(picture));
				break;
			case PHOTO_RESULT:
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						// Because photoCrop sets return-data, the cropped bitmap arrives in the
						// "data" extra. It is shown at once, written over the file at path and
						// uploaded from there.
						Bitmap bitmap = (Bitmap) extras.getParcelable("data");
						touXiang.setImageBitmap(bitmap);
						File file = new File(path);
						if (file.exists()) {
							file.delete();
						}
						try {
							file.createNewFile();
							saveMyBitmap(path, bitmap);
							upLoadAvatar(path);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case 101:
				if(resultCode==23&&data!=null){
					Bundle bundle = data.getExtras();
					String phoneUrl = bundle.getString("uri");
					String newStr="";
					try {
						 bm = Bimp.revitionImageSize(phoneUrl);
						 // For "/x/photo.jpg", newStr is "photo" and the upload reads
						 // FileUtils.SDPATH + "photo.JPEG". upLoadAvatar sends nothing if no file
						 // exists at that path.
						 newStr = phoneUrl.substring(phoneUrl.lastIndexOf("/") + 1, phoneUrl.lastIndexOf("."));
						FileUtils.saveBitmap(bm, "" + newStr);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// type 1 fills zhiZhao_img. Every other type fills mingpian_img.
					if(type==1){
						zhiZhao_img.setImageBitmap(bm);

					}else {
						mingpian_img.setImageBitmap(bm);
					}

					imgPath = FileUtils.SDPATH + newStr + ".JPEG";
					upLoadAvatar(imgPath);
				}
				break;
			case 102:
				if (resultCode==RESULT_OK){
					Log.d("qing", "onActivityResult: "+resultCode);
					// The camera wrote to uri, which openCamera set, so the path is resolved from
					// that uri rather than from data.
					String phoneUrl = PathUtil.getImageAbsolutePath(this, uri);
					String newStr="";
					try {
						bm = Bimp.revitionImageSize(phoneUrl);
						newStr = phoneUrl.substring(phoneUrl.lastIndexOf("/") + 1, phoneUrl.lastIndexOf("."));
						FileUtils.saveBitmap(bm, newStr);
					} catch (IOException e) {
						e.printStackTrace();
					}
					if(type==1){
						zhiZhao_img.setImageBitmap(bm);

					}else {
						mingpian_img.setImageBitmap(bm);
					}

					imgPath = FileUtils.SDPATH + newStr + ".JPEG";
					upLoadAvatar(imgPath);
				}
				break;
			default:
				break;
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A camera grant opens the camera. A storage grant opens TestPicActivity in single-pick
		// mode, routed to PHOTO_ZOOM for type 0 and to 101 otherwise.
		if (requestCode == MY_PERMISSIONS_REQUEST_OPEN_CAMERA) {
			PermissionUtils.perMissionCameraResult(this, 2, grantResults, new PermissionUtils.OnRequestCarmerCall() {
				@Override
				public void onSuccess() {
					openCamera();
				}

				@Override
				public void onDilogCancal() {
				}
			});
		} else if(requestCode==LOCALPERMISSIONCODE){
			PermissionUtils.perMissionStorageResult(this, 3, grantResults, new PermissionUtils.OnRequestCarmerCall() {
				@Override
				public void onSuccess() {
					Intent intent = new Intent(CommpanyDataActivity.this, TestPicActivity.class);
					intent.putExtra("isSingle",true );
					if(type==0){
						startActivityForResult(intent, PHOTO_ZOOM);
					}else {
					startActivityForResult(intent, 101);
					}
				}

				@Override
				public void onDilogCancal() {
				}
			});
		}
	}
	/**
	 * Ensures the file at path exists, hands its Uri to the camera as EXTRA_OUTPUT and keeps it in
	 * uri for the 102 result. Type 0 uses TAKE_PHOTO so that the shot goes on to cropping.
	 */
	private void openCamera() {
		intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File pathFile = new File(path);
		if (!pathFile.exists()) {
			try {
				pathFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		uri = Uri.fromFile(pathFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		if(type==0){
			startActivityForResult(intent, TAKE_PHOTO);
		} else {
			startActivityForResult(intent, 102);
		}

	}
	private final int AVATARCODE=81;
	private final int VISTINGCODE=82;
	private final int CERTIFICATECODE=83;
	private int MY_PERMISSIONS_REQUEST_OPEN_FILE=21;

	/**
	 * Formats the current time as 14 digits, from year through seconds, and replaces sdf on each
	 * call. Field initialization uses it to name the capture file.
	 */
	public static String getDate() {
		long time = System.currentTimeMillis();
		Date d = new Date(time);
		sdf = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		return sdf.format(d);
	}

	/**
	 * Asks a crop activity for a 1:1 square scaled to 250x250 and returned as a bitmap. The result
	 * comes back as PHOTO_RESULT.
	 */
	public void photoCrop(Uri uri) {
		// 剪切图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 开启剪切
		intent.putExtra("crop", "true");
		// 设置宽高比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		// 设置是否返回数据
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_RESULT);
	}

	/**
	 * Writes the bitmap as PNG, where the quality of 100 has no effect because PNG is lossless. A
	 * missing file is only logged; other IOExceptions, including one from close, reach the caller.
	 */
	public void saveMyBitmap(String path, Bitmap mBitmap) throws IOException {
		File f = new File(path);
		f.createNewFile();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(f);
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (FileNotFoundException e) {
			Log.i("错误", e.toString());
		} finally {
			if (out != null) {
				out.close();
			}
		}

	}

	/**
	 * Uploads the file at the given path only if it exists. On a reply with errno "0", the
	 * returned url is saved through doUpdate under avatar, certificate or callingCard. The key is
	 * chosen by type at the moment the reply arrives, so type must not change between starting an
	 * upload and its answer. For example, type 2 with url "u" calls doUpdate("callingCard", "u").
	 */
	public void upLoadAvatar(String uri) {
		File f = new File(uri);
		if (f.exists()) {
			RequestParams params = new RequestParams();
			try {
				params.put("imgFile", f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			try {
				ManagerProxy.getManager(IAccountManager.class).uploadImgFile(uri, new IOperateCallback<String>(this) {
					@Override
					public void onResult(int code, String msg, String data) {
						if(code==0){
							imgUrl = "";
							try {
								JSONObject obj = new JSONObject(data);
								if (obj.getString("errno").equals("0")) {
									// If errno is not "0", imgUrl stays empty. An empty value is
									// then dropped by doUpdate.
									imgUrl = obj.getString("url");
								}
							}  catch (Exception e) {
								e.printStackTrace();
							}
							if (type == 0) {
								doUpdate("avatar", imgUrl);
							} else if (type == 1) {
								doUpdate("certificate", imgUrl);
							} else if (type == 2) {
								doUpdate("callingCard", imgUrl);
							}
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 显示行业类型下拉弹窗
	 */
	public void initCommType() {
		// The arrow points up while the popup is open. The dismiss listener below turns it back
		// down.
		pop_img.setImageResource(R.drawable.select_up);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dowmpopwindow_layout, null);
		listview = (ListView) view.findViewById(R.id.downpop_listview);
		PopwindowAdapter adapter = new PopwindowAdapter(hangYeList);
		listview.setAdapter(adapter);
		// Picking row i shows that name, closes the popup and saves listBeen.get(i)'s linkage id
		// under industry. If the list has not loaded, the popup is empty.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				tv.setText(hangYeList.get(i));
				tv.setTextColor(getResources().getColor(com.bigkoo.pickerview.R.color.text_deep_40));
				mPopupWindow.dismiss();
				doUpdate("industry",listBeen.get(i).getLinkageid());
			}
		});
		// A new popup is built on every click, sized 160 by 178 dp converted to pixels.
		mPopupWindow = new PopupWindow(view, UIUtils.dp2px(160),
				UIUtils.dp2px(178));
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		// Read as ARGB, 0x000000 has zero alpha, so the popup background is fully transparent.
		ColorDrawable cd = new ColorDrawable(0x000000);
		mPopupWindow.setBackgroundDrawable(cd);
		mPopupWindow.setOutsideTouchable(false);
		// Anchored below the industry row, one pixel down.
		mPopupWindow.showAsDropDown(view_rly, 0, 1);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				pop_img.setImageResource(R.drawable.select_down);
			}
		});
	}

	/**
	 * Retry for the error view: it reruns the whole load, loading view included.
	 */
	class onErrorListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			loadData(-1, false);
		}
	}
	/**
	 * Sends one field as key info1 and value info2, with the stored user id, user type and current
	 * lat/lng. Nothing is sent without network (a toast shows instead) or when info2 is empty. On
	 * errno "0", nickname is mirrored to the REALNAME preference, avatar to AVATAR, and
	 * certificate clears yingyeReady.
	 */
	private void doUpdate(final String info1, final String info2) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("网络不可用");
		} else if(!TextUtils.isEmpty(info2)){
			CustomProgress.show(this, "提交中...", true, null);
			String uid = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0");
			String uModelid =Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERTYPE", "0");
			ManagerProxy.getManager(IAccountManager.class).saveAddress(uid,uModelid,info1,info2,lat,lng, new IOperateCallback<JSONObject>(this) {
				@Override
				public void onResult(int code, String msg, JSONObject data) {
					if (code==0){
						try {
							if(data.getString("errno").equals("0")){
								if(info1.equals("nickname")){
									Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("REALNAME",info2);
								}
								if(info1.equals("avatar")){
									Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("AVATAR",info2);
								}
								if(info1.equals("certificate")){
									yingyeReady=false;
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Sits after the try, so a JSONException still closes the progress dialog.
						CustomProgress.hideProgress();
					} else {
						CustomProgress.hideProgress();
						showToast(msg);
					}
				}
			});

		}

	}
	/**
	 * Warns that the field can't be changed once filled. ok launches toIntentActivity with
	 * requestCode, both as OnViewClick set them, so the result returns through onActivityResult.
	 */
	public void showDialog(final String str) {
		DialogUtil.showCustomDialog(this, str + "填写之后不可修改,请慎重!",
				"去填写", "再想想",
				new DialogUtil.MyCustomDialogListener2() {

					@Override
					public void ok() {
						startActivityForResult(toIntentActivity, requestCode);
					}

					@Override
					public void message() {
					}

					@Override
					public void no() {
					}
				});
	}
	/**
	 * Shows the same warning, but ok shows mPopupWindow at the bottom centre of
	 * personalcenter_lly_comm. mPopupWindow must already exist from initCommType.
	 */
	public void showDialog_2(final String str){
		DialogUtil.showCustomDialog(this, str + "填写之后不可修改,请慎重!",
				"去填写", "再想想",
				new DialogUtil.MyCustomDialogListener2() {

					@Override
					public void ok() {
						mPopupWindow.showAtLocation((View) findViewById(R.id.personalcenter_lly_comm), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}

					@Override
					public void message() {
					}

					@Override
					public void no() {
					}
				});
	}
}
