/*
 * Plays one video from the url extra in a VideoView with a title bar, a tap area that pauses and
 * resumes, and a status icon shown while paused or after an error. initView wires the player
 * listeners and starts playback. A Handler runnable samples the position every 200 ms to show a
 * progress bar when playback stalls, and a ProgressDialog driven by buffering updates covers loads
 * and stalls. onPause stores the position and onResume seeks back to it, while the polling runs
 * from OnActCreate until onDestroy removes it.
 */
package com.zalbero.android.activity;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class VideoActivity extends BaseActivity {
    private VideoView vvPlayer;// VideoView组件
    private ImageView status;
    private EaseTitleBar title_bar;
    private String videoUrl;
    /**
     * Despite the name, holds the playback position in milliseconds seen at the previous buffering
     * update, used to tell that playback has not advanced.
     */
    private long readPercent=0;
    private ProgressDialog progressDialog;

    @Override
    public int getLayout() {
        // Android only accepts requestWindowFeature before the content view is set, so this relies
        // on getLayout being called ahead of that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_video;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        initView();
        handler.postDelayed(runnable, 200);
    }

    @Override
    public void OnViewClick(View v) {

    }

    private  LinearLayout progress_bar_layout,click_layout;
    final Handler handler = new android.os.Handler();
    private int old_duration;
    /**
     * Position saved in onPause; it stays 0 until the first pause, so the first onResume seeks to
     * the start.
     */
    private int resumePosition;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int duration = vvPlayer.getCurrentPosition();
            // The same position on two samples 200 ms apart while isPlaying is true counts as a
            // stall. For example, 4200 then 4200 shows the bar and 4200 then 4400 hides it; when
            // not playing, the bar is left as it is.
            if(old_duration==duration&&vvPlayer.isPlaying()){progress_bar_layout.setVisibility(View.VISIBLE);
            }else if(vvPlayer.isPlaying()){progress_bar_layout.setVisibility(View.GONE);
            }
            old_duration=duration;
            // Reposts itself, so the loop continues until onDestroy removes it.
            handler.postDelayed(this, 200);
        }
    };
    private void initView() {
        progress_bar_layout= (LinearLayout) findViewById(R.id.progress_bar_bac);
        click_layout= (LinearLayout) findViewById(R.id.activity_video_click_layout);

        vvPlayer = (VideoView) findViewById(R.id.my_videoView);
        status = (ImageView) findViewById(R.id.stop_icon);

        title_bar= (EaseTitleBar) findViewById(R.id.title_bar);

        videoUrl = getIntent().getStringExtra("url");

        title_bar.setTitle("视频");
        title_bar.leftBack(this);


        if (videoUrl.contains("https")) {
            videoUrl = videoUrl.replace("https", "http");
        }
        Uri uri = Uri.parse(videoUrl);
        vvPlayer.setVideoURI(uri);
        vStart();


        click_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (vvPlayer.isPlaying()) {
                    vStop();
                } else {
                    vStart();
                }
            }
        });

        MediaController mc = new MediaController(this);
       vvPlayer.setMediaController(mc);
        mc.setMediaPlayer(vvPlayer);
        vvPlayer.requestFocus();
        vvPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                vvPlayer.pause();
                mediaPlayer.setLooping(false);
                finish();
            }
        });

        progressDialog=new ProgressDialog(this);
        vvPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {//装载完毕回调
            @Override
            public void onPrepared(MediaPlayer player) {

                player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        // The first case covers the initial load, before any frame has played.
                        if (percent==0&&mp.getCurrentPosition()==0) {
                            if (!progressDialog.isShowing()) {
                                progressDialog.setMessage("加载中...请稍后");
                                progressDialog.show();
                            }
                        }else if(percent!=100&&mp.getCurrentPosition()<=readPercent){
                            if (!progressDialog.isShowing()) {
                                progressDialog.setMessage("加载中...请稍后");
                                progressDialog.show();
                            }
                        } else {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                        readPercent= mp.getCurrentPosition();
                    }
                });

                progress_bar_layout.setVisibility(View.GONE);
                player.start();
                player.setLooping(true);
            }
        });

        vvPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(VideoActivity.this, "该视频暂不支持播放", Toast.LENGTH_SHORT)
                        .show();
                status.setVisibility(View.VISIBLE);
                   // Returning true marks the error as handled, so the player does not go on to
                   // call the completion listener.
                   return true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after creation, so on the first launch this is a second start
        // call after the one in initView.
        vvPlayer.seekTo(resumePosition);
        vStart();
    }

    public void vStart() {
        vvPlayer.start();
        status.setVisibility(View.INVISIBLE);
    }
    public void vResume() {
        vvPlayer.resume();
        status.setVisibility(View.INVISIBLE);
    }
    public void vStop() {
        status.setVisibility(View.VISIBLE);
        vvPlayer.pause();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumePosition = vvPlayer.getCurrentPosition();
        status.setVisibility(View.VISIBLE);
        vvPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // Without this the runnable would keep reposting itself and reading vvPlayer after the
        // activity is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        vvPlayer.pause();
        // Dismissed before leaving so the dialog window does not outlive the activity.
        if (progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        super.onBackPressed();
    }
}
