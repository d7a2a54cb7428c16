/*
 * The banner data travels both in a field set by newInstance and as a serialized argument. The
 * argument is the fallback when the system recreates the fragment and the field is empty.
 * onCreateView builds a vertical LinearLayout in code, with one full-width ImageView per banner.
 */
package com.talrera.module.myinfo.seckill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talrera.bean.other.SecBanner;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;

/**
 * The flash-sale banners of the "me" page, one under the other; a tap opens the banner's link.
 */
public class SeckillFragment extends Fragment {
    /**
     * Set directly by newInstance; null after the system recreates the fragment, until
     * onCreateView reads it back from the arguments.
     */
    private SecBanner data;

    public static SeckillFragment newInstance(SecBanner data) {
        SeckillFragment fragment = new SeckillFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        fragment.data = data;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (data == null && getArguments() != null) data = (SecBanner) getArguments().getSerializable("data");
        // No data, or data without a list, gives an empty layout rather than failing.
        if (data == null || data.list == null) return root;
        for (SecBanner.Banner banner : data.list) {
            ImageView image = new ImageView(getContext());
            // adjustViewBounds together with the WRAP_CONTENT height lets each image keep its
            // picture's aspect ratio at full width.
            image.setAdjustViewBounds(true);
            ImageUtil.loadInto(this, banner.picture, image);
            // Each listener captures its own banner, so a tap opens that banner's url.
            image.setOnClickListener(v -> APPUtils.jumpUrl(v.getContext(), banner.url));
            root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }
}
