/*
 * Stand-in for the UMeng share SDK's UMImage, written from its caller UMengUtil: an image by URL
 * used as a share card's thumbnail.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
