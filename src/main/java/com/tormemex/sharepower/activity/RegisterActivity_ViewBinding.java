/*
 * Binds RegisterActivity's views. Each field is found in the source view by id and cast to its
 * declared type. The next button and the get-code label get debounced click listeners that forward
 * the clicked view to onViewClicked. unbind reverses this once, clearing the fields and both
 * listeners, and throws if called a second time.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind relies on this to detect a repeated call.
   */
  private RegisterActivity target;

  /**
   * Kept only so unbind can remove the next button's click listener.
   */
  private View view2131230768;

  /**
   * Kept only so unbind can remove the get-code label's click listener.
   */
  private View view2131231248;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The single-argument form binds against the window's decor view, so every id is searched in
    // the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is missing from the layout, rather
    // than leaving the field null.
    view = Utils.findRequiredView(source, R.id.bnt_next, "field 'bntNext' and method 'onViewClicked'");
    target.bntNext = Utils.castView(view, R.id.bnt_next, "field 'bntNext'", Button.class);
    view2131230768 = view;
    // The clicked view is passed through, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvPhoneCode = Utils.findRequiredViewAsType(source, R.id.tv_phone_code, "field 'tvPhoneCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    view2131231248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind hits the exception above.
    this.target = null;

    target.bntNext = null;
    target.etPhone = null;
    target.tvPhoneCode = null;
    target.tvGetCode = null;

    view2131230768.setOnClickListener(null);
    view2131230768 = null;
    view2131231248.setOnClickListener(null);
    view2131231248 = null;
  }
}
