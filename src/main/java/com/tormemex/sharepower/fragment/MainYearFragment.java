/*
 * Draws a twelve-month line chart of income from a HomeBean's year-month list, or shows the
 * no-data layout when that list is missing or empty. When the fragment has arguments, the bean is
 * read straight from the hosting CompanyIncomeActivity. Otherwise it arrives through a sticky
 * EventBus event tagged "home_bean". Either way init() rebuilds the lists and maxY, then calls
 * getAxisXLables, getAxisPoints and initLineChart in that order, because the chart reads what the
 * earlier steps fill. onDestroyView releases the view bindings and, if registered, the bus
 * subscription.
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

public class MainYearFragment extends BaseFragment {


    /**
     * Labels for x positions 0 to 11. getAxisPoints places month "01" at x 0, so this order must
     * match that mapping.
     */
    private final String[] X = {"01", "02", "03", "04", "05", "06", "07",
            "08", "09", "10", "11", "12"};
    @BindView(R.id.lcv_week)
    LineChartView lcvWeek;
    /**
     * Set in onCreateView when any arguments exist. It decides whether the bean comes from the
     * activity or from the event bus.
     */
    private boolean isFromCompany = false;
    /**
     * Parallel to date: entry i of both lists comes from the same list item, and getAxisPoints
     * relies on that pairing.
     */
    List<Float> income;
    private List<String> date;
    private List<AxisValue> mAxisXValues;
    private List<PointValue> mPointValues;
    Unbinder unbinder;
    private Axis axisX;
    private Axis axisY;
    /**
     * Copies of the incomes, kept only so sorting can find maxY without reordering
     * date or income.
     */
    private float[] ys;
    private boolean isBindView;
    private List<HomeBean.YearMonthListBean> mList;
    /**
     * Largest value seen by init. It sets the top of the viewport in initLineChart.
     */
    private float maxY;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    private HomeBean mHomeBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_week, container, false);
        unbinder = ButterKnife.bind(this, view);
        isBindView = true;
        // Any bundle, even an empty one, switches to company mode. Its contents are never read.
        if (getArguments() != null) {
            isFromCompany = true;
        }
        if (!isFromCompany) {
            // The subscription is sticky, so registering delivers an event already posted before
            // this fragment existed, and Event runs init at once.
            EventBus.getDefault().register(this);
        } else {
            // The host must be a CompanyIncomeActivity whenever arguments are given, or the cast
            // throws ClassCastException. A null bean leaves the chart and the no-data layout as
            // inflated.
            mHomeBean = ((CompanyIncomeActivity) getActivity()).getmHomeBean();
            if (mHomeBean != null) {
                init();
                initListener();
            }
        }
        return view;
    }

    private void init() {

        // Fresh lists on every call, so a later event replaces the chart instead of appending
        // duplicate points and axis labels.
        mPointValues = new ArrayList<PointValue>();
        mAxisXValues = new ArrayList<AxisValue>();
        date = new ArrayList<>();
        income = new ArrayList<>();
        if (mHomeBean != null)
            mList = mHomeBean.getYearMonthList();
        if (mList == null || mList.size() == 0) {
            rlNoData.setVisibility(View.VISIBLE);
        } else {
            rlNoData.setVisibility(View.GONE);
            ys = new float[mList.size()];
            for (int i = 0; i < mList.size(); i++) {
                // Keeps the characters from index 5 to the end. getAxisPoints parses that
                // remainder as a month number, so getDate() must have at least five characters
                // followed by digits.
                date.add(mList.get(i).getDate().substring(5, mList.get(i).getDate().length()));
                income.add((float) mList.get(i).getIncome());
                // The full value counts, so an income of 12.7 is plotted and counted as 12.7.
                ys[i] = (float) mList.get(i).getIncome();
            }
            if (income != null && income.size() > 0) {
                // An ascending sort leaves the largest value last. For example, {12, 3} becomes
                // {3, 12}, giving maxY 12.
                Arrays.sort(ys);
                maxY = ys[ys.length - 1];
            }
            getAxisXLables();//获取x轴的标注
            getAxisPoints();//获取坐标点
            initLineChart();//初始化
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(EventMessage<HomeBean> message) {
        // Only events with this tag are handled. The main-thread mode lets init touch views
        // directly.
        if (message != null && message.getTag().equals("home_bean")) {
            mHomeBean = message.getT();
            if (mHomeBean != null) {
                init();
                initListener();
            }
        }
    }

    /**
     * X 轴的显示
     */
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
            if (date != null && date.size() > 0) {
                // The x position is the month minus one, so "03" goes to x 2. A remainder of "00"
                // gives -1 and is skipped. Non-digit text throws NumberFormatException.
                if (Integer.parseInt(date.get(i)) - 1 >= 0) {
                    PointValue value = new PointValue(Integer.parseInt(date.get(i)) - 1, income.get(i));
                    // The label appears only when the point is selected, because initLineChart
                    // enables labels only for the selected point.
                    value.setLabel(String.valueOf(income.get(i)) + "元");
                    mPointValues.add(value);
                }
            }
        }
    }

    private void initLineChart() {
        Line line = new Line(mPointValues).setColor(ChartUtils.PROJECT_MAIN_RED);  //折线的颜色
        List<Line> lines = new ArrayList<Line>();
        // Value labels are drawn with two decimal places.
        line.setFormatter(new SimpleLineChartValueFormatter(2));
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
        line.setCubic(false);//曲线是否平滑，即是曲线还是折线
        line.setFilled(true);//是否填充曲线的面积
        line.setStrokeWidth(1);
        line.setPointRadius(4);
        line.setColor(ChartUtils.PROJECT_MAIN_RED);
        line.setHasLabelsOnlyForSelected(true);//隐藏数据，触摸可以显示
        line.setHasLines(true);  //是否用线显示。如果为false 则没有曲线只有点显示
        line.setPointColor(ChartUtils.PROJECT_MAIN_RED);
        line.setHasPoints(true);//是否显示圆点
        lines.add(line);
        LineChartData data = new LineChartData();
        data.setLines(lines);

        //坐标轴
        axisX = new Axis();
        axisX.setHasTiltedLabels(false);//X轴下面坐标轴字体是斜的显示还是直的显示（true 是斜的显示）
        axisX.setTextColor(getResources().getColor(R.color.gray_999));  //设置字体颜色
        axisX.setHasSeparationLine(false);// was a transparent setSeparationColor, which hellocharts 1.5.8 lacks; no line shows the same
        axisX.setTextSize(10);//设置字体大小
        axisX.setMaxLabelChars(1); //最大显示1个字符
        axisX.setValues(mAxisXValues);  //填充X轴的数据坐标
        axisX.setLineColor(getResources().getColor(R.color.transparent));
        data.setAxisXBottom(axisX); //x 轴在底部

        axisY = new Axis(); //Y轴
        axisY.setTextColor(getResources().getColor(R.color.transparent));
        axisY.setLineColor(getResources().getColor(R.color.transparent));
        axisY.setHasLines(true);
        axisY.setHasSeparationLine(true);
        List<AxisValue> yaxisval = new ArrayList<AxisValue>();//定义Y轴标注点的集合
        if (maxY >= 10) {//如果最大值大于等于10
            //从0到最大值的1.1倍,以最大值的1/10为间隔
            for (int i = 0; i <= maxY + (maxY / 10f);) {
                AxisValue value = new AxisValue(i); //새 y축 값 객체생성 //i는 차트의 현재값
                value.setLabel("");     //새 y축 값 객체에 값을 설정
                yaxisval.add(value);    //새 축값 객체를 y축 값 집합객체에 추가
                i = (int) (i + maxY / 10f);
            }
        } else {   //如果最大值小于10,则从0到最大值,每间隔1 给一个刻度值
            if (maxY == 0) {
                AxisValue value = new AxisValue(0);
                value.setLabel("");
                yaxisval.add(value);
            } else {
                for (int i = 0; i <= maxY; i++) {
                    AxisValue value = new AxisValue(i);
                    value.setLabel("");
                    yaxisval.add(value);
                }
            }
        }
        axisY.setValues(yaxisval);
        data.setAxisYLeft(axisY);           //y轴设于左边
        data.setValueLabelBackgroundEnabled(false);
        data.setValueLabelsTextColor(ChartUtils.PROJECT_MAIN_RED);
        // Interactive stays on so touching a point selects it and shows its label. Zoom is off so
        // the fixed year range set below cannot change.
        lcvWeek.setInteractive(true);
        lcvWeek.setZoomEnabled(false);
        lcvWeek.setLineChartData(data);
        lcvWeek.setValueSelectionEnabled(true);
        lcvWeek.setVisibility(View.VISIBLE);
        // The viewport starts from the chart's computed maximum, then all four edges are
        // overridden. This fixes x at 0 to 12 and y at 0 to 1.1 times maxY; for example, maxY 200
        // gives a top of 220, and maxY 0 a top of 1. Setting both the maximum and the current
        // viewport makes the whole year visible at once.
        Viewport v = new Viewport(lcvWeek.getMaximumViewport());
        v.left = 0;    //设置图标左侧坐标 即：X轴底部标示的位置
        v.right = 12;   //设置图表右侧的坐标
        v.bottom = 0;
        v.top = maxY > 0 ? maxY + (maxY / 10f) : 1;
        lcvWeek.setMaximumViewport(v);
        lcvWeek.setCurrentViewport(v);
    }

    private void initListener() {
        //设置点的触击事件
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
        // Nulls the bound views. A second unbind throws, so each call must pair with one
        // onCreateView.
        unbinder.unbind();
        isBindView = false;
        // Company mode never registers, so this check avoids unregistering a subscriber the bus
        // does not hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
