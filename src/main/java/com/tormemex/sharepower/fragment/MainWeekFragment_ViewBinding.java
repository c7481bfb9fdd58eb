/*
 * Connects MainWeekFragment to its layout: the constructor finds the chart and no-data views by id
 * and assigns them to the fragment's fields, and unbind clears those fields again.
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

public class MainWeekFragment_ViewBinding implements Unbinder {
  private MainWeekFragment target;

  @UiThread
  public MainWeekFragment_ViewBinding(MainWeekFragment target, View source) {
    this.target = target;

    // A required lookup, so the layout must contain both ids with matching types.
    target.lcvWeek = Utils.findRequiredViewAsType(source, R.id.lcv_week, "field 'lcvWeek'", LineChartView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainWeekFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lcvWeek = null;
    target.rlNoData = null;
  }
}
