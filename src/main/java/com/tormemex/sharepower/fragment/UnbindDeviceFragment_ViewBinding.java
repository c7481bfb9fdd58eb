/*
 * Assigns the three required views of the fragment's layout (the no-data panel, the list and the
 * refresh layout) to the matching fields, and nulls them again on unbind. No click listeners are
 * attached, so unbind has nothing else to detach. The constructor needs the inflated layout as
 * source, and unbind may run only once.
 */
package com.tormemex.sharepower.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvibex.ken_util.view.MyRefreshableView4;
import com.tormemex.sharepower.R;

public class UnbindDeviceFragment_ViewBinding implements Unbinder {
  private UnbindDeviceFragment target;

  @UiThread
  public UnbindDeviceFragment_ViewBinding(UnbindDeviceFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type.
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.rvRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_refresh_layout, "field 'rvRefreshLayout'", MyRefreshableView4.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnbindDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind call throws at the check above.
    this.target = null;

    target.llNoData = null;
    target.lv = null;
    target.rvRefreshLayout = null;
  }
}
