/*
 * Holds an image path with a required width and height for a compression run; the path is settable
 * and all three are read back through getters.
 */
package com.renvibex.ken_util.image;

/**
 * CompressImageRun的输入/输出：图片路径与要求的宽高
 */
public class CompressInfo {
    private String imageUri;
    private int width;
    private int height;

    public CompressInfo() {
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
