/*
 * Writes serializable objects to disk, one file per key under an "ACache" folder in the app cache
 * directory. get creates the folder and returns a handle, and put serializes a value into the file
 * named by the key, replacing earlier content.
 */
package com.talnetor.education.sakura.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象缓存：每个键一个文件，放在应用缓存目录下的 ACache 中。
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        dir.mkdirs();
        return new ACache(dir);
    }

    public void put(String key, Serializable value) {
        // The key is used directly as the file name; failures such as an unserializable value or
        // an unwritable file are only logged, so the caller gets no signal.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            LogUtils.e("ACache", e.toString());
        }
    }
}
