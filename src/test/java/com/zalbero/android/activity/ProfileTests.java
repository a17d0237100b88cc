package com.zalbero.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.TestSupport;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.release.TestPicActivity;
import com.zalbero.android.yituiyun.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import backend.Backend;

/** What the profile screens' tests share: a logged-in user, typing and clicking, pictures, popups, toasts. */
final class ProfileTests {

    private static final AtomicInteger PHONES = new AtomicInteger();

    private ProfileTests() {
    }

    /** A user registered at the backend, logged in as the app stores it (USERID, USERTYPE). */
    static JSONObject logIn(Backend backend, String userType) {
        JSONObject user;
        synchronized (backend.store()) {
            user = backend.store().addUser("1390000" + String.format("%04d", PHONES.incrementAndGet()), "abc123", userType);
        }
        Preference pref = Preference.getYtAppPreferenceInstance(RuntimeEnvironment.getApplication());
        pref.saveString("USERID", user.getString("uid"));
        pref.saveString("USERTYPE", userType);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return user;
    }

    /** A value the server holds for a user, read under the store's lock. */
    static String held(Backend backend, JSONObject user, String key) {
        synchronized (backend.store()) {
            return user.getString(key);
        }
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** A screen's own field, for the state it keeps without showing it. */
    static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The one colour of the pictures the gallery holds. */
    static final int PICTURE_COLOUR = 0xFF2E7D32;

    /** A picture as the gallery holds it, in PICTURE_COLOUR. */
    static File picture(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            picture.eraseColor(PICTURE_COLOUR);
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /** The colour in the middle of what the image view shows (drawing paints under NATIVE graphics only). */
    static int shownColour(ImageView view) {
        Drawable shown = view.getDrawable();
        Bitmap drawn = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        if (shown != null) {
            shown.setBounds(0, 0, 8, 8);
            shown.draw(new Canvas(drawn));
        }
        return drawn.getPixel(4, 4);
    }

    /** The screen the activity started last for a result, checked by its class. */
    static ShadowActivity.IntentForResult started(Activity a, Class<?> screen) {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", started);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** The gallery picker the screen just opened for one picture answers with it. */
    static void pick(Activity a, File picture) {
        ShadowActivity.IntentForResult started = started(a, TestPicActivity.class);
        assertTrue("the picker was asked for several pictures", started.intent.getBooleanExtra("isSingle", false));
        shadowOf(a).receiveResult(started.intent, 23, new Intent().putExtra("uri", picture.getPath()));
    }

    /** The system's crop screen the activity just opened answers with the cropped picture. */
    static void crop(Activity a) {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", started.intent.getAction());
        Bitmap cropped = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
    }

    /**
     * Opens the screen the caller just started for a result, lets work act on it, and hands its answer (if it
     * gave one by finishing) back to the caller. Returns that screen.
     */
    @SuppressWarnings("unchecked")
    static Activity answer(Activity caller, Consumer<Activity> work) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        Class<? extends Activity> screen;
        try {
            screen = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Activity opened = Robolectric.buildActivity(screen, started.intent).setup().get();
        work.accept(opened);
        if (opened.isFinishing()) {
            shadowOf(caller).receiveResult(started.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        }
        return opened;
    }

    /**
     * In the picture viewer (AvatarShowActivity) the caller just opened: replaces the picture from the gallery
     * (through the system's crop for an avatar), waits until it is saved, and goes back.
     */
    static void replacePicture(Activity caller, String name, boolean cropped) {
        answer(caller, viewer -> {
            ShadowToast.reset();
            click(viewer, R.id.title_bar_right_layout);
            choose("相册");
            pick(viewer, picture(name));
            if (cropped) {
                crop(viewer);
            }
            TestSupport.await("the saved picture", () -> "保存成功".equals(toast()));
            viewer.onBackPressed();
        });
    }

    /** The one-field editor (IntentActivity, IndroductionActivity) the caller just opened: types, confirms. */
    static Activity edit(Activity caller, String text) {
        return answer(caller, editor -> {
            type(editor, R.id.intent_ed, text);
            click(editor, R.id.right_Text_layout);
        });
    }

    /** Opens the screen the caller just started (not for a result). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T opened(Activity caller, Class<T> screen) {
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The row a list shows at a position, as its adapter makes it. */
    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Sets the wheels of the picker shown last (e.g. year, month, day) to the values given and confirms. */
    static void spin(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        find(dialog.getWindow().getDecorView(), "确定").performClick();
    }

    /** Clicks the button that reads label in the dialog shown last. */
    static void confirm(String label) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label).performClick();
    }

    /** Clicks the button of the popup shown last that reads label. */
    static void choose(String label) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View button = find(popup.getContentView(), label);
        assertNotNull("no " + label + " in the popup", button);
        button.performClick();
    }

    private static <T> void collect(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
