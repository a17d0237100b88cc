// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). Billing can't be reached: every pay
// answers unpaid, as a payment the user cancelled (resultStatus 6001), in the
// "resultStatus={..};memo={..};result={..}" form that alipaydemo.PayResult reads.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
