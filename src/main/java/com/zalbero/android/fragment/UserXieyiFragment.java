/*
 * Shows a usage-agreement screen. onCreateView inflates the layout and fills the @Bind fields,
 * then OnActCreate, which dereferences those fields, builds the heading from the fragment
 * arguments and wires the title bar, checkbox image and submit button. The image's selected state
 * stands for agreement and starts selected. OnViewClick switches on the clicked view's id for the
 * image and the button. The arguments bundle is read once in OnActCreate, and its "type" value
 * chooses the branch taken by returnButton and by submit.
 */
package com.zalbero.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

/**用户使用协议页面
 *
 */
public class UserXieyiFragment extends BaseFragment {
    /**
     * Cached from getArguments in OnActCreate; null before then or when the fragment has no
     * arguments, in which case the heading and both type checks are skipped.
     */
    private Bundle arguments;
    @Bind(R.id.tv_toptitle_userxieyi)
    TextView tvToptitle;
    @Bind(R.id.web_content_userxieyi)
    WebView webContent;
    @Bind(R.id.img_checked)
    ImageView imgChecked;
    @Bind(R.id.tv_xieyiuse)
    TextView tvXieyiuse;
    @Bind(R.id.submit_button)
    Button submitButton;
    @Bind(R.id.linear_root)
    LinearLayout linearRoot;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means the container's layout params are not applied while inflating; the
        // fragment framework attaches the returned view itself.
        View view= inflater.inflate(R.layout.fragment_userxieyi,null);
        // The @Bind fields stay null until this runs, so OnActCreate must only run after
        // onCreateView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void OnActCreate(Bundle SavedInstanceState) {
        arguments = getArguments();
        //返回
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnButton();
            }
        });


        //文本
        String content1 ="公司(以下简称乙方)就";
        String content2 ="项目与示例企业(以下简称甲方)在法律允许范围内经双方同意友好达成此协议，乙方确认提交后生效。";
        // Without arguments the heading keeps whatever text the layout gives it.
        if (arguments!=null){
            arguments.getString("type");
            String projectname =arguments.getString("projectname");
            String companyName =arguments.getString("companyName");
            // Missing keys give null, which concatenation renders as the text "null". The title
            // reads company name, content1, project name, content2.
            String projectNameHtml = "<span style='text-decoration:underline' font='#ff0000'>"+projectname+"</span>";
            String companyNameHtml = "<span style='text-decoration:underline' font='#ff0000'>"+companyName+"</span>";
            tvToptitle.setText(Html.fromHtml(companyNameHtml+content1+projectNameHtml+content2));

        }


        imgChecked.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Starts in the agreed state, so the first tap on the image clears it.
        imgChecked.setSelected(true);
    }

    //返回键的逻辑
    public void returnButton() {
        // Reads type again from the cached bundle; null arguments, or a type other than "1" or
        // "2", do nothing.
        if (arguments != null) {
            String type = arguments.getString("type");
            if (type != null && "1".equals(type)) {


            }else if (type != null && "2".equals(type)) {

            }
        }
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.img_checked:
                // Each tap flips the selected state, which the submit branch for type "1" checks.
                if (imgChecked.isSelected()) {
                    imgChecked.setSelected(false);
                } else {
                    imgChecked.setSelected(true);
                }
                break;
            case R.id.submit_button:
                //提交
                if (arguments != null) {
                    // Only type "1" checks agreement; type "2", other values or no arguments show
                    // no message.
                    String type = arguments.getString("type");

                    if (type != null && "1".equals(type)) {
                        if (imgChecked.isSelected()) {

                        } else {
                            // Reached only when type is "1" and the image has been toggled off.
                            showToast("请先同意使用协议后再提交");
                        }
                    }else if (type != null && "2".equals(type)) {

                    }
                }

                break;

        }
    }
}
