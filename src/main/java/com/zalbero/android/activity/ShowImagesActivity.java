/*
 * Shows the images whose relative paths arrive as a JSON string extra in a full-screen pager, with
 * a "current/total" counter. OnActCreate must fill urlList before it sets ImagesPagerAdapter,
 * because the adapter and showIndex both read that list. The adapter makes one ImageView per page,
 * loads it through Glide and gives its clicks to the activity. A page listener keeps the counter
 * in step with swipes.
 */
package com.zalbero.android.activity;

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
import com.zalbero.android.yituiyun.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图: pages through the images of "urlList" (a JSON array of urls relative to mBaseUrl),
 * starting at index "id" (an int, or a String such as "0"). A tap on an image closes the screen.
 */
public class ShowImagesActivity extends BaseActivity {

    private ViewPager vpImages;
    private TextView tvIndex;
    /**
     * Filled once in OnActCreate and never changed afterwards, so getCount stays fixed for the
     * life of the pager.
     */
    private List<String> urlList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_show_images;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        vpImages = (ViewPager) findViewById(R.id.vp_show_images);
        tvIndex = (TextView) findViewById(R.id.tv_show_images_index);
        try {
            // If the string is not a JSON array, the list stays empty. If an entry fails in the
            // loop, the entries read before it are kept.
            JSONArray array = new JSONArray(getIntent().getStringExtra("urlList"));
            for (int i = 0; i < array.length(); i++) {
                urlList.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The extra is read untyped because callers pass either a String or an int. "3" is parsed
        // to 3, an int 3 is read as is, and a missing "id" falls through to getIntExtra's default
        // of 0.
        Object id = getIntent().getExtras().get("id");
        int index = id instanceof String ? Integer.parseInt((String) id) : getIntent().getIntExtra("id", 0);
        vpImages.setAdapter(new ImagesPagerAdapter());
        vpImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // When index is 0 the current page does not change, so onPageSelected is not called for
        // it.
        vpImages.setCurrentItem(index);
        // This sets the first counter text, which the listener would miss in that case.
        showIndex(vpImages.getCurrentItem());
    }

    private void showIndex(int position) {
        // Positions are 0-based, so the first of three images shows "1/3".
        tvIndex.setText((position + 1) + "/" + urlList.size());
    }

    @Override
    public void OnViewClick(View v) {
        finish();
    }

    private class ImagesPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a page matches only
            // by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The activity is the listener, so a tap on any page reaches its click handling.
            imageView.setOnClickListener(ShowImagesActivity.this);
            // The full URL is the base URL plus the relative entry. The gray background colour
            // stands in when the load fails.
            Glide.with(ShowImagesActivity.this).load(BaseContent.mBaseUrl + urlList.get(position)).error(R.color.background_gray).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page when the pager drops it from its kept range. Without this, stale
            // ImageViews would pile up in the container.
            container.removeView((View) object);
        }
    }
}
