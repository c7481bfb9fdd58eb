/*
 * Connects the six view fields of SearchDeviceNewActivity to views found by id under a root view,
 * checking each view's type. The one-argument constructor uses the activity's decor view as that
 * root. unbind clears those fields and the stored target, and a second call throws.
 */
package com.tormemex.sharepower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvibex.ken_util.view.MyRefreshableView4;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.view.DropDownEditText;

public class SearchDeviceNewActivity_ViewBinding implements Unbinder {
  private SearchDeviceNewActivity target;

  @UiThread
  public SearchDeviceNewActivity_ViewBinding(SearchDeviceNewActivity target) {
    // Uses the whole window's decor view so that every id in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDeviceNewActivity_ViewBinding(SearchDeviceNewActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here with an error that names the field.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", DropDownEditText.class);
    target.rlCancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'rlCancel'", RelativeLayout.class);
    target.txt_num = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txt_num'", TextView.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", CheckBox.class);
    target.rvRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_refresh_layout, "field 'rvRefreshLayout'", MyRefreshableView4.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDeviceNewActivity target = this.target;
    // Guards against a second unbind, since the target is dropped on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound fields are nulled; the activity's other state is left as it is.
    target.etSearch = null;
    target.rlCancel = null;
    target.txt_num = null;
    target.rb1 = null;
    target.rvRefreshLayout = null;
    target.lv = null;
  }
}
