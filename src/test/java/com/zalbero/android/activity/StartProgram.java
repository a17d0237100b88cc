/*
 * Drives the app through a first start under Robolectric, against a backend set as proxy, and
 * records each screen it reaches. The path is the splash, then each guide page and its enter
 * button if the splash opens the guide, then MainActivity and its me tab. For each screen, show
 * lays the decor view out at the display size, prints the visible texts that texts collects, and
 * writes a numbered PNG. The backend is stopped in the finally, even when a step fails.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.android.yituiyun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * The start command (README): starts the program as a user does on a first start, against the backend
 * replacement, and follows the screens until MainActivity shows; prints what each screen shows and writes a
 * PNG of it under target/screens/. Not part of the test run (its name is no test's):
 * {@code mvn -q test -Dtest=StartProgram}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    /**
     * Relative to the working directory; mkdirs creates it on the first shot.
     */
    private final File screens = new File("target/screens");
    /**
     * Numbers the pictures of one run in screen order, so the file names sort that way:
     * 01-SplashActivity.png, then 02-WelcomeActivity-page-1.png.
     */
    private int shots;

    @Test
    public void start() throws IOException {
        Backend backend = Backend.start().useAsProxy();
        try {
            // Granted before any screen starts, so neither the splash nor the guide stops at a
            // permission request.
            Starts.grantPermissions();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            show(splash, "SplashActivity");
            // The intent the splash starts next decides whether the guide is walked at all.
            Intent next = Starts.next(splash);

            // Any other target skips the guide, and that intent goes straight to MainActivity's
            // builder below.
            if (next.getComponent().getClassName().equals(WelcomeActivity.class.getName())) {
                WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
                ViewPager pager = welcome.findViewById(R.id.launcher_viewpager);
                // The adapter may arrive after setup, so both its presence and a non-zero count
                // are polled.
                await("the guide's pages", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
                // Index of the last page: with three pages this is 2, so the loop shows pages 0 to
                // 2 and names them 1 to 3.
                int last = pager.getAdapter().getCount() - 1;
                for (int i = 0; i <= last; i++) {
                    // With false there is no scroll animation, so the page is current before its
                    // picture is awaited.
                    pager.setCurrentItem(i, false);
                    // Without this wait the PNG could still show the default picture.
                    awaitPictures(pager);
                    show(welcome, "WelcomeActivity page " + (i + 1));
                }
                // After the loop the pager sits on the last page, whose enter button is the
                // visible one that enterButton returns.
                Starts.enterButton(pager).performClick();
                next = Starts.next(welcome);
            }

            // Built from whichever intent came last, the splash's or the guide's.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            show(main, "MainActivity");
            main.findViewById(R.id.tab_me).performClick();
            show(main, "MainActivity me tab");
        } finally {
            backend.stop();
        }
    }

    /** Waits (a few seconds at most) for Glide to put the shown pages' pictures in place of the default one. */
    private static void awaitPictures(ViewPager pager) {
        // Five-second deadline. Once it passes, the condition reports true, so pictures that never
        // load end the wait rather than holding it.
        long end = System.currentTimeMillis() + 5000;
        await("the guide's pictures", () -> {
            boolean loaded = true;
            // Only the pages the pager currently holds as children are checked.
            for (int i = 0; i < pager.getChildCount(); i++) {
                ImageView image = pager.getChildAt(i).findViewById(R.id.iv_bg);
                // The &= makes any unloaded page hold the whole check. The comparison is by exact
                // class, so only a plain BitmapDrawable counts as the default; any other drawable
                // class counts as loaded.
                loaded &= image.getDrawable() != null && image.getDrawable().getClass() != BitmapDrawable.class;
            }
            return loaded || System.currentTimeMillis() > end;
        });
    }

    /** Prints the screen's visible texts and writes its picture at a phone's size. */
    private void show(Activity activity, String name) throws IOException {
        await("the screen to settle", () -> true);
        View decor = activity.getWindow().getDecorView();
        // The @Config qualifiers give 360x640 dp at xhdpi, that is 720x1280 pixels at xhdpi's
        // twofold density.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Measured and laid out by hand at exactly the display size, so the text walk and the draw
        // both see the full screen.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        List<String> texts = new ArrayList<>();
        texts(decor, texts);
        System.out.println("== " + name + ": " + String.join(" | ", texts));

        // ARGB_8888 keeps full colour and alpha in the picture drawn under the native graphics
        // mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        screens.mkdirs();
        // shots is incremented before formatting, so the first file gets 01 and spaces in the name
        // become dashes.
        File file = new File(screens, String.format("%02d-%s.png", ++shots, name.replace(' ', '-')));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   " + file.getPath());
    }

    private static void texts(View view, List<String> texts) {
        // A view that is not shown, or is clipped entirely off screen, is skipped with its whole
        // subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out, so blank labels add no empty entries between the separators.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), texts);
            }
        }
    }
}
