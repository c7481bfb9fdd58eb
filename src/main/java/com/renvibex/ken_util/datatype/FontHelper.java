/*
 * Loads font files from the app's assets into Typeface objects and applies them to every TextView
 * in a view tree. One shared instance, created by the first getInstance call and keeping that
 * call's Context for asset access, caches each Typeface after its first successful load. Getters
 * return null when loading fails, and applyFontFangZhengLanTingQianHei then does nothing. The
 * static applyFont works without the shared instance, loading by file name.
 */
package com.renvibex.ken_util.datatype;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvibex.ken_util.info.Li;

public class FontHelper {
    private static FontHelper fontHelper;
    private Context mContext;
    private Typeface fangZhengLanTingQianHei;
    private Typeface robotoLight;

    private FontHelper(Context context) {
        this.mContext = context;
    }

    public Typeface getFangZhengLanTingQianHei() {
        // A failed load leaves the field null, so the next call tries again.
        if (fangZhengLanTingQianHei == null) {
            try {
                fangZhengLanTingQianHei = Typeface.createFromAsset(mContext.getAssets(), "fangzhenglantingqianhei.ttf");
            } catch (Exception e) {
                e.printStackTrace();
                Li.i("未找到字体");
            }
        }
        return fangZhengLanTingQianHei;
    }

    public Typeface getRobotoLight() {
        if (robotoLight == null) {
            try {
                robotoLight = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light.ttf");
            } catch (Exception e) {
                e.printStackTrace();
                Li.i("未找到字体");
            }
        }
        return robotoLight;
    }

    public static FontHelper getInstance(Context context) {
        // Later calls ignore their context and return the first instance.
        if (fontHelper == null) {
            fontHelper = new FontHelper(context);
        }
        return fontHelper;
    }

    /**
     * 应用方正兰亭纤黑字体
     *
     * @param root
     */
    public void applyFontFangZhengLanTingQianHei(final View root) {
        if (getFangZhengLanTingQianHei() != null)
            applyFont(root, getFangZhengLanTingQianHei());
    }

    /**
     * Walks the tree depth first; TextView subclasses such as Button also get the typeface, while
     * other leaf views are skipped.
     */
    public void applyFont(final View root, Typeface typeface) {
        try {
            if (root instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) root;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    applyFont(vg.getChildAt(i), typeface);
                }
            } else if (root instanceof TextView) {
                ((TextView) root).setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Li.i("设置字体错误");
        }
    }

    public static void applyFont(Context ctx, final View root, String fontFileName) {

        // Creates a fresh Typeface on every call, including each nested ViewGroup, and a load
        // failure here reaches the caller since it sits outside the try.
        Typeface typeface = Typeface.createFromAsset(ctx.getAssets(),
                fontFileName);
        try {
            if (root instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) root;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    applyFont(ctx, vg.getChildAt(i), fontFileName);
                }
            } else if (root instanceof TextView) {
                ((TextView) root).setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Li.i("设置字体错误");
        }
        System.currentTimeMillis();
    }
}
