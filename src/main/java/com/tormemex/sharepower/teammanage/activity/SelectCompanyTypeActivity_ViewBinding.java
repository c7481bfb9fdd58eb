/*
 * Wires the four radio-group views of SelectCompanyTypeActivity into its fields by resource id and
 * later releases them. Construction must come after the activity's layout is in place, because
 * each lookup is required and fails if its view is absent; unbind may run only once per binding.
 */
package com.tormemex.sharepower.teammanage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormemex.sharepower.R;

public class SelectCompanyTypeActivity_ViewBinding implements Unbinder {
  private SelectCompanyTypeActivity target;

  @UiThread
  public SelectCompanyTypeActivity_ViewBinding(SelectCompanyTypeActivity target) {
    // Searches the whole window hierarchy, from the decor view down, for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCompanyTypeActivity_ViewBinding(SelectCompanyTypeActivity target, View source) {
    this.target = target;

    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rbCompany = Utils.findRequiredViewAsType(source, R.id.rb_company, "field 'rbCompany'", RadioButton.class);
    target.vGap = Utils.findRequiredView(source, R.id.v_gap, "field 'vGap'");
    target.rbBusiness = Utils.findRequiredViewAsType(source, R.id.rb_business, "field 'rbBusiness'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCompanyTypeActivity target = this.target;
    // The target is copied into a local and the field is nulled right after, so a second call
    // finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg = null;
    target.rbCompany = null;
    target.vGap = null;
    target.rbBusiness = null;
  }
}
