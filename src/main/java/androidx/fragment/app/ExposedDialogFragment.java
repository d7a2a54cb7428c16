/*
 * A DialogFragment base that sets up its window and input handling, and adds show helpers that
 * commit even after state has been saved. setupDialog applies the touch-outside flag and
 * status-bar styling chosen by APPUtils.sdk(23). It sets a 0.5 dim that a false "dim" argument
 * turns off, and it consumes the back key. onViewCreated wires the root view and any R.id.i2 view
 * to cancel the dialog. onDismiss calls the OnDismiss and DialogClickListener callbacks and then
 * posts EventTypes.ClearNavigation. setDim must run before the fragment is added, because
 * setupDialog reads "dim" only while building the dialog.
 */
package androidx.fragment.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.fenrorel.agentclient.R;
import com.talrera.bean.EventTypes;
import com.talrera.module.common.StatusBarUtil;
import com.talrera.util.APPUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

public class ExposedDialogFragment extends DialogFragment {
    /**
     * Called from onDismiss after the dialog is gone and after the OnDismiss callback; set through
     * setDialogClickListener.
     */
    protected DialogClickListener dialogClickListener;
    /**
     * Package-private; set through setOnDismissListening and called first among the callbacks in
     * onDismiss.
     */
    OnDismiss onDismiss;
    /**
     * 点击Dialog或者返回键，默认不dismiss
     */
    private boolean mCanceledOnTouchOutside = false;

    /**
     * GONE removes each view from layout, unlike invisiableView, which keeps its space; an empty
     * argument list does nothing.
     */
    public void hideView(View... views) {
        for (View v : views) {
            v.setVisibility(View.GONE);
        }
    }

    public void invisiableView(View... views) {
        for (View v : views) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Reflection reads the dialog's private mListenersHandler and drops every callback and
        // message still queued on it, so none of them run after the view is gone.
        try {
            Dialog dialog = getDialog();
            if (dialog != null) {
                // getDeclaredField only searches the exact runtime class, so a Dialog subclass
                // without this field throws here; the catch logs the error and super.onDestroyView
                // still runs.
                Field listenersHandlerField = dialog.getClass().getDeclaredField("mListenersHandler");
                listenersHandlerField.setAccessible(true);
                Handler handler = (Handler) listenersHandlerField.get(dialog);
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Order after the base class handles the dismissal: the OnDismiss callback first, then
        // onClickCloseBefore, then the event below.
        if (onDismiss != null) onDismiss.OnDismiss();
        if (dialogClickListener != null) {
            dialogClickListener.onClickCloseBefore();
        }
        // Posted on the default EventBus on every dismissal, even when no listener is set.
        EventBus.getDefault().post(new EventTypes.ClearNavigation());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tap on the root view cancels only when isCancelable() and mCanceledOnTouchOutside are
        // both true; both are read at tap time, so with the default false the tap does nothing.
        view.setOnClickListener(v -> {
            if (isCancelable() && mCanceledOnTouchOutside) {
                getDialog().cancel();
            }
        });
        // If the layout has an R.id.i2 view, tapping it cancels the dialog whatever isCancelable
        // or the touch-outside flag say.
        View closeView = view.findViewById(R.id.i2);
        if (closeView != null) {
            closeView.setOnClickListener(v -> getDialog().cancel());
        }
    }

    /**
     * 设置对话框背后是否变暗(默认变暗)，需在添加之前调用
     */
    public void setDim(boolean isDayOrNight) {
        // Writes only while the fragment is not yet added, since setupDialog reads "dim" when the
        // dialog is built; it writes into the existing arguments Bundle, so arguments must already
        // be set.
        if (!isAdded())
            getArguments().putBoolean("dim", isDayOrNight);
    }

    @SuppressLint({"RestrictedApi", "WrongConstant"})
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Passes the current flag to the Dialog itself, so a later setCanceledOnTouchOutside call
        // does not change this window-level setting.
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        Window win = getDialog().getWindow();
        if (APPUtils.sdk(23)) {
            // android 6以上
            win.setStatusBarColor(Color.TRANSPARENT);
            int option = win.getDecorView().getSystemUiVisibility();
            win.getDecorView().setSystemUiVisibility(option);
            // When APPUtils.isXiaoMi() is true, this adds sticky immersive mode with the
            // navigation bar hidden and a translucent navigation flag.
            if (APPUtils.isXiaoMi()) {
                win.getDecorView().setSystemUiVisibility(option | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } else {
            // android 6以下
            StatusBarUtil.setStatusBarTranslucent(win, true, false);
        }
        // A fixed 0.5 dim always applies unless the flag below removes dimming.
        win.setDimAmount(0.5f);
        // getBoolean defaults to true, so dimming is cleared only when "dim" was stored as false,
        // for example by setDim(false) before adding; null arguments keep the dim.
        if (getArguments() != null && !getArguments().getBoolean("dim", true)) {
            win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Returning true for KEYCODE_BACK consumes every back key event, so the back key never
        // cancels the dialog; other keys fall through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    /**
     * Sets DialogFragment's private mDismissed to false and mShownByMe to true, as show() does,
     * then commits with commitAllowingStateLoss so the commit does not throw after state is saved;
     * an already-added fragment is shown, not added again.
     */
    public void showAllowingLoss(FragmentManager fragmentManager, String tag) {
        try {
            Field dismissBy = DialogFragment.class.getDeclaredField("mDismissed");
            dismissBy.setAccessible(true);
            dismissBy.set(this, false);
            Field shownBy = DialogFragment.class.getDeclaredField("mShownByMe");
            shownBy.setAccessible(true);
            shownBy.set(this, true);
            FragmentTransaction t = fragmentManager.beginTransaction();
            if (isAdded()) {
                t.show(this).commitAllowingStateLoss();
            } else {
                t.add(this, tag).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as showAllowingLoss, but commitNowAllowingStateLoss runs the transaction synchronously,
     * so the fragment is added or shown before this method returns.
     */
    public void showAllowingLossNow(FragmentManager fragmentManager, String tag) {
        try {
            Field dismissBy = DialogFragment.class.getDeclaredField("mDismissed");
            dismissBy.setAccessible(true);
            dismissBy.set(this, false);
            Field shownBy = DialogFragment.class.getDeclaredField("mShownByMe");
            shownBy.setAccessible(true);
            shownBy.set(this, true);
            FragmentTransaction t = fragmentManager.beginTransaction();
            if (isAdded()) {
                t.show(this).commitNowAllowingStateLoss();
            } else {
                t.add(this, tag).commitNowAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showView(View... views) {
        for (View v : views) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public boolean isCanceledOnTouchOutside() {
        return mCanceledOnTouchOutside;
    }

    /**
     * setupDialog reads this once when it builds the dialog, and the root-view click reads it at
     * tap time.
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setDialogClickListener(DialogClickListener listener) {
        dialogClickListener = listener;
    }

    public interface DialogClickListener {
        void onClickCloseBefore();
    }

    /**
     * Returns this so the call can be chained.
     */
    public ExposedDialogFragment setOnDismissListening(OnDismiss onDismiss) {
        this.onDismiss = onDismiss;
        return this;
    }

    public interface OnDismiss {
        void OnDismiss();
    }
}
