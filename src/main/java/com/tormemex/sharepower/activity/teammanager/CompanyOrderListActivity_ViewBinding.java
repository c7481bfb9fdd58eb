/*
 * Connects CompanyOrderListActivity's lv and rvRefreshLayout fields to views under a root view,
 * which defaults to the window's decor view, and clears both fields in unbind.
 */
package com.tormemex.sharepower.activity.teammanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvibex.ken_util.view.MyRefreshableView4;
import com.tormemex.sharepower.R;

public class CompanyOrderListActivity_ViewBinding implements Unbinder {
  private CompanyOrderListActivity target;

  @UiThread
  public CompanyOrderListActivity_ViewBinding(CompanyOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyOrderListActivity_ViewBinding(CompanyOrderListActivity target, View source) {
    this.target = target;

    // Required lookups: a missing id or a wrong view type fails here with a message naming the
    // field.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.rvRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_refresh_layout, "field 'rvRefreshLayout'", MyRefreshableView4.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyOrderListActivity target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.rvRefreshLayout = null;
  }
}
