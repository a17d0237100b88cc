/*
 * Builds the app's dialogs by inflating a layout into a Dialog with the MyCustomDialog style and
 * wiring its buttons. The three prompt variants all go through show and differ only in title,
 * buttons and cancelability. The edit, QR code and audit dialogs build their own views, and the
 * update dialog is left to ApkUpdateDialog. Each ok and no button dismisses first and then calls
 * the listener, so the dialog is already closing when the listener runs.
 */
package com.zalbero.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.AuditListBean;
import com.zalbero.android.customView.ApkUpdateDialog;
import com.zalbero.android.yituiyun.R;

import java.util.List;

/**
 * The app's prompt dialogs. Each call builds and shows a new dialog; a button closes it and then
 * tells the listener (which may be null).
 */
public class DialogUtil {

    /**
     * ok and no follow the buttons; message follows a tap on the message text.
     */
    public interface MyCustomDialogListener2 {
        void ok();

        void no();

        /**
         * Called on a tap on the message, which leaves the dialog open.
         */
        void message();
    }

    /**
     * As MyCustomDialogListener2, for the edit dialog: ok receives the typed text.
     */
    public interface MyCustomDialogListener {
        /**
         * Receives the field's text with leading and trailing whitespace trimmed, possibly empty.
         */
        void ok(String text);

        void no();

        void message();
    }

    /**
     * A prompt without title. A null noText leaves only the ok button.
     */
    public static void showCustomDialog(Context context, String message, String okText, String noText,
                                        MyCustomDialogListener2 listener) {
        // Always closable by back and by a tap outside.
        show(context, null, message, okText, noText, true, listener);
    }

    /**
     * A prompt with title; when cancelable is false neither back nor a tap outside closes it.
     * Returns the dialog shown (its views hold the ids of mycustom_dialog_layout).
     */
    public static Dialog showCustom2Dialog(Context context, String title, String message, String okText,
                                           String noText, boolean cancelable, MyCustomDialogListener2 listener) {
        return show(context, title, message, okText, noText, cancelable, listener);
    }

    public static void showCustomOneButtonDialog(Context context, String title, String message, String okText,
                                                 boolean cancelable, MyCustomDialogListener2 listener) {
        // The null noText hides the second button and its divider.
        show(context, title, message, okText, null, cancelable, listener);
    }

    /**
     * The update dialog with the download progress and, when hint is true, the "don't remind me" box.
     */
    public static ApkUpdateDialog apkUpdateDialogShow(BaseActivity activity, String title, String message, String okText,
                                                      String noText, boolean hint, float progress,
                                                      MyCustomDialogListener2 listener) {
        // hint goes both to the constructor and to show.
        ApkUpdateDialog dialog = new ApkUpdateDialog(activity, R.style.MyCustomDialog, hint);
        dialog.show(title, message, okText, noText, hint, progress, listener);
        return dialog;
    }

    private static Dialog show(Context context, String title, String message, String okText, String noText,
                               boolean cancelable, final MyCustomDialogListener2 listener) {
        final Dialog dialog = new Dialog(context, R.style.MyCustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.mycustom_dialog_layout, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_dialogTitle);
        TextView messageView = (TextView) view.findViewById(R.id.dialog_message);
        TextView ok = (TextView) view.findViewById(R.id.dialog_ok);
        TextView no = (TextView) view.findViewById(R.id.dialog_no);
        // A null or empty title hides the title view, which is how showCustomDialog gets its
        // untitled form.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        messageView.setText(message);
        // A null okText keeps the text the layout gives the button.
        if (okText != null) {
            ok.setText(okText);
        }
        if (noText == null) {
            no.setVisibility(View.GONE);
            // The dialog_line2 view is hidden together with the no button.
            view.findViewById(R.id.dialog_line2).setVisibility(View.GONE);
        } else {
            no.setText(noText);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.ok();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.no();
                }
            }
        });
        // A message tap doesn't dismiss; it only calls listener.message().
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.message();
                }
            }
        });
        dialog.setContentView(view);
        // Back and a tap outside both follow the same flag.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * A text field under the hint, with ok (handing on the typed text) and no.
     */
    public static void showEditDialog(Context context, String hint, String okText, String noText,
                                      final MyCustomDialogListener listener) {
        // No cancelable setting is made, so the Dialog default applies and back closes it without
        // calling no.
        final Dialog dialog = new Dialog(context, R.style.MyCustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_layout, null);
        final EditText edit = (EditText) view.findViewById(R.id.dialog_edit);
        TextView ok = (TextView) view.findViewById(R.id.dialog_ok);
        TextView no = (TextView) view.findViewById(R.id.dialog_no);
        edit.setHint(hint);
        ok.setText(okText);
        no.setText(noText);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    // Trimmed, so blank input arrives as an empty string.
                    listener.ok(edit.getText().toString().trim());
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.no();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Shows the invitation QR code image at imageUrl; a tap closes it.
     */
    public static void showInviteQRCodeDialog(Context context, String imageUrl) {
        final Dialog dialog = new Dialog(context, R.style.MyCustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_invite_qrcode, null);
        ImageView qrcode = (ImageView) view.findViewById(R.id.iv_qrcode);
        // imageUrl is loaded as given, without BaseContent.mBaseUrl in front.
        Glide.with(context).load(imageUrl).into(qrcode);
        // The listener is on the whole content view, so a tap anywhere on it closes the dialog,
        // and a tap outside closes it too.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Lists a node's audit records (title, then remark), oldest first as given.
     */
    public static void showNodeStatueDetailDialog(Context context, List<AuditListBean> auditList) {
        final Dialog dialog = new Dialog(context, R.style.MyCustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_node_statue_detail, null);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.ll_auditList);
        // A null or empty list shows a single placeholder row instead.
        if (auditList == null || auditList.isEmpty()) {
            list.addView(auditRow(context, "暂无审核记录"));
        } else {
            for (AuditListBean bean : auditList) {
                // A null title becomes empty text, and the remark goes on its own line only when
                // it is non-empty, so a record without a remark shows just its title.
                String text = bean.getTitle() == null ? "" : bean.getTitle();
                if (!TextUtils.isEmpty(bean.getRemark())) {
                    text += "\n" + bean.getRemark();
                }
                list.addView(auditRow(context, text));
            }
        }
        // This button only closes the dialog; there is no listener to tell.
        view.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    private static TextView auditRow(Context context, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(context.getResources().getColor(R.color.c313131));
        row.setTextSize(14);
        // The 14 of setTextSize is in scaled pixels, while the 8 of setPadding is raw pixels above
        // and below.
        row.setPadding(0, 8, 0, 8);
        return row;
    }
}
