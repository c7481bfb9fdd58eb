/*
 * Looks up five required views in the fragment's layout, assigns them to the fragment's fields,
 * and routes clicks on the filter icon to the fragment's onViewClicked through a debouncing
 * listener. unbind undoes all of this. The constructor needs the inflated layout as source. unbind
 * may run only once, because a second call finds the target already cleared and throws.
 */
package com.tormemex.sharepower.fragment;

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

public class ReturnedOrdersFragment_ViewBinding implements Unbinder {
  private ReturnedOrdersFragment target;

  /**
   * The click target is kept here so that unbind can remove the listener from the same view it was
   * attached to.
   */
  private View view2131230923;

  @UiThread
  public ReturnedOrdersFragment_ViewBinding(final ReturnedOrdersFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws right away if the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.lvCarMarketHomeFragment = Utils.findRequiredViewAsType(source, R.id.lv_car_market_home_fragment, "field 'lvCarMarketHomeFragment'", ListView.class);
    target.rvRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_refresh_layout, "field 'rvRefreshLayout'", MyRefreshableView4.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onViewClicked'");
    view2131230923 = view;
    // The debouncing listener ignores rapid repeat clicks, so onViewClicked is not run twice for
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnedOrdersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the check above instead
    // of nulling the fields twice.
    this.target = null;

    target.llNoData = null;
    target.lvCarMarketHomeFragment = null;
    target.rvRefreshLayout = null;
    target.tvTime = null;
    target.tvIncome = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    view2131230923.setOnClickListener(null);
    view2131230923 = null;
  }
}
