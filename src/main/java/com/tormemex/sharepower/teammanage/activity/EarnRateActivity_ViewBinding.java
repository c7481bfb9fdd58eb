/*
 * Looks up the confirm text, the rate input and the rate grid of an EarnRateActivity by resource
 * id and stores them in its fields, then sets those fields back to null on unbind. The
 * one-argument constructor searches the window's decor view, so the layout must already be set
 * when it runs.
 */
package com.tormemex.sharepower.teammanage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormemex.sharepower.R;

public class EarnRateActivity_ViewBinding implements Unbinder {
  private EarnRateActivity target;

  @UiThread
  public EarnRateActivity_ViewBinding(EarnRateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarnRateActivity_ViewBinding(EarnRateActivity target, View source) {
    this.target = target;

    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.etRate = Utils.findRequiredViewAsType(source, R.id.et_rate, "field 'etRate'", EditText.class);
    target.gvRate = Utils.findRequiredViewAsType(source, R.id.gv_rate, "field 'gvRate'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarnRateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first means a second call to unbind hits the check above and
    // throws instead of nulling the fields again.
    this.target = null;

    target.tvConfirm = null;
    target.etRate = null;
    target.gvRate = null;
  }
}
