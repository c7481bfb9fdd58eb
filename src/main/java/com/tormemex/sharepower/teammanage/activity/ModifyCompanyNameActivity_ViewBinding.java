/*
 * Connects ModifyCompanyNameActivity to its layout by looking up the name box and wiring the
 * tv_finished click to onViewClicked; unbind clears both.
 */
package com.tormemex.sharepower.teammanage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormemex.sharepower.R;

public class ModifyCompanyNameActivity_ViewBinding implements Unbinder {
  private ModifyCompanyNameActivity target;

  private View tvFinished;

  @UiThread
  public ModifyCompanyNameActivity_ViewBinding(ModifyCompanyNameActivity target) {
    // Views are looked up in the activity's decor view, so this needs the content view already
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyCompanyNameActivity_ViewBinding(final ModifyCompanyNameActivity target,
      View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_finished, "method 'onViewClicked'");
    tvFinished = view;
    // The debouncing listener drops rapid repeat taps, which keeps one press from sending the
    // rename twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyCompanyNameActivity target = this.target;
    // Calling unbind twice throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;

    tvFinished.setOnClickListener(null);
    tvFinished = null;
  }
}
