package com.renvibex.ken_util.view;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the system bars of a window made translucent (API 19-20): a view of the bar's height is
 * laid over the top (status bar) and bottom (navigation bar) of the decor view. Also used by
 * modulecommon's BaseActivity.
 */
public class SystemBarTintManager {
    private final View statusBarView;
    private final View navigationBarView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Resources res = activity.getResources();
        statusBarView = addBarView(decor, barHeight(res, "status_bar_height"), Gravity.TOP);
        navigationBarView = addBarView(decor, barHeight(res, "navigation_bar_height"), Gravity.BOTTOM);
    }

    private static int barHeight(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private static View addBarView(ViewGroup decor, int height, int gravity) {
        View view = new View(decor.getContext());
        view.setVisibility(View.GONE);
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, gravity));
        return view;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * @param colorResId a colour (or drawable) resource for the status bar
     */
    public void setStatusBarTintResource(int colorResId) {
        statusBarView.setBackgroundResource(colorResId);
    }

    /**
     * @param alpha opacity of the status bar tint, 0 (clear) to 255 (opaque), as BaseActivity passes it
     */
    public void setStatusBarAlpha(float alpha) {
        statusBarView.setAlpha(alpha / 255f);
    }
}
