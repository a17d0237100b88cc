// Stand-in for the UnionPay SDK's UPPayAssistEx (com.unionpay). Billing can't be reached: startPay
// opens the stand-in payment screen (com.unionpay.uppay.PayActivity) for a result, and that screen
// always comes back unpaid with "pay_result" = "cancel", to the calling activity's onActivityResult.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

    private static final int REQUEST_CODE = 10;

    /** Returns 0: the payment screen was opened. */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }

    /** The stand-in payment screen is part of the app: there is no plugin to install. */
    public static void installUPPayPlugin(Context context) {
    }
}
