package com.telrolin.shop.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picture files: the path behind a picked picture's Uri, and a scaled-down bitmap of a file.
 */
public class ImageUtils {

    /**
     * The file path of a file: Uri or of a content: Uri with a media path; other content (a picker
     * or document provider) is copied to the cache first. null when it cannot be read.
     */
    public static String getImagePathFromImageUri(Context context, Uri uri) {
        // A file: Uri already holds the path; a null uri gives null without touching the resolver.
        if (uri == null || "file".equals(uri.getScheme())) {
            return uri == null ? null : uri.getPath();
        }
        String path = null;
        // Asks the provider for the media DATA column, which only some providers supply.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // getColumnIndex gives -1 when the column is absent and moveToFirst is false when
            // there are no rows; both leave path null, so the method copies the file.
            path = column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
            cursor.close();
        }
        // A picker or document Uri with no path is copied to the cache, so the caller always gets
        // a real file path or null.
        return path != null ? path : copyToCache(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        // The timestamped name gives each pick its own file. The .jpg suffix is fixed whatever the
        // source type.
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // openInputStream may return null; then the loop never runs and null is returned
            // below.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return in == null ? null : file.getPath();
        } catch (IOException e) {
            // Any read or write failure gives null, the same as an unreadable Uri.
            return null;
        }
    }

    /** The picture at path, scaled down by powers of two to fit width x height (0 means 800). */
    public static Bitmap getYaSuoBitmapFromImagePath(Context context, String path, int width, int height) {
        // A width or height of zero or less falls back to 800.
        int maxW = width > 0 ? width : 800, maxH = height > 0 ? height : 800;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, with no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The sample doubles until both sides fit. For example, 3000x2000 into 800x800 gives
        // 1500x1000 at 2 and 750x500 at 4, so it stops at 4. An unreadable path leaves outWidth at
        // -1, so the loop ends at once.
        while (options.outWidth / options.inSampleSize > maxW || options.outHeight / options.inSampleSize > maxH) {
            options.inSampleSize *= 2;
        }
        // The second pass decodes the pixels at that sample size; it returns null when the file
        // cannot be decoded.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
