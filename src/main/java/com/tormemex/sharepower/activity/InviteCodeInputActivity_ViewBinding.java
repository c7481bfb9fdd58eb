/*
 * Binds InviteCodeInputActivity's button and edit text, routes button clicks to onViewClicked, and
 * undoes both on unbind.
 */
package com.tormemex.sharepower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormemex.sharepower.R;

public class InviteCodeInputActivity_ViewBinding implements Unbinder {
  private InviteCodeInputActivity target;

  private View bntNextView;

  @UiThread
  public InviteCodeInputActivity_ViewBinding(InviteCodeInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteCodeInputActivity_ViewBinding(final InviteCodeInputActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a missing bnt_next reports
    // both in the thrown error.
    view = Utils.findRequiredView(source, R.id.bnt_next, "field 'bntNext' and method 'onViewClicked'");
    target.bntNext = Utils.castView(view, R.id.bnt_next, "field 'bntNext'", Button.class);
    // The raw view is kept so unbind can detach its click listener.
    bntNextView = view;
    // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
    // double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteCodeInputActivity target = this.target;
    // Unbinding twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bntNext = null;
    target.etInviteCode = null;

    bntNextView.setOnClickListener(null);
    bntNextView = null;
  }
}
