/*
 * Picks a cache directory and shrinks images before upload. getSmallBitmap first reads only the
 * image size, chooses a power-of-two sample factor, decodes the reduced bitmap and writes it as a
 * JPEG into the directory from getCachePath.
 */
package com.talnetor.education.sakura.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件工具：缓存目录和上传前的图片压缩。
 */
public class FileUtil {
    private static final int MAX_SIDE = 1280;

    /**
     * 图片缓存目录（应用外部缓存目录，没有时用内部缓存目录）。
     */
    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * 把图片缩到长边不超过 1280 像素并存为 JPEG，返回新文件。type 1 为拍照，2 为相册，
     * 决定文件名前缀。
     */
    public static File getSmallBitmap(Context context, String path, int type) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Example: a 4000x3000 photo gives side 4000; the loop tries 1 (4000), 2 (2000), then 4
        // (1000, not above 1280), so it decodes at 1000x750, well under the limit.
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // The nanoTime suffix keeps names apart between calls; type 1 gives "camera", any other
        // value gives "album".
        File out = new File(getCachePath(context), (type == 1 ? "camera" : "album") + System.nanoTime() + ".jpg");
        // If encoding fails, including a null bitmap from an unreadable path, the error is only
        // logged and the file, possibly empty, is still returned.
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (Exception e) {
            LogUtils.e("FileUtil", e.toString());
        }
        return out;
    }
}
