/*
 * Binds SettingActivity's views: each required view is looked up in the source view, cast and
 * stored into the activity's fields, and the six clickable views get debounced listeners that all
 * call onViewClicked. The clickable views are also kept in this object so unbind can detach their
 * listeners; unbind then nulls every field and can run only once.
 */
package com.tormemex.sharepower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormemex.sharepower.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept only so unbind can clear the listener; bnt_logout is both an activity field and a click
   * target.
   */
  private View bntLogoutView;
  private View rlModifyPhoneView;
  private View rlConnectWorkerView;
  private View rlClearCacheView;
  private View rlFeedbackView;
  private View rlVersionView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With only an activity given, the lookup root is its window's decor view, which holds the
    // inflated content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.bnt_logout, "field 'bntLogout' and method 'onViewClicked'");
    target.bntLogout = Utils.castView(view, R.id.bnt_logout, "field 'bntLogout'", Button.class);
    bntLogoutView = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.txt_version = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txt_version'", TextView.class);
    // The remaining five views are click targets only, with no activity field; each is stored here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.rl_modify_phone, "method 'onViewClicked'");
    rlModifyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_connect_worker, "method 'onViewClicked'");
    rlConnectWorkerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onViewClicked'");
    rlClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onViewClicked'");
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'onViewClicked'");
    rlVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Because target is cleared on the first call, a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bntLogout = null;
    target.tvCache = null;
    target.tvPhone = null;
    target.txt_version = null;

    // Removing each listener drops the reference from the view back to the activity.
    bntLogoutView.setOnClickListener(null);
    bntLogoutView = null;
    rlModifyPhoneView.setOnClickListener(null);
    rlModifyPhoneView = null;
    rlConnectWorkerView.setOnClickListener(null);
    rlConnectWorkerView = null;
    rlClearCacheView.setOnClickListener(null);
    rlClearCacheView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlVersionView.setOnClickListener(null);
    rlVersionView = null;
  }
}
