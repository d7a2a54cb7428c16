/*
 * Pages through three guide layouts in a ViewPager. Each page inflates its layout and moves on
 * when tapped. finish is overridden so that leaving the screen posts the guide-finish event before
 * the activity closes.
 */
package com.talrera.module.wawajiLive;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrorel.agentclient.R;
import com.talrera.constant.MyConstants;
import com.talrera.module.base.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * Room guide shown once per play type: three pages, a tap moves to the next one and the last tap
 * closes the guide and lets the room continue (EVENT_ZHIBOJIAN_GUIDE_FINISH).
 */
public class WawaRoomGuideActivity extends BaseActivity {
    /**
     * The array order is the page order, and both getCount and the last-page check follow its
     * length.
     */
    private static final int[] PAGES = {R.layout.i6, R.layout.i7, R.layout.i8};

    @Override
    protected int getContentView() {
        return R.layout.ac_room_guide;
    }

    @Override
    protected void initData() {
        ViewPager pager = findViewById(R.id.vp_room_guide);
        pager.setAdapter(new PagerAdapter() {
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = View.inflate(WawaRoomGuideActivity.this, PAGES[position], null);
                page.setOnClickListener(v -> {
                    // With three pages, taps on pages 0 and 1 go to pages 1 and 2, and a tap on
                    // page 2 finishes.
                    if (pager.getCurrentItem() < PAGES.length - 1) pager.setCurrentItem(pager.getCurrentItem() + 1);
                    else finish();
                });
                // The page is added to the container and returned as its own key, which
                // isViewFromObject then compares by identity.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
    }

    @Override
    public void finish() {
        // Any exit through finish posts the event, not only the tap on the last page.
        EventBus.getDefault().post(MyConstants.EVENT_ZHIBOJIAN_GUIDE_FINISH);
        super.finish();
    }
}
