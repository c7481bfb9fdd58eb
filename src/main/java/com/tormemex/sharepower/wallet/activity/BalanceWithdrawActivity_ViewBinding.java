/*
 * Connects the withdraw screen's views to its fields and click handler through ButterKnife.
 * Construction looks up each view by id and stores the withdraw button, account row, balance label
 * and amount field on the activity. It routes clicks on the button, the account row and the
 * all-balance link to onViewClicked, and unbind reverses this once.
 */
package com.tormemex.sharepower.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormemex.sharepower.R;

public class BalanceWithdrawActivity_ViewBinding implements Unbinder {
  private BalanceWithdrawActivity target;

  private View bntWithdrawView;

  private View tvAccountView;

  private View tvAllWithdrawView;

  @UiThread
  public BalanceWithdrawActivity_ViewBinding(BalanceWithdrawActivity target) {
    // The activity's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceWithdrawActivity_ViewBinding(final BalanceWithdrawActivity target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method, and it appears in the exception if the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.bnt_withdraw, "field 'bntWithdraw' and method 'onViewClicked'");
    target.bntWithdraw = Utils.castView(view, R.id.bnt_withdraw, "field 'bntWithdraw'", Button.class);
    bntWithdrawView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has been
    // handled, then passes the clicked view to onViewClicked so its switch can tell the three
    // views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account, "field 'tvAccount' and method 'onViewClicked'");
    target.tvAccount = Utils.castView(view, R.id.tv_account, "field 'tvAccount'", TextView.class);
    tvAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLeftMoney = Utils.findRequiredViewAsType(source, R.id.tv_left_money, "field 'tvLeftMoney'", TextView.class);
    target.etWithdraw = Utils.findRequiredViewAsType(source, R.id.et_withdraw, "field 'etWithdraw'", EditText.class);
    // The all-balance link has no field on the activity, only the click route, so only its view is
    // kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_all_withdraw, "method 'onViewClicked'");
    tvAllWithdrawView = view;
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
    BalanceWithdrawActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bntWithdraw = null;
    target.tvAccount = null;
    target.tvLeftMoney = null;
    target.etWithdraw = null;

    // Removing the listeners drops their reference to the activity along with the stored views.
    bntWithdrawView.setOnClickListener(null);
    bntWithdrawView = null;
    tvAccountView.setOnClickListener(null);
    tvAccountView = null;
    tvAllWithdrawView.setOnClickListener(null);
    tvAllWithdrawView = null;
  }
}
