/*
 * Plays highlight videos in a ViewPager whose adapter reads the shared items list. With a "list"
 * extra, items is filled once and the pager jumps to the given position. With a machineId, pages
 * of 20 are requested from the server, pageNo advances after each successful page, and the next
 * page loads when the user reaches the last item and the server has reported more. Each page is a
 * HighlightVideoFragment built from its item.
 */
package com.talrera.module.hightlight;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrorel.agentclient.R;
import com.talrera.bean.other.HighlightEntity;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.Tcallback;

import java.util.ArrayList;

/**
 * Pages through highlight videos, one HighlightVideoFragment each: a given list opened at a
 * position, or the highlights of one machine, loaded page by page as the last one is reached.
 */
public class HighlightVideoActivity extends BaseActivity {
    private final ArrayList<HighlightEntity.HighlightItem> items = new ArrayList<>();
    private ViewPager viewPager;
    private String machineId;
    /**
     * The next server page to request; it starts at 1 and advances only after a successful load.
     */
    private int pageNo = 1;
    /**
     * Cleared when a load starts, so reaching the last item again before the response arrives
     * cannot send a second request.
     */
    private boolean more;

    public static void start(Context context, String machineId) {
        context.startActivity(new Intent(context, HighlightVideoActivity.class).putExtra("machineId", machineId));
    }

    public static void start(Context context, ArrayList<HighlightEntity.HighlightItem> list, int position) {
        context.startActivity(new Intent(context, HighlightVideoActivity.class).putExtra("list", list).putExtra("position", position));
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_highlight_video;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        viewPager = findViewById(R.id.vp_highlight);
        // Only the page on screen is resumed, so only its video plays.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return HighlightVideoFragment.Companion.newInstance(items.get(position));
            }

            @Override
            public int getCount() {
                return items.size();
            }
        });
        machineId = getIntent().getStringExtra("machineId");
        // With no machineId the activity pages through the list passed in the intent and loads
        // nothing from the server.
        if (machineId == null) {
            ArrayList<HighlightEntity.HighlightItem> list = (ArrayList<HighlightEntity.HighlightItem>) getIntent().getSerializableExtra("list");
            if (list != null) items.addAll(list);
            // The count is refreshed before the jump, because ViewPager clamps setCurrentItem to
            // the items it knows about.
            viewPager.getAdapter().notifyDataSetChanged();
            viewPager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // For example, with 20 items loaded and more true, selecting position 19 requests
                // page 2.
                if (more && position == items.size() - 1) loadPage();
            }
        });
        loadPage();
    }

    private void loadPage() {
        more = false;
        getApi().reqRoomHighlight(machineId, pageNo, 20).enqueue(new Tcallback<BaseEntity<HighlightEntity>>(this) {
            @Override
            public void onCallback(BaseEntity<HighlightEntity> entity, int code) {
                // On failure or a null list, more stays false, so nothing reaches the server again
                // until loadPage is called once more.
                if (code <= 0 || entity.data.list == null) return;
                pageNo++;
                more = entity.data.more;
                items.addAll(entity.data.list);
                PagerAdapter adapter = viewPager.getAdapter();
                // The state adapter keeps the pages it already built and adds new ones at the end.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
