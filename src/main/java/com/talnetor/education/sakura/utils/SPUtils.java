/*
 * Stores values in one private preferences file through typed put and get pairs, each put applied
 * asynchronously. Images are kept as Base64 PNG strings under keys prefixed with "image_", so
 * putImage and getImage must be given the same key.
 */
package com.talnetor.education.sakura.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

/**
 * SharedPreferences 工具，所有键存在同一个文件中。
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once so a following get sees the value, while the disk write
        // happens in the background.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    /**
     * 保存 ImageView 当前显示的图片（PNG, Base64）。
     */
    public static void putImage(Context context, String key, ImageView imageView) {
        // Works only when the view shows a BitmapDrawable; any other drawable fails the cast.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value; a large bitmap yields a long string in
        // the preferences file.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The prefix keeps image entries apart from plain strings, e.g. key "avatar" is stored as
        // "image_avatar".
        putString(context, "image_" + key, Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
    }

    /**
     * 读出 putImage 保存的图片；没有时返回 null。
     */
    public static Bitmap getImage(Context context, String key) {
        String text = getString(context, "image_" + key, "");
        // A missing entry comes back as the empty default, which is read as no image.
        if ("".equals(text)) {
            return null;
        }
        byte[] bytes = Base64.decode(text, Base64.DEFAULT);
        // Returns null when the bytes do not decode to a bitmap.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
