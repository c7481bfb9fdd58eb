/*
 * Connects TeamManageListActivity's annotated fields to the views found under a root view and
 * routes clicks on four views to onViewClicked. The single-argument constructor uses the window's
 * decor view as that root. Each lookup is required, so a missing or wrongly typed view fails at
 * bind time with a message naming the field or method. References to the clicked views are kept so
 * unbind can detach their listeners and clear every injected field. unbind may run only once per
 * binding.
 */
package com.tormemex.sharepower.activity.teammanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvibex.ken_util.swipemenulistview.SwipeMenuListView;
import com.renvibex.ken_util.view.MyRefreshableView6;
import com.tormemex.sharepower.R;

public class TeamManageListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null target on entry to unbind means the
   * bindings were already cleared.
   */
  private TeamManageListActivity target;

  /**
   * These four fields hold the click views only so unbind can remove their listeners later.
   */
  private View view2131231089;

  private View view2131231108;

  private View view2131231069;

  private View view2131231114;

  @UiThread
  public TeamManageListActivity_ViewBinding(TeamManageListActivity target) {
    // Searching from the decor view covers every view in the activity's window, including the
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamManageListActivity_ViewBinding(final TeamManageListActivity target, View source) {
    this.target = target;

    View view;
    // Looks up the view and casts it, throwing with the quoted description if the id is missing or
    // the view has another type.
    target.tvPlatinumCompanyOrder = Utils.findRequiredViewAsType(source, R.id.tv_platinum_company_order, "field 'tvPlatinumCompanyOrder'", TextView.class);
    // The platinum block is both an injected field and a click target, so it is found once, cast
    // for the field, and also kept for the listener.
    view = Utils.findRequiredView(source, R.id.rl_platinum_company_order, "field 'rlPlatinumCompanyOrder' and method 'onViewClicked'");
    target.rlPlatinumCompanyOrder = Utils.castView(view, R.id.rl_platinum_company_order, "field 'rlPlatinumCompanyOrder'", RelativeLayout.class);
    view2131231108 = view;
    // The debouncing wrapper drops rapid repeated taps so one gesture does not start several
    // onViewClicked calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vGap = Utils.findRequiredView(source, R.id.v_gap, "field 'vGap'");
    target.tvTotalOrderHint = Utils.findRequiredViewAsType(source, R.id.tv_total_order_hint, "field 'tvTotalOrderHint'", TextView.class);
    target.tvGoldCompanyOrder = Utils.findRequiredViewAsType(source, R.id.tv_gold_company_order, "field 'tvGoldCompanyOrder'", TextView.class);
    target.tvTeamTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_team_total_income, "field 'tvTeamTotalIncome'", TextView.class);
    target.lvAgent = Utils.findRequiredViewAsType(source, R.id.lv_agent, "field 'lvAgent'", SwipeMenuListView.class);
    target.rvRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_refresh_layout, "field 'rvRefreshLayout'", MyRefreshableView6.class);
    // The gold, add and search views are click targets only; they are stored here but never
    // assigned to activity fields.
    view = Utils.findRequiredView(source, R.id.rl_gold_company_order, "method 'onViewClicked'");
    view2131231089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_agent, "method 'onViewClicked'");
    view2131231069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    view2131231114 = view;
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
    TeamManageListActivity target = this.target;
    // Second or later call fails fast instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the injected fields lets the activity stop holding the bound views after unbind.
    target.tvPlatinumCompanyOrder = null;
    target.rlPlatinumCompanyOrder = null;
    target.vGap = null;
    target.tvTotalOrderHint = null;
    target.tvGoldCompanyOrder = null;
    target.tvTeamTotalIncome = null;
    target.lvAgent = null;
    target.rvRefreshLayout = null;

    // Listeners are removed before each reference is dropped, so a later click can no longer reach
    // the activity.
    view2131231108.setOnClickListener(null);
    view2131231108 = null;
    view2131231089.setOnClickListener(null);
    view2131231089 = null;
    view2131231069.setOnClickListener(null);
    view2131231069 = null;
    view2131231114.setOnClickListener(null);
    view2131231114 = null;
  }
}
