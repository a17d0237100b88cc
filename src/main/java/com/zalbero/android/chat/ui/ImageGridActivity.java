/*
 * Queries the media store once, in OnActCreate, for video paths and durations, filling two
 * parallel lists in the same order. VideoAdapter draws each entry as a grid cell with a frame
 * thumbnail and an m:ss length. A tap returns the entry at the tapped position, so index i of
 * paths and of durations must describe the same video. The empty-state text shows when the query
 * found nothing or could not run.
 */
package com.zalbero.android.chat.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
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

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择视频: lists the device's videos (the media store), newest first, each with its first frame and
 * length. A tap answers RESULT_OK with the video's "path" and its length in ms as "dur".
 */
public class ImageGridActivity extends BaseActivity {

    /**
     * Parallel to durations: an entry is added to both lists or to neither.
     */
    private List<String> paths = new ArrayList<>();
    /**
     * Length in milliseconds, as the media store's DURATION column holds it.
     */
    private List<Integer> durations = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_image_grid;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        findViewById(R.id.tv_image_grid_back).setOnClickListener(this);
        loadVideos();
        // Set after loadVideos so it reflects the query's result; a null cursor leaves paths empty
        // and shows the empty text.
        findViewById(R.id.tv_image_grid_empty).setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
        GridView gridView = (GridView) findViewById(R.id.gv_image_grid);
        gridView.setAdapter(new VideoAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("path", paths.get(position));
                data.putExtra("dur", durations.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /** 查询视频: the paths and lengths of the media store's videos, newest first. */
    private void loadVideos() {
        // Only DATA (the file path) and DURATION are fetched, in that order, which is why they are
        // read by index 0 and 1 below.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows without a path are skipped together with their duration, keeping both lists
            // aligned.
            if (!TextUtils.isEmpty(path)) {
                paths.add(path);
                durations.add(cursor.getInt(1));
            }
        }
        cursor.close();
    }

    @Override
    public void OnViewClick(View v) {
        if (v.getId() == R.id.tv_image_grid_back) {
            finish();
        }
    }

    private class VideoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflated against the parent without attaching it; a recycled cell has every field
            // overwritten below.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_grid, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.iv_image_grid);
            Bitmap frame = ThumbnailUtils.createVideoThumbnail(paths.get(position), MediaStore.Video.Thumbnails.MINI_KIND);
            // The thumbnail is decoded from the video file itself; when that yields null, a gray
            // placeholder is shown instead.
            if (frame != null) {
                image.setImageBitmap(frame);
            } else {
                image.setImageResource(R.color.background_gray);
            }
            // Integer division drops the remainder: e.g. 125700 ms gives 125 s, shown as "2:05".
            int seconds = durations.get(position) / 1000;
            ((TextView) convertView.findViewById(R.id.tv_image_grid_dur)).setText(String.format("%d:%02d", seconds / 60, seconds % 60));
            return convertView;
        }
    }
}
