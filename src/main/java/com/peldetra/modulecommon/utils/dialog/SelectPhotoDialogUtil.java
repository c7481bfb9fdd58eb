/*
 * Shows a bottom sheet offering camera or gallery, asks for the needed runtime permissions, then
 * launches capture or picking, and later turns the returned result into a compressed image path.
 * selectPhoto starts the flow; onActivityResult must be forwarded from the host activity's result
 * callback to finish it. For camera capture, the target path is kept in preferences under
 * photoPathTemp, because the camera branch of onActivityResult reads it from there rather than
 * from the intent. The permission callbacks share the isCamera and isStorage fields, which build
 * the denial message.
 */
package com.peldetra.modulecommon.utils.dialog;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;

import com.peldetra.modulecommon.R;
import com.peldetra.modulecommon.configs.ConstantFile;
import com.peldetra.modulecommon.interfaces.OnRequestPermissionsCallBack;
import com.peldetra.modulecommon.utils.FileUtil;
import com.peldetra.modulecommon.utils.IntentUtil;
import com.peldetra.modulecommon.utils.LogUtil;
import com.peldetra.modulecommon.utils.PermissionUtils;
import com.peldetra.modulecommon.utils.PreferencesUtil;
import com.peldetra.modulecommon.utils.ToastUtil;
import com.peldetra.modulecommon.utils.imageutils.GetPathUtil;
import com.peldetra.modulecommon.utils.imageutils.ImageCompressUtil;

/**
 * @Describe 底部选择拍照或相册的对话框
 */
public class SelectPhotoDialogUtil {

    /**
     * Used as the dialog host, the permission requester, the intent launcher and the
     * ContentResolver source, so it must stay a live activity for the whole flow.
     */
    private Activity activity;
    /**
     * Both flags start false and are never reset, so one instance keeps earlier permission results
     * across later selectPhoto calls.
     */
    private boolean isCamera = false;
    private boolean isStorage = false;

    public SelectPhotoDialogUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 创建图片选择dialog（用于拍照或从本地选择）
     */
    public void selectPhoto() {
        // The button index passed to the listener follows the order of the R.array.image_operation
        // entries: index 0 goes to the camera flow and index 1 to the gallery flow.
        DialogUtil.showIosDialog(activity, null, activity.getResources().getStringArray(R.array.image_operation),
                Gravity.BOTTOM, null, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog owner, int whichButton, Object value) {
                        // The sheet is dismissed before any permission request, so only one dialog
                        // is open while the system prompt shows.
                        owner.dismiss();
                        switch (whichButton) {
                            case 0:
                                //请求相机和存储权限
                                String[] permissions = new String[]{
                                        PermissionUtils.REQUEST_PERMISSIONS[3],//相机
                                        PermissionUtils.REQUEST_PERMISSIONS[5]//存储
                                };
                                // The callback is keyed by permission name, with a final
                                // REQUEST_ALL entry for the combined result; the per-permission
                                // cases record results that the REQUEST_ALL case reads.
                                PermissionUtils.getInstance().requestPermission(activity, permissions, new OnRequestPermissionsCallBack() {
                                    @Override
                                    public void onResult(Object permission, boolean isSuc) {
                                        LogUtil.i(permission + "........." + isSuc);
                                        // The permission is stringified, so a null value becomes
                                        // "null" and falls to default.
                                        switch (String.valueOf(permission)) {
                                            case "android.permission.CAMERA":
                                                isCamera = isSuc;
                                                break;
                                            case "android.permission.WRITE_EXTERNAL_STORAGE":
                                                isStorage = isSuc;
                                                if (isSuc) {
                                                    FileUtil.createAllFile();
                                                }
                                                break;
                                            // On failure this reads whatever isCamera and
                                            // isStorage last held, so the message lists only what
                                            // is still missing. This case has no break and falls
                                            // into default, which does nothing.
                                            case "android.permission.REQUEST_ALL":
                                                if (isSuc) {
                                                    // A millisecond timestamp makes a new file name for
                                                    // each capture, for example PATH_IMAGES +
                                                    // "1700000000000.jpg".
                                                    String path = ConstantFile.PATH_IMAGES + System.currentTimeMillis() + ".jpg";
                                                    PreferencesUtil.put("photoPathTemp", path);
                                                    IntentUtil.takePhoto(activity, path);
                                                } else {
                                                    // The message is built by concatenation. Camera
                                                    // denied with storage granted gives "相机". Storage
                                                    // alone denied gives "、存储", and the leading
                                                    // separator is then stripped to "存储".
                                                    String noPermission = "";
                                                    if (!isCamera) {
                                                        noPermission += "相机";
                                                    }
                                                    if (!isStorage) {
                                                        noPermission += "、存储";
                                                    }
                                                    if (!TextUtils.isEmpty(noPermission)) {
                                                        // The leading "、" is removed only when it starts the
                                                        // text, so "相机、存储" keeps its separator between the
                                                        // two names.
                                                        String _msg = "亲，您还没有授权" + (noPermission.startsWith("、") ?
                                                                noPermission.replaceFirst("、", "") : noPermission) + "权限";
                                                        DialogUtil.showMessageDg(activity, "温馨提示", _msg, "", "知道了",
                                                                null, new CustomDialog.OnDialogClickListener() {
                                                                    @Override
                                                                    public void onClick(CustomDialog owner, int whichButton, Object value) {
                                                                        owner.dismiss();
                                                                    }
                                                                }, Gravity.CENTER);
                                                    }
                                                }
                                            default:
                                                break;
                                        }
                                    }
                                });
                                break;
                            case 1:
                                //请求存储权限
                                PermissionUtils.getInstance().requestPermission(activity, PermissionUtils.REQUEST_PERMISSIONS[5], new OnRequestPermissionsCallBack() {
                                    @Override
                                    public void onResult(Object permission, boolean isSuc) {
                                        LogUtil.i(permission + "........." + isSuc);
                                        // createAllFile runs before chosePhoto, so the app's
                                        // folders exist once storage access is granted.
                                        if (isSuc) {
                                            FileUtil.createAllFile();
                                            IntentUtil.chosePhoto(activity);
                                        } else {
                                            DialogUtil.showMessageDg(activity, "温馨提示", "亲，您还没有授权存储权限", "", "知道了",
                                                    null, new CustomDialog.OnDialogClickListener() {
                                                        @Override
                                                        public void onClick(CustomDialog owner, int whichButton, Object value) {
                                                            owner.dismiss();
                                                        }
                                                    }, Gravity.CENTER);
                                        }
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * 获取选择的图片
     *
     * @param requestCode
     * @param data
     * @return
     */
    public String onActivityResult(int requestCode, Intent data) {
        String imgPath = "";
        // Any request code other than 9004 or 9003 returns "" unchanged.
        if (9004 == requestCode) {
            // 从相册选择的图片
            if (null == data) {
                return "";
            }
            Uri uri = data.getData();
            if (null == uri) {
                return "";
            }
            boolean isFlag = uri.toString().startsWith("file:///storage/emulated");
            if (isFlag) {
                imgPath = uri.toString().replace("file:///storage/emulated", "/storage/emulated");
            } else {
                // On KitKat and later, content URIs go through GetPathUtil. Older versions read
                // the MediaStore DATA column directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    imgPath = GetPathUtil.getPath(activity, uri);
                } else {
                    // If the query returns no cursor or no row, imgPath stays null.
                    // TextUtils.isEmpty treats null as empty, so the method then returns null, not
                    // "".
                    imgPath = null;
                    Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        }
                        cursor.close();
                    }
                }
            }
            //若图片不能读取，则可能是图片被损坏，提示重新选择图片
            if (!TextUtils.isEmpty(imgPath)) {
                // inJustDecodeBounds reads only the image size without allocating pixels.
                // BitmapFactory reports -1 for width or height when the file cannot be decoded,
                // which is treated as a damaged image.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imgPath, options);
                if (options.outWidth == -1 || options.outHeight == -1) {
                    ToastUtil.showToast(activity, "图片已损坏，请重新选择");
                    LogUtil.i("图片已损坏，请重新选择");
                    return "";
                }
                LogUtil.i(uri + ">>>>" + imgPath + ">>>");
                // The path returned is the one from compressImg, not the original selection.
                imgPath = ImageCompressUtil.compressImg(imgPath);
            }
        } else if (9003 == requestCode) {
            // 拍照返回
            String photoPathTemp = (String) PreferencesUtil.get("photoPathTemp", "");
            //压缩图片
            imgPath = ImageCompressUtil.compressImg(photoPathTemp);
        }
        // The result can be "" (no data, no URI, damaged image or unknown code), null (older path
        // lookup failed) or the compressed image path.
        return imgPath;
    }
}
