/*
 * Publishes posts to the friends circle under Robolectric against a Backend shared by the class,
 * then checks the feed and the store. feed signs a user in, grants the camera, audio and storage
 * permissions and opens the circle from the me page. media writes a picture or video into the
 * device media store so the pickers list it, and video adds metadata and a frame for the retriever
 * shadow to return. Each test opens the publish screen from the feed, then types, adds media and
 * publishes, with answer passing each started screen to a callback; the checks then read posts and
 * files from the store under its lock.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.AccountScreens.fromMePage;
import static com.zalbero.android.activity.ProfileTests.answer;
import static com.zalbero.android.activity.ProfileTests.choose;
import static com.zalbero.android.activity.ProfileTests.picture;
import static com.zalbero.android.activity.ProfileTests.row;
import static com.zalbero.android.chat.ChatUsers.signIn;
import static com.zalbero.android.chat.ChatUsers.signOut;
import static com.zalbero.android.chat.ChatUsers.user;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.yituiyun.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;

import backend.Backend;

/** Publishing to the friends circle: text with a picture, or text with a video through OSS; what it refuses. */
@RunWith(RobolectricTestRunner.class)
public class FriendsPublishActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void signOutOfChat() {
        // Each test's feed call signs a user in to chat, so each test signs out again.
        signOut();
    }

    /** Logged in with what the pickers and the camera need granted; the friends circle from the me page. */
    private static FriendsQuanActivity feed(JSONObject me) {
        signIn(me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return fromMePage("盟友圈", FriendsQuanActivity.class);
    }

    /** A file the device's media store (its gallery) holds, with these bytes; returns where it lies. */
    private static File media(String name, String mimeType, long durationMs, byte[] bytes) {
        // Only video types get a duration and go to the video table; the inserted row's DATA
        // column gives the path the bytes are written to, and an IOException is rethrown
        // unchecked.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        android.net.Uri table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        if (mimeType.startsWith("video/")) {
            values.put(MediaStore.Video.Media.DURATION, durationMs);
            table = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        android.net.Uri uri = resolver.insert(table, values);
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            // Creates the folders the row's path names, so the file can be written where the
            // pickers look for it.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return file;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A video of 4 s, 64x48, whose middle frame the device's decoder gives. */
    private static void video(String name, byte[] bytes) {
        // The retriever shadow keys its data by the file's path, so metadata and frame are
        // registered under the path media returned.
        File video = media(name, "video/mp4", 4000, bytes);
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        // The frame time is in microseconds: 2000000 µs is 2 s, the middle of the 4000 ms clip.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 2000000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
    }

    /** A picture's bytes as the camera would have written them. */
    private static byte[] png(String name) {
        try {
            return Files.readAllBytes(picture(name).toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Types into the publish form's text (the field takes the focus, as on a phone). */
    private static void type(FriendsPublishActivity publish, String text) {
        TextView content = publish.findViewById(R.id.friends_publish_content);
        content.requestFocus();
        // Robolectric keeps the activity's focus apart from the views'
        shadowOf(publish).setCurrentFocus(content);
        content.setText(text);
    }

    /** The source popup of the publish form's add cell, and in it the button labelled so. */
    private static void add(FriendsPublishActivity publish, String source) {
        // The add cell is taken to be the last grid item; with one picture chosen, the grid holds
        // 2 cells and the click goes to position 1.
        GridView grid = publish.findViewById(R.id.friends_publish_gridView);
        grid.performItemClick(row(grid, grid.getCount() - 1), grid.getCount() - 1, 0);
        choose(source);
    }

    private static ListView list(FriendsQuanActivity feed) {
        return feed.findViewById(R.id.activity_show_noScrollListView);
    }

    private static View post(FriendsQuanActivity feed, int position) {
        return row(list(feed), position);
    }

    private static String content(View post) {
        return ((TextView) post.findViewById(R.id.item_show_textView_content)).getText().toString();
    }

    @Test
    public void textWithAPictureIsPublishedAndShowsInTheFeed() {
        JSONObject me = user(backend, "王明", "6");
        FriendsQuanActivity feed = feed(me);

        feed.findViewById(R.id.title_bar_right_layout).performClick();
        answer(feed, screen -> {
            FriendsPublishActivity publish = (FriendsPublishActivity) screen;
            type(publish, "新店开业");
            // The picture goes into the media store before the picker opens, so the picker lists
            // it at position 0.
            media("shop.png", "image/png", 0, png("shop"));
            add(publish, "相册");
            answer(publish, picker -> {
                GridView pictures = picker.findViewById(R.id.gv_test_pic);
                // Selects the first picture and confirms, which hands it back to the publish form.
                pictures.performItemClick(row(pictures, 0), 0, 0);
                picker.findViewById(R.id.tv_test_pic_ok).performClick();
            });
            publish.findViewById(R.id.friends_publish_btn).performClick();
            // The publish screen closes once the post is accepted.
            await("the post published", publish::isFinishing);
        });

        // The list may not exist until the feed reloads, so it is null-checked before its count.
        await("the post in the feed", () -> list(feed) != null && list(feed).getAdapter().getCount() == 1);
        View post = post(feed, 0);
        assertEquals("新店开业", content(post));
        assertEquals(View.VISIBLE, post.findViewById(R.id.item_show_imageView_pic).getVisibility());
        synchronized (backend.store()) {
            // Each post by this user has the url of its first image stored as a file key.
            for (JSONObject held : backend.store().posts.values()) {
                if (held.getString("memberid").equals(me.getString("uid"))) {
                    assertTrue(backend.store().files.containsKey(held.getJSONArray("showImages").getJSONObject(0).getString("url")));
                }
            }
        }
    }

    @Test
    public void textWithAVideoGoesToOssAndPlaysFromTheFeed() throws Exception {
        JSONObject me = user(backend, "王明", "6");
        // a video of 300 KB (three parts of the upload) whose middle frame the device's decoder gives
        byte[] bytes = new byte[300 * 1024];
        // A fixed seed gives the same 307200 bytes on every run, so the download below can be
        // compared byte for byte.
        new Random(7).nextBytes(bytes);
        // The video is registered before the feed opens, so the video picker lists it.
        video("walk.mp4", bytes);
        FriendsQuanActivity feed = feed(me);

        feed.findViewById(R.id.title_bar_right_layout).performClick();
        answer(feed, screen -> {
            FriendsPublishActivity publish = (FriendsPublishActivity) screen;
            type(publish, "扫街实拍");
            add(publish, "视频");
            answer(publish, picker -> {
                GridView videos = picker.findViewById(R.id.gv_image_grid);
                // The picker shows the 4000 ms duration as 0:04.
                assertEquals("0:04", ((TextView) row(videos, 0).findViewById(R.id.tv_image_grid_dur)).getText().toString());
                videos.performItemClick(row(videos, 0), 0, 0);
            });
            // Picking the video shows the video row on the form.
            assertEquals(View.VISIBLE, publish.findViewById(R.id.rl_video_add).getVisibility());
            publish.findViewById(R.id.friends_publish_btn).performClick();
            await("the post published", publish::isFinishing);
        });

        await("the post in the feed", () -> list(feed) != null && list(feed).getAdapter().getCount() == 1);
        View post = post(feed, 0);
        assertEquals("扫街实拍", content(post));
        // A video post shows the play icon; clicking its picture starts VideoActivity with the
        // video's url.
        assertEquals(View.VISIBLE, post.findViewById(R.id.item_play_iocn).getVisibility());
        post.findViewById(R.id.item_show_imageView_pic).performClick();
        Intent play = shadowOf(feed).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        String url = play.getStringExtra("url");
        assertTrue(url, url.startsWith("http://media.example/video/a_yituiyun"));
        // The store keys files by the url's path, so the host prefix is cut off before the lookup,
        // and the lookup is repeated until the upload has been stored.
        await("the video kept", () -> {
            synchronized (backend.store()) {
                return backend.store().files.containsKey(url.substring("http://media.example".length()));
            }
        });
        // Downloading the url returns exactly the bytes written into the media store.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void aSecondTapWhileTheVideoUploadsPublishesOnce() {
        JSONObject me = user(backend, "王明", "6");
        byte[] bytes = new byte[300 * 1024];
        new Random(8).nextBytes(bytes);
        video("twice.mp4", bytes);
        FriendsQuanActivity feed = feed(me);

        feed.findViewById(R.id.title_bar_right_layout).performClick();
        answer(feed, screen -> {
            FriendsPublishActivity publish = (FriendsPublishActivity) screen;
            type(publish, "扫街实拍");
            add(publish, "视频");
            answer(publish, picker -> {
                GridView videos = picker.findViewById(R.id.gv_image_grid);
                videos.performItemClick(row(videos, 0), 0, 0);
            });
            // Two clicks come in a row, the second before the first publish has finished; only one
            // post may reach the store.
            publish.findViewById(R.id.friends_publish_btn).performClick();
            publish.findViewById(R.id.friends_publish_btn).performClick();
            await("the post published", publish::isFinishing);
        });
        // Waits a full second so that a late second post would have arrived before the posts are
        // counted.
        long settled = System.currentTimeMillis() + 1000;
        await("late replies", () -> System.currentTimeMillis() > settled);

        // Counts this user's posts in the store under its lock.
        int mine = 0;
        synchronized (backend.store()) {
            for (JSONObject held : backend.store().posts.values()) {
                if (held.getString("memberid").equals(me.getString("uid"))) {
                    mine++;
                }
            }
        }
        assertEquals(1, mine);
    }

    @Test
    public void nothingToPublishAndAVideoBesidePicturesAreRefused() {
        JSONObject me = user(backend, "王明", "6");
        FriendsQuanActivity feed = feed(me);
        feed.findViewById(R.id.title_bar_right_layout).performClick();
        answer(feed, screen -> {
            FriendsPublishActivity publish = (FriendsPublishActivity) screen;
            // Blank text counts as nothing, so with no picture either, publishing is refused with
            // a toast.
            type(publish, "  ");
            publish.findViewById(R.id.friends_publish_btn).performClick();
            assertEquals("请至少选择一张图片或者填写文字内容！", ShadowToast.getTextOfLatestToast());

            // A picture is chosen first, so the video source that follows meets a form already
            // holding a picture.
            media("street.png", "image/png", 0, png("street"));
            add(publish, "相册");
            answer(publish, picker -> {
                GridView pictures = picker.findViewById(R.id.gv_test_pic);
                pictures.performItemClick(row(pictures, 0), 0, 0);
                picker.findViewById(R.id.tv_test_pic_ok).performClick();
            });
            // With a picture chosen, the video source is refused by toast and the video row stays
            // hidden.
            add(publish, "视频");
            assertEquals("视频和图片不能同时选择", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, publish.findViewById(R.id.rl_video_add).getVisibility());
        });
        // No post by this user reaches the store.
        synchronized (backend.store()) {
            for (JSONObject held : backend.store().posts.values()) {
                assertNotEquals(me.getString("uid"), held.getString("memberid"));
            }
        }
    }
}
