package com.tormemex.sharepower.teammanage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvibex.ken_util.view.MyRefreshableView4;
import com.tormemex.sharepower.R;

/**
 * Binds six views of a HisTeamActivity to its fields and connects the gold-order and search rows,
 * which have no fields of their own, to onViewClicked. The connection uses
 * DebouncingOnClickListener instances, which ignore rapid repeat clicks. The two clickable views
 * are held here only so unbind can remove their listeners. unbind nulls the activity's fields,
 * then detaches and drops both listeners. It throws IllegalStateException on a second call because
 * the stored target is already null.
 */
public class HisTeamActivity_ViewBinding implements Unbinder {
  private HisTeamActivity target;

  /**
   * Held only so unbind can detach the click listener; the activity keeps no field for this row.
   */
  private View goldCompanyOrderView;

  private View searchView;

  @UiThread
  public HisTeamActivity_ViewBinding(HisTeamActivity target) {
    // Searches from the window's decor view, so the layout must already be set, as onCreate does
    // with setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HisTeamActivity_ViewBinding(final HisTeamActivity target, View source) {
    this.target = target;

    View view;
    target.tvTotalOrderHint = Utils.findRequiredViewAsType(source, R.id.tv_total_order_hint, "field 'tvTotalOrderHint'", TextView.class);
    target.tvGoldCompanyOrder = Utils.findRequiredViewAsType(source, R.id.tv_gold_company_order, "field 'tvGoldCompanyOrder'", TextView.class);
    target.tvTeamTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_team_total_income, "field 'tvTeamTotalIncome'", TextView.class);
    target.tvHintCompany = Utils.findRequiredViewAsType(source, R.id.tv_hint_company, "field 'tvHintCompany'", TextView.class);
    target.lvAgent = Utils.findRequiredViewAsType(source, R.id.lv_agent, "field 'lvAgent'", ListView.class);
    target.rvRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_refresh_layout, "field 'rvRefreshLayout'", MyRefreshableView4.class);
    // findRequiredView fails if the id is missing, so the layout must contain both clickable rows.
    view = Utils.findRequiredView(source, R.id.rl_gold_company_order, "method 'onViewClicked'");
    goldCompanyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    searchView = view;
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
    HisTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes a repeated unbind hit the check above and throw,
    // instead of dereferencing the already nulled view fields below.
    this.target = null;

    target.tvTotalOrderHint = null;
    target.tvGoldCompanyOrder = null;
    target.tvTeamTotalIncome = null;
    target.tvHintCompany = null;
    target.lvAgent = null;
    target.rvRefreshLayout = null;

    goldCompanyOrderView.setOnClickListener(null);
    goldCompanyOrderView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
