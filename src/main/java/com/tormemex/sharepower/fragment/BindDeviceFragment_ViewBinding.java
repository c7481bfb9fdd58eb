/*
 * Fills BindDeviceFragment's three view fields from the inflated layout and clears them again on
 * unbind. ButterKnife.bind in onCreateView creates this binding, and onDestroyView calls unbind.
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

public class BindDeviceFragment_ViewBinding implements Unbinder {
  private BindDeviceFragment target;

  @UiThread
  public BindDeviceFragment_ViewBinding(BindDeviceFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or has the wrong view type. The description string names the
    // field in that error.
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.rvRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_refresh_layout, "field 'rvRefreshLayout'", MyRefreshableView4.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindDeviceFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind hit the check above.
    this.target = null;

    target.llNoData = null;
    target.lv = null;
    target.rvRefreshLayout = null;
  }
}
