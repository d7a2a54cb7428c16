/*
 * Queues the catches from game results and plays them one at a time in a banner. show adds a catch
 * and starts playback when idle. showNext takes the next catch, or hides the banner once the queue
 * is empty, and schedules itself again through the next runnable. showing tells whether playback
 * is running, so a catch that arrives mid-display waits its turn.
 */
package com.talrera.module.wawajiLive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrorel.agentclient.R;
import com.talrera.bean.live.GameResultIq;
import com.talrera.module.base.BaseFragment;
import com.talrera.util.image.ImageUtil;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Banner over the room video announcing each catch of any player in the room, one at a time for
 * three seconds each.
 */
public class CatchLayoutFragment extends BaseFragment {
    private final Queue<GameResultIq.Hit> queue = new LinkedList<>();
    private View banner;
    private boolean showing;
    /**
     * A single shared Runnable, so onDestroyView can remove exactly the pending callback.
     */
    private final Runnable next = this::showNext;

    public static CatchLayoutFragment newInstance() {
        return new CatchLayoutFragment();
    }

    @Override
    protected int setContentView() {
        return R.layout.fr_catch_layout;
    }

    @Override
    protected void initData() {
        banner = getView().findViewById(R.id.ll_catch_banner);
        // Shows catches queued before the view existed; with an empty queue this only hides the
        // banner.
        showNext();
    }

    /** Queues a game result; only catches are announced. */
    public void show(GameResultIq result) {
        if (result.hit == null || !result.hit.ret) return;
        queue.add(result.hit);
        // While banner is still null, the catch waits for initData. Example: three catches
        // arriving together show at 0, 3 and 6 seconds, and the banner hides at 9.
        if (!showing && banner != null) showNext();
    }

    private void showNext() {
        GameResultIq.Hit hit = queue.poll();
        showing = hit != null;
        if (hit == null) {
            banner.setVisibility(View.GONE);
            return;
        }
        ImageUtil.loadInto(this, hit.avatar, (ImageView) banner.findViewById(R.id.iv_catch_avatar));
        ((TextView) banner.findViewById(R.id.tv_catch_text)).setText(String.format("恭喜 %s 抓中了 %s", hit.nick, hit.dollname));
        banner.setVisibility(View.VISIBLE);
        // The banner starts one screen width to the left, then slides to 0 over 300 ms.
        banner.setTranslationX(-banner.getResources().getDisplayMetrics().widthPixels);
        banner.animate().translationX(0).setDuration(300).start();
        banner.postDelayed(next, 3000);
    }

    @Override
    public void onDestroyView() {
        banner.removeCallbacks(next);
        banner.animate().cancel();
        super.onDestroyView();
    }
}
