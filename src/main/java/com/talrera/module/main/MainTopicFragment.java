/*
 * Builds the home topic list in code, without a layout file. The root is a vertical LinearLayout
 * with one clickable block per topic, each holding a title, an optional subtitle and a full-width
 * banner. topics is held only in a field set by newInstance, so a fragment the system recreates
 * shows an empty column.
 */
package com.talrera.module.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talrera.bean.other.UserThematic;
import com.talrera.module.dollList.SpecialTopicActivity;
import com.talrera.util.image.ImageUtil;

import java.util.List;

/**
 * The home screen's topics: each one's banner and title; a tap opens the topic's doll list.
 */
public class MainTopicFragment extends Fragment {
    /**
     * Not saved in the arguments, so it is null after the fragment is recreated.
     */
    private List<UserThematic.Data.ThematicList> topics;

    public static MainTopicFragment newInstance(List<UserThematic.Data.ThematicList> topics) {
        MainTopicFragment fragment = new MainTopicFragment();
        fragment.topics = topics;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // A null list gives an empty column; an empty list gives the same through the loop.
        if (topics == null) return root;
        for (UserThematic.Data.ThematicList topic : topics) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(getContext());
            title.setText(topic.title);
            // setTextSize(float) takes scaled pixels, so the title is 16sp.
            title.setTextSize(16);
            item.addView(title);
            // A subtitle view is added only when there is text, so topics without one take no
            // extra space.
            if (!TextUtils.isEmpty(topic.subtitle)) {
                TextView sub = new TextView(getContext());
                sub.setText(topic.subtitle);
                item.addView(sub);
            }
            ImageView banner = new ImageView(getContext());
            // With full width and wrap_content height, adjustViewBounds keeps the banner's aspect
            // ratio.
            banner.setAdjustViewBounds(true);
            // Uses bgPic when the topic has no banner.
            ImageUtil.loadInto(this, TextUtils.isEmpty(topic.banner) ? topic.bgPic : topic.banner, banner);
            item.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The whole block is the tap target; the topic's thematicId and showType go to
            // SpecialTopicActivity.
            item.setOnClickListener(v -> SpecialTopicActivity.start(v.getContext(), topic.thematicId, topic.showType));
            root.addView(item);
        }
        return root;
    }
}
