/*
 * Produces URIs for handing files to other apps. On Android N and later it returns a content URI
 * from the FileProvider whose authority is the package name plus ".fileprovider", and a plain file
 * URI on earlier versions. setIntentDataAndType puts that URI on an intent and, on N and later,
 * grants read and optionally write access.
 */
package com.talnetor.education.sakura.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 7.0 以上通过 FileProvider 把文件交给相机、裁剪等其他应用。
 */
public class FileProviderHelp {

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the provider declared in the manifest, e.g. package
            // com.example.app needs com.example.app.fileprovider.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean writeAble) {
        intent.setDataAndType(getUriForFile(context, file), type);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }
}
