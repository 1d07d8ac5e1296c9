package com.telrolin.shop.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picture files: the path behind a picked picture's Uri, and a scaled-down bitmap of a file.
 */
public class ImageUtils {

    /** The file path of a file: or media content: Uri; null when it has none. */
    public static String getImagePathFromImageUri(Context context, Uri uri) {
        if (uri == null || "file".equals(uri.getScheme())) {
            return uri == null ? null : uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** The picture at path, scaled down by powers of two to fit width x height (0 means 800). */
    public static Bitmap getYaSuoBitmapFromImagePath(Context context, String path, int width, int height) {
        int maxW = width > 0 ? width : 800, maxH = height > 0 ? height : 800;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > maxW || options.outHeight / options.inSampleSize > maxH) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
