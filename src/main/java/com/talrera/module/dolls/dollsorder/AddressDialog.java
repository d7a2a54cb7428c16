/*
 * Steps through a region tree one ViewPager page at a time. Each page is a RecyclerView over one
 * list in levels, and each tap in choose records the region in chosen. Tapping a region trims
 * everything after that page, then opens the region's children as a new page. An area with no
 * children asks the server for towns; a region with nothing below ends the dialog. The tab strip
 * and the pager read the same levels list and must be refreshed together.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrorel.agentclient.R;
import com.talrera.bean.address.RegionWrap;
import com.talrera.bean.address.TownEntity;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.CompatDialog;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks province, city, area and (where the area has them) town, one page per level. The
 * provinces come from AddressContext, the towns from the server.
 */
public class AddressDialog extends CompatDialog {
    TextView tvTitle;
    MagicIndicator indicator;
    ViewPager viewPager;

    /**
     * levels.get(i) holds the options on page i; the page count of both the pager and the tab
     * strip is its size.
     */
    private final List<List<RegionWrap.Region>> levels = new ArrayList<>();
    /**
     * chosen.get(i) is the region picked on page i, so chosen never has more entries than levels.
     */
    private final List<RegionWrap.Region> chosen = new ArrayList<>();
    private OnSelectListener listener;

    public interface OnSelectListener {
        /** The chosen regions, province first. */
        void onSelect(List<RegionWrap.Region> regions);
    }

    public static AddressDialog newInstance() {
        return new AddressDialog();
    }

    public AddressDialog setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.h0);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_address;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle.setText("选择所在地区");
        // The first page is always the province list held by AddressContext.
        levels.add(AddressContext.getProvinces());
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return levels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                // A page whose level has a pick shows that name; the newest page shows the prompt.
                title.setText(index < chosen.size() ? chosen.get(index).name : "请选择");
                title.setNormalColor(ContextCompat.getColor(context, R.color.d5));
                title.setSelectedColor(ContextCompat.getColor(context, R.color.b9));
                title.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new LinePagerIndicator(context);
            }
        });
        indicator.setNavigator(navigator);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return levels.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Makes the pager recreate every page on each notifyDataSetChanged, so pages after
                // a trimmed level are rebuilt from the current levels instead of showing old
                // lists.
                return POSITION_NONE;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                RecyclerView list = new RecyclerView(container.getContext());
                list.setLayoutManager(new LinearLayoutManager(container.getContext()));
                // position is captured, so each row knows which level it belongs to when it is
                // tapped.
                list.setAdapter(new RecyclerAdapter<RegionWrap.Region>(container.getContext(), R.layout.item_address_region, levels.get(position)) {
                    @Override
                    protected void convert(BaseViewHolder holder, RegionWrap.Region region) {
                        holder.setText(R.id.tv_name, region.name);
                        holder.setOnItemClickListener(v -> choose(position, region));
                    }
                });
                container.addView(list);
                return list;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Example: province, city and area were picked, so chosen has 3 entries and levels has 3 or 4.
     * A new tap on page 0 trims chosen to 0 and levels to 1, then adds the new province and opens
     * its cities.
     */
    private void choose(int level, RegionWrap.Region region) {
        while (chosen.size() > level) chosen.remove(chosen.size() - 1);
        while (levels.size() > level + 1) levels.remove(levels.size() - 1);
        chosen.add(region);
        if (!APPUtils.isListEmpty(region.child)) {
            // The children become the next page.
            next(region.child);
        } else if (level == 2) {
            // Only an area, which is level 2, that has no children asks the server for towns; a
            // childless province or city finishes at once.
            App.retrofit.create(DollService.class).reqTownList(region.id).enqueue(new Tcallback<BaseEntity<TownEntity>>(getViewLifecycleOwner()) {
                @Override
                public void onCallback(BaseEntity<TownEntity> entity, int code) {
                    // Ignores the reply if the user picked something else while it was in flight:
                    // the chosen list must still end at this region, with no page added after it.
                    if (chosen.size() != level + 1 || chosen.get(level) != region || levels.size() != level + 1) return;
                    // Towns open one more page. An empty list or a failed request both finish,
                    // with the area as the last region.
                    if (code > 0 && !APPUtils.isListEmpty(entity.data.list)) next(entity.data.list);
                    else finish();
                }
            });
        } else {
            // A leaf, such as a town tapped on page 3, ends the selection.
            finish();
        }
    }

    /**
     * Adds the page, refreshes both the pager and the tab strip, then moves to the new page, so
     * the move targets a page the adapter already reports.
     */
    private void next(List<RegionWrap.Region> list) {
        levels.add(list);
        viewPager.getAdapter().notifyDataSetChanged();
        indicator.getNavigator().notifyDataSetChanged();
        viewPager.setCurrentItem(levels.size() - 1);
    }

    private void finish() {
        // Passes a copy, so the caller's list is unaffected by later edits to chosen.
        if (listener != null) listener.onSelect(new ArrayList<>(chosen));
        dismissAllowingStateLoss();
    }
}
