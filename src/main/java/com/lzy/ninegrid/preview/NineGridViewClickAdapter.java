/*
 * Holds the image list a grid shows, and turns a tap into an intent for the preview screen that
 * carries the whole list and the tapped index.
 */
package com.lzy.ninegrid.preview;

import android.content.Context;
import android.content.Intent;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;

import java.io.Serializable;
import java.util.List;

/**
 * 九宫格适配器：点击一张图打开大图预览。
 */
public class NineGridViewClickAdapter {
    private final Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // The cast needs the list's own class to be serializable, such as ArrayList.
        intent.putExtra(ImagePreviewActivity.IMAGE_INFO, (Serializable) imageInfo);
        intent.putExtra(ImagePreviewActivity.CURRENT_ITEM, index);
        // A context that is not an activity can start an activity only in a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
