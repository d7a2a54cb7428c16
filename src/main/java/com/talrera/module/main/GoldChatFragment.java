/*
 * Scrolls one broadcast chat line across the screen and chains the next line from the shared
 * BaseActivity.goldList queue. newInstance keeps the text and color both in fields and in the
 * arguments, and show adds the fragment over android.R.id.content. onViewCreated places the view
 * off the right edge, sets the text and color, then after layout slides it fully off the left edge
 * over 12 s and removes the fragment. Removal leads to onDestroy, which drops the queue head and
 * shows the next Message. Index 0 of goldList is therefore treated as the line currently on
 * screen.
 */
package com.talrera.module.main;

import android.animation.Animator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.fenrorel.agentclient.R;
import com.talrera.bean.im.Message;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.CompatFragment;

public class GoldChatFragment extends CompatFragment {

    /**
     * Content and color are kept in plain fields and also in the arguments bundle, so they are
     * restored if the system recreates the fragment.
     */
    public static GoldChatFragment newInstance(String broadCast, String color) {

        Bundle args = new Bundle();
        args.putString("content", broadCast);
        args.putString("color", color);
        GoldChatFragment fragment = new GoldChatFragment();
        fragment.setArguments(args);
        fragment.setContent(broadCast);
        fragment.setTextColor(color);
        return fragment;
    }

    private Handler handler = new Handler();

    private String content;
    private String textColor;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Example: goldList [A, B] drops A and shows B. When B's fragment is destroyed, B is
        // dropped and the empty list stops the chain. A head that is not a Message also stops it.
        if (!BaseActivity.goldList.isEmpty()) {
            BaseActivity.goldList.remove(0);
            if (!BaseActivity.goldList.isEmpty()) {
                Object object = BaseActivity.goldList.get(0);
                if (object instanceof Message) {
                    Message message = (Message) object;
                    // The shown text is nick, a full-width colon, then body, with the message's
                    // own color.
                    GoldChatFragment goldChatFragment = newInstance(message.nick + "：" + message.body, message.color);
                    // show returns without adding anything when getActivity() is null.
                    goldChatFragment.show(getActivity());
                }
            }
        }
        handler.removeCallbacks(null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view starts one screen width to the right, so the line enters from the right edge.
        view.setTranslationX(App.screen_width);
        TextView tvContent = view.findViewById(R.id.ai4);
        ConstraintLayout container = view.findViewById(R.id.a4e);
        // Fields set by newInstance win. After the system recreates the fragment they are null and
        // are read back from the arguments.
        if (content == null && getArguments() != null) {
            content = getArguments().getString("content");
            textColor = getArguments().getString("color");
        }

        // Color.parseColor throws IllegalArgumentException on a string it can't parse. That case
        // and an empty or null color both fall back to #E6AF45.
        if (!TextUtils.isEmpty(textColor)) {
            try {
                tvContent.setTextColor(Color.parseColor(textColor));
            } catch (IllegalArgumentException e) {
                tvContent.setTextColor(Color.parseColor("#E6AF45"));
            }
        } else {
            tvContent.setTextColor(Color.parseColor("#E6AF45"));
        }
        tvContent.setText(content);
        // The empty listener makes the container clickable, so it consumes taps instead of passing
        // them to views beneath.
        view.findViewById(R.id.a4e).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Re-applies the off-screen start as a 10 ms animation, which replaces any animation
        // already running on the view's translationX.
        view.animate().translationX(App.screen_width).setDuration(10).start();


        container.post(new Runnable() {
            @Override
            public void run() {
                // The width is known only after layout. A target of minus that width puts the
                // view's right edge at the screen's left edge. Example: an 800 px view on a 1080
                // px screen travels 1880 px in 12 s.
                int realWidth = view.getWidth();
                view.animate().translationX(-realWidth).setDuration(12000).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removing the fragment triggers onDestroy, which advances goldList and
                        // shows the next line.
                        if (getActivity() != null) {
                            getActivity().getSupportFragmentManager().beginTransaction().remove(GoldChatFragment.this).commitAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
            }
        });
    }

    public void show(FragmentActivity root) {
        // add needs the android.R.id.content container, so a missing activity, window or content
        // view makes this a no-op.
        if (root == null || root.getWindow() == null || root.findViewById(android.R.id.content) == null)
            return;
        try {
            // Any exception from the commit is printed and swallowed.
            root.getSupportFragmentManager().beginTransaction().add(android.R.id.content, this).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getContent() {
        return content;
    }

    public String getTextColor() {
        return textColor;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ht, container, false);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
