/*
 * Shows a weekly-rank banner for one GameResultIq.Hit over the activity's content view, then
 * removes itself after a timed slide sequence. newInstance stores the hit in the arguments, and
 * show adds the fragment to android.R.id.content. onViewCreated reads the hit back, picks the
 * background and icon by rank tier, fills in the text, and waits for layout before it animates.
 * The view slides to translationX 0 over 3 s, stays 3 s through the handler, then slides left over
 * 6 s and removes the fragment.
 */
package com.talrera.module.main;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.fenrorel.agentclient.R;
import com.talrera.bean.live.GameResultIq;
import com.talrera.module.app.App;
import com.talrera.module.base.CompatFragment;
import com.talrera.util.APPUtils;

public class EnterRankFragment extends CompatFragment {

    public static EnterRankFragment newInstance(GameResultIq.Hit hit) {

        Bundle args = new Bundle();

        // onViewCreated reads the hit back under this same "hit" key.
        args.putSerializable("hit", hit);
        EnterRankFragment fragment = new EnterRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The handler is created with no looper argument, so it binds to the thread that builds the
     * fragment; it carries the delayed slide-out.
     */
    private Handler handler = new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so the slide-out posted after the entry
        // animation cannot fire once the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tv = view.findViewById(R.id.aie);
        View bg = view.findViewById(R.id.d3);
        ImageView icon = view.findViewById(butterknife.R.id.icon);
        TextView rank = view.findViewById(R.id.a2b);
        ConstraintLayout container = view.findViewById(R.id.a4e);

        // This needs the arguments from newInstance: without them getArguments returns null and
        // this call throws.
        GameResultIq.Hit hit = (GameResultIq.Hit) getArguments().getSerializable("hit");
        if (hit != null) {
            int rankValue = 6; //解析失败时按普通名次显示
            try {
                // Integer.parseInt also throws NumberFormatException on null, so a null weekRank
                // keeps the default of 6, which is outside 1–3.
                rankValue = Integer.parseInt(hit.weekRank);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // 1 takes the first style and 2 or 3 the second. Any other value, including 0,
            // negatives and "12", takes the third.
            if (rankValue == 1) {
                bg.setBackgroundResource(R.drawable.mx);
                icon.setImageResource(R.drawable.n1);
            } else if (rankValue >= 2 && rankValue <= 3) {
                bg.setBackgroundResource(R.drawable.my);
                icon.setImageResource(R.drawable.n2);
            } else {
                bg.setBackgroundResource(R.drawable.mz);
                icon.setImageResource(R.drawable.n3);
            }
            // Set after the background, so this padding replaces any padding the drawable applied:
            // 75 dp left and 12 dp right.
            bg.setPadding(App.dip2px(75), 0, App.dip2px(12), 0);
            tv.setText(APPUtils.hideUserNick(hit.userid, hit.nick));
            // The raw weekRank string is shown, so the text appears as received even when parsing
            // fell back to 6.
            rank.setText(hit.weekRank);
        }
        // Posting defers this until the container is laid out, so getWidth is its measured width;
        // copying it into the params fixes that width before the slides.
        container.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = container.getLayoutParams();
                params.width = container.getWidth();
                container.setLayoutParams(params);

                view.animate().translationX(0).setDuration(3000).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Total time on screen is 3 s sliding in, 3 s resting and 6 s sliding out.
                        handler.postDelayed(() -> slideOutAndRemove(view), 3000);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    private void slideOutAndRemove(View view) {
                        // Shifts the root left by the full screen width, which takes a view no
                        // wider than the screen fully off screen.
                        view.animate().translationX((float) (-App.screen_width * 1.0)).setDuration(6000).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // getActivity is null once the fragment is detached; in that case
                                // no removal is attempted.
                                if (getActivity() != null) {
                                    getActivity().getSupportFragmentManager().beginTransaction().remove(EnterRankFragment.this).commitAllowingStateLoss();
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
                }).start();
            }
        });
    }

    public void show(FragmentActivity root) {
        // add needs the android.R.id.content container, so a missing activity, window or content
        // view makes this a no-op.
        if (root == null || root.getWindow() == null || root.findViewById(android.R.id.content) == null) return;
        try {
            // Any exception from the commit is printed and swallowed, so show never throws to its
            // caller.
            root.getSupportFragmentManager().beginTransaction().add(android.R.id.content, this).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hm, container, false);
    }
}
