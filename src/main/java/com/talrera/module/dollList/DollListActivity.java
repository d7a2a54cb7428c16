/*
 * Hosts the two-tab doll list screen by placing a new DollListFragment into its layout's container
 * when initData runs.
 */
package com.talrera.module.dollList;

import com.fenrorel.agentclient.R;
import com.talrera.module.base.BaseActivity;

public class DollListActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.oi;
    }

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().replace(R.id.my, DollListFragment.newInstance()).commit();
    }
}
