/*
 * Hosts a single CollectionFragment in the content frame and owns the header toggle tvRight, whose
 * activated state marks manage mode. The fragment's cells read that state to decide whether to
 * show their cancel buttons. Clicking the toggle flips it and forces the list to rebind.
 * refreshNoNet swaps between the no-network panel and the content frame. Tapping the panel's retry
 * view re-runs the fragment's refresh.
 */
package com.talrera.module.collection;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bun.miitmdid.R;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.collection.fragment.CollectionFragment;

public class CollectionActivity extends BaseActivity {

    @BindView(com.fenrorel.agentclient.R.id.akp)
    public TextView tvRight;


    @Override
    protected void initData() {
        // The transaction commits asynchronously, so both click handlers look the fragment up by
        // container id at click time instead of keeping a reference.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, CollectionFragment.newInstance(this)).commit();
        no_net.findViewById(com.fenrorel.agentclient.R.id.aii).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionFragment fragment = (CollectionFragment) getSupportFragmentManager().findFragmentById(R.id.content);
                fragment.onRefresh();
            }
        });
    }

    @Override
    protected int getContentView() {
        return com.fenrorel.agentclient.R.layout.bu;
    }

    @OnClick(com.fenrorel.agentclient.R.id.akp)
    public void onViewClicked() {
        CollectionFragment fragment = (CollectionFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        // With no items the toggle does nothing, so manage mode cannot be entered on an empty
        // list.
        if (fragment.mAdp.getData().isEmpty()) {
            return;
        }
        // The label is chosen from the state before the flip: inactive shows "完成" (done) and then
        // becomes active, and active goes back to "管理" (manage).
        tvRight.setText(tvRight.isActivated() ? "管理" : "完成");
        tvRight.setActivated(!tvRight.isActivated());
        // notifyDataSetChanged reruns each cell's bind so the cancel buttons follow the new state.
        // Calling it during a layout pass would throw, so in that case it is posted to run after
        // layout.
        if (fragment.rv.isComputingLayout()) {
            fragment.rv.post(new Runnable() {
                @Override
                public void run() {
                    fragment.mAdp.notifyDataSetChanged();
                }
            });
        } else {
            fragment.mAdp.notifyDataSetChanged();
        }
    }

    @BindView(R.id.content)
    FrameLayout content;

    @BindView(com.fenrorel.agentclient.R.id.zy)
    ConstraintLayout no_net;

    /**
     * true shows the no-network panel and hides the content, and false does the reverse. Exactly
     * one of the two is visible after each call.
     */
    public void refreshNoNet(boolean bool) {
        if (bool) {
            no_net.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        } else {
            no_net.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        }
    }
}
