/*
 * Looks up the chart and no-data views by id in the inflated layout and assigns them to the
 * fragment's fields; unbind sets those fields back to null. ButterKnife.bind in the fragment
 * returns this as its Unbinder.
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

public class MainMonthOrderFragment_ViewBinding implements Unbinder {
    private MainMonthOrderFragment target;

    @UiThread
    public MainMonthOrderFragment_ViewBinding(MainMonthOrderFragment target, View source) {
        this.target = target;

        // Throws when a view is missing or has the wrong type, so both fields are non-null after
        // construction.
        target.lcvWeek = Utils.findRequiredViewAsType(source, R.id.lcv_week, "field 'lcvWeek'", LineChartView.class);
        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainMonthOrderFragment target = this.target;
        // Calling unbind twice throws here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lcvWeek = null;
        target.rlNoData = null;
    }
}
