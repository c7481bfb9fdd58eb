/*
 * Stand-in for the UMeng share SDK's SHARE_MEDIA (not served on Maven Central), written from its
 * callers: the platforms the app names or switches on.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    QQ
}
