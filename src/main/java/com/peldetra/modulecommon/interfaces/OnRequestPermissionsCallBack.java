package com.peldetra.modulecommon.interfaces;

/**
 * 权限请求结果回调
 */
public interface OnRequestPermissionsCallBack {

    /**
     * @param data   权限名称，或 PermissionUtils.REQUEST_MULTIPLE_PERMISSION（全部权限的结果）
     * @param result 是否授权
     */
    void onResult(Object data, boolean result);
}
