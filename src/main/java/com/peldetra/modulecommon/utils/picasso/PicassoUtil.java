/*
 * Loads images into ImageViews with Picasso from a drawable resource id, a path string, a File or
 * a Uri. Every public method ends in the six-argument loadImage, which picks the Picasso load call
 * from the runtime type of the path. It then sets the placeholder and error images, fit,
 * centerCrop, high priority and any transformations, and starts the request. The round, circle and
 * gray variants differ only in the transformation list and default drawables they pass. Calls must
 * come from the main thread, otherwise nothing is loaded.
 */
package com.peldetra.modulecommon.utils.picasso;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.peldetra.modulecommon.R;
import com.peldetra.modulecommon.utils.LogUtil;
import com.peldetra.modulecommon.utils.ScreenUtil;
import com.bumptech.glide.util.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicassoUtil {


    /*显示图片,可指定占位图、错误图和变换,变换可为空*/
    public static void loadImage(Context context, Object imgpath, ImageView imageView, int defaultPlaceHolder, int defaltErrorImg, List<Transformation> transformation) {
        // An empty string is swapped for the placeholder resource id, so it takes the Integer
        // branch below and simply shows the placeholder; a null path fails every instanceof check
        // and is rejected further down.
        if (imgpath instanceof String && TextUtils.isEmpty(imgpath.toString()))
            imgpath = defaultPlaceHolder;//设置默认图片路径
        // Off the main thread the method logs and returns before touching the view, so not even
        // the placeholder is shown.
        if (!Util.isOnMainThread()) {
            LogUtil.i("is not OnMainThread");
            return;
        }
        //关闭日志
        Picasso.with(context).setLoggingEnabled(false);
        RequestCreator creator = null;
        if (imgpath instanceof Integer) {
            creator = Picasso.with(context).load((Integer) imgpath);
        } else if (imgpath instanceof String) {
            //检测是本地图片还是网络图片
            String filename = (String) imgpath;
            // A string containing "storage/emulated" is treated as a local file path and wrapped
            // in a File; any other string is handed to Picasso unchanged, for example a network
            // URL.
            if (filename.contains("storage/emulated")) {
                creator = Picasso.with(context).load(new File(filename));
            } else {
                creator = Picasso.with(context).load(filename);
            }
        } else if (imgpath instanceof File) {
            creator = Picasso.with(context).load((File) imgpath);
        } else if (imgpath instanceof Uri) {
            creator = Picasso.with(context).load((Uri) imgpath);
        } else {
            // Any other type, including null, is only logged; the ImageView keeps whatever it
            // already showed.
            LogUtil.i("imgPath类型错误" + imgpath);
            return;
        }
        // fit() waits until the view has been measured and resizes to its bounds, with centerCrop
        // filling it fully; the path object itself becomes the request tag, so Picasso can pause
        // or cancel the request by that same object.
        creator.error(defaltErrorImg).placeholder(defaultPlaceHolder).fit().centerCrop().priority(Picasso.Priority.HIGH).tag(imgpath);

        // A null list means the image is shown without transformations.
        if (transformation != null) {
            creator.transform(transformation);
        }

        // The callback only logs failures; Picasso itself shows the error drawable.
        creator.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                LogUtil.i("图片加载失败");
            }
        });

    }

    /*显示默认的加载图片*/
    public static void loadImage(Context context, Object imgpath, ImageView imageView, List<Transformation> transformation) {
        loadImage(context, imgpath, imageView, R.drawable.img_default_grey_base, R.drawable.img_load_error_base, transformation);
    }

    /*显示默认的加载图片*/
    public static void loadImage(Context context, Object imgpath, ImageView imageView) {
        loadImage(context, imgpath, imageView, R.drawable.img_default_grey_base, R.drawable.img_load_error_base, null);
    }

    /*显示圆角图片*/
    public static void loadRoundImage(Context context, Object imgPath, ImageView imageView, int defaultPlaceHolder, int defaltErrorImg, List<Transformation> transformation) {
        // No rounding happens here; the shape comes only from the transformations the caller
        // passes.
        loadImage(context, imgPath, imageView, defaultPlaceHolder, defaltErrorImg, transformation);
    }

    /*显示圆角图片*/
    public static void loadRoundImage(Context context, Object imgPath, ImageView imageView, List<Transformation> transformation) {
        loadImage(context, imgPath, imageView, R.drawable.img_default_grey_base, R.drawable.img_load_error_base, transformation);
    }

    /*显示圆角图片*/
    public static void loadRoundImage(Context context, Object imgPath, ImageView imageView, float margin) {
        List<Transformation> list = new ArrayList<>();
        // An 8dp radius converted to pixels, with a 0 margin, rounds the image using the
        // two-argument constructor.
        list.add(new RoundedCornersTransformation(ScreenUtil.dip2px(8.0F), 0));
        loadRoundImage(context, imgPath, imageView, R.drawable.img_default_grey_base, R.drawable.img_load_error_base, list);
    }

    /*显示圆角图片*/
    public static void loadRoundImage1(Context context, Object imgPath, ImageView imageView, float margin) {
        List<Transformation> list = new ArrayList<>();
        // Same as above but with a 10dp radius and only the top corners rounded.
        list.add(new RoundedCornersTransformation(ScreenUtil.dip2px(10.0F), 0, RoundedCornersTransformation.CornerType.TOP));
        loadRoundImage(context, imgPath, imageView, R.drawable.img_default_grey_base, R.drawable.img_load_error_base, list);
    }

    /*显示圆形图片*/
    public static void loadCircleImage(Context context, Object imgPath, ImageView imageView, int defaultPlaceHolder, int defaltErrorImg, List<Transformation> transformation) {
        loadImage(context, imgPath, imageView, defaultPlaceHolder, defaltErrorImg, transformation);
    }

    /*显示圆形图片*/
    public static void loadCircleImage(Context context, Object imgPath, ImageView imageView, List<Transformation> transformation) {
        // The portrait drawable serves as both placeholder and error image; the caller's list
        // decides the shape.
        loadImage(context, imgPath, imageView, R.drawable.default_portrait_grey, R.drawable.default_portrait_grey, transformation);
    }

    /*显示圆形图片*/
    public static void loadCircleImage(Context context, Object imgPath, ImageView imageView) {
        List<Transformation> list = new ArrayList();
        list.add(new CropTransformation(CropTransformation.CropType.CIRCLE));
        loadCircleImage(context, imgPath, imageView, R.drawable.default_portrait_grey, R.drawable.default_portrait_grey, list);
    }

    /*显示灰化后的图片*/
    public static void loadGrayImage(Context context, Object imgPath, ImageView imageView) {
        List<Transformation> list = new ArrayList();
        // Picasso applies transformations in list order, so the image is grayed first and then
        // given 8dp rounded corners.
        list.add(new CropTransformation(CropTransformation.CropType.GRAY));
        list.add(new RoundedCornersTransformation(ScreenUtil.dip2px(8.0F), 0));
        loadRoundImage(context, imgPath, imageView, R.drawable.img_default_grey_base, R.drawable.img_load_error_base, list);
    }
}
