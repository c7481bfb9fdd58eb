/*
 * Wires a MyWalletActivity to its layout. The constructor looks up the balance text view and three
 * clickable views under a source view, and passes each click, with the clicked view, to the
 * activity's onViewClicked. unbind undoes this once: it nulls the activity field, removes the
 * listeners and drops the held views. The views are kept in fields only so that unbind can reach
 * them.
 */
package com.tormemex.sharepower.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormemex.sharepower.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View bntWithdrawView;
  private View rlMyAccountView;
  private View rlMyWithdrawDetailView;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // The window's decor view is the search root, so every bound id must be somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed form throw when the id is absent, and put the quoted
    // description in the message.
    target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bnt_withdraw, "method 'onViewClicked'");
    bntWithdrawView = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_account, "method 'onViewClicked'");
    rlMyAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_withdraw_detail, "method 'onViewClicked'");
    rlMyWithdrawDetailView = view;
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
    MyWalletActivity target = this.target;
    // A second call fails here, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountBalance = null;

    bntWithdrawView.setOnClickListener(null);
    bntWithdrawView = null;
    rlMyAccountView.setOnClickListener(null);
    rlMyAccountView = null;
    rlMyWithdrawDetailView.setOnClickListener(null);
    rlMyWithdrawDetailView = null;
  }
}
