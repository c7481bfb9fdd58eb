/*
 * Binds the chart view and the no-data layout of a MainYearFragment from its inflated view, and
 * clears those fields again on unbind.
 */
package com.tormemex.sharepower.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormemex.sharepower.R;

import lecho.lib.hellocharts.view.LineChartView;

public class MainYearFragment_ViewBinding implements Unbinder {
  private MainYearFragment target;

  @UiThread
  public MainYearFragment_ViewBinding(MainYearFragment target, View source) {
    this.target = target;

    // A required lookup by id with a type check. A missing or wrongly typed view fails here,
    // naming the field.
    target.lcvWeek = Utils.findRequiredViewAsType(source, R.id.lcv_week, "field 'lcvWeek'", LineChartView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainYearFragment target = this.target;
    // Only the first unbind is allowed. Clearing target makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lcvWeek = null;
    target.rlNoData = null;
  }
}
