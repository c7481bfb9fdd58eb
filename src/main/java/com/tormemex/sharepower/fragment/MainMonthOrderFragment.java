/*
 * Draws a line chart of order counts per row of a HomeBean's month-week list, or shows a no-data
 * panel when that list is missing or empty. If the fragment has arguments, the data comes from a
 * hosting CompanyIncomeActivity; otherwise it comes from a sticky EventBus event tagged
 * "home_bean". Either way init rebuilds the date and count lists and takes the largest count. init
 * then runs getAxisXLables, getAxisPoints and initLineChart in order, each reading what the
 * previous step filled. onDestroyView releases the views and any bus registration.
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

public class MainMonthOrderFragment extends BaseFragment {

    @BindView(R.id.lcv_week)
    LineChartView lcvWeek;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    /**
     * Rows of the current HomeBean; row i is plotted at x position i.
     */
    private List<HomeBean.MonthWeekListBean> mList;
    /**
     * Float copy of the order counts, sorted only to find the maximum.
     */
    private float[] ys;
    /**
     * Order counts per row, despite the field name.
     */
    List<Integer> income;
    private List<String> date;
    private HomeBean mHomeBean;
    private List<PointValue> mPointValues;
    private List<AxisValue> mAxisXValues;
    private Axis axisX, axisY;
    /**
     * Largest order count; it drives the Y tick spacing and sets the viewport top to maxY plus a
     * tenth.
     */
    private float maxY;
    private boolean isBindView;
    Unbinder unbinder;
    private boolean isFromCompany;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_week, container, false);
        // Binding here fills lcvWeek and rlNoData before init can touch them below.
        unbinder = ButterKnife.bind(this, view);
        isBindView = true;
        // A non-null argument bundle of any content selects company mode.
        if (getArguments() != null) {
            isFromCompany = true;
        }
        if (!isFromCompany) {
            // Sticky delivery hands over any already-posted "home_bean" event on registering, on
            // the main thread.
            EventBus.getDefault().register(this);
        } else {
            // Company mode requires a CompanyIncomeActivity host, or this cast throws; this path
            // never registers on the bus.
            mHomeBean = ((CompanyIncomeActivity) getActivity()).getmHomeBean();
            if (mHomeBean != null) {
                init();
                initListener();
            }
        }
        return view;
    }

    /**
     * Only events tagged "home_bean" that carry a non-null HomeBean rebuild the chart.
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
        // New lists every call, so a repeated event redraws from scratch instead of appending.
        mPointValues = new ArrayList<PointValue>();
        mAxisXValues = new ArrayList<AxisValue>();
        date = new ArrayList<>();
        income = new ArrayList<>();
        if (mHomeBean != null) {
            mList = mHomeBean.getMonthWeekList();
        }
        // No rows shows the no-data panel and skips chart setup entirely.
        if (mList == null || mList.size() == 0) {
            rlNoData.setVisibility(View.VISIBLE);
            return;
        }
        rlNoData.setVisibility(View.GONE);
        ys = new float[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            date.add(mList.get(i).getDate());
            income.add(mList.get(i).getOrderNum());
            ys[i] = (float) mList.get(i).getOrderNum();
        }
        // Always true after the early return; the ascending sort leaves the maximum last, e.g.
        // counts 3, 15, 7 give maxY 15.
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
        // Each x index gets its row's date as its label, matching the x values of the points.
        for (int i = 0; i < date.size(); i++) {
            mAxisXValues.add(new AxisValue(i).setLabel(date.get(i)));
        }
    }

    /**
     * 图表的每个点的显示
     */
    private void getAxisPoints() {
        for (int i = 0; i < income.size(); i++) {
            // date was filled alongside income, so this is true for every iteration that runs.
            if (date != null && date.size() > 0) {
                PointValue pointValue = new PointValue(i, income.get(i));
                // The label is the integer count plus the order suffix, e.g. 15 becomes "15单",
                // shown only when the point is selected.
                pointValue.setLabel(String.valueOf(income.get(i)) + "单");
                mPointValues.add(pointValue);
            }
        }
    }

    /**
     * 初始化折线图
     */
    private void initLineChart() {
        Line line = new Line(mPointValues).setColor(ChartUtils.PROJECT_MAIN_PURPLE);  //折线的颜色
        List<Line> lines = new ArrayList<Line>();
        line.setFormatter(new SimpleLineChartValueFormatter(2));
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形
        line.setCubic(false);//曲线是否平滑
        line.setFilled(true);//是否填充曲线的面积
        line.setStrokeWidth(1);
        line.setPointRadius(4);
        line.setColor(ChartUtils.PROJECT_MAIN_PURPLE);
        line.setHasLabelsOnlyForSelected(true);//点击数据坐标提示数据
        line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
        line.setPointColor(ChartUtils.PROJECT_MAIN_PURPLE);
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
        // Transparent labels and axis line hide the Y axis, leaving only the horizontal grid lines
        // drawn at the tick values.
        axisY.setTextColor(getResources().getColor(R.color.transparent));  //设置字体颜色
        axisY.setLineColor(getResources().getColor(R.color.transparent));
        axisY.setHasLines(true);
        axisY.setHasSeparationLine(true);
        data.setValueLabelBackgroundEnabled(false);
        data.setValueLabelsTextColor(ChartUtils.PROJECT_MAIN_PURPLE);
        List<AxisValue> values = new ArrayList<>();
        // With maxY 15 the step is 1.5, but the int loop variable truncates each sum, so the ticks
        // are 0, 1, …, 16; with maxY 40 the ticks are 0, 4, …, 44.
        if (maxY >= 10) {
            for (int i = 0; i <= maxY + maxY / 10; i += maxY / 10) {
                AxisValue value = new AxisValue(i);
                value.setLabel("");
                values.add(value);
            }
        } else {
            // Under 10 the ticks step by one from 0 to maxY, e.g. maxY 3 gives 0, 1, 2, 3; maxY 0
            // gets the single tick 0.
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
        // The same Axis instance is used for the left and right sides.
        data.setAxisYRight(axisY);  //y轴设置在右边


        //设置行为属性，支持缩放、滑动以及平移
        lcvWeek.setInteractive(true);
        lcvWeek.setZoomType(ZoomType.HORIZONTAL);
        lcvWeek.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lcvWeek.setZoomEnabled(true);
        lcvWeek.setMaxZoom((float) 5);//最大放大比例
        // Setting the data first lets the maximum viewport read below cover these points' x range.
        lcvWeek.setLineChartData(data);
        lcvWeek.setValueSelectionEnabled(true);
        lcvWeek.setVisibility(View.VISIBLE);
        Viewport v = new Viewport(lcvWeek.getMaximumViewport());
        v.bottom = 0;
        // Y spans 0 to maxY plus a tenth (1 when maxY is 0), e.g. maxY 40 gives a top of 44.
        v.top = maxY > 0 ? maxY + maxY / 10 : 1;
        // v.top 定义最高点，v.bottom 定义最低点
        lcvWeek.setMaximumViewport(v);
        // 当前视口只显示X轴 0~6
        v.left = 0;
        // Shows x positions 0 to 6 at first; the other points are reached by horizontal scrolling
        // or by zooming up to 5x.
        v.right = 6;
        lcvWeek.setCurrentViewport(v);

    }

    private void initListener() {
        // Empty callbacks; the label of a touched point is shown by the chart's own selection
        // settings from initLineChart.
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
        // After unbinding, lcvWeek and rlNoData are null.
        unbinder.unbind();
        isBindView = false;
        // Registration happened only outside company mode, so it is checked before unregistering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
