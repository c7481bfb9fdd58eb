/*
 * Looks up the list, the refresh layout and the no-data container in the source view and assigns
 * them to TodayOrderActivity's fields, throwing if any is missing or of the wrong type. unbind
 * nulls those fields once, and a second call throws IllegalStateException.
 */
package com.tormemex.sharepower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvibex.ken_util.view.MyRefreshableView4;
import com.tormemex.sharepower.R;

public class TodayOrderActivity_ViewBinding implements Unbinder {
  private TodayOrderActivity target;

  @UiThread
  public TodayOrderActivity_ViewBinding(TodayOrderActivity target) {
    // With only an activity given, the window's decor view is the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodayOrderActivity_ViewBinding(TodayOrderActivity target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv_car_market_home_fragment, "field 'lv'", ListView.class);
    target.rvRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_refresh_layout, "field 'rvRefreshLayout'", MyRefreshableView4.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.rvRefreshLayout = null;
    target.llNoData = null;
  }
}
