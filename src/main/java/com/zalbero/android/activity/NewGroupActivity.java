/*
 * Creates a chat group from a name the user enters. Pressing the confirm button with a non-empty
 * name opens the contact picker for a result. When the picker returns OK, a blocking progress
 * dialog appears and a background thread creates the group with the picked members. The thread
 * then returns to the UI thread to close the dialog and either finish with RESULT_OK or toast the
 * failure.
 */
package com.zalbero.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.chat.ui.GroupPickContactsActivity;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.exceptions.HyphenateException;

public class NewGroupActivity extends BaseActivity {
    @Bind(R.id.new_group_content)    EditText             groupname;
    @Bind(R.id.new_group_titlebar)    EaseTitleBar             titlebar;
    private ProgressDialog progressDialog;
    private int            nextCode = 0x10;
    @Bind(R.id.btn_okButtom)
     Button btn_okButtom;


    @Override
    public int getLayout() {
        return R.layout.activity_new_group;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titlebar.setTitle("新建群组");
       titlebar.leftBack(this);
        btn_okButtom.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_okButtom:
                // Only emptiness is checked here; the name is read from the field again when the
                // group is actually created.
                String name = groupname.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请填写群名称");
                } else {
                    Intent mintent = new Intent(this, GroupPickContactsActivity.class);
                    startActivityForResult(mintent, nextCode);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String st1 = getResources().getString(com.hyphenate.easeui.R.string.Is_to_create_a_group_chat);
        final String st2 = getResources().getString(com.hyphenate.easeui.R.string.Failed_to_create_groups);
        // Creation runs for any RESULT_OK result; a cancelled picker leaves the screen open with
        // nothing created.
        if (resultCode == RESULT_OK) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(st1);
            progressDialog.setCanceledOnTouchOutside(false);
            // The user cannot dismiss the dialog, so it stays until the worker thread posts a
            // dismissal.
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The group call blocks and may throw, so it runs on a new thread, and every view and
            // dialog update goes back through runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The trimmed text becomes the group name, while the untrimmed text becomes
                    // the description.
                    String groupName = groupname.getText().toString().trim();
                    String desc = groupname.getText().toString();
                    // Members come from the picker result under "newmembers".
                    String[] members = data.getStringArrayExtra("newmembers");
                    try {
                        EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
                        option.maxUsers = 200;

                        // The invitation reason is the current user id, then the invite string,
                        // then the group name; for example, user a1 and group Sales give "a1" +
                        // invite text + "Sales".
                        String reason = NewGroupActivity.this.getString(R.string.invite_join_group);
                        reason = EMClient.getInstance().getCurrentUser() + reason + groupName;

                        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;// 创建公开群，加入需审批
                        EMClient.getInstance().groupManager().createGroup(groupName, desc, members, reason, option);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("群创建成功");
                                progressDialog.dismiss();
                                NewGroupActivity.this.setResult(RESULT_OK);
                                NewGroupActivity.this.finish();
                            }
                        });


                    } catch (final HyphenateException e) {
                        // On failure the activity stays open, and the exception's message is
                        // appended to the failure text.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                showToast(st2 + e.getLocalizedMessage());
                            }
                        });
                    }
                }
            }).start();

        }
    }
}
