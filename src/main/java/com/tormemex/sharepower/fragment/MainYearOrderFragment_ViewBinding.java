/*
 * Connects a MainYearOrderFragment's chart and no-data fields to views in its inflated layout, and
 * clears them on unbind so the fragment holds no destroyed views.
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

public class MainYearOrderFragment_ViewBinding implements Unbinder {
    private MainYearOrderFragment target;

    @UiThread
    public MainYearOrderFragment_ViewBinding(MainYearOrderFragment target, View source) {
        this.target = target;

        // Looks up each view by id and checks its type. If a view is absent or of another class,
        // the lookup fails with the field name in the message.
        target.lcvWeek = Utils.findRequiredViewAsType(source, R.id.lcv_week, "field 'lcvWeek'", LineChartView.class);
        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainYearOrderFragment target = this.target;
        // target is cleared after the first unbind, so a repeat call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lcvWeek = null;
        target.rlNoData = null;
    }
}
