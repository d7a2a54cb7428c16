package com.talrera.module.dollList;

/**
 * 一抓进洞榜: the weekly ranking, shown like the total one.
 */
public class WeekListFragment extends TotalListFragment {

    public static WeekListFragment newInstance() {
        return new WeekListFragment();
    }

    @Override
    protected String rankType() {
        return DollListFragment.WEEK;
    }
}
