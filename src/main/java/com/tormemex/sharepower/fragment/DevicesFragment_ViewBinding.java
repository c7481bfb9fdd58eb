/*
 * Assigns DevicesFragment's annotated view fields from the given root view and routes clicks on
 * the add button and the search text to onViewClicked. unbind reverses this once, clearing the
 * fields and both click listeners.
 */
package com.tormemex.sharepower.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvibex.ken_util.view.CustomViewPager;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.view.IndicatorGroupView;

public class DevicesFragment_ViewBinding implements Unbinder {
  private DevicesFragment target;

  /**
   * Keeps the add button so unbind can remove its listener; the next field does the same for the
   * search text.
   */
  private View view2131231070;

  private View view2131231312;

  @UiThread
  public DevicesFragment_ViewBinding(final DevicesFragment target, View source) {
    this.target = target;

    View view;
    // Fails when the view is missing or has another type, naming the field in the message.
    target.vpDevices = Utils.findRequiredViewAsType(source, R.id.vp_devices, "field 'vpDevices'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.rl_add_device, "field 'rlAddDevice' and method 'onViewClicked'");
    target.rlAddDevice = Utils.castView(view, R.id.rl_add_device, "field 'rlAddDevice'", RelativeLayout.class);
    view2131231070 = view;
    // The debouncing listener drops a click that comes right after another one, so a double tap
    // does not open the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view2131231312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.igv = Utils.findRequiredViewAsType(source, R.id.igv, "field 'igv'", IndicatorGroupView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicesFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpDevices = null;
    target.rlAddDevice = null;
    target.llSearch = null;
    target.tvSearch = null;
    target.igv = null;

    view2131231070.setOnClickListener(null);
    view2131231070 = null;
    view2131231312.setOnClickListener(null);
    view2131231312 = null;
  }
}
