/*
 * Connects MainWeekOrderFragment to its layout: the constructor finds the chart and the no-data
 * view by id and stores them in the fragment's fields, and unbind clears them again so the
 * fragment no longer holds the views.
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

public class MainWeekOrderFragment_ViewBinding implements Unbinder {
    private MainWeekOrderFragment target;

    @UiThread
    public MainWeekOrderFragment_ViewBinding(MainWeekOrderFragment target, View source) {
        this.target = target;

        // Both ids are required lookups, so the inflated layout must contain them with matching
        // view types.
        target.lcvWeek = Utils.findRequiredViewAsType(source, R.id.lcv_week, "field 'lcvWeek'", LineChartView.class);
        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainWeekOrderFragment target = this.target;
        // Calling unbind twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lcvWeek = null;
        target.rlNoData = null;
    }
}
