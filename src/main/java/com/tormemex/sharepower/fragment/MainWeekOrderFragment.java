/*
 * Draws a weekly order-count line chart, Monday to Sunday along the x axis, in the same layout as
 * the income chart. The HomeBean comes from the hosting CompanyIncomeActivity when arguments are
 * set, or otherwise from a sticky EventBus message tagged "home_bean". init() rebuilds the day,
 * count and point lists, finds the maximum, and then calls getAxisXLables, getAxisPoints and
 * initLineChart in that order. An empty week shows the no-data layout instead.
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
import com.renvibex.ken_util.info.Li;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.HomeBean;
import com.tormemex.sharepower.teammanage.activity.CompanyIncomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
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

/**
 * 每周订单统计fragment
 */
public class MainWeekOrderFragment extends BaseFragment{
    /**
     * Labels for x positions 0 to 6; day number d is plotted at position d−1.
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
    List<Integer> income;
    private float[] ys;
    /**
     * Highest order count of the week; it sets the y grid spacing and the top of the chart.
     */
    private float maxY;
    private boolean isFromCompany;
    private boolean isBindView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _container, @Nullable Bundle _savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_week, _container, false);
        unbinder = ButterKnife.bind(this, view);
        Li.i("bus-ButterKnife" +  System.currentTimeMillis());
        // Any arguments bundle switches to company mode, which requires the host to be a
        // CompanyIncomeActivity for the cast below.
        if(getArguments()!=null){
            isFromCompany = true;
        }
        if (!isFromCompany){
            // Registering after binding matters: a pending sticky event is delivered immediately
            // and init() uses the bound views.
            EventBus.getDefault().register(this);
        }else{
            mHomeBean = ((CompanyIncomeActivity)getActivity()).getmHomeBean();
            if (mHomeBean!=null){
                init();
            }
        }
        isBindView = true;
        return view;
    }

    /**
     * Main-thread delivery lets init() update views; every later post with this tag redraws from
     * new lists.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void Event(EventMessage<HomeBean> message) {
        if (message!=null && message.getTag().equals("home_bean")){
            Li.i("bus-Event" +  System.currentTimeMillis());
            mHomeBean = message.getT();
            if (mHomeBean!=null)
                init();
        }
    }

    private void init(){
        // New lists each time, so points from an earlier event are replaced, not appended to.
        mPointValues = new ArrayList<>();
        mAxisXValues = new ArrayList<>();
        date = new ArrayList<>();
        income = new ArrayList<>();
        if (mHomeBean!=null)
            mList = mHomeBean.getWeekDayList();
        // No days means no chart setup at all, and maxY is left unchanged.
        if (mList==null || mList.size()==0){
            rlNoData.setVisibility(View.VISIBLE);
            return;
        }else
            rlNoData.setVisibility(View.GONE);
        ys = new float[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            date.add(mList.get(i).getWhichDay());
            income.add(mList.get(i).getOrderNum());
            // Order counts are already whole numbers, so unlike the income chart nothing is
            // truncated here.
            ys[i] = mList.get(i).getOrderNum();
        }
        if (income!=null && income.size()>0){
            // After the ascending sort the largest count is in the last slot.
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
            // whichDay must parse as an integer; values below 1 are dropped, and day 1 maps to x =
            // 0 under the Monday label.
            if (date!=null && date.size()>0 && Integer.parseInt(date.get(i))-1>=0){
                PointValue point = new PointValue(Integer.parseInt(date.get(i))-1, income.get(i));
                // Shown only for the touched point, e.g. "3单" for three orders.
                point.setLabel(String.valueOf(income.get(i))+"单");
                mPointValues.add(point);
            }
        }
    }

    private void initLineChart() {
        Line line = new Line(mPointValues).setColor(ChartUtils.PROJECT_MAIN_PURPLE);
        List<Line> lines = new ArrayList<>();
        line.setFormatter(new SimpleLineChartValueFormatter(2));
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(false);//曲线是否平滑
        line.setFilled(true);//是否填充曲线的面积
        line.setStrokeWidth(1);
        line.setPointRadius(4);
        line.setColor(ChartUtils.PROJECT_MAIN_PURPLE);
        line.setHasLabelsOnlyForSelected(true);//设置true只是显示触点的时候才显示标签，
        line.setHasLines(true);//是否显示连线
        line.setPointColor(ChartUtils.PROJECT_MAIN_PURPLE);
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
        // Transparent text and axis line with empty labels leave only the horizontal grid lines.
        axisY.setTextColor(getResources().getColor(R.color.transparent));
        axisY.setLineColor(getResources().getColor(R.color.transparent));
        axisY.setHasLines(true);
        axisY.setHasSeparationLine(true);
        List<AxisValue> yList = new ArrayList<>();
        // The loop bound is exclusive and i truncates on each +=: for maxY = 20 the step 2 gives
        // 0, 2 … 20 (22 excluded); for maxY = 15 the step 1.5 becomes 1, giving 0 to 16.
        if (maxY>=10) {
            for (int i = 0; i < maxY+maxY/10; i += maxY / 10) {
                AxisValue mAxisValue = new AxisValue(i);
                mAxisValue.setLabel("");
                yList.add(mAxisValue);
            }
        }else if (maxY==0){
            AxisValue mAxisValue = new AxisValue(0);
            mAxisValue.setLabel("");
            yList.add(mAxisValue);
        }else {
            // For maxY from 1 to 9, lines run 0 through maxY−1, e.g. 0 to 4 for a maximum of 5
            // orders.
            for (int i = 0; i <maxY; i++) {
                AxisValue mAxisValue = new AxisValue(i);
                mAxisValue.setLabel("");
                yList.add(mAxisValue);
            }
        }
        axisY.setValues(yList);
        data.setAxisYLeft(axisY);

        data.setValueLabelBackgroundEnabled(false);//是否显示值标签背景
        data.setValueLabelsTextColor(ChartUtils.PROJECT_MAIN_PURPLE);//值的颜色

        //设置交互行为
        lcvWeek.setInteractive(true);
        lcvWeek.setZoomEnabled(false);//设置缩放
        lcvWeek.setLineChartData(data);
        lcvWeek.setValueSelectionEnabled(true);
        lcvWeek.setVisibility(View.VISIBLE);

        // The view is pinned to x 0–7 and y 0 to maxY plus a tenth (1 when maxY is 0), e.g. top 22 for 20 orders;
        // zoom is off, so this is the only view.
        Viewport v = new Viewport(lcvWeek.getMaximumViewport());
        v.bottom = 0;
        v.top = maxY > 0 ? maxY+maxY/10 : 1;
        v.left = 0;
        v.right = 7;
        lcvWeek.setMaximumViewport(v);
        lcvWeek.setCurrentViewport(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, so no later call may touch them.
        unbinder.unbind();
        Li.i("bus-onDestroyView");
        isBindView = false;
        // Only the non-company path registered, hence the check.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
