/*
 * Shows a full-screen dialog for picking a bank from a searchable list and returns the choice to
 * the hosting activity. Typing or pressing Enter in the search box sets keyword and re-runs
 * loadData. loadData asks IFinacialManager for matching banks and refills bankList in place, so
 * the shared adapter can redraw. A tap reported by the adapter arrives in saveBankId, which passes
 * the bank code and name to MyDialogFragment_Listener and closes the dialog. The host must
 * implement that listener before the fragment attaches.
 */
package com.zalbero.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.AllBankListAdapter;
import com.zalbero.android.bean.AllBankListBean;
import com.zalbero.android.core.manager.IFinacialManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BankListFragment extends DialogFragment implements View.OnClickListener, AllBankListAdapter.SaveBankIdListener {

    @Bind(R.id.tv_searchCancel)
    TextView tv_searchCancel;
    @Bind(R.id.listView_bankList)
    ListView listView_bankList;
    @Bind(R.id.et_searchContent)
    EditText et_searchContent;

    //键盘工具类
    private InputMethodManager manager;
    /**
     * Filter sent with every request; an empty string asks for the unfiltered list, which is what
     * the first load in onCreateView fetches.
     */
    private String keyword = "";
    /**
     * Shared by reference with the adapter, so loadData clears and refills this list instead of
     * replacing it.
     */
    private List<AllBankListBean> bankList = new ArrayList<>();
    private AllBankListAdapter adapter;
    private MyDialogFragment_Listener myDialogFragment_Listener;

    /**
     * Implemented by the host context to receive the chosen bank's code and name.
     */
    public interface MyDialogFragment_Listener {
        void getDataFrom_DialogFragment(String bankId, String bankName);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Casting here makes a host that lacks the listener fail at attach time, with a message
        // naming the host, rather than on the first selection.
        try {
            myDialogFragment_Listener = (MyDialogFragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implementon MyDialogFragment_Listener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bank_list, null);
        // Fields bound by BankListFragment$$ViewBinder are non-null only from this call on, so
        // every listener setup below must come after it.
        ButterKnife.bind(this, view);
        tv_searchCancel.setOnClickListener(this);

        //输入法的一些设置
        manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The fragment passes itself as the adapter's SaveBankIdListener, which routes row taps
        // back to saveBankId.
        adapter = new AllBankListAdapter(getActivity(), bankList, this);
        listView_bankList.setAdapter(adapter);
        loadData();
        et_searchContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                //调用软键盘的搜索健
                if ((KeyEvent.KEYCODE_ENTER == keyCode) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    //判断内容是否为空
                    if (TextUtils.isEmpty(et_searchContent.getText().toString().trim())) {
                        Toast.makeText(getActivity(), "请输入关键字", Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        keyword = et_searchContent.getText().toString();
                        loadData();
                        //关闭键盘
                        hideKeyboard();
                        return true;
                    }



                }
                return false;
            }
        });

        et_searchContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (TextUtils.isEmpty(et_searchContent.getText().toString())) {

                } else {
                    // Clears the field when a finger lifts over the right-hand drawable. For
                    // example, with a 600px-wide field, a 48px drawable and dp2px(9) equal to 27px
                    // at 3x density, lifts with x above 525 clear it. The method returns false, so
                    // the EditText still handles the touch normally.
                    if (et_searchContent.getCompoundDrawables()[DRAWABLE_RIGHT] != null) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            boolean isInnerWidth;
                            int drawableWidth = et_searchContent.getCompoundDrawables()[DRAWABLE_RIGHT].mutate().getBounds().width();
                            isInnerWidth = motionEvent.getX() > et_searchContent.getWidth() - drawableWidth - UIUtils.dp2px(9);
                            if (isInnerWidth) {

                                // Setting empty text fires afterTextChanged, which resets keyword
                                // to empty and reloads the full list.
                                et_searchContent.setText("");
                            }
                        }
                    }
                }
                return false;
            }
        });


        et_searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit reloads the list, so a typed keyword followed by Enter requests the
                // same results twice.
                if (editable.length() > 0) {
                    keyword = editable.toString();
                } else {
                    keyword = "";
                }
                loadData();
            }
        });

        return view;
    }

    /**
     * Index into getCompoundDrawables, whose array is ordered left, top, right, bottom.
     */
    private static final int DRAWABLE_RIGHT = 2;

    private void hideKeyboard() {
        // Hides the keyboard only when the window's soft-input state is not already hidden and
        // some view has focus, because the focused view supplies the window token.
        if (getDialog().getWindow().getAttributes().softInputMode
                != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getDialog().getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getDialog().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void loadData () {
        ManagerProxy.getManager(IFinacialManager.class).getAllBankList(keyword, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // On success, the list is replaced only when errno is "0" and rst is non-empty;
                // otherwise the previous results stay on screen. A non-zero code shows a
                // network-error toast instead.
                if (code == 0) {
                    try {
                        if (data.getString("errno").equals("0")) {
                            if (!TextUtils.isEmpty(data.getString("rst"))) {
                               List<AllBankListBean> list = FastJsonUtils.getObjectsList(data.getString("rst"), AllBankListBean.class);
                                bankList.clear();
                                bankList.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "网络出错，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the full-screen, no-action-bar theme is applied before the dialog is
        // created.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound views, and removeAllCallbacks pairs with the fragment passed as
        // owner to each IOperateCallback.
        ButterKnife.unbind(this);
        ManagerProxy.removeAllCallbacks(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_searchCancel:
                dismiss();
                break;
        }
    }

    @Override
    public void saveBankId(int position) {
        // position indexes bankList, the same list the adapter displays.
        String bankId = bankList.get(position).getBank_code();
        String bankName = bankList.get(position).getBank_name();
        // The dialog is dismissed only when a listener is present to receive the choice.
        if (myDialogFragment_Listener != null) {
            myDialogFragment_Listener.getDataFrom_DialogFragment(bankId, bankName);
            dismiss();
        }
    }
}
