/*
 * Connects BindDeviceActivity to its layout. The constructor finds the shop-details form views in
 * the given root and stores them in the activity's fields. Debouncing listeners route taps on the
 * area, the four date and time fields and the add button to the activity's onViewClicked(View).
 * Each clickable view is also kept here so unbind can remove its listener. unbind clears every
 * field and listener and can run only once.
 */
package com.tormemex.sharepower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvibex.ken_util.view.MyGridView;
import com.renvibex.ken_util.view.RoundImageView;
import com.tormemex.sharepower.R;

public class BindDeviceActivity_ViewBinding implements Unbinder {
  private BindDeviceActivity target;

  private View tvAreaView;

  private View tvDateStartView;

  private View tvDateEndView;

  private View tvTimeStartView;

  private View tvTimeEndView;

  private View bntAddDeviceView;

  @UiThread
  public BindDeviceActivity_ViewBinding(BindDeviceActivity target) {
    // The decor view serves as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindDeviceActivity_ViewBinding(final BindDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing, and castView throws
    // if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    // Every clickable view shares onViewClicked and passes itself as p0, so the only way to tell
    // which control was tapped is the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Input fields are bound without listeners, so clearing the field is all their cleanup needs.
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'etShopName'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_date_start, "field 'tvDateStart' and method 'onViewClicked'");
    target.tvDateStart = Utils.castView(view, R.id.tv_date_start, "field 'tvDateStart'", TextView.class);
    tvDateStartView = view;
    // Like every listener here, the debouncing wrapper drops a tap that arrives while another
    // debounced click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date_end, "field 'tvDateEnd' and method 'onViewClicked'");
    target.tvDateEnd = Utils.castView(view, R.id.tv_date_end, "field 'tvDateEnd'", TextView.class);
    tvDateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_start, "field 'tvTimeStart' and method 'onViewClicked'");
    target.tvTimeStart = Utils.castView(view, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    tvTimeStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_end, "field 'tvTimeEnd' and method 'onViewClicked'");
    target.tvTimeEnd = Utils.castView(view, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    tvTimeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Custom view types go through the same checked lookup, so a layout that uses a different
    // class for these ids fails here.
    target.gvPrice = Utils.findRequiredViewAsType(source, R.id.gv_price, "field 'gvPrice'", MyGridView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.riv = Utils.findRequiredViewAsType(source, R.id.riv, "field 'riv'", RoundImageView.class);
    target.etShopDetail = Utils.findRequiredViewAsType(source, R.id.et_shop_detail, "field 'etShopDetail'", EditText.class);
    target.etTopPrice = Utils.findRequiredViewAsType(source, R.id.et_top_price, "field 'etTopPrice'", EditText.class);
    // The button is bound only for its click, so the activity gets no field for it and the view is
    // held only in bntAddDeviceView.
    view = Utils.findRequiredView(source, R.id.bnt_add_device, "method 'onViewClicked'");
    bntAddDeviceView = view;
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
    BindDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind stops at the check above.
    this.target = null;

    // After this, any use of these activity fields hits null.
    target.tvArea = null;
    target.etShopName = null;
    target.etAddress = null;
    target.etPhone = null;
    target.tvDateStart = null;
    target.tvDateEnd = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.gvPrice = null;
    target.etPrice = null;
    target.riv = null;
    target.etShopDetail = null;
    target.etTopPrice = null;

    // Removing each listener breaks the link from the views back to the captured target.
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    tvDateStartView.setOnClickListener(null);
    tvDateStartView = null;
    tvDateEndView.setOnClickListener(null);
    tvDateEndView = null;
    tvTimeStartView.setOnClickListener(null);
    tvTimeStartView = null;
    tvTimeEndView.setOnClickListener(null);
    tvTimeEndView = null;
    bntAddDeviceView.setOnClickListener(null);
    bntAddDeviceView = null;
  }
}
