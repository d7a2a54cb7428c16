// Stand-in for ChinaPay's payment screen: no payment can be made here, so it answers "cancelled" (unpaid) for the order and finishes.
package com.chinapay.mobilepayment.activity;

import android.app.Activity;
import android.os.Bundle;

import com.chinapay.mobilepayment.global.ResultInfo;
import com.chinapay.mobilepayment.utils.Utils;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setResultInfo(new ResultInfo("0001", "支付已取消", getIntent().getStringExtra("orderInfo")));
        finish();
    }
}
