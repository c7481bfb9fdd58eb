/*
 * Fills UserCenterActivity's display fields from its layout and routes clicks on nine views to
 * onViewClicked, which tells them apart by view id. Each clickable view is remembered in a field
 * of this binding so unbind can later detach its listener; only rl_birth is also handed to the
 * activity as a field. The constructor requires every view to exist. unbind may run only once; it
 * first clears the activity's fields and then the listeners.
 */
package com.tormemex.sharepower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvibex.ken_util.view.CircleImageView;
import com.tormemex.sharepower.R;

/**
 * Binds UserCenterActivity's views and routes its nine clickable rows to onViewClicked. The
 * literal id 2131231118 is rl_user_level (pinned in values/public.xml); its click falls through
 * the switch and does nothing.
 */
public class UserCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what makes a second unbind throw.
   */
  private UserCenterActivity target;
  /**
   * Click views kept only for unbind; of these, only the rl_birth view is also a field on the
   * activity.
   */
  private View rlPhoneView;
  private View rlNickNameView;
  private View rlSexView;
  private View rlBirthView;
  private View rlHeadView;
  private View rlZfbView;
  private View rlWxView;
  private View tvSaveView;
  /**
   * Named after the numeric id it is found by, since the lookup below uses that literal instead of
   * an R.id constant.
   */
  private View view2131231118;

  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // Plain lookups: these views show data and get no listener here, and a missing or mistyped one
    // throws with the quoted field name.
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.ivRightZfb = Utils.findRequiredViewAsType(source, R.id.iv_right_zfb, "field 'ivRightZfb'", ImageView.class);
    target.ivRightWx = Utils.findRequiredViewAsType(source, R.id.iv_right_wx, "field 'ivRightWx'", ImageView.class);
    target.tvZfb = Utils.findRequiredViewAsType(source, R.id.tv_zfb, "field 'tvZfb'", TextView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
    rlPhoneView = view;
    // All listeners are debounced and call the same onViewClicked, so a quick double tap on a row
    // reaches it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nick_name, "method 'onViewClicked'");
    rlNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onViewClicked'");
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_birth is both a field and a click target: one required lookup, then castView checks its
    // type for the field.
    view = Utils.findRequiredView(source, R.id.rl_birth, "field 'rlBirth' and method 'onViewClicked'");
    target.rlBirth = Utils.castView(view, R.id.rl_birth, "field 'rlBirth'", RelativeLayout.class);
    rlBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onViewClicked'");
    rlHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zfb, "method 'onViewClicked'");
    rlZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wx, "method 'onViewClicked'");
    rlWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The literal id must still be present in the inflated layout, or this required lookup throws
    // like the others.
    view = Utils.findRequiredView(source, 2131231118, "method 'onViewClicked'");
    view2131231118 = view;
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
    UserCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before listeners are removed; rlBirth is cleared here, and its listener is
    // removed below through rlBirthView.
    target.civHead = null;
    target.tvNickName = null;
    target.ivRightZfb = null;
    target.ivRightWx = null;
    target.tvZfb = null;
    target.tvWx = null;
    target.tvSex = null;
    target.rlBirth = null;
    target.tvBirth = null;
    target.tvPhone = null;
    target.tvLevel = null;

    // Each listener is set to null before its reference is dropped, so the views no longer call
    // into the unbound activity.
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlNickNameView.setOnClickListener(null);
    rlNickNameView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlBirthView.setOnClickListener(null);
    rlBirthView = null;
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
    rlZfbView.setOnClickListener(null);
    rlZfbView = null;
    rlWxView.setOnClickListener(null);
    rlWxView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    view2131231118.setOnClickListener(null);
    view2131231118 = null;
  }
}
