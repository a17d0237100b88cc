/*
 * Feeds one page of a category grid: the full category list is shared, and mIndex picks which page
 * of up to eight items this adapter shows. Every position is offset by mIndex * mPageSize before
 * data is read, so getCount, getItem, getItemId and getView all work on the same slice. Each cell
 * shows the category name and loads its image with Glide.
 */
package com.zalbero.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.android.bean.IndextabBean;
import com.zalbero.android.net.util.NetworkUtil;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MainCategoryListAdapter extends BaseAdapter {
    private List<IndextabBean> data = new ArrayList<IndextabBean>();
    private int mIndex;// 当前页，从0开始计数
    private int mPageSize;// 每页显示的最大的数量
    private Context context;
    public MainCategoryListAdapter(Context context,List<IndextabBean> data, int mIndex) {
        super();
        this.data = data;
        this.mIndex = mIndex;
        // Fixed at eight items per page.
        this.mPageSize =8;
        this.context = context;
    }
    @Override
    public int getCount() {
        // A full page gives mPageSize and the last page gives the remainder, e.g. with 19 items
        // page 2 gives 19 - 16 = 3, while page 0 gives 8.
        return data.size() > (mIndex + 1) * mPageSize ? mPageSize : (data.size() - mIndex * mPageSize);
    }
    @Override
    public Object getItem(int position) {
        return data.get(mIndex * mPageSize + position);
    }
    @Override
    public long getItemId(int position) {
        // Returns the absolute index into data, not the position within the page.
        return mIndex * mPageSize + position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category_grid, parent,false);
            vh = new ViewHolder();
            vh.tv = (TextView) convertView.findViewById(R.id.tv_categoryName);
            vh.iv = (ImageView) convertView.findViewById(R.id.iv_categortLogo);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        //进行绑定
        //1.获取对应位置
        int pos = position+mIndex*mPageSize;
        vh.tv.setText(data.get(pos).getName());

        String imgUrl = data.get(pos).getImg();
        if(!TextUtils.isEmpty(imgUrl)){
            // Absolute URLs load as-is. Relative paths get NetworkUtil.BASE_URL in front. An empty
            // URL clears the cell's image.
            if(imgUrl.startsWith("http")){
                Glide.with(context).load(imgUrl).error(R.drawable.about).into(vh.iv);
            }else{
                Glide.with(context).load(NetworkUtil.BASE_URL+imgUrl).error(R.drawable.about).into(vh.iv);
            }
        }else{
            Glide.with(context).load((String) null).into(vh.iv);
        }
        return convertView;
    }
    class ViewHolder {
        public ImageView iv;
        public TextView tv;
    }
}
