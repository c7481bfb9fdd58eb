package com.peldetra.modulecommon.baseclass;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldetra.modulecommon.R;
import com.peldetra.modulecommon.utils.ToastUtil;

public abstract class BaseViewGroup extends RelativeLayout implements BaseViewInterface {

    protected Context context;

    protected Unbinder unbinder;

    protected View viewParent;

    @Override
    public void onCreateInit() {
        viewParent = initContentView(getContentViewId());
        setContentView(viewParent);

        unbinder = ButterKnife.bind(BaseViewGroup.this, viewParent);

        findViews();
        init(null);

        widgetListener();
    }

    public void setContentView(View contentView) {
        addView(contentView);
    }

    @Override
    public View initContentView(int layoutResID) {
        return View.inflate(context, layoutResID, null);
    }

    /**
     * 获取布局文件
     * @return
     */
    protected abstract int getContentViewId();

    @Override
    public <T extends View> T findViewByIds(int id) {
        return viewParent.findViewById(id);
    }

    /**
     * 初始化View
     */
    protected abstract void findViews();

    /**
     * 初始化数据
     */
    protected abstract void init(Bundle savedInstanceState);

    /**
     * 控件事件监听
     */
    protected abstract void widgetListener();

    @Override
    public void showProgress() {
        showProgress(true);
    }

    @Override
    public void showProgress(boolean cancelable) {
        if (context == null) {
            return;
        }
        showProgress(context.getString(R.string.process_handle_wait), cancelable);
    }

    @Override
    public void showProgress(String message, boolean cancelable) {
        if (context == null) {
            return;
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgress(message, cancelable);
        }
    }

    @Override
    public void dismissProgress() {
        if (context == null) {
            return;
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissProgress();
        }
    }

    @Override
    public void showToast(String message) {
        if (context == null) {
            return;
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showToast(message);
        } else {
            ToastUtil.showToast(context, message);
        }
    }

    public void initTypeArray(AttributeSet attrs) {
        // 设置自定义属性
    }

    public BaseViewGroup(Context context) {
        super(context);
        this.context = context;

        onCreateInit();
    }

    public BaseViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        onCreateInit();
        initTypeArray(attrs);
    }

    public BaseViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        onCreateInit();
        initTypeArray(attrs);
    }

    /**
     * Override this to detect when the window's visibility
     * is changed by the system, regardless of the cause.  This will be
     * especially interesting for implementing wake locks to keep the
     * screen on while you are playing video or doing some other mostly
     * fullscreen thing.  If you use this method, you will most likely also
     * need to implement {@link #onDetachedFromWindow} to clean up any
     * resources the are being held based on the window's state.
     *
     * @param visibility The new visibility of the window.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        unbinder.unbind();

        super.onDetachedFromWindow();
    }

}
