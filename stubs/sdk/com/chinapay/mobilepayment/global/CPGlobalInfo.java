// Stand-in for ChinaPay's CPGlobalInfo: init() clears the last payment answer.
package com.chinapay.mobilepayment.global;

import com.chinapay.mobilepayment.utils.Utils;

public class CPGlobalInfo {
    public static void init() {
        Utils.setResultInfo(null);
    }
}
