package com.talrera.module.main;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.talrera.bean.main.FloatIconBean;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;

import java.util.List;

/**
 * The floating ad icon of a page: shows the first entry of the page's float-icon list and opens
 * its link on a tap; hidden while the list is empty.
 */
public class DisplayAdsView extends AppCompatImageView {

    public DisplayAdsView(Context context) {
        super(context);
    }

    public DisplayAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(List<FloatIconBean.Data.Dollpage> icons) {
        if (icons == null || icons.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        FloatIconBean.Data.Dollpage icon = icons.get(0);
        setVisibility(VISIBLE);
        ImageUtil.loadInto(getContext(), icon.pic, this);
        setOnClickListener(v -> APPUtils.jumpUrl(getContext(), icon.url));
    }
}
