/*
 * Keeps at most one loading dialog app-wide in the static field dialog. show closes the tracked
 * dialog, builds a new one from the progress layout and records it. hideProgress clears the field
 * and dismisses the dialog. The dismiss listener clears the field only while it still points at
 * its own dialog, so an old dialog closing late cannot clear a newer one.
 */
package com.zalbero.android.customView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalbero.android.yituiyun.R;

/**
 * 全局唯一的加载进度框: show显示(替换正在显示的那个), hideProgress关闭.
 * 框关闭之后getDialog()返回null.
 */
public class CustomProgress extends Dialog {

    private static CustomProgress dialog;

    public CustomProgress(Context context, int theme) {
        super(context, theme);
    }

    /**
     * @param message    提示文字, 为空时只显示转圈
     * @param cancelable false时用户不能取消
     */
    public static CustomProgress show(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // This runs first so that an earlier dialog still on screen is closed before the new one
        // replaces it in the field.
        hideProgress();
        final CustomProgress progress = new CustomProgress(context, R.style.Custom_Progress);
        progress.setContentView(R.layout.progress_custom);
        TextView messageView = (TextView) progress.findViewById(R.id.progress_message);
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }
        progress.setCancelable(cancelable);
        progress.setCanceledOnTouchOutside(false);
        progress.setOnCancelListener(cancelListener);
        progress.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // 用户取消时也不再算作正在显示的框
                if (dialog == progress) {
                    dialog = null;
                }
            }
        });
        dialog = progress;
        progress.show();
        return progress;
    }

    public static void hideProgress() {
        if (dialog != null) {
            Dialog showing = dialog;
            // The field is cleared before dismiss, so the dismiss listener of that dialog finds it
            // no longer tracked and leaves the field alone.
            dialog = null;
            if (showing.isShowing()) {
                showing.dismiss();
            }
        }
    }

    public static Dialog getDialog() {
        return dialog;
    }

    public static boolean dialogIshowing() {
        return dialog != null && dialog.isShowing();
    }
}
