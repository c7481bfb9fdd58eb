package com.tormemex.sharepower.teammanage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvibex.ken_util.view.CustomViewPager;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.view.IndicatorGroupView;

/**
 * Binds the pager, the add-device row and the indicator of a HisDevicesActivity, and sends clicks
 * on the row to onViewClicked through a DebouncingOnClickListener, which ignores rapid repeat
 * clicks. unbind nulls the activity's three fields and then detaches the row's listener; a second
 * call throws because the stored target is already null.
 */
public class HisDevicesActivity_ViewBinding implements Unbinder {
  private HisDevicesActivity target;

  /**
   * A separate reference is kept because unbind nulls target.rlAddDevice before it removes the
   * click listener.
   */
  private View rlAddDeviceView;

  @UiThread
  public HisDevicesActivity_ViewBinding(HisDevicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HisDevicesActivity_ViewBinding(final HisDevicesActivity target, View source) {
    this.target = target;

    View view;
    target.vpDevices = Utils.findRequiredViewAsType(source, R.id.vp_devices, "field 'vpDevices'", CustomViewPager.class);
    // The view is looked up once as a plain View to attach the listener, and then cast to
    // RelativeLayout for the field.
    view = Utils.findRequiredView(source, R.id.rl_add_device, "field 'rlAddDevice' and method 'onViewClicked'");
    target.rlAddDevice = Utils.castView(view, R.id.rl_add_device, "field 'rlAddDevice'", RelativeLayout.class);
    rlAddDeviceView = view;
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
    HisDevicesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpDevices = null;
    target.rlAddDevice = null;
    target.igv = null;

    rlAddDeviceView.setOnClickListener(null);
    rlAddDeviceView = null;
  }
}
