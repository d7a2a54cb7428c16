/*
 * Shows a doll's details in a dialog: a list with a header, whose texts and picture rows are
 * filled by a details request. newInstance writes the doll id and free-shipping count into the
 * arguments, and onCreate reads them back, so both values survive when the fragment is recreated.
 */
package com.talrera.module.agroa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorel.agentclient.R;
import com.talrera.bean.other.DollsDetailsEntity;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.CompatDialog;
import com.talrera.module.common.MyDollsDetailAdapter;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;

import java.util.Arrays;

/**
 * Doll details in the anchor room: the same header and picture list as the claw room's detail page,
 * with the free-shipping count of the room.
 */
public class AgoraWawaDetailDialog extends CompatDialog {
    /**
     * This field and postageNum are also set directly by newInstance, but onCreate overwrites both
     * from the Bundle.
     */
    private String dollId;
    private int postageNum;

    public static AgoraWawaDetailDialog newInstance(String dollId, int postageNum) {
        AgoraWawaDetailDialog dialog = new AgoraWawaDetailDialog();
        Bundle args = new Bundle();
        args.putString("dollId", dollId);
        args.putInt("postageNum", postageNum);
        dialog.setArguments(args);
        dialog.dollId = dollId;
        dialog.postageNum = postageNum;
        return dialog;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.gv;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            dollId = args.getString("dollId");
            postageNum = args.getInt("postageNum");
        }
        setStyle(STYLE_NO_TITLE, R.style.iq);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.a5_);
        MyDollsDetailAdapter adapter = new MyDollsDetailAdapter(getContext(), R.layout.j1);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        View header = getLayoutInflater().inflate(R.layout.gc, list, false);
        adapter.setTopView(header);
        hideView(header.findViewById(R.id.gj));
        // The hint is shown only for a positive count; for 3 the text ends with "抓中3件免邮寄到家～".
        if (postageNum > 0) {
            TextView hint = header.findViewById(R.id.ajp);
            showView(hint);
            hint.setText(String.format("抓中娃娃可获得该奖品，抓中%d件免邮寄到家～", postageNum));
        }
        list.setAdapter(adapter);
        // The callback takes this dialog as its LifecycleOwner; until the reply arrives, the
        // header stays unfilled and the list empty.
        App.retrofit.create(DollService.class).requestDollsDetails(dollId).enqueue(new Tcallback<BaseEntity<DollsDetailsEntity>>(this) {
            @Override
            public void onCallback(BaseEntity<DollsDetailsEntity> entity, int code) {
                // A result of zero or less returns here and leaves the header and list as they
                // were built above.
                if (code <= 0) return;
                // The score and price become texts such as "50积分" and "20金币/次".
                DollsDetailsEntity doll = entity.data;
                ((TextView) header.findViewById(R.id.afb)).setText(doll.name);
                ((TextView) header.findViewById(R.id.ajo)).setText(String.format("%d积分", doll.score));
                ((TextView) header.findViewById(R.id.adv)).setText(String.format("%d金币/次", doll.price));
                // Each comma-separated piece of image2 becomes one row, so "a.jpg,b.jpg" gives two
                // rows; if image2 is empty or null, the list stays empty.
                if (!TextUtils.isEmpty(doll.image2)) adapter.setNewData(Arrays.asList(doll.image2.split(",")));
            }
        });
    }
}
