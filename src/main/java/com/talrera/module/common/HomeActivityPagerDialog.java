/*
 * Builds one page per ActInfo in a ViewPager of fixed height, each page an image that opens its
 * entry's url and then closes the popup. A close button sits below the pager. The adapter creates
 * each page view itself and uses that view as the page key.
 */
package com.talrera.module.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talrera.bean.other.ActInfo;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;

import java.util.List;

/**
 * Home popup paging through the current activities' pictures; a tap follows that activity's link.
 */
public class HomeActivityPagerDialog extends PopupDialog {
    private List<ActInfo> list;

    public static HomeActivityPagerDialog newInstance(List<ActInfo> list) {
        HomeActivityPagerDialog dialog = new HomeActivityPagerDialog();
        dialog.list = list;
        return dialog;
    }

    @Override
    protected void build(LinearLayout card) {
        ViewPager pager = new ViewPager(requireContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero pages, so instantiateItem is never asked for an item.
                return list == null ? 0 : list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // the match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ActInfo info = list.get(position);
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageUtil.loadInto(container.getContext(), info.getImage(), iv);
                iv.setOnClickListener(v -> {
                    // info is captured for each page, so each image opens the url of its own
                    // entry.
                    APPUtils.jumpUrl(getActivity(), info.getUrl());
                    dismissAllowingStateLoss();
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the view that instantiateItem added when the pager drops that page.
                container.removeView((View) object);
            }
        });
        // The pager fills the card's width and is 320 dp tall; the images fit inside it through
        // FIT_CENTER.
        card.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px(320)));
        addButtons(card, button("关闭", false, v -> dismissAllowingStateLoss()));
    }
}
