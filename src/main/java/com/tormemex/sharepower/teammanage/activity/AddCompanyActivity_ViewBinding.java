/*
 * Connects an AddCompanyActivity to its views. The constructor looks up each required view by
 * resource id, casts it and stores it in the activity's fields. It also routes clicks on the
 * company-type field, the device field and the add button to the activity's onViewClicked. The
 * one-argument constructor uses the activity window's decor view as the lookup root. unbind
 * reverses all of this once: it clears the target, nulls every bound field and detaches the three
 * click listeners, and a second call throws.
 */
package com.tormemex.sharepower.teammanage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormemex.sharepower.R;

public class AddCompanyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private AddCompanyActivity target;

  /**
   * Kept only so unbind can detach this view's click listener later; the activity holds its own
   * typed reference to the same view.
   */
  private View etCompanyTypeView;

  private View etDeviceView;

  private View bntAddView;

  @UiThread
  public AddCompanyActivity_ViewBinding(AddCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCompanyActivity_ViewBinding(final AddCompanyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.llTipsPhone = Utils.findRequiredViewAsType(source, R.id.ll_tips_phone, "field 'llTipsPhone'", LinearLayout.class);
    target.etConfirmPhone = Utils.findRequiredViewAsType(source, R.id.et_confirm_phone, "field 'etConfirmPhone'", EditText.class);
    target.llTipsConfirmPhone = Utils.findRequiredViewAsType(source, R.id.ll_tips_confirm_phone, "field 'llTipsConfirmPhone'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.llTipsName = Utils.findRequiredViewAsType(source, R.id.ll_tips_name, "field 'llTipsName'", LinearLayout.class);
    // A view that has both a field and a click handler is found once as a plain View and then
    // cast, so the same instance gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.et_company_type, "field 'etCompanyType' and method 'onViewClicked'");
    target.etCompanyType = Utils.castView(view, R.id.et_company_type, "field 'etCompanyType'", TextView.class);
    etCompanyTypeView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share this one handler, which receives the clicked view so the
        // activity can tell them apart.
        target.onViewClicked(p0);
      }
    });
    target.llTipsCompanyType = Utils.findRequiredViewAsType(source, R.id.ll_tips_company_type, "field 'llTipsCompanyType'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_device, "field 'etDevice' and method 'onViewClicked'");
    target.etDevice = Utils.castView(view, R.id.et_device, "field 'etDevice'", TextView.class);
    etDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTipsDevice = Utils.findRequiredViewAsType(source, R.id.ll_tips_device, "field 'llTipsDevice'", LinearLayout.class);
    target.llTipsRate = Utils.findRequiredViewAsType(source, R.id.ll_tips_rate, "field 'llTipsRate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bnt_add, "field 'bntAdd' and method 'onViewClicked'");
    target.bntAdd = Utils.castView(view, R.id.bnt_add, "field 'bntAdd'", Button.class);
    bntAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEarnRateHint = Utils.findRequiredViewAsType(source, R.id.tv_earn_rate_hint, "field 'tvEarnRateHint'", TextView.class);
    target.etRate = Utils.findRequiredViewAsType(source, R.id.et_rate, "field 'etRate'", EditText.class);
    target.gvRate = Utils.findRequiredViewAsType(source, R.id.gv_rate, "field 'gvRate'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCompanyActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.llTipsPhone = null;
    target.etConfirmPhone = null;
    target.llTipsConfirmPhone = null;
    target.etName = null;
    target.llTipsName = null;
    target.etCompanyType = null;
    target.llTipsCompanyType = null;
    target.etDevice = null;
    target.llTipsDevice = null;
    target.llTipsRate = null;
    target.bntAdd = null;
    target.tvEarnRateHint = null;
    target.etRate = null;
    target.gvRate = null;

    // Removing the listeners drops the anonymous handlers, each of which holds the activity, so
    // the views stop keeping it reachable.
    etCompanyTypeView.setOnClickListener(null);
    etCompanyTypeView = null;
    etDeviceView.setOnClickListener(null);
    etDeviceView = null;
    bntAddView.setOnClickListener(null);
    bntAddView = null;
  }
}
