/*
 * Connects the thirteen @Bind fields of ReleaseRecru1Fragment to views in an inflated layout,
 * using ButterKnife's ViewBinder contract. bind looks up each id in the source through the Finder,
 * casts the found view to the field's declared type (EditText or TextView) and stores it on the
 * target. unbind clears the same fields. Both lists must stay in step with the @Bind fields in the
 * fragment: a field added there without a matching pair of lines here is not set by this class.
 */
package com.zalbero.android.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class ReleaseRecru1Fragment$$ViewBinder<T extends ReleaseRecru1Fragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One scratch variable is reused for every lookup. findRequiredView reports the quoted
        // field description when an id is absent from the source, so a layout missing any of these
        // ids fails during binding rather than later on a null field.
        View view;
        view = finder.findRequiredView(source, R.id.tv_recruit_Money, "field 'tv_recruit_Money'");
        // castView names the same field in its error when the view at this id is not an EditText.
        target.tv_recruit_Money = (EditText) finder.castView(view, R.id.tv_recruit_Money, "field 'tv_recruit_Money'");
        view = finder.findRequiredView(source, R.id.tv_recruit_MoneyChoose, "field 'tv_recruit_MoneyChoose'");
        target.tv_recruit_MoneyChoose = (TextView) finder.castView(view, R.id.tv_recruit_MoneyChoose, "field 'tv_recruit_MoneyChoose'");
        view = finder.findRequiredView(source, R.id.tv_recruit_EndTime, "field 'tv_recruit_EndTime'");
        target.tv_recruit_EndTime = (TextView) finder.castView(view, R.id.tv_recruit_EndTime, "field 'tv_recruit_EndTime'");
        view = finder.findRequiredView(source, R.id.tv_recruit_chooseMoneyType, "field 'tv_recruit_chooseMoneyType'");
        target.tv_recruit_chooseMoneyType = (TextView) finder.castView(view, R.id.tv_recruit_chooseMoneyType, "field 'tv_recruit_chooseMoneyType'");
        view = finder.findRequiredView(source, R.id.tv_recruit_Address, "field 'tv_recruit_Address'");
        target.tv_recruit_Address = (TextView) finder.castView(view, R.id.tv_recruit_Address, "field 'tv_recruit_Address'");
        view = finder.findRequiredView(source, R.id.tv_recruit_name, "field 'tv_recruit_name'");
        target.tv_recruit_name = (EditText) finder.castView(view, R.id.tv_recruit_name, "field 'tv_recruit_name'");
        view = finder.findRequiredView(source, R.id.tv_recruit_Count, "field 'tv_recruit_Count'");
        target.tv_recruit_Count = (EditText) finder.castView(view, R.id.tv_recruit_Count, "field 'tv_recruit_Count'");
        view = finder.findRequiredView(source, R.id.tv_recruit_ConnectName, "field 'tv_recruit_ConnectName'");
        target.tv_recruit_ConnectName = (EditText) finder.castView(view, R.id.tv_recruit_ConnectName, "field 'tv_recruit_ConnectName'");
        view = finder.findRequiredView(source, R.id.tv_recruit_ConnectPhone, "field 'tv_recruit_ConnectPhone'");
        target.tv_recruit_ConnectPhone = (EditText) finder.castView(view, R.id.tv_recruit_ConnectPhone, "field 'tv_recruit_ConnectPhone'");
        view = finder.findRequiredView(source, R.id.tv_recruit_ConnectEmail, "field 'tv_recruit_ConnectEmail'");
        target.tv_recruit_ConnectEmail = (EditText) finder.castView(view, R.id.tv_recruit_ConnectEmail, "field 'tv_recruit_ConnectEmail'");
        view = finder.findRequiredView(source, R.id.tv_recruit_ConnectAddressDetail, "field 'tv_recruit_ConnectAddressDetail'");
        target.tv_recruit_ConnectAddressDetail = (EditText) finder.castView(view, R.id.tv_recruit_ConnectAddressDetail, "field 'tv_recruit_ConnectAddressDetail'");
        view = finder.findRequiredView(source, R.id.tv_recruit_StartTime, "field 'tv_recruit_StartTime'");
        target.tv_recruit_StartTime = (TextView) finder.castView(view, R.id.tv_recruit_StartTime, "field 'tv_recruit_StartTime'");
        view = finder.findRequiredView(source, R.id.tv_recruit_Days, "field 'tv_recruit_Days'");
        target.tv_recruit_Days = (TextView) finder.castView(view, R.id.tv_recruit_Days, "field 'tv_recruit_Days'");
    }

    /**
     * Nulling every bound field releases the fragment's references to the views. Because the
     * fields are assigned directly, they must keep package or wider access in the fragment.
     */
    @Override
    public void unbind(T target) {
        target.tv_recruit_Money = null;
        target.tv_recruit_MoneyChoose = null;
        target.tv_recruit_EndTime = null;
        target.tv_recruit_chooseMoneyType = null;
        target.tv_recruit_Address = null;
        target.tv_recruit_name = null;
        target.tv_recruit_Count = null;
        target.tv_recruit_ConnectName = null;
        target.tv_recruit_ConnectPhone = null;
        target.tv_recruit_ConnectEmail = null;
        target.tv_recruit_ConnectAddressDetail = null;
        target.tv_recruit_StartTime = null;
        target.tv_recruit_Days = null;
    }
}
