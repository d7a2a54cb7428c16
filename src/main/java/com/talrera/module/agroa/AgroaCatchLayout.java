package com.talrera.module.agroa;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.talrera.bean.EventTypes;
import com.talrera.bean.agroa.AgroaCatchInfo;

import de.greenrobot.event.EventBus;

/**
 * Banner of the anchor room telling that a game began or ended: slides in, stays two seconds, then
 * hides and posts CatchDismiss so the next queued one can play.
 */
public class AgroaCatchLayout extends AppCompatTextView {
    private AgroaCatchInfo data;
    private boolean showing;

    public AgroaCatchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setData(AgroaCatchInfo info) {
        data = info;
        setText(info.isBegin ? "主播开始抓娃娃啦" : "本局抓取结束");
    }

    public boolean isShowing() {
        return showing;
    }

    public void play() {
        showing = true;
        setVisibility(VISIBLE);
        setTranslationX(-getResources().getDisplayMetrics().widthPixels);
        animate().translationX(0).setDuration(300).start();
        postDelayed(() -> {
            showing = false;
            setVisibility(GONE);
            EventTypes.CatchDismiss event = new EventTypes.CatchDismiss();
            event.isBegin = data.isBegin;
            EventBus.getDefault().post(event);
        }, 2000);
    }
}
