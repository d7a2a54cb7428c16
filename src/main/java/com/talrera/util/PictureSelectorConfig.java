/*
 * Opens the PictureSelector gallery for one photo or video and gives the library a Glide-based
 * image engine. startSingleVideoOrPicture builds the request, and forResult hands control to the
 * library. While its screens are shown, the library calls the nested engine to draw previews, grid
 * thumbnails and album covers, and to pause or resume loading.
 */
package com.talrera.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.ImageEngine;

/** Opens PictureSelector; the choice comes back in onActivityResult with PictureConfig.CHOOSE_REQUEST. */
public class PictureSelectorConfig {
    public static void startSingleVideoOrPicture(Activity activity) {
        // ofAll admits both images and videos, and SINGLE mode with the camera entry hidden means
        // exactly one existing gallery item comes back.
        PictureSelector.create(activity).openGallery(SelectMimeType.ofAll())
                .setImageEngine(new GlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDisplayCamera(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private static class GlideEngine implements ImageEngine {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            // The override caps the decoded size at maxWidth by maxHeight, so large pictures are
            // not decoded at full resolution for a preview.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }

        @Override
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        /**
         * Pausing and resuming act on all Glide requests tied to this context, not only the ones
         * the engine started.
         */
        @Override
        public void pauseRequests(Context context) {
            Glide.with(context).pauseRequests();
        }

        @Override
        public void resumeRequests(Context context) {
            Glide.with(context).resumeRequests();
        }
    }
}
