/*
 * Shows a grid of chosen images and videos as equal square thumbnails. An entry with neither a
 * file URL nor a cover URL acts as the add-photo cell. Videos are detected from the file URL's
 * MIME type and show their cover image with a play icon; other files load from the file URL
 * itself. Setting the public type field to 1 hides the delete buttons, and any other value shows
 * them on filled entries. Tapping the add cell opens a photo picker dialog.
 */
package com.tormemex.sharepower.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.peldetra.modulecommon.adapter.ListViewBaseAdapter;
import com.peldetra.modulecommon.utils.LogUtil;
import com.peldetra.modulecommon.utils.OtherUtils;
import com.peldetra.modulecommon.utils.ScreenUtil;
import com.peldetra.modulecommon.utils.dialog.SelectPhotoDialogUtil;
import com.peldetra.modulecommon.utils.picasso.PicassoUtil;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.ImageBean;

import java.net.URLConnection;
import java.util.ArrayList;

public class ImageAdapter extends ListViewBaseAdapter<ImageBean> {
    private int width;
    private int height;
    private SelectPhotoDialogUtil selectPhotoDialogUtil;

    public int type = 0;

    public ImageAdapter(Context context, ArrayList<ImageBean> dataList) {
        super(context, dataList);
        // Each side is a third of the screen width minus 60dp of spacing; for example, 1080px wide
        // at 3x density gives (1080 - 180) / 3 = 300px.
        width = height = (ScreenUtil.getScreenWidthPx() - ScreenUtil.dip2px(60)) / 3;
    }

    @Override
    public int getContentViewId() {
        return R.layout.item_image;
    }

    @Override
    public View getItemView(final int posotion, View item, ViewHolder holder) {
        LogUtil.e(this.getClass().getName() + " === " + posotion);
        ImageView img_content = holder.getView(R.id.img_content);
        ImageView img_play = holder.getView(R.id.img_play);
        ImageView img_del = holder.getView(R.id.img_del);

        // The layout params are overwritten on every bind so recycled cells keep the square size.
        img_content.getLayoutParams().width = width;
        img_content.getLayoutParams().height = height;

        final String url = dataList.get(posotion).getFileUrl();
        img_content.setTag(url);

        // An entry with both URLs empty is the add cell: it shows the camera drawable and hides
        // the play and delete icons.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(dataList.get(posotion).getCoverImgUrl())) {
            img_play.setVisibility(View.GONE);
            img_del.setVisibility(View.GONE);
            PicassoUtil.loadRoundImage(context, R.drawable.user_write_logistics_btn_camera, img_content, 1);
        } else {
            // A type of 1 hides deletion for filled entries; any other value shows the delete
            // icon.
            if (type == 1) {
                img_del.setVisibility(View.GONE);
            } else {
                img_del.setVisibility(View.VISIBLE);
            }
            // A video thumbnail comes from the cover URL because the file URL points at the video
            // itself.
            if (isVideoFile(url)) {
                img_play.setVisibility(View.VISIBLE);
                PicassoUtil.loadRoundImage(context, dataList.get(posotion).getCoverImgUrl(), img_content, 1);
            } else {
                img_play.setVisibility(View.GONE);
                PicassoUtil.loadRoundImage(context, url, img_content, 1);
            }
        }

        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry at the position captured at bind time, then redraws so later
                // entries move up one place.
                dataList.remove(posotion);
                notifyDataSetChanged();
            }
        });

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }
                if (TextUtils.isEmpty(dataList.get(posotion).getFileUrl())
                        && TextUtils.isEmpty(dataList.get(posotion).getCoverImgUrl())) {
                    // The picker helper is created on first use and reused afterwards; context
                    // must be an Activity for this cast to succeed.
                    if (null == selectPhotoDialogUtil) {
                        selectPhotoDialogUtil = new SelectPhotoDialogUtil((Activity) context);
                    }
                    selectPhotoDialogUtil.selectPhoto();
                } else {
                    Bundle bundle = new Bundle();
                    ArrayList<String> urlList = new ArrayList<>();
                }
            }
        });
        return item;
    }

    private boolean isVideoFile(String url) {
        // Looks up the MIME type from the URL's file extension using the platform file name map.
        // An extension mapped to a type such as video/mp4 counts as video; a null or unknown
        // result counts as not video.
        String mimeType = URLConnection.getFileNameMap().getContentTypeFor(url);
        if (!TextUtils.isEmpty(mimeType) && mimeType.contains("video/")) {
            return true;
        }
        return false;
    }

}
