/*
 * Shows capture events in two slots, one for begin events and one for result events, each with its
 * own FIFO queue. show plays an event at once when its slot is idle and queues it otherwise. A
 * CatchDismiss event from the bus takes the next item from the matching queue. The fragment
 * registers on the EventBus in initData and unregisters in onDestroy.
 */
package com.talrera.module.agroa;

import android.os.Bundle;

import butterknife.BindView;

import com.fenrorel.agentclient.R;
import com.talrera.bean.EventTypes;
import com.talrera.bean.agroa.AgroaCatchInfo;
import com.talrera.module.base.BaseFragment;

import java.util.LinkedList;
import java.util.Queue;

import de.greenrobot.event.EventBus;

/**
 * Agroa捕捉结果队列
 */
public class WaWaAgroaCatchFragment extends BaseFragment {

    @BindView(R.id.ev)
    AgroaCatchLayout cBgin;
    @BindView(R.id.ex)
    AgroaCatchLayout cResult;

    public Queue<AgroaCatchInfo> queueBegin = new LinkedList<>();
    public Queue<AgroaCatchInfo> queueResult = new LinkedList<>();

    /**
     * An empty queue is a no-op. The item taken from the queue goes back through show, so it is
     * queued again if the slot still reports showing.
     */
    private void showNextFromQueue(Queue<AgroaCatchInfo> queue) {
        if (!queue.isEmpty()) {
            AgroaCatchInfo gift = queue.poll();
            if (gift != null) {
                show(gift);
            }
        }
    }

    public WaWaAgroaCatchFragment() {
    }

    public static WaWaAgroaCatchFragment newInstance() {
        Bundle args = new Bundle();
        WaWaAgroaCatchFragment fragment = new WaWaAgroaCatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * isBegin picks the slot, and that slot's isShowing decides between playing now and queueing,
     * so each slot plays one event at a time.
     */
    public void show(AgroaCatchInfo model) {
        if (model.isBegin) {
            if (cBgin.isShowing()) {
                queueBegin.add(model);
            } else {
                cBgin.setData(model);
                cBgin.play();
            }
        } else {
            if (cResult.isShowing()) {
                queueResult.add(model);
            } else {
                cResult.setData(model);
                cResult.play();
            }
        }
    }


    public void onEventMainThread(EventTypes.CatchDismiss event) {
        // The event's isBegin picks which queue advances, so dismissing one slot never drains the
        // other slot's queue.
        showNextFromQueue(event.isBegin ? queueBegin : queueResult);
    }

    @Override
    protected int setContentView() {
        return R.layout.ha;
    }
}
