/*
 * Connects TotalOrdersActivity's annotated fields to the views of its layout and routes clicks on
 * the filter icon to onViewClicked. The constructor looks up each view by id and fails if one is
 * missing or of the wrong type; unbind undoes all of it.
 */
package com.tormemex.sharepower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvibex.ken_util.view.MyRefreshableView4;
import com.tormemex.sharepower.R;

public class TotalOrdersActivity_ViewBinding implements Unbinder {
  private TotalOrdersActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View filterView;

  @UiThread
  public TotalOrdersActivity_ViewBinding(TotalOrdersActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TotalOrdersActivity_ViewBinding(final TotalOrdersActivity target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.lvCarMarketHomeFragment = Utils.findRequiredViewAsType(source, R.id.lv_car_market_home_fragment, "field 'lvCarMarketHomeFragment'", ListView.class);
    target.rvRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_refresh_layout, "field 'rvRefreshLayout'", MyRefreshableView4.class);
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onViewClicked'");
    filterView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalOrdersActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tvTime = null;
    target.tvIncome = null;
    target.llNoData = null;
    target.lvCarMarketHomeFragment = null;
    target.rvRefreshLayout = null;

    filterView.setOnClickListener(null);
    filterView = null;
  }
}
