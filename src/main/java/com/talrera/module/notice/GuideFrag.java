/*
 * Shows a dialog fragment that stores true under "newmsgtip" in the default MMKV store each time
 * it is created, and removes itself when its view is tapped.
 */
package com.talrera.module.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;

import com.fenrorel.agentclient.R;
import com.tencent.mmkv.MMKV;

public class GuideFrag extends ExposedDialogFragment {

    /**
     * Attaches an empty argument Bundle; the fragment reads nothing from these arguments.
     */
    public static GuideFrag newInstance() {
        Bundle args = new Bundle();
        GuideFrag fragment = new GuideFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.h0);

        //新消息标识
        MMKV.defaultMMKV().encode("newmsgtip",true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.i_,container,false);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap after the fragment was detached, or with no host activity, does nothing.
                if(!isAdded()) return;
                if(getActivity() == null) return;
                // Removes itself through the activity's fragment manager. Allowing state loss lets
                // a tap after the state was saved still commit without throwing, though the
                // removal may then not survive restoration.
                getActivity().getSupportFragmentManager().beginTransaction().remove(GuideFrag.this).commitAllowingStateLoss();
            }
        });
        return view;
    }
}
