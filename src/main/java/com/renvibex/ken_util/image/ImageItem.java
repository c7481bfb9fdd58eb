/*
 * Serializable record of one picked or captured image: its media id, full path, thumbnail path and
 * a web-image flag. Because it is Serializable, it can be passed whole between components, for
 * example inside an Intent or Bundle.
 */
package com.renvibex.ken_util.image;

import java.io.Serializable;

/**
 * 相册/拍照得到的一张图片：媒体id、路径、缩略图路径、是否网络图片
 */
public class ImageItem implements Serializable {
    private String imageId;
    private String imagePath;
    private String thumbnailPath;
    /**
     * Starts as false and is read through isWebImage.
     */
    private boolean webImage;

    public ImageItem() {
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public boolean isWebImage() {
        return webImage;
    }
}
