/*
 * Shows a doll name from a WaWaListInfo; its button finishes the room screen and then closes the
 * dialog. Unlike the other dialogs here, its input travels in the arguments Bundle under "data"
 * and is read back in onCreate.
 */
package com.talrera.module.wawajiLive;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrorel.agentclient.R;
import com.talrera.bean.other.WaWaListInfo;
import com.talrera.module.base.CompatDialog;
import com.talrera.module.base.MyContext;

public class LiveReadyDailog extends CompatDialog {

    @BindView(R.id.ae4)
    TextView tvContent;
    private WaWaListInfo listInfo;

    public LiveReadyDailog() {
    }

    public static LiveReadyDailog newInstance(WaWaListInfo infoResultInfo) {
        Bundle bundle = new Bundle();
        // Stored as a Serializable in the arguments, so the framework restores it when the
        // fragment is re-created.
        bundle.putSerializable("data", infoResultInfo);
        LiveReadyDailog wawaDetailDialog = new LiveReadyDailog();
        wawaDetailDialog.setArguments(bundle);
        return wawaDetailDialog;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.eh;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.h0);
        // This is read before the view exists, so onViewCreated can set the name directly.
        listInfo = (WaWaListInfo) getArguments().getSerializable("data");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvContent.setText(listInfo.getDollName());
    }

    @OnClick(R.id.dh)
    public void onViewClicked() {
        // The room activity is finished first, and then this dialog closes.
        MyContext.finishRoomActivity();
        dismiss();
    }
}
