/*
 * Adapts Picasso to the photo picker's image-loader interface. displayImage loads into an
 * ImageView, downloadImage fetches a bitmap and reports through a delegate, and pause and resume
 * act on requests tagged with the given activity.
 */
package com.talnetor.education.sakura.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.bingoogolapple.photopicker.imageloader.BGAImageLoader;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * 图片选择器使用的图片加载器，由 Picasso 完成加载。
 */
public class BGAPicassoImageLoader extends BGAImageLoader {

    @Override
    public void displayImage(Activity activity, ImageView imageView, String path, int loadingResId, int failResId, int width, int height, BGAImageLoader.DisplayDelegate delegate) {
        // The activity tag lets pause and resume reach these requests; the image is scaled to fit
        // inside width by height keeping its aspect ratio. getPath comes from the base class.
        Picasso.with(activity).load(getPath(path)).tag(activity).placeholder(loadingResId).error(failResId).resize(width, height).centerInside().into(imageView);
        // The delegate hears of success as soon as the load is queued, not when Picasso finishes,
        // and even if the load later fails.
        if (delegate != null) {
            delegate.onSuccess(imageView, path);
        }
    }

    @Override
    public void downloadImage(Context context, final String path, final BGAImageLoader.DownloadDelegate delegate) {
        // Results arrive through the anonymous Target; the delegate is called without a null
        // check, so callers must pass one.
        Picasso.with(context).load(getPath(path)).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                delegate.onSuccess(path, bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                delegate.onFailed(path);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        });
    }

    @Override
    public void pause(Activity activity) {
        // Only tagged requests pause, which covers displayImage loads but not downloadImage, whose
        // requests carry no tag.
        Picasso.with(activity).pauseTag(activity);
    }

    @Override
    public void resume(Activity activity) {
        Picasso.with(activity).resumeTag(activity);
    }
}
