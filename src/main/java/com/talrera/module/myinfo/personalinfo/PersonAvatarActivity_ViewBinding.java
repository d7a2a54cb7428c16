/*
 * Butter Knife binding for PersonAvatarActivity: it assigns the list, the avatar preview, the
 * WeChat section and the get-avatar button from the layout, and routes clicks on R.id.am2 to
 * onClick. The save view is the only one given a listener here, so it is the one view kept for
 * unbind. The activity sets the listener for tvGetAvatar itself.
 */
package com.talrera.module.myinfo.personalinfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;
import com.talrera.view.ShapeText;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonAvatarActivity_ViewBinding implements Unbinder {
    private PersonAvatarActivity target;
    private View saveView;

    @UiThread
    public PersonAvatarActivity_ViewBinding(PersonAvatarActivity target) {
        // The activity's decor view is the search root, so every bound id must exist somewhere in
        // its window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonAvatarActivity_ViewBinding(final PersonAvatarActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at bind time when a view is missing or has another type, so
        // layout changes show up at once.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.a5_, "field 'rvList'", RecyclerView.class);
        target.cvAvatar = Utils.findRequiredViewAsType(source, R.id.jl, "field 'cvAvatar'", CircleImageView.class);
        target.clWxAvatar = Utils.findRequiredViewAsType(source, R.id.hu, "field 'clWxAvatar'", ConstraintLayout.class);
        target.tvGetAvatar = Utils.findRequiredViewAsType(source, R.id.agq, "field 'tvGetAvatar'", ShapeText.class);
        view = Utils.findRequiredView(source, R.id.am2, "method 'onClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonAvatarActivity target = this.target;
        // A repeated unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.cvAvatar = null;
        target.clWxAvatar = null;
        target.tvGetAvatar = null;

        saveView.setOnClickListener(null);
        saveView = null;
    }
}
