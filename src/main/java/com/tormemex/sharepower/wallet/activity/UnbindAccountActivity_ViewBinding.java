/*
 * Connects an UnbindAccountActivity to its layout. It fills the activity's four view fields from
 * the source view and sends clicks on the send-code and next views to onViewClicked. The two
 * clickable views are also held here, so that unbind can remove their listeners after nulling the
 * activity's fields. unbind may run only once and throws on a second call.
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

public class UnbindAccountActivity_ViewBinding implements Unbinder {
  private UnbindAccountActivity target;

  private View tvSendCodeClick;
  private View bntNextClick;

  @UiThread
  public UnbindAccountActivity_ViewBinding(UnbindAccountActivity target) {
    // The lookups search the whole window content, so binding must come after setContentView, as
    // it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnbindAccountActivity_ViewBinding(final UnbindAccountActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    // castView checks that the found view is a TextView and fails with the field description if it
    // isn't. The same view also gets the click listener.
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    tvSendCodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bnt_next, "field 'bntNext' and method 'onViewClicked'");
    target.bntNext = Utils.castView(view, R.id.bnt_next, "field 'bntNext'", Button.class);
    bntNextClick = view;
    // Both listeners call the one onViewClicked, which tells the views apart by id.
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
    UnbindAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.etCode = null;
    target.tvSendCode = null;
    target.bntNext = null;

    tvSendCodeClick.setOnClickListener(null);
    tvSendCodeClick = null;
    bntNextClick.setOnClickListener(null);
    bntNextClick = null;
  }
}
