/*
 * Assigns the fragment's chart and no-data fields by finding those views by id in the inflated
 * layout, then sets them back to null on unbind. ButterKnife.bind in the fragment returns an
 * instance of this class as its Unbinder.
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

public class MainMonthFragment_ViewBinding implements Unbinder {
    private MainMonthFragment target;

    @UiThread
    public MainMonthFragment_ViewBinding(MainMonthFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so both
        // fields are non-null once construction finishes.
        target.lcvWeek = Utils.findRequiredViewAsType(source, R.id.lcv_week, "field 'lcvWeek'", LineChartView.class);
        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainMonthFragment target = this.target;
        // A second unbind fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lcvWeek = null;
        target.rlNoData = null;
    }
}
