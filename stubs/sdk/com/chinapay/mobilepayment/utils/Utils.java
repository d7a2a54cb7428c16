// Stand-in for ChinaPay's Utils: holds the answer of the last payment screen (null when none).
package com.chinapay.mobilepayment.utils;

import com.chinapay.mobilepayment.global.ResultInfo;

public class Utils {
    private static ResultInfo resultInfo;

    public static ResultInfo getResultInfo() {
        return resultInfo;
    }

    public static void setResultInfo(ResultInfo info) {
        resultInfo = info;
    }
}
