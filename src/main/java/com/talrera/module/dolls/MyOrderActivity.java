/*
 * Hosts the order list. start() puts pos and type extras, and initData reads them back (defaulting
 * to 0), sets the title and places OrderFragment.newInstance(pos, type) into container ie.
 */
package com.talrera.module.dolls;

import android.content.Context;
import android.content.Intent;

import com.fenrorel.agentclient.R;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.order.OrderFragment;
import com.talrera.view.TitleBar;

/**
 * 订单的Activity
 */
public class MyOrderActivity extends BaseActivity {

    @Override
    protected void initData() {
        // Must run before setTitle, because titlebar is only assigned here.
        initView();
        titlebar.setTitle("我的订单");

        int pos = getIntent().getIntExtra("pos", 0);
        int type = getIntent().getIntExtra("type", 0);

        // replace swaps out any fragment already in ie rather than stacking another.
        getSupportFragmentManager().beginTransaction().replace(R.id.ie, OrderFragment.newInstance(pos, type)).commit();
    }

    public void initView() {
        titlebar = (TitleBar) findViewById(R.id.a1f);
    }


    TitleBar titlebar;

    @Override
    protected int getContentView() {
        // This layout must contain both ie and a1f.
        return R.layout.bv;
    }

    public static void start(Context context, int pos, int type) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

}
