/*
 * Lists device images through MediaStore and keeps them in a process-wide singleton. A thumbnail
 * query first fills a map from image id to thumbnail path. The image query then reads images
 * newest-modified first and attaches each image's thumbnail path from that map. The list is built
 * once and reused until a caller asks for a fresh query. scanMedia separately asks the media
 * scanner to index one file.
 */
package com.renvibex.ken_util.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageContentResolver {
    private ContentResolver contentResolver;
    private Context mContext;
    private HashMap<String, String> thumbnailList;
    private ArrayList<ImageItem> imageItemList;
    private boolean isQueryed = false;
    /**
     * The first Context passed to getInstance is kept; Contexts passed later are ignored.
     */
    private static ImageContentResolver instance;

    private ImageContentResolver(Context context) {
        mContext = context;
        contentResolver = context.getContentResolver();
        thumbnailList = new HashMap<>();
        imageItemList = new ArrayList<>();
    }

    public static ImageContentResolver getInstance(Context context) {
        if (instance == null) {
            instance = new ImageContentResolver(context);
        }
        return instance;
    }

    public void scanMedia(String path, MediaScannerConnection.OnScanCompletedListener listener) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String[] strs = new String[]{path};
        // A null MIME-type array lets the scanner infer each file's type from its path.
        MediaScannerConnection.scanFile(mContext, strs, null, listener);
    }

    /**
     * 查询缩略图路径
     */
    private void queryThumbnail() {
        // 到数据库查询缩略图
        String[] projection = new String[]{MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI
                , projection, null, null, null);
        getThumbnailColumnData(cursor);
        cursor.close();
    }

    /**
     * 从cursor中取缩略图路径，按图片id存放
     *
     * @param cur
     */
    private void getThumbnailColumnData(Cursor cur) {
        thumbnailList.clear();
        if (cur.moveToFirst()) {
            int _id;
            int image_id;
            String image_path;
            // Media._ID and Thumbnails._ID are both the "_id" column, so this index is valid on
            // the thumbnail cursor.
            int _idColumn = cur.getColumnIndex(MediaStore.Images.Media._ID);
            int image_idColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int dataColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            do {
                _id = cur.getInt(_idColumn);
                image_id = cur.getInt(image_idColumn);
                image_path = cur.getString(dataColumn);
                // Keyed by the image id as a string so getImageColumnData can look it up with the
                // id read as a string. A later row for the same image replaces an earlier one.
                thumbnailList.put("" + image_id, image_path);
            } while (cur.moveToNext());
        }
    }

    /**
     * 查询图片信息
     */
    private void queryImageItems() {
        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA};
        Cursor cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        getImageColumnData(cursor);
        cursor.close();

    }

    /**
     * 将得到的数据转换为ImageItem对象
     *
     * @param cur
     */
    private void getImageColumnData(Cursor cur) {
        // The same list object is cleared and refilled, so a list returned earlier changes after a
        // fresh query.
        imageItemList.clear();
        if (cur.moveToFirst()) {
            String imageId;
            String imagePath;
            int photoIDIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            do {
                imageId = cur.getString(photoIDIndex);
                imagePath = cur.getString(photoPathIndex);
                ImageItem info = new ImageItem();
                info.setImageId(imageId);
                info.setImagePath(imagePath);
                // Null when the image has no thumbnail row.
                info.setThumbnailPath(thumbnailList.get(imageId));
                imageItemList.add(info);
            } while (cur.moveToNext());
        }
    }


    /**
     * 获取图片信息列表，按修改时间倒序
     * fresh为true或尚未查询过时重新查询
     */
    public ArrayList<ImageItem> getImageItems(boolean fresh) {
        // Equivalent to fresh || !isQueryed: the query runs on the first call and whenever a
        // refresh is requested.
        if (fresh || (!fresh && !isQueryed)) {
            // Thumbnails must be queried first so the image query can attach their paths.
            queryThumbnail();
            queryImageItems();
            isQueryed = true;
        }
        return imageItemList;
    }

}
