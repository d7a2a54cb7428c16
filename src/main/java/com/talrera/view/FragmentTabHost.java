/*
 * Hosts tabs whose content is fragments placed in a separate container view, and uses TabHost only
 * for the tab strip. setup supplies a tab widget and an empty content frame when the layout has
 * none. It then records the context, fragment manager and container id that addTab and
 * onTabChanged read later. Each addTab stores a TabInfo and gives TabHost an empty view as its
 * content. On a tab change, one transaction hides the previous tab's fragment and shows the new
 * one, creating and adding it on its first visit.
 */
package com.talrera.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * TabHost whose tabs are fragments shown in a container outside it. Switching tabs hides the old
 * fragment and shows (or first adds) the new one, so each tab keeps its state.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * One tab's tag, fragment class and arguments. fragment stays null until the tab is first
     * shown, unless the FragmentManager already holds a fragment under the tag.
     */
    private static class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    private final List<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager manager;
    private int containerId;
    private TabInfo current;
    private OnTabChangeListener listener;

    public FragmentTabHost(Context context) {
        super(context, null);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Must run before addTab. containerId is the view the tab fragments are shown in. */
    public void setup(Context context, FragmentManager manager, int containerId) {
        // TabHost.setup needs views with the ids tabs and tabcontent, so they are built here when
        // the layout lacks them. The content frame is zero-sized because the fragments go into
        // containerId instead.
        if (findViewById(android.R.id.tabs) == null) {
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);
            TabWidget tw = new TabWidget(context);
            tw.setId(android.R.id.tabs);
            tw.setOrientation(LinearLayout.HORIZONTAL);
            ll.addView(tw, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            FrameLayout content = new FrameLayout(context);
            content.setId(android.R.id.tabcontent);
            ll.addView(content, new LinearLayout.LayoutParams(0, 0));
            addView(ll, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        super.setup();
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
        super.setOnTabChangedListener(this);
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // TabHost needs content for every tab, so each tab gets an empty view; the real page is
        // the fragment in containerId.
        tabSpec.setContent(tag -> {
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        });
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        // After the activity is recreated, the FragmentManager may already hold this tab's
        // fragment under its tag. Reusing it keeps onTabChanged from adding a second copy.
        info.fragment = manager.findFragmentByTag(info.tag);
        tabs.add(info);
        addTab(tabSpec);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        // The caller's listener is stored rather than replacing this host as TabHost's listener;
        // onTabChanged forwards to it after swapping fragments.
        listener = l;
    }

    public Fragment getCurrentFragment() {
        return current == null ? null : current.fragment;
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo next = null;
        for (TabInfo info : tabs) {
            // There is no break, so if two tabs share a tag, the later one is picked.
            if (info.tag.equals(tabId)) next = info;
        }
        if (next != null && next != current) {
            FragmentTransaction ft = manager.beginTransaction();
            if (current != null && current.fragment != null) ft.hide(current.fragment);
            if (next.fragment == null) {
                // On the first visit the fragment is built from the stored class through the
                // manager's FragmentFactory and given the tab's arguments. It is added under the
                // tag so findFragmentByTag finds it later.
                next.fragment = manager.getFragmentFactory().instantiate(context.getClassLoader(), next.clss.getName());
                next.fragment.setArguments(next.args);
                ft.add(containerId, next.fragment, next.tag);
            } else {
                ft.show(next.fragment);
            }
            current = next;
            // This commits even after the state has been saved, so a tab switch at that point does
            // not throw, but the change can be lost on restore.
            ft.commitAllowingStateLoss();
        }
        if (listener != null) listener.onTabChanged(tabId);
    }
}
