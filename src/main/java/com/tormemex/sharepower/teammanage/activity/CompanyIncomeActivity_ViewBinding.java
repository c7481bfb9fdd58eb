/*
 * Connects CompanyIncomeActivity to its layout: the constructor finds each annotated view by ID
 * inside the source view and assigns it to the activity's field. It also attaches click listeners
 * that forward taps on the three summary rows to onViewClicked. unbind reverses this by nulling
 * every field and detaching the listeners. It may run only once per instance.
 */
package com.tormemex.sharepower.teammanage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvibex.ken_util.view.CustomViewPager;
import com.tormemex.sharepower.R;

public class CompanyIncomeActivity_ViewBinding implements Unbinder {
  private CompanyIncomeActivity target;

  /**
   * The three clickable rows are kept here only so that unbind can remove their listeners later.
   */
  private View rlTodayOrdersView;

  private View rlRenderTotalTimeView;

  private View rlTotalOrdersView;

  @UiThread
  public CompanyIncomeActivity_ViewBinding(CompanyIncomeActivity target) {
    // When constructed from the activity alone, the window's decor view is used as the root for
    // every ID lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyIncomeActivity_ViewBinding(final CompanyIncomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the ID is missing from the layout or
    // the view has the wrong type. The quoted field or method name appears in that error.
    target.tvTodayOrders = Utils.findRequiredViewAsType(source, R.id.tv_today_orders, "field 'tvTodayOrders'", TextView.class);
    target.tvLentTime = Utils.findRequiredViewAsType(source, R.id.tv_lent_time, "field 'tvLentTime'", TextView.class);
    target.tvTotalOrders = Utils.findRequiredViewAsType(source, R.id.tv_total_orders, "field 'tvTotalOrders'", TextView.class);
    target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
    target.tvTodayIncome = Utils.findRequiredViewAsType(source, R.id.tv_today_income, "field 'tvTodayIncome'", TextView.class);
    target.rgIncome = Utils.findRequiredViewAsType(source, R.id.rg_income, "field 'rgIncome'", RadioGroup.class);
    target.vIncome = Utils.findRequiredView(source, R.id.v_income, "field 'vIncome'");
    target.rlIncome = Utils.findRequiredViewAsType(source, R.id.rl_income, "field 'rlIncome'", RelativeLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", CustomViewPager.class);
    target.rgOrders = Utils.findRequiredViewAsType(source, R.id.rg_orders, "field 'rgOrders'", RadioGroup.class);
    target.llContainerOrders = Utils.findRequiredViewAsType(source, R.id.ll_container_orders, "field 'llContainerOrders'", CustomViewPager.class);
    target.vOrders = Utils.findRequiredView(source, R.id.v_orders, "field 'vOrders'");
    view = Utils.findRequiredView(source, R.id.rl_today_orders, "method 'onViewClicked'");
    rlTodayOrdersView = view;
    // DebouncingOnClickListener drops a repeat click that follows too quickly, then calls doClick,
    // which passes the clicked view on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_render_total_time, "method 'onViewClicked'");
    rlRenderTotalTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_total_orders, "method 'onViewClicked'");
    rlTotalOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyIncomeActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTodayOrders = null;
    target.tvLentTime = null;
    target.tvTotalOrders = null;
    target.tvTotalIncome = null;
    target.tvTodayIncome = null;
    target.rgIncome = null;
    target.vIncome = null;
    target.rlIncome = null;
    target.llContainer = null;
    target.rgOrders = null;
    target.llContainerOrders = null;
    target.vOrders = null;

    // Listeners are detached before the view references are dropped, so the rows no longer call
    // back into the activity.
    rlTodayOrdersView.setOnClickListener(null);
    rlTodayOrdersView = null;
    rlRenderTotalTimeView.setOnClickListener(null);
    rlRenderTotalTimeView = null;
    rlTotalOrdersView.setOnClickListener(null);
    rlTotalOrdersView = null;
  }
}
