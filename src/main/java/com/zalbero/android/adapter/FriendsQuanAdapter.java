/*
 * Binds a list of feed posts to rows, using two row kinds: a video row when the post has a
 * thumbnail and an image row otherwise. Each row's ViewHolder owns three nested adapters (picture
 * grid, liker avatars, comments), created once and then only given fresh data on each bind. Every
 * click, including clicks on nested comment rows, goes to one OnShowClickListener together with
 * the row index captured at bind time. That listener is used without a null check, so it must be
 * set before rows can be tapped. The like/comment/collect popup slides in or out only when a
 * bean's show-window flag differs from the popup's current visibility.
 */
package com.zalbero.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbero.android.activity.VideoActivity;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.base.BaseMethod;
import com.zalbero.android.bean.CollectAvatarBean;
import com.zalbero.android.bean.FriendsCommentBean;
import com.zalbero.android.bean.FriendsQuanBean;
import com.zalbero.android.core.model.ShowImagesBean;
import com.zalbero.android.customView.CircleImageView;
import com.zalbero.android.customView.NoScrollGridView;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The comment callbacks are implemented here because getView passes this adapter into each row's
 * FriendsCommentAdapter, which lets comment events come back tagged with the parent row index.
 */
public class FriendsQuanAdapter extends BaseAdapter implements FriendsCommentAdapter.OnShowCommentClickListener {
	public static final String TAG = "FriendsQuanAdapter";

	private List<FriendsQuanBean> list;
	private Context context;
	private OnShowClickListener listener;

	/**
	 * These values must stay within 0 to getViewTypeCount() minus 1, because the list keeps its
	 * recycled views in separate pools indexed by view type.
	 */
	private final int TYPE_1 = 0;//正常
	private final int TYPE_2 = 1;//视频

	/**
	 * Here position is an index into list, and childPosition is an index into a row's nested
	 * picture grid, liker grid or comment list.
	 */
	public interface OnShowClickListener {
		void onClickDelete(int position);//删除
		void onClickLikePortrait(int position, int childPosition);//点赞头像
		void onClickPicture(int position, int childPosition);//图片点击
		void onCLickShowWindow(int position);
		void onClickCommentName(String id);//评论名字

		void onClickSinglePicture(int position);//单张图片点击

		void onClickComment(int position, View v);//评论

		void onClickPortrait(int position);//头像

		void onClickCommentContent(int position, int childPosition);//评论内容

		void onLongClickCommentContent(int position, int childPosition);//长点击评论内容

		void onClickLike(int position);
		void onClickCollect(int position);
	}

	@Override
	public void onClickName(String id) {
		// The three comment callbacks only relay to the outer listener, so they fail if
		// setOnShowClickListener has not been called.
		listener.onClickCommentName(id);
	}

	@Override
	public void onClickComment(int position, int childPosition) {
		listener.onClickCommentContent(position, childPosition);
	}

	@Override
	public void onLongClickComment(int position, int childPosition) {
		listener.onLongClickCommentContent(position, childPosition);
	}
	//开放点击方法接口进行调用
	public void setOnShowClickListener(OnShowClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Only the reference to list is stored, so a caller that changes that list must call
	 * notifyDataSetChanged for the rows to follow.
	 */
	public FriendsQuanAdapter(Context context, List<FriendsQuanBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so ids move when posts are inserted or removed.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// TextUtils.isEmpty treats null as empty, so a null or "" thumb gives the image row; any
		// other thumb gives the video row.
		if (TextUtils.isEmpty(list.get(position).getThumb())){
			return TYPE_1;
		}
		return TYPE_2;
	}

	@Override
	public View getView(final int i, View v, final ViewGroup viewGroup) {
		final ViewHolder holder;
		if (v == null) {
			//如果缓存池中没有可以重复使用的
			v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_friends_quan, null);
			holder = new ViewHolder();
			holder.ll_divider = (LinearLayout) v.findViewById(R.id.item_show_linearLayout_divider);//分割线
			holder.civ_portrait = (CircleImageView) v.findViewById(R.id.item_show_circleImageView_portrait);//头像
			holder.tv_name = (TextView) v.findViewById(R.id.item_show_textView_name);//名字
			holder.tv_time = (TextView) v.findViewById(R.id.item_show_textView_time);//时间
			holder.tv_delete = (TextView) v.findViewById(R.id.item_show_textView_delete);//删除
			holder.tv_content = (TextView) v.findViewById(R.id.item_show_textView_content);//内容
			holder.gv_pic = (NoScrollGridView) v.findViewById(R.id.item_show_noScrollGridView_pic);//多张图片
			// Each nested adapter is attached once per inflated row and stays with it when the row
			// is recycled.
			holder.pAdapter = new CommentPictureAdapter();
			holder.gv_pic.setAdapter(holder.pAdapter);
			holder.iv_pic = (ImageView) v.findViewById(R.id.item_show_imageView_pic);//单张图片
			holder.play_icon= (ImageView) v.findViewById(R.id.item_play_iocn);//播放按钮
			holder.tv_position = (TextView) v.findViewById(R.id.item_show_textView_position);//位置
			holder.ll_position = (LinearLayout) v.findViewById(R.id.item_show_linearLayout_position);//位置布局
			holder.iv_more = (ImageView) v.findViewById(R.id.item_show_imageView_more);//更多
			holder.ll_popup = (LinearLayout) v.findViewById(R.id.item_show_linearLayout_popup);//弹出框
			holder.iv_like = (ImageView) v.findViewById(R.id.item_show_imageView_like);//点赞
			holder.iv_comment = (ImageView) v.findViewById(R.id.item_show_imageView_comment);//评论
			holder.iv_collect = (ImageView) v.findViewById(R.id.item_show_imageView_collect);//收藏
			holder.mGridView = (NoScrollGridView) v.findViewById(R.id.item_show_noScrllGridView_like);//点赞网格
			holder.lAdapter = new FriendsLikeAdapter();
			holder.mGridView.setAdapter(holder.lAdapter);
			holder.mListView = (NoScrollListView) v.findViewById(R.id.item_show_noScrllListView_comment);//评论列表
			holder.cAdapter = new FriendsCommentAdapter();
			holder.mListView.setAdapter(holder.cAdapter);
			holder.ll_favorView = (LinearLayout) v.findViewById(R.id.item_show_linearLayout_favorView);//点赞布局
			holder.ll_favorAndCommentView = (LinearLayout) v.findViewById(R.id.item_show_linearLayout_favorAndCommentView);//点赞评论布局
			holder.v_favorAndCommentDivider = v.findViewById(R.id.item_show_linearLayout_favorAndCommentDivider);//点赞评论分割线
			holder.v_end = v.findViewById(R.id.item_show_view_end);//列表终点item
			//使用Tag绑定
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		if (getItemViewType(i) == TYPE_2){
			holder.iv_pic.setVisibility(View.VISIBLE);
			holder.play_icon.setVisibility(View.VISIBLE);
			// The thumb path last loaded into iv_pic is stored as a tag under the view's own id. A
			// recycled row that already shows that thumbnail is not reloaded.
			if (!list.get(i).getThumb().equals(holder.iv_pic.getTag(R.id.item_show_imageView_pic))) {
				Glide.with(context)
						.load(BaseContent.mBaseUrl+list.get(i).getThumb())
						.error(R.drawable.default_pic)
						.into(holder.iv_pic);
				holder.iv_pic.setTag(R.id.item_show_imageView_pic, list.get(i).getThumb());
			}
		}else {
			holder.play_icon.setVisibility(View.GONE);
			holder.iv_pic.setVisibility(View.GONE);

			// The showImages JSON becomes a list of ShowImagesBean, and a null result is handled
			// below as having no pictures.
			List<ShowImagesBean> pList = FastJsonUtils.getObjectsList(list.get(i).getShowImages(), ShowImagesBean.class);
			//图片
			if (pList != null && pList.size() == 1) {//只有一张图片就单独显示
				holder.iv_pic.setVisibility(View.VISIBLE);
				holder.gv_pic.setVisibility(View.GONE);
				Glide.with(viewGroup.getContext())
						.load(BaseContent.mBaseUrl+pList.get(0).getUrl())
						.error(R.drawable.default_pic)
						.into(holder.iv_pic);
				// The size is parsed from the file name. The width is the text between the last
				// "_" and the last "x", and the height is the text between that "x" and the last
				// ".". For "a_600x800.jpg" this gives "600" and "800". The URL must follow this
				// shape, or substring or parseInt throws.
				String wid=pList.get(0).getUrl().substring(pList.get(0).getUrl().lastIndexOf("_")+1,pList.get(0).getUrl().lastIndexOf("x"));
				String hei=pList.get(0).getUrl().substring(pList.get(0).getUrl().lastIndexOf("x")+1,pList.get(0).getUrl().lastIndexOf("."));
				// If the image is portrait or square, its height is fixed at 173dp and its width
				// is scaled. For 600x800 the width is 173dp*600/800, about three quarters of
				// 173dp; the multiplication runs before the integer division. Landscape images do
				// the reverse: the width is fixed and the height is scaled. Both keep a 54dp left
				// margin.
				if (Integer.parseInt(wid)<=Integer.parseInt(hei)){
					RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)holder.iv_pic.getLayoutParams();
					params.height= UIUtils.dp2px(173);
					params.width=UIUtils.dp2px(173)*Integer.parseInt(wid)/Integer.parseInt(hei);
					params.setMargins(UIUtils.dp2px(54),0,0,0);
					holder.iv_pic.setLayoutParams(params);
				}else {
					RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)holder.iv_pic.getLayoutParams();
					params.width=UIUtils.dp2px(173);
					params.height=UIUtils.dp2px(173)*Integer.parseInt(hei)/Integer.parseInt(wid);
					params.setMargins(UIUtils.dp2px(54),0,0,0);
					holder.iv_pic.setLayoutParams(params);
				}
			} else {
				// Any non-null list other than a single item shows the grid, and that includes an
				// empty list.
				if (pList != null) {//大于1张图片
					holder.gv_pic.setVisibility(View.VISIBLE);
					holder.pAdapter.setData(pList);
				} else {//无图片
					holder.gv_pic.setVisibility(View.GONE);
				}
			}
		}


		// When a row whose index is a multiple of ten (0, 10, 20…) is bound, Glide's memory cache
		// for the whole application is cleared.
		if (i % 10 == 0) {
			Glide.get((YtApplication.getInstance())).clearMemory();//清除缓存
		}

		//装载数据
		FriendsQuanBean bean = list.get(i);
		// An avatar containing "http" is loaded as it is, and any other avatar gets the base URL
		// prefixed.
		if (bean.getAvatar().contains("http")){
			Glide.with(viewGroup.getContext()).load(bean.getAvatar()).error(R.drawable.default_head).into(holder.civ_portrait);
		}else {
			Glide.with(viewGroup.getContext()).load(BaseContent.mBaseUrl+bean.getAvatar()).error(R.drawable.default_head).into(holder.civ_portrait);
		}
		holder.tv_name.setText(bean.getNickname());
		// Only the exact empty string hides the content; any other value is set as text.
		if ("".equals(bean.getContent())) {
			holder.tv_content.setVisibility(View.GONE);
		} else {
			String content = bean.getContent();
				holder.tv_content.setText(content);
			holder.tv_content.setVisibility(View.VISIBLE);
		}
		// Adding "000" to the digit string multiplies the value by 1000, so "1500000000" becomes
		// "1500000000000" before formatting.
		holder.tv_time.setText(BaseMethod.getStandardDate(bean.getInputtime()+"000"));
		// "1" shows the liked icon and "0" shows the plain one. Any other value keeps whatever
		// icon the recycled row last had.
		if ("1".equals(bean.getIsFav())){
			holder.iv_like.setImageResource(R.drawable.zan_icon_pro);
		}else if ("0".equals(bean.getIsFav())){
			holder.iv_like.setImageResource(R.drawable.zan_icon_nor);
		}
		//点赞头像适配器数据
		List<CollectAvatarBean> lList = FastJsonUtils.getObjectsList(list.get(i).getFavsUsers(),CollectAvatarBean.class);
		holder.lAdapter.setData(lList);

		// Besides the data, the comment adapter also gets this adapter and the row index, so its
		// click callbacks can report both positions.
		List<FriendsCommentBean> cList = FastJsonUtils.getObjectsList(list.get(i).getCommentUsers(),FriendsCommentBean.class);
		//评论适配器数据
		holder.cAdapter.setData(cList, this, i);

		//评论、赞布局
		if ((lList != null && lList.size() != 0) || (cList != null && cList.size() != 0)) {
			holder.ll_favorAndCommentView.setVisibility(View.VISIBLE);
		} else {
			holder.ll_favorAndCommentView.setVisibility(View.GONE);
		}

		// The divider should show only when there are both likes and comments. This block turns it
		// on for likes, and the comment block below turns it off again when there are no comments,
		// so the two blocks must stay in this order.
		if (lList != null && lList.size() > 0) {
			holder.v_favorAndCommentDivider.setVisibility(View.VISIBLE);
			holder.ll_favorView.setVisibility(View.VISIBLE);
		} else {
			holder.v_favorAndCommentDivider.setVisibility(View.GONE);
			holder.ll_favorView.setVisibility(View.GONE);
		}
		if (cList != null && cList.size() > 0) {
			holder.mListView.setVisibility(View.VISIBLE);
		} else {
			holder.v_favorAndCommentDivider.setVisibility(View.GONE);
			holder.mListView.setVisibility(View.GONE);
		}

		//赞与评论布局动画
		if (holder.ll_popup.getVisibility() == View.GONE && bean.isShowWindow()) {
			holder.ll_popup.setVisibility(View.VISIBLE);

			Animation inFromLeft = new TranslateAnimation(UIUtils.dp2px(87), 0,
					0, 0);
			inFromLeft.setDuration(200);
			inFromLeft.setFillAfter(true);
			holder.ll_popup.startAnimation(inFromLeft);

		} else if (holder.ll_popup.getVisibility() == View.VISIBLE && !bean.isShowWindow()) {
			Animation inFromLeft = new TranslateAnimation(0,UIUtils.dp2px(87) ,
					0, 0);
			inFromLeft.setDuration(200);
			inFromLeft.setInterpolator(new AccelerateInterpolator());
			holder.ll_popup.startAnimation(inFromLeft);
			// The popup is set to GONE right after the slide-out starts, so the view is hidden at
			// once, whatever the animation shows.
			holder.ll_popup.setVisibility(View.GONE);
		}

		//是否显示删除按钮
		if (Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID","0").equals(list.get(i).getMemberid())){
			holder.tv_delete.setVisibility(View.VISIBLE);
		}else {
			holder.tv_delete.setVisibility(View.GONE);
		}
		//设置点击监听
		holder.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listeners are set again on every bind with the final i, so a recycled view
				// always reports the row it currently shows.
				listener.onClickDelete(i);
			}
		});
		holder.civ_portrait.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClickPortrait(i);
			}
		});
		holder.gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onClickPicture(i, position);
			}
		});

		holder.iv_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the post has a video, VideoActivity opens with a "url" extra made of a fixed
				// prefix plus the video name. Otherwise the tap is reported as a single-picture
				// click.
				if (!TextUtils.isEmpty(list.get(i).getVideo())){
					Intent showVideo = new Intent(viewGroup.getContext(), VideoActivity.class);
					showVideo.putExtra("url", "http://media.example/video/"+list.get(i).getVideo());
					Log.i("========", "http://media.example/video/"+list.get(i).getVideo());
					viewGroup.getContext().startActivity(showVideo);
				}else {
					listener.onClickSinglePicture(i);
				}
			}
		});
		holder.iv_like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The like, comment and collect buttons each ask for a rebind before passing the
				// row index to the listener.
				notifyDataSetChanged();
				listener.onClickLike(i);
			}
		});
		holder.iv_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				notifyDataSetChanged();
				// The listener receives the row's end marker view together with the row index.
				listener.onClickComment(i, holder.v_end);
			}
		});
		holder.iv_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				notifyDataSetChanged();
				listener.onClickCollect(i);
			}
		});
		holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				listener.onClickLikePortrait(i, position);
			}
		});
		holder.iv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onCLickShowWindow(i);
			}
		});
		return v;
	}

	/**
	 * Holds the view lookups made once when a row is inflated, so they are not searched again on
	 * recycling.
	 */
	class ViewHolder {
		LinearLayout ll_divider;//分割线
		CircleImageView civ_portrait;
		TextView tv_name;
		TextView tv_time;
		TextView tv_delete;
		TextView tv_content;
		NoScrollGridView gv_pic;
		CommentPictureAdapter pAdapter;
		ImageView iv_pic;
		ImageView play_icon;
		TextView tv_position;
		LinearLayout ll_position;
		ImageView iv_more;
		LinearLayout ll_popup;
		ImageView iv_like;
		ImageView iv_comment;
		ImageView iv_collect;
		NoScrollGridView mGridView;
		FriendsLikeAdapter lAdapter;
		NoScrollListView mListView;
		FriendsCommentAdapter cAdapter;
		LinearLayout ll_favorView;
		LinearLayout ll_favorAndCommentView;
		View v_favorAndCommentDivider;
		View v_end;
	}

}
