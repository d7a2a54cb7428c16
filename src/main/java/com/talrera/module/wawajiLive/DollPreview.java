/*
 * Shows the cover picture of the given room's doll over its whole view, and removes itself from
 * the parent fragment manager when tapped.
 */
package com.talrera.module.wawajiLive;

import android.widget.ImageView;

import com.fenrorel.agentclient.R;
import com.talrera.bean.other.EnterRoomInfo;
import com.talrera.module.base.BaseFragment;
import com.talrera.util.image.ImageUtil;

/**
 * Full-screen cover picture of the room's doll, laid over the room on entry; a tap removes it.
 */
public class DollPreview extends BaseFragment {
    /**
     * Set only by newInstance and not stored in arguments, so it is null when the system recreates
     * the fragment.
     */
    private EnterRoomInfo.RoomInfo room;

    public static DollPreview newInstance(EnterRoomInfo.RoomInfo room) {
        DollPreview fragment = new DollPreview();
        fragment.room = room;
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fr_doll_preview;
    }

    @Override
    protected void initData() {
        if (room == null) {
            // With no room there is nothing to show, so the fragment removes itself at once; the
            // state-loss variant lets this commit even after state was saved.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        ImageUtil.loadInto(this, room.dollCover, (ImageView) getView().findViewById(R.id.iv_doll_preview));
        getView().setOnClickListener(v -> getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss());
    }
}
