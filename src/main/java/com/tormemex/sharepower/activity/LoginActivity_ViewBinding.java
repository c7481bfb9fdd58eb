/*
 * Wires LoginActivity's phone and code inputs to its views and sends clicks on four views (get
 * code, login, invite-code register, protocol) to the single handler onViewClicked, which tells
 * them apart by the clicked view. Every lookup is required, so the constructor can only run once
 * the layout is set. unbind undoes all of it, and it may run only once.
 */
package com.tormemex.sharepower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormemex.sharepower.R;

/**
 * Binds the annotated fields and click handlers of LoginActivity to the views in its layout.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private LoginActivity target;

  /**
   * The four click views are kept here, apart from the target's fields, so unbind can detach their
   * listeners; two of them have no field on LoginActivity.
   */
  private View viewTvGetCode;

  private View viewBntLogin;

  private View viewTvInviteCodeRegister;

  private View viewTvProtocol;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once with the quoted description if the id is absent or of
    // another type, instead of leaving a null field.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
    // Debouncing drops a second click that arrives before the first has been handled, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bnt_login, "field 'bntLogin' and method 'onViewClicked'");
    target.bntLogin = Utils.castView(view, R.id.bnt_login, "field 'bntLogin'", Button.class);
    viewBntLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for its click only; LoginActivity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_invite_code_register, "method 'onViewClicked'");
    viewTvInviteCodeRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    viewTvProtocol = view;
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
    LoginActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.tvGetCode = null;
    target.etPhoneCode = null;
    target.bntLogin = null;

    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewBntLogin.setOnClickListener(null);
    viewBntLogin = null;
    viewTvInviteCodeRegister.setOnClickListener(null);
    viewTvInviteCodeRegister = null;
    viewTvProtocol.setOnClickListener(null);
    viewTvProtocol = null;
  }
}
