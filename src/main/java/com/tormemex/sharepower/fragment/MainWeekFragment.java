/*
 * Draws a weekly income line chart with one point per reported weekday, Monday to Sunday along the
 * x axis. The HomeBean comes from the hosting CompanyIncomeActivity when the fragment was given
 * arguments, or otherwise from a sticky EventBus message tagged "home_bean". Both paths end in
 * init(), which rebuilds the day, income and point lists and then calls getAxisXLables,
 * getAxisPoints and initLineChart in that order. A week with no days shows the no-data layout
 * instead of the chart.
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

public class MainWeekFragment extends BaseFragment {
    /**
     * Labels for x positions 0 to 6; getAxisPoints places whichDay 1 at position 0, so label i
     * belongs to day i+1.
     */
    private final String[] X = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    @BindView(R.id.lcv_week)
    LineChartView lcvWeek;
    Unbinder unbinder;

    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    private Axis axisX;
    private Axis axisY;
    private HomeBean mHomeBean;
    private List<HomeBean.WeekDayListBean> mList;
    private List<PointValue> mPointValues;
    private List<AxisValue> mAxisXValues;
    private List<String> date;
    List<Float> income;
    private float[] ys;
    /**
     * Largest income, found in init; it sets both the y grid spacing and the
     * top of the chart.
     */
    private float maxY;
    private boolean isFromCompany;
    private boolean isBindView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _container, @Nullable Bundle _savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_week, _container, false);
        unbinder = ButterKnife.bind(this, view);
        // Any arguments bundle, even an empty one, switches to company mode, and the host activity
        // must then be a CompanyIncomeActivity or the cast below fails.
        if(getArguments()!=null){
            isFromCompany = true;
        }
        if (!isFromCompany){
            // Registration comes after ButterKnife.bind because an already posted sticky event is
            // delivered at once, and init() writes to the bound views.
            EventBus.getDefault().register(this);
        }else{
            mHomeBean = ((CompanyIncomeActivity)getActivity()).getmHomeBean();
            if (mHomeBean!=null){
                init();
                initListener();
            }
        }
        isBindView = true;
        return view;
    }

    /**
     * Delivered on the main thread so init() may touch views; each later post with the same tag
     * redraws the chart from newly built lists.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void Event(EventMessage<HomeBean> message) {
        if (message!=null && message.getTag().equals("home_bean")){
            mHomeBean = message.getT();
            if (mHomeBean!=null)
                init();
        }
    }

    private void init(){
        // Fresh lists on every call, so a repeated event replaces the week's points instead of
        // appending to the previous ones.
        mPointValues = new ArrayList<>();
        mAxisXValues = new ArrayList<>();
        date = new ArrayList<>();
        income = new ArrayList<>();
        if (mHomeBean!=null)
        mList = mHomeBean.getWeekDayList();
        // With no days every chart step below is skipped, and maxY keeps whatever value it had
        // before.
        if (mList==null || mList.size()==0){
            rlNoData.setVisibility(View.VISIBLE);
            return;
        }else
            rlNoData.setVisibility(View.GONE);
        ys = new float[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            date.add(mList.get(i).getWhichDay());
            income.add((float) mList.get(i).getIncome());
            // The full value counts toward the maximum, so an income of 12.8 counts as 12.8, as
            // the plotted point does.
            ys[i] = (float) mList.get(i).getIncome();
        }
        if (income!=null && income.size()>0){
            // Ascending sort leaves the maximum in the last slot.
            Arrays.sort(ys);
            maxY = ys[ys.length-1];
        }
        getAxisXLables();
        getAxisPoints();
        initLineChart();
    }

    private void getAxisXLables() {
        for (int i = 0; i < X.length; i++) {
            mAxisXValues.add(new AxisValue(i).setLabel(X[i]));
        }
    }

    /**
     * 图表的每个点的显示
     */
    private void getAxisPoints() {
        for (int i = 0; i < income.size(); i++) {
            // whichDay must parse as an integer or parseInt throws; values below 1 are dropped,
            // and 1 becomes x = 0 to line up with the Monday label.
            if (date!=null && date.size()>0 && Integer.parseInt(date.get(i))-1>=0){
                PointValue point = new PointValue(Integer.parseInt(date.get(i))-1, income.get(i));
                // Label is the float value plus the currency unit, e.g. "12.5元", and shows only
                // when the point is touched.
                point.setLabel(String.valueOf(income.get(i))+"元");
                mPointValues.add(point);
            }
        }
    }

    private void initLineChart() {
        Line line = new Line(mPointValues).setColor(ChartUtils.PROJECT_MAIN_RED);
        List<Line> lines = new ArrayList<>();
        line.setFormatter(new SimpleLineChartValueFormatter(2));
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(false);//曲线是否平滑
        line.setFilled(true);//是否填充曲线的面积
        line.setStrokeWidth(1);
        line.setPointRadius(4);
        line.setColor(ChartUtils.PROJECT_MAIN_RED);
        line.setHasLabelsOnlyForSelected(true);//设置true只是显示触点的时候才显示标签，
        line.setHasLines(true);//是否显示连线
        line.setPointColor(ChartUtils.PROJECT_MAIN_RED);
        line.setHasPoints(true);//是否显示圆点
        lines.add(line);
        LineChartData data = new LineChartData();
        data.setLines(lines);

        //坐标轴
        axisX = new Axis(); //X轴
        axisX.setHasTiltedLabels(false);
        axisX.setTextColor(getResources().getColor(R.color.gray_999));
        axisX.setHasSeparationLine(false);// was a transparent setSeparationColor, which hellocharts 1.5.8 lacks; no line shows the same
        axisX.setTextSize(10);//设置字体大小
        axisX.setValues(mAxisXValues);  //填充X轴的坐标名称
        axisX.setLineColor(getResources().getColor(R.color.transparent));
        data.setAxisXBottom(axisX); //x 轴在底部


        //设置Y轴
        axisY = new Axis();  //Y轴
        // Transparent text and axis line with blank labels leave only the horizontal grid lines
        // visible.
        axisY.setTextColor(getResources().getColor(R.color.transparent));
        axisY.setLineColor(getResources().getColor(R.color.transparent));
        axisY.setHasLines(true);
        axisY.setHasSeparationLine(true);
        List<AxisValue> yList = new ArrayList<>();
        // i is an int, so each += truncates: for maxY = 25 the step 2.5 gives i = 0, 2, 4 … 26
        // (limit 27.5); for maxY = 10 the step is 1 and lines run 0 to 11.
        if (maxY>=10) {
            for (int i = 0; i <= maxY+maxY/10; i += maxY / 10) {
                AxisValue mAxisValue = new AxisValue(i);
                mAxisValue.setLabel("");
                yList.add(mAxisValue);
            }
        }else if (maxY==0){
            AxisValue mAxisValue = new AxisValue(0);
            mAxisValue.setLabel("");
            yList.add(mAxisValue);
        }else {
            // For maxY from 1 to 9, one grid line per unit, from 0 through maxY inclusive.
            for (int i = 0; i <= maxY; i++) {
                AxisValue mAxisValue = new AxisValue(i);
                mAxisValue.setLabel("");
                yList.add(mAxisValue);
            }
        }
        axisY.setValues(yList);
        data.setAxisYLeft(axisY);

        data.setValueLabelBackgroundEnabled(false);//是否显示值标签背景
        data.setValueLabelsTextColor(ChartUtils.PROJECT_MAIN_RED);//值的颜色

        //设置交互行为
        lcvWeek.setInteractive(true);
        lcvWeek.setZoomEnabled(false);//设置缩放
        lcvWeek.setLineChartData(data);
        lcvWeek.setValueSelectionEnabled(true);
        lcvWeek.setVisibility(View.VISIBLE);

        // The view is pinned to x 0–7 and y 0 to maxY plus a tenth (1 when maxY is 0), e.g. top
        // 27.5 for maxY 25, so the highest point stays below the edge; with zoom off this is the
        // only view.
        Viewport v = new Viewport(lcvWeek.getMaximumViewport());
        v.bottom = 0;
        v.top = maxY > 0 ? maxY+maxY/10 : 1;
        v.left = 0;
        v.right = 7;
        lcvWeek.setMaximumViewport(v);
        lcvWeek.setCurrentViewport(v);
    }

    private void initListener() {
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
        // unbind nulls the view fields, so nothing may touch lcvWeek or rlNoData after this point.
        unbinder.unbind();
        isBindView = false;
        // Checked first because in company mode the fragment never registered.
        if (EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().unregister(this);
    }
}
