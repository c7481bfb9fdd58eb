/*
 * Finds the three views CompanyUnbindDeviceFragment needs in its inflated layout and writes them
 * into the fragment's fields, then sets them back to null on unbind. findRequiredViewAsType throws
 * if an id is missing or of the wrong type, so the layout must keep all three.
 */
package com.tormemex.sharepower.teammanage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvibex.ken_util.view.MyRefreshableView4;
import com.tormemex.sharepower.R;

public class CompanyUnbindDeviceFragment_ViewBinding implements Unbinder {
  private CompanyUnbindDeviceFragment target;

  @UiThread
  public CompanyUnbindDeviceFragment_ViewBinding(CompanyUnbindDeviceFragment target, View source) {
    this.target = target;

    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.rvRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_refresh_layout, "field 'rvRefreshLayout'", MyRefreshableView4.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyUnbindDeviceFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoData = null;
    target.lv = null;
    target.rvRefreshLayout = null;
  }
}
