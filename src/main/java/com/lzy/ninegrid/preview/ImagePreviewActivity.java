/*
 * A full-screen preview started by the grid adapter. It reads the image list and the tapped index
 * from the intent, asks the shared loader for the big image, and closes on any tap.
 */
package com.lzy.ninegrid.preview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;

import java.util.List;

/**
 * 大图预览：显示点中的那张大图，点击关闭。
 */
public class ImagePreviewActivity extends Activity {
    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        // An unchecked cast of the list that the adapter stored under IMAGE_INFO. The index
        // defaults to 0, and a missing list or an index outside the list throws here.
        List<ImageInfo> imageInfo = (List<ImageInfo>) getIntent().getSerializableExtra(IMAGE_INFO);
        ImageInfo info = imageInfo.get(getIntent().getIntExtra(CURRENT_ITEM, 0));
        // Without a loader the view stays blank, but a tap still closes it.
        if (NineGridView.getImageLoader() != null) {
            NineGridView.getImageLoader().onDisplayImage(this, imageView, info.getBigImageUrl(), String.valueOf(info.getId()));
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
