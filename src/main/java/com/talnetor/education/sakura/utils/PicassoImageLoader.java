/*
 * Loads remote images with Picasso for both the banner and the nine-grid view, decoding with
 * ARGB_4444 and showing bundled drawables while loading or on error. A Handler can also set an
 * ImageView from an in-memory bitmap map, using a default drawable when the key has no entry.
 */
package com.talnetor.education.sakura.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.lzy.ninegrid.NineGridView;
import com.talnetor.education.sakura.R;
import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class PicassoImageLoader extends ImageLoader implements NineGridView.ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner passes path as an Object; it is cast to String, so any other type throws
        // ClassCastException.
        Picasso.with(context).load((String) path).config(Bitmap.Config.ARGB_4444).placeholder(R.drawable.banner_default).error(R.drawable.banner_default).into(imageView);
    }

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url, String postId) {
        // Both branches drop the first character of url before loading and crop to 200x200; an
        // empty url fails startsWith and then throws StringIndexOutOfBoundsException at
        // substring(1).
        if(url.startsWith("2")){
            Picasso.with(context).load(url.substring(1)).config(Bitmap.Config.ARGB_4444).placeholder(R.drawable.default_img).error(R.drawable.default_img)
                    .resize(200, 200).centerCrop().into(imageView);
        }else {
            Picasso.with(context).load(url.substring(1)).config(Bitmap.Config.ARGB_4444).placeholder(R.drawable.default_img).error(R.drawable.default_img)
                    .resize(200, 200).centerCrop().into(imageView);
        }

    }

    @Override
    public Bitmap getCacheImage(String url) {
        return null;
    }

    Map<String,Bitmap> stringBitmapMap = new HashMap<>();
    /**
     * Message 0 expects msg.obj to be the target ImageView and the data bundle to carry the map
     * key under "key"; other what values are ignored. The no-argument Handler binds to the
     * creating thread's Looper.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    String urlKey = msg.getData().getString("key");
                    ImageView image = (ImageView) msg.obj;
                    if(stringBitmapMap.get(urlKey)==null){
                        //没有缓存的图片，显示本地默认图
                        image.setImageResource(R.drawable.mp3pic);
                    }else {
                        image.setImageBitmap(stringBitmapMap.get(urlKey));
                    }
                    break;
            }
        }
    };
}
