/*
 * Draws a line chart of income per row of a HomeBean's month-week list, or shows a no-data panel
 * when that list is missing or empty. If the fragment has arguments, the data comes straight from
 * a hosting CompanyIncomeActivity; otherwise it comes from a sticky EventBus event tagged
 * "home_bean". Both paths run init, which refills the date and income lists and finds the largest
 * income. init then calls getAxisXLables, getAxisPoints and initLineChart in that order, because
 * each step reads lists the one before it filled. onDestroyView releases the bound views and the
 * bus registration.
 */
package com.tormemex.sharepower.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvibex.ken_util.bean.EventMessage;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.HomeBean;
import com.tormemex.sharepower.teammanage.activity.CompanyIncomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import com.tormemex.sharepower.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainMonthFragment extends BaseFragment {

    @BindView(R.id.lcv_week)
    LineChartView lcvWeek;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    /**
     * Rows read from the current HomeBean; row i becomes x position i on the chart.
     */
    private List<HomeBean.MonthWeekListBean> mList;
    /**
     * Sorted copy of the income values, used only to find the maximum.
     */
    private float[] ys;
    List<Float> income;
    private List<String> date;
    private HomeBean mHomeBean;
    private List<PointValue> mPointValues;
    private List<AxisValue> mAxisXValues;
    private Axis axisX, axisY;
    /**
     * Largest income; it sets the Y tick spacing and puts the viewport top at maxY plus a tenth.
     */
    private float maxY;
    private boolean isBindView;
    Unbinder unbinder;
    private boolean isFromCompany;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_week, container, false);
        // ButterKnife fills lcvWeek and rlNoData here, so both exist before init runs below; the
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        isBindView = true;
        // Any argument bundle, whatever it holds, switches the fragment to company mode.
        if (getArguments() != null) {
            isFromCompany = true;
        }
        if (!isFromCompany) {
            // Because the subscription is sticky, an already-posted "home_bean" event is delivered
            // on registering, so the chart can be built at once on the main thread.
            EventBus.getDefault().register(this);
        } else {
            // In company mode the host activity must be a CompanyIncomeActivity or this cast
            // throws, and no bus registration is made.
            mHomeBean = ((CompanyIncomeActivity) getActivity()).getmHomeBean();
            if (mHomeBean != null) {
                init();
                initListener();
            }
        }
        return view;
    }

    /**
     * Rebuilds the chart whenever an event tagged "home_bean" arrives with a non-null HomeBean;
     * other tags or a null payload leave the current chart as it is.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(EventMessage<HomeBean> event) {
        if (event != null && event.getTag().equals("home_bean")) {
            mHomeBean = event.getT();
            if (mHomeBean != null) {
                init();
                initListener();
            }
        }
    }


    private void init() {
        // Fresh lists on each call, so a later event replaces the chart data instead of adding to
        // the previous points.
        mPointValues = new ArrayList<PointValue>();
        mAxisXValues = new ArrayList<AxisValue>();
        date = new ArrayList<>();
        income = new ArrayList<>();
        if (mHomeBean != null) {
            mList = mHomeBean.getMonthWeekList();
        }
        // Missing or empty rows show the no-data panel and return before any chart setup, leaving
        // the chart view as it was.
        if (mList == null || mList.size() == 0) {
            rlNoData.setVisibility(View.VISIBLE);
            return;
        }
        rlNoData.setVisibility(View.GONE);
        ys = new float[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            date.add(mList.get(i).getDate());
            income.add((float) mList.get(i).getIncome());
            ys[i] = (float) mList.get(i).getIncome();
        }
        // income is non-empty here, because empty input returned above; sorting ascending puts the
        // maximum last, e.g. incomes 3.5, 12, 8 sort to 3.5, 8, 12 and give maxY 12.
        if (income != null && income.size() > 0) {
            Arrays.sort(ys);
            maxY = ys[ys.length - 1];
        }
        getAxisXLables();
        getAxisPoints();
        initLineChart();
    }

    /**
     * 获取X轴的标注
     */
    private void getAxisXLables() {
        // Labels x positions 0, 1, 2 and so on with the row dates, matching the x indices that
        // getAxisPoints gives the points.
        for (int i = 0; i < date.size(); i++) {
            mAxisXValues.add(new AxisValue(i).setLabel(date.get(i)));
        }
    }

    /**
     * 图表的每个点的显示
     */
    private void getAxisPoints() {
        for (int i = 0; i < income.size(); i++) {
            // date and income are filled together in init, so this holds whenever income has
            // entries.
            if (date != null && date.size() > 0) {
                PointValue pointValue = new PointValue(i, income.get(i));
                // The label is the float value plus the yuan suffix, e.g. 12.0 becomes "12.0元",
                // and appears only for a selected point.
                pointValue.setLabel(String.valueOf(income.get(i)) + "元");
                mPointValues.add(pointValue);
            }
        }
    }

    /**
     * 初始化折线图
     */
    private void initLineChart() {
        Line line = new Line(mPointValues).setColor(ChartUtils.PROJECT_MAIN_RED);  //折线的颜色
        List<Line> lines = new ArrayList<Line>();
        line.setFormatter(new SimpleLineChartValueFormatter(2));
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形
        line.setCubic(false);//曲线是否平滑
        line.setFilled(true);//是否填充曲线的面积
        line.setStrokeWidth(1);
        line.setColor(ChartUtils.PROJECT_MAIN_RED);
        line.setPointRadius(4);
        line.setHasLabelsOnlyForSelected(true);//点击数据坐标提示数据
        line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
        line.setPointColor(ChartUtils.PROJECT_MAIN_RED);
        line.setHasPoints(true);//是否显示圆点
        lines.add(line);
        LineChartData data = new LineChartData();
        data.setLines(lines);

        //坐标轴
        axisX = new Axis(); //X轴
        axisX.setHasTiltedLabels(false);  //X坐标轴字体是斜的显示还是直的，true是斜的显示
        axisX.setTextColor(getResources().getColor(R.color.gray_999));  //设置字体颜色
        axisX.setHasSeparationLine(false);// was a transparent setSeparationColor, which hellocharts 1.5.8 lacks; no line shows the same
        axisX.setTextSize(10);//设置字体大小
        axisX.setMaxLabelChars(0); //标签最大字符数
        axisX.setValues(mAxisXValues);  //填充X轴的坐标名称
        axisX.setLineColor(getResources().getColor(R.color.transparent));
        data.setAxisXBottom(axisX); //x 轴在底部

        // Y轴
        axisY = new Axis();  //Y轴
        // Transparent text and axis line hide the Y axis itself, while setHasLines still draws a
        // horizontal grid line at each tick value.
        axisY.setTextColor(getResources().getColor(R.color.transparent));  //设置字体颜色
        axisY.setLineColor(getResources().getColor(R.color.transparent));
        axisY.setHasLines(true);
        data.setValueLabelBackgroundEnabled(false);
        data.setValueLabelsTextColor(ChartUtils.PROJECT_MAIN_RED);
        List<AxisValue> values = new ArrayList<>();
        // At 10 or more the step is a tenth of maxY and the int loop variable truncates each sum;
        // e.g. maxY 50 gives ticks 0, 5, …, 55, while maxY 15 gives a step of 1.5 that truncates
        // to 1 each time, so the ticks run 0 to 16.
        if (maxY >= 10) {
            for (int i = 0; i <= maxY + maxY / 10; i += maxY / 10) {
                AxisValue value = new AxisValue(i);
                value.setLabel("");
                values.add(value);
            }
        } else {
            // Below 10 the ticks go up by one to the floor of maxY, e.g. maxY 4.5 gives 0 to 4; a
            // zero maximum gets a single tick at 0.
            if (maxY != 0) {
                for (int i = 0; i <= maxY; i++) {
                    AxisValue value = new AxisValue(i);
                    value.setLabel("");
                    values.add(value);
                }
            } else {
                AxisValue value = new AxisValue(0);
                value.setLabel("");
                values.add(value);
            }
        }

        axisY.setValues(values);
        data.setAxisYLeft(axisY);  //Y轴设置在左边
        // The same axis object serves both sides, so both carry identical grid ticks.
        data.setAxisYRight(axisY);  //y轴设置在右边


        //设置行为属性，支持缩放、滑动以及平移
        lcvWeek.setInteractive(true);
        lcvWeek.setZoomType(ZoomType.HORIZONTAL);
        lcvWeek.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lcvWeek.setZoomEnabled(true);
        lcvWeek.setMaxZoom((float) 5);//最大放大比例
        // The data is set before the maximum viewport is read below, so that viewport spans these
        // points' x range.
        lcvWeek.setLineChartData(data);
        lcvWeek.setValueSelectionEnabled(true);
        lcvWeek.setVisibility(View.VISIBLE);
        // The copy keeps the data's x range, but Y runs from 0 to maxY plus a tenth, e.g. maxY 200
        // gives a top of 220 (1 when maxY is 0).
        Viewport v = new Viewport(lcvWeek.getMaximumViewport());
        v.bottom = 0;
        v.top = maxY > 0 ? maxY + maxY / 10 : 1;
        // v.top 定义最高点，v.bottom 定义最低点
        lcvWeek.setMaximumViewport(v);
        // 当前视口只显示X轴 0~6
        v.left = 0;
        // The visible window covers x positions 0 to 6, seven points; the rest is reached by
        // horizontal scrolling or by zooming up to 5x.
        v.right = 6;
        lcvWeek.setCurrentViewport(v);

    }

    private void initListener() {
        // Both callbacks do nothing; a touched point's label comes from
        // setHasLabelsOnlyForSelected and setValueSelectionEnabled in initLineChart.
        lcvWeek.setOnValueTouchListener(new LineChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {

            }

            @Override
            public void onValueDeselected() {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets lcvWeek and rlNoData to null, so no chart code may run after this.
        unbinder.unbind();
        isBindView = false;
        // Only the non-company path registered, hence the check; unregistering stops later events
        // reaching the released views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
