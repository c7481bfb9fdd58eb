/*
 * Binds AssignDeviceActivity to its hint text, list, refresh layout and select-all box. It also
 * routes clicks on the confirm view to onViewClicked through a debouncing listener. unbind clears
 * the target first, nulls the four fields and detaches that listener, and a second call throws
 * IllegalStateException.
 */
package com.tormemex.sharepower.teammanage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvibex.ken_util.view.MyRefreshableView4;
import com.tormemex.sharepower.R;

public class AssignDeviceActivity_ViewBinding implements Unbinder {
  private AssignDeviceActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity has no field for this view.
   */
  private View tvConfirmView;

  @UiThread
  public AssignDeviceActivity_ViewBinding(AssignDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssignDeviceActivity_ViewBinding(final AssignDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.rvRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_refresh_layout, "field 'rvRefreshLayout'", MyRefreshableView4.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
    // The confirm view is looked up without a cast because only its click is used, and its handler
    // takes no view argument.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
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
    AssignDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.lv = null;
    target.rvRefreshLayout = null;
    target.cbSelectAll = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
