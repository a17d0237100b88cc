/*
 * Update-prompt dialog built from one layout that is inflated once in the constructor through
 * init(). show() then fills in its title, message, confirm and cancel buttons and displays it. The
 * confirm button only forwards to the listener. The cancel button dismisses the dialog, records
 * the latest version code in preferences if the checkbox is ticked, and then notifies the
 * listener.
 */
package com.zalbero.android.customView;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.yituiyun.R;

import java.text.DecimalFormat;

public class ApkUpdateDialog extends Dialog {
    public static final String TAG = "ApkUpdateDialog";
    private BaseActivity mContext;
    private View view;
    private TextView tv_dialogTitle, title, ok_tx, no_tx;
    private boolean showNoUpdateHint;

    public ApkUpdateDialog(@NonNull BaseActivity context, @StyleRes int themeResId, boolean showNoUpdateHint) {
        super(context, themeResId);
        mContext = context;
        this.showNoUpdateHint = showNoUpdateHint;
        init();
    }

    private void init() {
        view = LayoutInflater.from(mContext).inflate(R.layout.mycustom2_dialog_layout, null);
        tv_dialogTitle = (TextView) view.findViewById(R.id.tv_dialogTitle);
        title = (TextView) view.findViewById(R.id.dialog_message);
        ok_tx = (TextView) view.findViewById(R.id.dialog_ok);
        no_tx = (TextView) view.findViewById(R.id.dialog_no);
    }

    /**
     * progress is a fraction, and only values strictly between 0 and 1 add a percentage to the ok
     * label. A null ok or no hides that button, and both null hide the whole button row.
     */
    public void show(String titleStr, String message, String ok, String no, boolean showNoUpdateHint, float progress, final DialogUtil.MyCustomDialogListener2 listener) {
        LinearLayout linlin = (LinearLayout) view.findViewById(R.id.linlin);
        View line = view.findViewById(R.id.custom_line);
        View line2 = view.findViewById(R.id.dialog_line2);
        final CheckBox cb_versionNoUpdate = (CheckBox) view.findViewById(R.id.cb_versionNoUpdate);
        if (!showNoUpdateHint) {
            cb_versionNoUpdate.setVisibility(View.GONE);
        } else {
            cb_versionNoUpdate.setVisibility(View.VISIBLE);
        }

        ok_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.ok();
                }
            }
        });

        no_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the listener check, so cancel always closes the dialog. The
                // ok handler never dismisses, leaving that to the listener.
                dismiss();
                if (listener != null) {
                    // The checkbox is read only when a listener is set. Ticking it stores the
                    // latest version code, not a boolean, under VERSION_NOLONGER_HINT.
                    if (cb_versionNoUpdate.isChecked()) {
                        Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).saveInt
                                ("VERSION_NOLONGER_HINT", ManagerProxy.getManager(IAccountManager.class).getLatestedVersionCode());
                    }
                    listener.no();
                }
            }
        });
        if (null == ok) {
            ok_tx.setVisibility(View.GONE);
            // line2 uses INVISIBLE, so it keeps its space in the layout when either button is
            // missing.
            line2.setVisibility(View.INVISIBLE);
        }
        if (null == no) {
            no_tx.setVisibility(View.GONE);
            line2.setVisibility(View.INVISIBLE);
        }

        if (null == ok && null == no) {
            linlin.setVisibility(View.GONE);
            line.setVisibility(View.INVISIBLE);
        }
        // A null or empty string leaves the layout's default message text in place; the title
        // below follows the same rule.
        if (!TextUtils.isEmpty(message)) {
            title.setText(message);
        }

        if (!TextUtils.isEmpty(titleStr)) {
            tv_dialogTitle.setText(titleStr);
        }

        if (null != ok) {
            if (progress > 0 && progress < 1) {
                // Example: a progress of 0.25 formats as "25.0", turning an ok label of "Update"
                // into "Update(25.0%)".
                String dv = new DecimalFormat("0.0").format(progress * 100);
                ok += "(" + dv + "%" + ")";
            }
            ok_tx.setText(ok);
        }
        if (null != no)
            no_tx.setText(no);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // The window feature is requested before addContentView because the platform rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除dialog标题栏
        getWindow().addContentView(view, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        show();
    }

    public TextView getOk_tx() {
        return ok_tx;
    }
}
