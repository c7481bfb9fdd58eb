/*
 * Binds TeamManageDetailActivity's views, wires four rows to its onViewClicked handler, and undoes
 * both in unbind. Each clickable view is kept in its own field so that unbind can remove the
 * listener set on it. Every listener hands the clicked view to onViewClicked, which picks the
 * action by view id. The manage-device button is only assigned to its field here, because the
 * activity sets its listener itself.
 */
package com.tormemex.sharepower.activity.teammanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvibex.ken_util.view.CircleImageView;
import com.tormemex.sharepower.R;

public class TeamManageDetailActivity_ViewBinding implements Unbinder {
  private TeamManageDetailActivity target;

  /**
   * Holds the rl_his_company view so that unbind can detach its listener.
   */
  private View view2131231091;

  private View view2131231084;

  private View view2131231120;

  private View view2131231092;

  @UiThread
  public TeamManageDetailActivity_ViewBinding(TeamManageDetailActivity target) {
    // With no explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamManageDetailActivity_ViewBinding(final TeamManageDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time, naming the quoted field, if the id is missing or
    // the view has the wrong type.
    target.tvCompanyType = Utils.findRequiredViewAsType(source, R.id.tv_company_type, "field 'tvCompanyType'", TextView.class);
    target.tvCompanyNickName = Utils.findRequiredViewAsType(source, R.id.tv_company_nick_name, "field 'tvCompanyNickName'", TextView.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvCompanyAccount = Utils.findRequiredViewAsType(source, R.id.tv_company_account, "field 'tvCompanyAccount'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvJoinTime = Utils.findRequiredViewAsType(source, R.id.tv_join_time, "field 'tvJoinTime'", TextView.class);
    target.tvCompanyTypeName = Utils.findRequiredViewAsType(source, R.id.tv_company_type_name, "field 'tvCompanyTypeName'", TextView.class);
    target.tvDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'tvDeviceNum'", TextView.class);
    target.tvEarnRate = Utils.findRequiredViewAsType(source, R.id.tv_earn_rate, "field 'tvEarnRate'", TextView.class);
    target.tvTodayIncom = Utils.findRequiredViewAsType(source, R.id.tv_today_incom, "field 'tvTodayIncom'", TextView.class);
    target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
    target.tvTotalOrders = Utils.findRequiredViewAsType(source, R.id.tv_total_orders, "field 'tvTotalOrders'", TextView.class);
    target.tvRenderTime = Utils.findRequiredViewAsType(source, R.id.tv_render_time, "field 'tvRenderTime'", TextView.class);
    target.tvHisCompany = Utils.findRequiredViewAsType(source, R.id.tv_his_company, "field 'tvHisCompany'", TextView.class);
    // rl_his_company is both a field and a click target, so it is found once, cast for the field,
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.rl_his_company, "field 'rlHisCompany' and method 'onViewClicked'");
    target.rlHisCompany = Utils.castView(view, R.id.rl_his_company, "field 'rlHisCompany'", RelativeLayout.class);
    view2131231091 = view;
    // DebouncingOnClickListener ignores a tap that arrives before the main thread has re-enabled
    // it after the previous one, so a quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bntManageDevice = Utils.findRequiredViewAsType(source, R.id.bnt_manage_device, "field 'bntManageDevice'", Button.class);
    // rl_earn_rate, rl_today_income and rl_his_name are only click targets, so their views are
    // kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.rl_earn_rate, "method 'onViewClicked'");
    view2131231084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_today_income, "method 'onViewClicked'");
    view2131231120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_his_name, "method 'onViewClicked'");
    view2131231092 = view;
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
    TeamManageDetailActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompanyType = null;
    target.tvCompanyNickName = null;
    target.civHead = null;
    target.tvCompanyAccount = null;
    target.tvCompanyName = null;
    target.tvJoinTime = null;
    target.tvCompanyTypeName = null;
    target.tvDeviceNum = null;
    target.tvEarnRate = null;
    target.tvTodayIncom = null;
    target.tvTotalIncome = null;
    target.tvTotalOrders = null;
    target.tvRenderTime = null;
    target.tvHisCompany = null;
    target.rlHisCompany = null;
    target.bntManageDevice = null;

    // Listeners are removed from the stored views because each one holds the activity it forwards
    // clicks to.
    view2131231091.setOnClickListener(null);
    view2131231091 = null;
    view2131231084.setOnClickListener(null);
    view2131231084 = null;
    view2131231120.setOnClickListener(null);
    view2131231120 = null;
    view2131231092.setOnClickListener(null);
    view2131231092 = null;
  }
}
