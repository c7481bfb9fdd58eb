/*
 * Binds the withdrawal detail screen's view fields to views in its layout, looked up by id, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as the
 * search root and passes it to the two-argument constructor, which fills every field. unbind()
 * nulls the same fields and succeeds only once per binding object.
 */
package com.tormemex.sharepower.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormemex.sharepower.R;

public class WithdrawDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null here means the bindings were already cleared.
   */
  private WithdrawDetailActivity target;

  @UiThread
  public WithdrawDetailActivity_ViewBinding(WithdrawDetailActivity target) {
    // The decor view is the root of the whole window, so ids are searched across all of the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawDetailActivity_ViewBinding(WithdrawDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is not found or the view cannot be cast to TextView;
    // the quoted field name is used in that error message.
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvWithdrawTime = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_time, "field 'tvWithdrawTime'", TextView.class);
    target.tvDeal = Utils.findRequiredViewAsType(source, R.id.tv_deal, "field 'tvDeal'", TextView.class);
    target.tvDealTime = Utils.findRequiredViewAsType(source, R.id.tv_deal_time, "field 'tvDealTime'", TextView.class);
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    target.tvSuccessTime = Utils.findRequiredViewAsType(source, R.id.tv_success_time, "field 'tvSuccessTime'", TextView.class);
    target.tvWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_money, "field 'tvWithdrawMoney'", TextView.class);
    target.tvIncomeAccount = Utils.findRequiredViewAsType(source, R.id.tv_income_account, "field 'tvIncomeAccount'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.tvWithdrawOrderId = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_order_id, "field 'tvWithdrawOrderId'", TextView.class);
    // vStart is bound as a plain View with no cast, while vDeal and vSuccess below must be
    // ImageViews.
    target.vStart = Utils.findRequiredView(source, R.id.v_start, "field 'vStart'");
    target.vDeal = Utils.findRequiredViewAsType(source, R.id.v_deal, "field 'vDeal'", ImageView.class);
    target.vSuccess = Utils.findRequiredViewAsType(source, R.id.v_success, "field 'vSuccess'", ImageView.class);
    target.tvWithdrawCost = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_cost, "field 'tvWithdrawCost'", TextView.class);
    // The fail and cost views are plain Views too, so any view type with these ids satisfies the
    // binding.
    target.view_withdraw_cost = Utils.findRequiredView(source, R.id.view_withdraw_cost, "field 'view_withdraw_cost'");
    target.tv_withdraw_fail = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_fail, "field 'tv_withdraw_fail'", TextView.class);
    target.view_withdraw_fail = Utils.findRequiredView(source, R.id.view_withdraw_fail, "field 'view_withdraw_fail'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a second unbind() call
    // hits the null check and throws.
    WithdrawDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so the activity no longer holds its views
    // after unbinding.
    target.tvStart = null;
    target.tvWithdrawTime = null;
    target.tvDeal = null;
    target.tvDealTime = null;
    target.tvSuccess = null;
    target.tvSuccessTime = null;
    target.tvWithdrawMoney = null;
    target.tvIncomeAccount = null;
    target.tvApplyTime = null;
    target.tvWithdrawOrderId = null;
    target.vStart = null;
    target.vDeal = null;
    target.vSuccess = null;
    target.tvWithdrawCost = null;
    target.view_withdraw_cost = null;
    target.tv_withdraw_fail = null;
    target.view_withdraw_fail = null;
  }
}
