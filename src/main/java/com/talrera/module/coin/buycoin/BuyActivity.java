/*
 * Hosts a BuyCoinFragment in this activity's layout container; start launches the activity.
 * initData sets titleImmersive on the fragment before the transaction, so the value is in place
 * before the fragment's lifecycle begins.
 */
package com.talrera.module.coin.buycoin;

import android.content.Context;
import android.content.Intent;

import com.fenrorel.agentclient.R;
import com.talrera.module.base.BaseActivity;

public class BuyActivity extends BaseActivity {


    public static void start(Context context) {
        Intent starter = new Intent(context, BuyActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentView() {
        return R.layout.bt;
    }

    @Override
    protected void initData() {
        BuyCoinFragment fragment = BuyCoinFragment.newInstance();
        fragment.titleImmersive = true;
        // replace swaps out any fragment already in the container rather than stacking a second
        // one.
        getSupportFragmentManager().beginTransaction().replace(R.id.my, fragment).commit();


    }
}
