/*
 * Finds the search field, cancel area, refresh layout and list view in the given root view and
 * assigns them to the activity's fields; unbind sets them back to null. The one-argument
 * constructor uses the window's decor view as that root. Each lookup passes the field name to
 * Utils.findRequiredViewAsType, so a missing or wrongly typed view fails with a message naming
 * that field.
 */
package com.tormemex.sharepower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvibex.ken_util.view.MyRefreshableView4;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.view.DropDownEditText;

public class SearchDeviceNewUnBindActivity_ViewBinding implements Unbinder {
  private SearchDeviceNewUnBindActivity target;

  @UiThread
  public SearchDeviceNewUnBindActivity_ViewBinding(SearchDeviceNewUnBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDeviceNewUnBindActivity_ViewBinding(SearchDeviceNewUnBindActivity target,
      View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", DropDownEditText.class);
    target.rlCancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'rlCancel'", RelativeLayout.class);
    target.rvRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_refresh_layout, "field 'rvRefreshLayout'", MyRefreshableView4.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDeviceNewUnBindActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so even a later failure leaves this
    // binder marked as used.
    this.target = null;

    target.etSearch = null;
    target.rlCancel = null;
    target.rvRefreshLayout = null;
    target.lv = null;
  }
}
