/*
 * Base fragment with helpers for a shared title bar and for reading the stored token. The title
 * helpers take the root view as an argument instead of keeping one. The title TextView is cached
 * together with the root it came from, so each root gets its own lookup.
 */
package com.tormemex.sharepower.fragment;

import android.view.View;
import android.widget.TextView;

import com.renvibex.ken_util.fragment.KenBaseFragment;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.TokenBean;
import com.tormemex.sharepower.util.UserUtil;

/**
 * 基类Fragment
 */
public class BaseFragment extends KenBaseFragment {

    /**
     * Cached on lookup and looked up again whenever a different root view is passed in.
     */
    private TextView mTitleTV;
    private View mTitleRoot;

    /**
     * 给全局使用设置标题内容
     * 需要设置R.id.tv_title_txt
     * @param title 内容
     */
    @Deprecated
    protected void setMinidaiTitle(View mRootView, CharSequence title) {
        setTitleTxt(mRootView, title);
    }

    private TextView findTitleTV(View mRootView) {
        // The view is looked up again when nothing is cached or a different root is passed. A
        // failed lookup leaves mTitleTV null, so the next call tries again.
        if (mTitleTV == null || mTitleRoot != mRootView) {
            mTitleTV = (TextView) mRootView.findViewById(R.id.tv_title_txt);
            mTitleRoot = mRootView;
        }
        return mTitleTV;
    }

    protected void setTitleTxt(View mRootView, CharSequence title) {
        TextView tv = findTitleTV(mRootView);
        // Layouts without R.id.tv_title_txt are silently skipped.
        if (tv != null) {
            tv.setText(title);
        }
    }

    /**设置是否显示标题中的返回按钮
     * 没有处理默认控件点击事件，如有需求必须自己重写
     * @param show true显示，false不显示
     */
    protected void setShowTitleBack(View mRootView, boolean show) {
        // The back button gets no click handler here. Without that view id, nothing happens.
        View view = mRootView.findViewById(R.id.iv_title_back_back);
        if (view != null) {
            if (show) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    public TokenBean getTokenBean() {
        // getContext() is null while the fragment is detached, so this must only be called while
        // attached.
        return UserUtil.getInstance(getContext().getApplicationContext()).getTokenBean();
    }
}
