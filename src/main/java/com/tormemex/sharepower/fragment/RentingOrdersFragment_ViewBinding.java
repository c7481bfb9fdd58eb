/*
 * Binds the three views of RentingOrdersFragment by id into its fields when the view is created,
 * and sets those fields back to null on unbind.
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

public class RentingOrdersFragment_ViewBinding implements Unbinder {
  private RentingOrdersFragment target;

  @UiThread
  public RentingOrdersFragment_ViewBinding(RentingOrdersFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout or
    // the view has another type; the quoted field name is used in that message.
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv_car_market_home_fragment, "field 'lv'", ListView.class);
    target.rvRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_refresh_layout, "field 'rvRefreshLayout'", MyRefreshableView4.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentingOrdersFragment target = this.target;
    // Unbinding twice throws, so the fragment must call unbind exactly once for each bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, any callback that still runs must check the fragment's isBindView flag
    // first.
    target.llNoData = null;
    target.lv = null;
    target.rvRefreshLayout = null;
  }
}
