/*
 * Dialog for one doll, chosen by the id passed to newInstance. When the view is created it fetches
 * the doll's chip list to fill in the image, name and count, and wires the compose button to the
 * merge request. A successful merge shows a toast, posts the order-refresh event and closes the
 * dialog. A non-positive code from either request leaves the dialog as it is.
 */
package com.talrera.module.chipCompose;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenrorel.agentclient.R;
import com.talrera.bean.chip.DollChipListInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.CompatDialog;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Composes a doll from its chips: shows the doll and its chip count, and the compose button asks
 * the server to merge them. Success refreshes the doll lists (event 1014).
 */
public class ComposeDollDialog extends CompatDialog {
    private String dollId;

    public static ComposeDollDialog newInstance(String dollId) {
        Bundle args = new Bundle();
        // The framework restores the arguments bundle after recreation, so onCreate finds the id
        // there again; a dialog built without newInstance has no arguments to read.
        args.putString("dollId", dollId);
        ComposeDollDialog dialog = new ComposeDollDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.h0);
        dollId = getArguments().getString("dollId");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_compose_doll;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DollService api = App.retrofit.create(DollService.class);
        api.reqDollChipList(dollId).enqueue(new Tcallback<BaseEntity<DollChipListInfo>>(getViewLifecycleOwner()) {
            @Override
            public void onCallback(BaseEntity<DollChipListInfo> entity, int code) {
                // A non-positive code leaves the layout's own image and texts in place.
                if (code <= 0) return;
                ImageUtil.loadImg((ImageView) view.findViewById(R.id.iv_doll), entity.data.image);
                ((TextView) view.findViewById(R.id.tv_name)).setText(entity.data.name);
                ((TextView) view.findViewById(R.id.tv_count)).setText(String.format("碎片：%d/%d", entity.data.totalNum, entity.data.num));
            }
        });
        view.findViewById(R.id.tv_compose).setOnClickListener(v -> api.mergeDollChip(dollId).enqueue(new Tcallback<BaseEntity<JSONObject>>(this) {
            @Override
            public void onCallback(BaseEntity<JSONObject> entity, int code) {
                if (code <= 0) return;
                ToastUtil.show("合成成功");
                EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_FLUSH));
                // dismissAllowingStateLoss still closes the dialog after the host has saved its
                // state.
                dismissAllowingStateLoss();
            }
        }.acceptNullData(true)));
    }
}
