/*
 * Shows one post's comments as rows of styled text. The names at the start of each row are
 * colored, tappable links, and the row itself reports taps and long presses. setData stores the
 * comments, the listener and the parent item's index, which every row callback passes back. It
 * must be called before rows are drawn, because the click handlers call the listener without a
 * null check. Each row builds a SpannableString, either "name回复name2：content" or "name：content".
 * The name spans report a member id through onClickName.
 */
package com.zalbero.android.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.android.bean.FriendsCommentBean;
import com.zalbero.android.yituiyun.R;

import java.util.List;

public class FriendsCommentAdapter extends BaseAdapter {
    private List<FriendsCommentBean> list;
    private OnShowCommentClickListener listener;
    /**
     * This is the position of the item that owns these comments. It is passed back as the parents
     * argument of each row callback.
     */
    private int index;

    public void setData(List<FriendsCommentBean> list, OnShowCommentClickListener listener, int index) {
        this.list = list;
        this.listener = listener;
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only the reply TextView is looked up. It is looked up once per inflated row and kept
            // in the tag for reuse.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friends_comment, null);
            holder = new ViewHolder();
            holder.tv_reply = (TextView) convertView.findViewById(R.id.item_show_comment_textView_reply);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FriendsCommentBean bean = list.get(position);
        SpannableString spanStr;
        // A reply target exists only when nickname2 is non-null and non-empty. Otherwise the plain
        // "name：content" form is used.
        if (list.get(position).getNickname2() != null && !"".equals(list.get(position).getNickname2())) {
            String str = bean.getNickname() + "回复" + bean.getNickname2() + "：" + bean.getContent();
            spanStr = new SpannableString(str);
            // Worked example: with nickname "ab" and nickname2 "cd", the text is "ab回复cd：x", and
            // this span covers [0,2), which is "ab".
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#226FC7")), 0, bean.getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Clickable clickable = new Clickable(bean.getMemberid());
            spanStr.setSpan(clickable, 0, bean.getNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The start index skips the two characters of "回复". In the same example the span is
            // [4,7), which is "cd：", so it includes the colon.
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#226FC7")), bean.getNickname().length() + 2,
                    bean.getNickname().length() + 2 + bean.getNickname2().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The second name links to getRid, the reply target's id, while the first links to the
            // commenter's member id.
            Clickable clickable2 = new Clickable(bean.getRid());
            spanStr.setSpan(clickable2, bean.getNickname().length() + 2,
                    bean.getNickname().length() + 2 + bean.getNickname2().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // A null nickname is replaced with an empty string in the bean itself, so the length
            // arithmetic below cannot fail.
            if (list.get(position).getNickname()==null){
                list.get(position).setNickname("");
            }
            Log.v("获取数据",list.get(position).getNickname()+"："+list.get(position).getContent());
            String str = list.get(position).getNickname() + "：" + list.get(position).getContent();
            spanStr = new SpannableString(str);
            // The span length adds one to cover the colon. For "ab：x" it spans [0,3).
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#226FC7")), 0, list.get(position).getNickname().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Clickable clickable = new Clickable(list.get(position).getMemberid());
            spanStr.setSpan(clickable, 0, list.get(position).getNickname().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        holder.tv_reply.setText(spanStr);
        //要让点击事件有效果就一定要setMovementMethod方法
        holder.tv_reply.setMovementMethod(LinkMovementMethod.getInstance());
        // listener must already be set by setData; a null listener throws on tap.
        holder.tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickComment(index, position);
            }
        });
        holder.tv_reply.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onLongClickComment(index, position);
                // Returning true consumes the long press, so no ordinary click is also reported.
                return true;
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_reply;
    }

    /**
     * Carries one member id per span. A tap reports that id through the adapter's current
     * listener.
     */
    class Clickable extends ClickableSpan {
        private String id;

        public Clickable(String str) {
            id = str;
        }

        @Override
        public void onClick(View v) {
            listener.onClickName(id);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Uses the TextView's link color for the span text.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);//去掉下划线
        }
    }

    /**
     * In each method, parents receives the index given to setData, and position is the comment's
     * row.
     */
    public interface OnShowCommentClickListener {
        void onClickComment(int parents, int position);

        void onClickName(String id);
        void onLongClickComment(int parents,int position);
    }

}
