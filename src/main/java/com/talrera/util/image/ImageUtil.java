package com.talrera.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talrera.module.app.App;

/**
 * Image loading on Glide. The first argument of the load methods is the owner whose lifecycle the request
 * follows: a Fragment, a Context (Activity), or null to follow the target view.
 */
public class ImageUtil {

    public interface DownOnlyListener {
        void success(Bitmap bitmap);

        void failed();
    }

    private static RequestManager with(Object owner, View view) {
        if (owner instanceof Fragment) return Glide.with((Fragment) owner);
        if (owner instanceof Context) return Glide.with((Context) owner);
        return view != null ? Glide.with(view) : Glide.with(App.mContext);
    }

    public static void loadInto(Object owner, String url, ImageView view) {
        with(owner, view).load(url).into(view);
    }

    public static void loadImg(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    public static void loadImg(ImageView view, int resId) {
        Glide.with(view).load(resId).into(view);
    }

    /** Loads still or animated images (a GIF plays). */
    public static void loadGifInto(Object owner, String url, ImageView view) {
        with(owner, view).load(url).into(view);
    }

    public static void loadGifInto(Object owner, String url, ImageView view, RequestListener<GifDrawable> listener) {
        with(owner, view).asGif().load(url).listener(listener).into(view);
    }

    /** Anchor picture of a live card. */
    public static void loadLivePic(Object owner, String url, ImageView view) {
        with(owner, view).load(url).centerCrop().into(view);
    }

    /** Keeps the picture the view shows until the new one is loaded. */
    public static void loadIntoWithPlace(Object owner, String url, ImageView view) {
        with(owner, view).load(url).placeholder(view.getDrawable()).into(view);
    }

    /** A picture or video frame from a local file path. */
    public static void loadLocal(Object owner, String path, ImageView view) {
        with(owner, view).load(path).into(view);
    }

    /** Blocking download; call off the main thread. Null on failure. */
    public static Bitmap loadOnlySync(Object owner, String url) {
        try {
            return with(owner, null).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    /** For pictures inside HTML text (Html.ImageGetter). */
    public static void loadOnlyForHtmlSupport(Object owner, String url, DownOnlyListener listener) {
        loadOnly(owner, url, listener);
    }

    /** Downloads the full-size bitmap and hands it to the listener. */
    public static void loadOnly(Object owner, String url, DownOnlyListener listener) {
        with(owner, null).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                listener.success(bitmap);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.failed();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
