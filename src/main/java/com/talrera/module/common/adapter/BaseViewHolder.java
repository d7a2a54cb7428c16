/*
 * Wraps one row view. getView looks up a child by id once and keeps it in a SparseArray, and every
 * setter goes through getView and returns this, so calls chain, as in holder.setText(a,
 * x).setVisible(b, false). Row-level click and long-click listeners are set on itemView itself.
 * onItemClickListener is a public field that sits beside them.
 */
package com.talrera.module.common.adapter;

import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrera.util.image.ImageUtil;
import com.talrera.view.ComposeTextView;

/**
 * Row holder of RecyclerAdapter: caches the looked-up views and offers chainable setters by view id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    /**
     * A cache keyed by view id and filled on first lookup; it stays valid because a holder keeps
     * the same itemView.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /** Called on a click of a data row unless setOnItemClickListener replaced the row's click listener. */
    public OnItemClickListener onItemClickListener;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A missing id stores null, so a later call searches again; the result can be null when
        // the row has no such view.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: T is inferred from the caller's target type, so asking for the
        // wrong type fails with a ClassCastException where the result is assigned.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /** Size in pixels. */
    public BaseViewHolder setTextSize(int viewId, float size) {
        TextView view = getView(viewId);
        // COMPLEX_UNIT_PX skips sp scaling, so callers must pass a size already in pixels.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    public BaseViewHolder setComposeText(int viewId, String text) {
        ComposeTextView view = getView(viewId);
        view.setLeftText(text);
        return this;
    }

    public BaseViewHolder setComposeRightText(int viewId, String text) {
        ComposeTextView view = getView(viewId);
        view.setRightText(text);
        return this;
    }

    public BaseViewHolder setComposeTextColor(int viewId, int color) {
        ComposeTextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // GONE frees the view's space in the layout; setVisibleNotGone uses INVISIBLE, which keeps
        // the space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setVisibleNotGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setImageUrl(int viewId, String url) {
        // The cast fixes T as ImageView for the call to ImageUtil.
        ImageUtil.loadInto(itemView.getContext(), url, (ImageView) getView(viewId));
        return this;
    }

    /** Loads straight into the view, without the context-bound request of setImageUrl. */
    public BaseViewHolder setImageQuick(int viewId, String url) {
        ImageUtil.loadImg((ImageView) getView(viewId), url);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public BaseViewHolder setActivated(int viewId, boolean activated) {
        getView(viewId).setActivated(activated);
        return this;
    }

    public BaseViewHolder setSelected(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
        return this;
    }

    public BaseViewHolder setEnabled(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnItemClickListener(View.OnClickListener listener) {
        // A view holds one click listener, so this replaces any listener set on the row before.
        itemView.setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnItemLongClickListener(View.OnLongClickListener listener) {
        // If the listener returns true, it consumes the long press and no click follows.
        itemView.setOnLongClickListener(listener);
        return this;
    }
}
