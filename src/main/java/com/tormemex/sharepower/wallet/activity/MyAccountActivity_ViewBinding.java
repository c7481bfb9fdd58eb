/*
 * Connects MyAccountActivity's annotated fields to views found under a source view and routes
 * clicks on the WeChat, Alipay and add-account rows to onViewClicked. The constructor fills the
 * fields and attaches the listeners. unbind nulls the fields, detaches the listeners and may run
 * only once per binding.
 */
package com.tormemex.sharepower.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormemex.sharepower.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
    private MyAccountActivity target;

    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View view2131230793;

    private View view2131230794;

    private View view2131230789;

    @UiThread
    public MyAccountActivity_ViewBinding(MyAccountActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing and names the field in its message, so a
        // layout lacking any of these ids fails at bind time.
        target.viewTopSpace = Utils.findRequiredView(source, R.id.view_top_space, "field 'viewTopSpace'");
        view = Utils.findRequiredView(source, R.id.cl_wx, "field 'clWx' and method 'onViewClicked'");
        target.clWx = Utils.castView(view, R.id.cl_wx, "field 'clWx'", ConstraintLayout.class);
        view2131230793 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap opens a
        // dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_zfb, "field 'clZfb' and method 'onViewClicked'");
        target.clZfb = Utils.castView(view, R.id.cl_zfb, "field 'clZfb'", ConstraintLayout.class);
        view2131230794 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cl_add_account, "field 'clAddAccount' and method 'onViewClicked'");
        target.clAddAccount = Utils.castView(view, R.id.cl_add_account, "field 'clAddAccount'", ConstraintLayout.class);
        view2131230789 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvWxAccountName = Utils.findRequiredViewAsType(source, R.id.tv_wx_account_name, "field 'tvWxAccountName'", TextView.class);
        target.tvZfbAccountName = Utils.findRequiredViewAsType(source, R.id.tv_zfb_account_name, "field 'tvZfbAccountName'", TextView.class);
        target.ivTitleBackBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back_back, "field 'ivTitleBackBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAccountActivity target = this.target;
        // A second call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewTopSpace = null;
        target.clWx = null;
        target.clZfb = null;
        target.llAccount = null;
        target.clAddAccount = null;
        target.tvWxAccountName = null;
        target.tvZfbAccountName = null;
        target.ivTitleBackBack = null;

        view2131230793.setOnClickListener(null);
        view2131230793 = null;
        view2131230794.setOnClickListener(null);
        view2131230794 = null;
        view2131230789.setOnClickListener(null);
        view2131230789 = null;
    }
}
