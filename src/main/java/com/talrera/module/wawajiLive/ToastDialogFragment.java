/*
 * Shows a dialog with one line of text that closes itself after durationMs, which is 15000 ms
 * unless given. The two-argument newInstance stores text and duration in the arguments, and
 * onCreate reads them back. onViewCreated shows the text, registers with EventBus and schedules
 * dismissTask, and onDestroyView cancels that task and unregisters.
 */
package com.talrera.module.wawajiLive;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrorel.agentclient.R;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;

import de.greenrobot.event.EventBus;

public class ToastDialogFragment extends ExposedDialogFragment {

    public ToastDialogFragment() {
    }

    @BindView(R.id.amu)
    TextView tvToast;
    /**
     * Read from App.mContext when the fragment is constructed, so that context must already be
     * set.
     */
    private String toastText = App.mContext.getString(R.string.dk);
    private long durationMs = 15000L;

    /**
     * The no-argument Handler runs dismissTask on the Looper of the thread that creates the
     * fragment.
     */
    private Handler handler = new Handler();
    private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismissToast();
        }
    };

    public static ToastDialogFragment newInstance() {

        Bundle args = new Bundle();
        ToastDialogFragment fragment = new ToastDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments override the fields only when toastText is present. durationMs then falls back
        // to the current value if its key is missing.
        if (args != null && args.containsKey("toastText")) {
            toastText = args.getString("toastText");
            durationMs = args.getLong("durationMs", durationMs);
        }
        setStyle(STYLE_NO_TITLE, R.style.hh);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fq, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes every pending callback, including dismissTask, so no dismissal runs once the
        // view is gone.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvToast.setText(toastText);
        EventBus.getDefault().register(this);
        // The delay counts from view creation, e.g. 15000 closes the dialog 15 s after
        // onViewCreated.
        handler.postDelayed(dismissTask, durationMs);
    }

    /**
     * Text and duration are stored in fields and in the arguments Bundle, which onCreate reads.
     */
    public static ToastDialogFragment newInstance(String toastText, long durationMs) {
        Bundle args = new Bundle();
        args.putString("toastText", toastText);
        args.putLong("durationMs", durationMs);
        ToastDialogFragment fragment = new ToastDialogFragment();
        {
            fragment.setArguments(args);
            fragment.toastText = toastText;
            fragment.durationMs = durationMs;
        }
        return fragment;
    }

    private void dismissToast() {
        dismissAllowingStateLoss();
    }


    /**
     * Gives the EventBus registration an event method, and the body does nothing with the event.
     */
    public void onEventMainThread(MsgEvent event) {
    }
}
