// Stand-in for the UnionPay SDK's payment screen (com.unionpay.uppay.PayActivity), which UPPayAssistEx
// opens for a result. Billing can't be reached: it finishes at once, unpaid, with "pay_result" =
// "cancel" (as when the user closes the real screen).
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
