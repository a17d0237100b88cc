/*
 * Shows the chosen pictures full screen in a ViewPager, lets the user delete them, and hands the
 * edited lists back to the caller. Two lists are kept in step: drr holds every shown path in page
 * order, and list holds the network images, each matched to a drr entry by its url. A delete takes
 * the entry out of drr and, for a network image, its bean out of list.
 */
package com.zalbero.android.release;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.core.model.ShowImagesBean;
import com.zalbero.android.yituiyun.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 预览已选图片: pages through "drr" (a JSON array of local paths and of urls of the network
 * images in "url") from index "ID". The current picture can be deleted unless "showDel" is "0".
 * Leaving answers 102 with the remaining "drr" and the remaining network images as "list".
 */
public class PhotoActivity extends BaseActivity {

    private ViewPager vpPhoto;
    private TextView tvIndex;
    private TextView tvDel;
    /**
     * Page order, one entry per page; an entry equal to the url of a bean in list is a path
     * appended to BaseContent.mBaseUrl, and any other entry is a local file.
     */
    private List<String> drr = new ArrayList<>();
    private ArrayList<ShowImagesBean> list = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_photo;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void OnActCreate(Bundle savedInstanceState) {
        vpPhoto = (ViewPager) findViewById(R.id.vp_photo);
        tvIndex = (TextView) findViewById(R.id.tv_photo_index);
        tvDel = (TextView) findViewById(R.id.tv_photo_del);
        findViewById(R.id.tv_photo_back).setOnClickListener(this);
        tvDel.setOnClickListener(this);
        try {
            // If the extra can't be parsed, drr keeps only the entries read before the
            // JSONException, possibly none.
            JSONArray array = new JSONArray(getIntent().getStringExtra("drr"));
            for (int i = 0; i < array.length(); i++) {
                drr.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<ShowImagesBean> url = (List<ShowImagesBean>) getIntent().getSerializableExtra("url");
        if (url != null) {
            list.addAll(url);
        }
        if ("0".equals(getIntent().getStringExtra("showDel"))) {
            tvDel.setVisibility(View.GONE);
        }
        vpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        showPages(getIntent().getIntExtra("ID", 0));
    }

    private void showPages(int current) {
        // A fresh adapter is set after each delete because this adapter keeps PagerAdapter's
        // default item position, so notifyDataSetChanged would leave the old pages in place.
        // setCurrentItem clamps an out-of-range index and the label reads the position back, so ID
        // 5 with three pictures shows index 2 as "3/3".
        vpPhoto.setAdapter(new PhotoPagerAdapter());
        vpPhoto.setCurrentItem(current);
        showIndex(vpPhoto.getCurrentItem());
    }

    private void showIndex(int position) {
        // One-based: position 0 of 4 pictures reads "1/4".
        tvIndex.setText((position + 1) + "/" + drr.size());
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_photo_back:
                back();
                break;
            case R.id.tv_photo_del:
                int current = vpPhoto.getCurrentItem();
                // Guards the empty pager, where getCurrentItem is 0 but there is nothing to
                // remove.
                if (current >= drr.size()) {
                    break;
                }
                // netImage runs on the removed path, so list loses the very bean instance it
                // found.
                ShowImagesBean img = netImage(drr.remove(current));
                if (img != null) {
                    list.remove(img);
                }
                if (drr.size() == 0) {
                    back();
                } else {
                    // Stays on the same index, which now holds the next picture, unless the last
                    // one was removed: deleting index 2 of 3 leaves 2 pictures and shows index 1.
                    showPages(Math.min(current, drr.size() - 1));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * The caller gets result 102 even when nothing changed, so it can always replace its own paths
     * and network list with these.
     */
    private void back() {
        Intent data = new Intent();
        JSONArray array = new JSONArray();
        for (String path : drr) {
            array.put(path);
        }
        data.putExtra("drr", array.toString());
        data.putExtra("list", list);
        setResult(102, data);
        finish();
    }

    /** The network image whose url is path, or null for a local file. */
    private ShowImagesBean netImage(String path) {
        for (ShowImagesBean img : list) {
            if (path.equals(img.getUrl())) {
                return img;
            }
        }
        return null;
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return drr.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The ImageView itself is the page key, which is why isViewFromObject compares by
            // identity.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = drr.get(position);
            // A network path is relative and gets BaseContent.mBaseUrl in front; both loads show
            // the gray background color when loading fails.
            if (netImage(path) != null) {
                Glide.with(PhotoActivity.this).load(BaseContent.mBaseUrl + path).error(R.color.background_gray).into(imageView);
            } else {
                Glide.with(PhotoActivity.this).load(new File(path)).error(R.color.background_gray).into(imageView);
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
