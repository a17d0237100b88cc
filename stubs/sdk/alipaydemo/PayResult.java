// Stand-in for PayResult of the Alipay SDK's demo (package alipaydemo): parses the string PayTask.pay
// returns, "resultStatus={..};memo={..};result={..}".
package alipaydemo;

import android.text.TextUtils;

public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int open = part.indexOf("={");
            if (open < 0) {
                continue;
            }
            String key = part.substring(0, open);
            String value = part.substring(open + 2, part.endsWith("}") ? part.length() - 1 : part.length());
            // Memo is dropped in this stub, unlike the Alipay demo's PayResult, which keeps it for
            // getMemo.
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
