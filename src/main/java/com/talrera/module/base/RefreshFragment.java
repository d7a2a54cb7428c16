package com.talrera.module.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.net.DollService;

/**
 * Base of the paged list fragments: the first page loads when the view is ready, pulling the list's
 * SwipeRefreshLayout (when its layout has one) calls onRefresh, and endRefresh stops the spinner.
 * Subclasses load pages in request.
 */
public abstract class RefreshFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    protected Context mContext;
    protected FragmentActivity fragmentActivity;
    private SwipeRefreshLayout refreshLayout;

    protected abstract void request();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        fragmentActivity = (FragmentActivity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = find(view);
        if (refreshLayout != null) refreshLayout.setOnRefreshListener(this);
        // the first page loads once the subclass has set up its list
        view.post(this::onRefresh);
    }

    public void onEventMainThread(MsgEvent event) {
    }

    private static SwipeRefreshLayout find(View view) {
        if (view instanceof SwipeRefreshLayout) return (SwipeRefreshLayout) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeRefreshLayout found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public void setTriggerDistance(int distance) {
        if (refreshLayout != null) refreshLayout.setDistanceToTriggerSync(distance);
    }

    public void endRefresh() {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
    }

    public DollService getApi() {
        return App.retrofit.create(DollService.class);
    }
}
