/*
 * Connects the device detail screen's layout views to the activity's fields and sends clicks on
 * six of them to the activity's single onViewClicked method. The constructor searches the given
 * root for each view by resource id and casts it to the field's type; the description strings name
 * the field, and where relevant the method, for the error ButterKnife raises when a required view
 * is absent. Each clickable view is also kept in a field of its own so unbind can detach its
 * listener. unbind must run after construction and only once, and it reverses both steps.
 */
package com.tormemex.sharepower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvibex.ken_util.view.MyGridView;
import com.renvibex.ken_util.view.RoundImageView;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.view.MyLinearLayout;

public class DeviceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that bindings are gone, so a second unbind can be
   * detected.
   */
  private DeviceDetailActivity target;

  /**
   * This and the five similar View fields exist only so unbind can remove the click listeners from
   * the same view instances the constructor attached them to.
   */
  private View view2131231192;

  private View view2131231223;

  private View view2131231222;

  private View view2131231331;

  private View view2131231330;

  private View view2131231226;

  @UiThread
  public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups find nothing and fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceDetailActivity_ViewBinding(final DeviceDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. It is found as a plain View first so the same reference can
    // be cast into the typed field and stored for listener removal.
    View view;
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'etShopName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    view2131231192 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click's
    // posted re-enable has run, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six clickable views share this handler. The clicked view is passed along because it
        // is the only thing that tells the sources apart.
        target.onViewClicked(clicked);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_date_start, "field 'tvDateStart' and method 'onViewClicked'");
    target.tvDateStart = Utils.castView(view, R.id.tv_date_start, "field 'tvDateStart'", TextView.class);
    view2131231223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date_end, "field 'tvDateEnd' and method 'onViewClicked'");
    target.tvDateEnd = Utils.castView(view, R.id.tv_date_end, "field 'tvDateEnd'", TextView.class);
    view2131231222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_start, "field 'tvTimeStart' and method 'onViewClicked'");
    target.tvTimeStart = Utils.castView(view, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    view2131231331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_end, "field 'tvTimeEnd' and method 'onViewClicked'");
    target.tvTimeEnd = Utils.castView(view, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    view2131231330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    // The grid, layout, scroll and round image fields are bound without listeners, so unbind only
    // has to null them.
    target.gvPrice = Utils.findRequiredViewAsType(source, R.id.gv_price, "field 'gvPrice'", MyGridView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", MyLinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.etShopDetail = Utils.findRequiredViewAsType(source, R.id.et_shop_detail, "field 'etShopDetail'", EditText.class);
    target.etTopPrice = Utils.findRequiredViewAsType(source, R.id.et_top_price, "field 'etTopPrice'", EditText.class);
    // Bound as TextView, like etDeviceStatus and etDeviceOwner, so the layout needs only a
    // TextView or a subclass at these ids.
    target.etDeviceNo = Utils.findRequiredViewAsType(source, R.id.et_device_no, "field 'etDeviceNo'", TextView.class);
    target.etDeviceStatus = Utils.findRequiredViewAsType(source, R.id.et_device_status, "field 'etDeviceStatus'", TextView.class);
    target.tvDeviceTotal = Utils.findRequiredViewAsType(source, R.id.tv_device_total, "field 'tvDeviceTotal'", TextView.class);
    target.tvDeviceLeft = Utils.findRequiredViewAsType(source, R.id.tv_device_left, "field 'tvDeviceLeft'", TextView.class);
    target.tvDeviceHasRender = Utils.findRequiredViewAsType(source, R.id.tv_device_has_render, "field 'tvDeviceHasRender'", TextView.class);
    target.riv = Utils.findRequiredViewAsType(source, R.id.riv, "field 'riv'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    view2131231226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etDeviceOwner = Utils.findRequiredViewAsType(source, R.id.et_device_owner, "field 'etDeviceOwner'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceDetailActivity target = this.target;
    // A repeated unbind throws instead of passing silently, which exposes double-unbind paths in
    // the caller.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer holds the activity even while
    // cleanup runs.
    this.target = null;

    // After this, any access to these activity fields gives a NullPointerException. Code that runs
    // after unbind must not touch them.
    target.tvEdit = null;
    target.etShopName = null;
    target.tvArea = null;
    target.etAddress = null;
    target.tvDateStart = null;
    target.tvDateEnd = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.etPhone = null;
    target.etPrice = null;
    target.gvPrice = null;
    target.ll = null;
    target.sv = null;
    target.etShopDetail = null;
    target.etTopPrice = null;
    target.etDeviceNo = null;
    target.etDeviceStatus = null;
    target.tvDeviceTotal = null;
    target.tvDeviceLeft = null;
    target.tvDeviceHasRender = null;
    target.riv = null;
    target.tvDelete = null;
    target.etDeviceOwner = null;

    // Removing each listener stops the view from keeping an anonymous listener alive, since that
    // listener captures target.
    view2131231192.setOnClickListener(null);
    view2131231192 = null;
    view2131231223.setOnClickListener(null);
    view2131231223 = null;
    view2131231222.setOnClickListener(null);
    view2131231222 = null;
    view2131231331.setOnClickListener(null);
    view2131231331 = null;
    view2131231330.setOnClickListener(null);
    view2131231330 = null;
    view2131231226.setOnClickListener(null);
    view2131231226 = null;
  }
}
