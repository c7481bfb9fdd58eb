/*
 * Connects RegisterInformationConfirmActivity to its layout. The two partner labels and the
 * confirm button are found by id and cast. The button gets a debounced listener that calls the
 * activity's no-argument onViewClicked. unbind can run only once: it nulls the target, the three
 * fields and the button's listener, and a second call throws.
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

public class RegisterInformationConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind reads it and nulls it before anything else.
   */
  private RegisterInformationConfirmActivity target;

  /**
   * Held so unbind can detach the confirm button's listener.
   */
  private View view2131230762;

  @UiThread
  public RegisterInformationConfirmActivity_ViewBinding(RegisterInformationConfirmActivity target) {
    // Uses the decor view so ids are resolved across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterInformationConfirmActivity_ViewBinding(final RegisterInformationConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvPartnerName = Utils.findRequiredViewAsType(source, R.id.tv_partner_name, "field 'tvPartnerName'", TextView.class);
    target.tvPartnerPhone = Utils.findRequiredViewAsType(source, R.id.tv_partner_phone, "field 'tvPartnerPhone'", TextView.class);
    // findRequiredView fails with this description if the id is absent, so a layout without the
    // button stops binding here.
    view = Utils.findRequiredView(source, R.id.bnt_confirm, "field 'bntConfirm' and method 'onViewClicked'");
    target.bntConfirm = Utils.castView(view, R.id.bnt_confirm, "field 'bntConfirm'", Button.class);
    view2131230762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target method takes no argument.
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    RegisterInformationConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPartnerName = null;
    target.tvPartnerPhone = null;
    target.bntConfirm = null;

    view2131230762.setOnClickListener(null);
    view2131230762 = null;
  }
}
