/*
 * Turns a Uri into a file system path. Document Uris are dispatched on their authority: external
 * storage documents resolve against the primary storage root. Download documents carry either a
 * raw path or an id that is looked up in the public downloads provider. Media documents are looked
 * up by id in the image, video or audio table. Other content Uris are queried directly, file Uris
 * yield their path, and anything unmatched gives null.
 */
package com.peldetra.modulecommon.utils.imageutils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 由 Uri（含 Android 4.4 以上的文档 Uri）得到文件路径
 */
public class GetPathUtil {

    public static String getPath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form type:rest; primary:DCIM/a.jpg splits into primary and
            // DCIM/a.jpg.
            String[] split = docId.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // Only the primary volume is mapped to a path; other volumes return null.
                    if ("primary".equalsIgnoreCase(split[0])) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                    return null;
                case "com.android.providers.downloads.documents":
                    if ("raw".equalsIgnoreCase(split[0]) && split.length > 1) {
                        // Keeps everything after the first colon, so paths that contain colons
                        // stay whole.
                        return docId.substring(docId.indexOf(':') + 1);
                    }
                    long downloadId;
                    try {
                        // An id that is neither raw nor numeric cannot name a download row, so
                        // null is returned.
                        downloadId = Long.parseLong(docId);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                    Uri downloadUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), downloadId);
                    return getDataColumn(context, downloadUri, null, null);
                case "com.android.providers.media.documents":
                    Uri contentUri;
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                default:
                    return null;
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.Images.Media.DATA;
        // Only the DATA column is requested. For media documents, the selection narrows the query
        // to one row by _id.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty cursor gives null, and the finally block closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(column)) : null;
        } finally {
            cursor.close();
        }
    }
}
