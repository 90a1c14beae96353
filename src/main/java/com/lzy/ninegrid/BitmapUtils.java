/*
 * Converts between bitmaps and JPEG bytes, and grabs a video frame from a URL; each helper is
 * static and keeps no state, so calls need no order.
 */
package com.lzy.ninegrid;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * 位图工具。
 */
public class BitmapUtils {

    /**
     * 网络视频的第一帧；取不到时返回 null。
     */
    public static Bitmap getVideoThumbnail(String url) {
        // The retriever is released in finally on both paths, and a failure inside release is
        // swallowed so it cannot replace the returned frame or null.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<String, String>());
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Encodes as JPEG at the given quality (0 to 100 for Bitmap.compress), so any transparency is
     * lost; the in-memory stream needs no close.
     */
    public static byte[] bitmapToByte(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /**
     * Decodes the whole array; BitmapFactory returns null when the bytes are not an image.
     */
    public static Bitmap byteToBitmap(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
