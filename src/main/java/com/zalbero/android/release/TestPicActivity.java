/*
 * Builds a tappable grid of the image paths the media store returns and tracks a selection against
 * a limit shared with the pictures chosen earlier. In single mode the first tap ends the screen
 * with that path. Otherwise taps toggle entries of selected, the label shows drr plus selected
 * over size, and 完成 compresses each selected picture before returning. The grid's checks, the
 * label and the limit all read drr and selected, so onPick refreshes both the label and the
 * adapter after each change.
 */
package com.zalbero.android.release;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.yituiyun.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图: lists the device's pictures (the media store), newest first.
 * With "isSingle" a tap answers 23 with the picture's path in "uri". Otherwise taps mark up to
 * "size" pictures in all, counting those already chosen ("drr", a JSON array of paths); 完成
 * saves a compressed copy of each new one (FileUtils.saveBitmap, under its own name) and answers
 * 24 with "drr": the earlier paths followed by the new ones.
 */
public class TestPicActivity extends BaseActivity {

    private boolean isSingle;
    private int size;
    private List<String> drr = new ArrayList<>();
    private List<String> selected = new ArrayList<>();
    private List<String> images = new ArrayList<>();
    private TextView tvOk;
    private PicAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_test_pic;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        isSingle = getIntent().getBooleanExtra("isSingle", false);
        // Up to 9 pictures in all when the caller gives no size.
        size = getIntent().getIntExtra("size", 9);
        String drrJson = getIntent().getStringExtra("drr");
        // A missing or empty extra leaves drr empty without parsing; a malformed array keeps only
        // the entries read before the exception.
        if (!TextUtils.isEmpty(drrJson)) {
            try {
                JSONArray array = new JSONArray(drrJson);
                for (int i = 0; i < array.length(); i++) {
                    drr.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        findViewById(R.id.tv_test_pic_back).setOnClickListener(this);
        tvOk = (TextView) findViewById(R.id.tv_test_pic_ok);
        tvOk.setOnClickListener(this);
        // Single mode has nothing to confirm, so the count button is hidden.
        tvOk.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        showCount();

        // Must run before the empty-view check and before the adapter is made, since both read
        // images.
        loadImages();
        findViewById(R.id.tv_test_pic_empty).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        GridView gridView = (GridView) findViewById(R.id.gv_test_pic);
        adapter = new PicAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions map one to one onto images because the adapter's count is
                // images.size().
                onPick(images.get(position));
            }
        });
    }

    /** 查询相册: the paths of the media store's images, newest first. */
    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves images empty, and the empty view is shown.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows without a file path are skipped, so every grid cell has a path to load.
            if (!TextUtils.isEmpty(path)) {
                images.add(path);
            }
        }
        cursor.close();
    }

    private void onPick(String path) {
        if (isSingle) {
            Intent data = new Intent();
            data.putExtra("uri", path);
            setResult(23, data);
            finish();
            return;
        }
        // Pictures picked on an earlier visit are shown checked but can't be unmarked or counted a
        // second time here.
        if (drr.contains(path)) {
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (drr.size() + selected.size() >= size) {
            showToast("最多只能选择" + size + "张图片");
            return;
        } else {
            selected.add(path);
        }
        showCount();
        adapter.notifyDataSetChanged();
    }

    private void showCount() {
        tvOk.setText("完成(" + (drr.size() + selected.size()) + "/" + size + ")");
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_test_pic_back:
                // Back ends the screen without setting a result.
                finish();
                break;
            case R.id.tv_test_pic_ok:
                // Earlier paths come first, then the new ones in the order they were tapped.
                JSONArray array = new JSONArray();
                for (String path : drr) {
                    array.put(path);
                }
                for (String path : selected) {
                    try {
                        Bitmap bm = Bimp.revitionImageSize(path);
                        // The file name without folder and extension names the compressed copy:
                        // /a/IMG_1.jpg becomes IMG_1, saved as FileUtils.SDPATH + "IMG_1.JPEG"; a
                        // name without a dot is used whole.
                        String name = path.substring(path.lastIndexOf("/") + 1);
                        if (name.contains(".")) {
                            name = name.substring(0, name.lastIndexOf("."));
                        }
                        FileUtils.saveBitmap(bm, name);
                        // The answer holds the original path, not the copy; a picture whose
                        // decoding throws is left out of the answer after the toast.
                        array.put(path);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast("图片保存失败");
                    }
                }
                Intent data = new Intent();
                data.putExtra("drr", array.toString());
                setResult(24, data);
                finish();
                break;
        }
    }

    private class PicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are reused, so the image and the check are looked up and set again on every
            // call, and a recycled cell shows only its own picture's check.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_pic, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.iv_test_pic);
            TextView check = (TextView) convertView.findViewById(R.id.tv_test_pic_check);
            String path = images.get(position);
            Glide.with(TestPicActivity.this).load(new File(path)).error(R.color.background_gray).into(image);
            check.setVisibility(drr.contains(path) || selected.contains(path) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
