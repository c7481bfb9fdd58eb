/*
 * Connects HomeFragment's annotated fields and click handler to the views in its layout;
 * ButterKnife.bind finds this class by name and calls its constructor. The constructor looks up
 * each required view by id, stores it in the fragment, and routes clicks on three rows to
 * onViewClicked. unbind reverses all of this, nulling the fragment's view fields and clearing the
 * click listeners. It may run only once per instance.
 */
package com.tormemex.sharepower.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvibex.ken_util.view.CustomViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tormemex.sharepower.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks this binding as already cleared.
   */
  private HomeFragment target;

  /**
   * The clicked rows are kept only so unbind can later remove their listeners.
   */
  private View rlTodayOrdersView;
  private View rlRenderTotalTimeView;
  private View rlTotalOrdersView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws IllegalStateException naming the field when the id is absent
    // from the layout or the view has the wrong type, so a layout change fails at bind time.
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", SmartRefreshLayout.class);
    target.vIncome = Utils.findRequiredView(source, R.id.v_income, "field 'vIncome'");
    target.rgIncome = Utils.findRequiredViewAsType(source, R.id.rg_income, "field 'rgIncome'", RadioGroup.class);
    target.rgOrders = Utils.findRequiredViewAsType(source, R.id.rg_orders, "field 'rgOrders'", RadioGroup.class);
    target.vOrders = Utils.findRequiredView(source, R.id.v_orders, "field 'vOrders'");
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", CustomViewPager.class);
    target.llContainerOrders = Utils.findRequiredViewAsType(source, R.id.ll_container_orders, "field 'llContainerOrders'", CustomViewPager.class);
    target.tvTodayOrders = Utils.findRequiredViewAsType(source, R.id.tv_today_orders, "field 'tvTodayOrders'", TextView.class);
    target.tvLentTime = Utils.findRequiredViewAsType(source, R.id.tv_lent_time, "field 'tvLentTime'", TextView.class);
    target.tvTotalOrders = Utils.findRequiredViewAsType(source, R.id.tv_total_orders, "field 'tvTotalOrders'", TextView.class);
    target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
    target.clHeader = Utils.findRequiredViewAsType(source, R.id.cl_header, "field 'clHeader'", ConstraintLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.tvTodayIncome = Utils.findRequiredViewAsType(source, R.id.tv_today_income, "field 'tvTodayIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_today_orders, "method 'onViewClicked'");
    rlTodayOrdersView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has finished
    // dispatching, so a quick double tap opens one activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_render_total_time, "method 'onViewClicked'");
    rlRenderTotalTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_total_orders, "method 'onViewClicked'");
    rlTotalOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws, because target was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_view = null;
    target.vIncome = null;
    target.rgIncome = null;
    target.rgOrders = null;
    target.vOrders = null;
    target.llContainer = null;
    target.llContainerOrders = null;
    target.tvTodayOrders = null;
    target.tvLentTime = null;
    target.tvTotalOrders = null;
    target.tvTotalIncome = null;
    target.clHeader = null;
    target.sv = null;
    target.tvTodayIncome = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, so the views no
    // longer keep it reachable.
    rlTodayOrdersView.setOnClickListener(null);
    rlTodayOrdersView = null;
    rlRenderTotalTimeView.setOnClickListener(null);
    rlRenderTotalTimeView = null;
    rlTotalOrdersView.setOnClickListener(null);
    rlTotalOrdersView = null;
  }
}
