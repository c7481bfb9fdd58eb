/*
 * Draws a twelve-month line chart of monthly order counts from a HomeBean's year-month list, or
 * shows the no-data layout when that list is missing or empty. When the fragment has arguments,
 * the bean is read from the hosting CompanyIncomeActivity. Otherwise it comes from a sticky
 * EventBus event tagged "home_bean". init() refills the month, count and point lists and maxY,
 * then builds the x labels, the points and the chart in that order, since each later step reads
 * what the earlier ones filled. onDestroyView releases the bindings and any bus registration.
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

import lecho.lib.hellocharts.gesture.ContainerScrollType;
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

public class MainYearOrderFragment extends BaseFragment{


    /**
     * Labels for x positions 0 to 11. A point for month "01" lands at x 0.
     */
    private final String[] X = {"01", "02", "03", "04", "05", "06", "07",
            "08", "09", "10", "11", "12"};
    @BindView(R.id.lcv_week)
    LineChartView lcvWeek;
    /**
     * True whenever any arguments bundle is present. It chooses between reading the activity's
     * bean and subscribing to the bus.
     */
    private boolean isFromCompany = false;
    /**
     * Holds order counts, not money. Index i lines up with index i of date.
     */
    List<Integer> income;
    private List<String> date;
    private List<AxisValue> mAxisXValues;
    private List<PointValue> mPointValues;
    Unbinder unbinder;
    private Axis axisX;
    private Axis axisY;
    /**
     * A copy of the counts, sorted only to find maxY so the parallel lists keep their order.
     */
    private float[] ys;
    private boolean isBindView;
    private List<HomeBean.YearMonthListBean> mList;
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
        // The bundle's contents are never read; its presence alone selects company mode.
        if (getArguments() != null) {
            isFromCompany = true;
        }
        if (!isFromCompany) {
            // Because the subscription is sticky, an already posted event is delivered during
            // registration and triggers init immediately.
            EventBus.getDefault().register(this);
        } else {
            // The cast requires a CompanyIncomeActivity host in company mode. A null bean skips
            // init entirely.
            mHomeBean = ((CompanyIncomeActivity) getActivity()).getmHomeBean();
            if (mHomeBean != null) {
                init();
            }
        }
        return view;
    }

    private void init() {
        // New lists on every call, so repeated events replace the plotted points rather than
        // adding to them.
        mPointValues = new ArrayList<PointValue>();
        mAxisXValues = new ArrayList<AxisValue>();
        date = new ArrayList<>();
        income = new ArrayList<>();
        if (mHomeBean != null) {
            mList = mHomeBean.getYearMonthList();
        }
        if (mList == null || mList.size() == 0) {
            rlNoData.setVisibility(View.VISIBLE);
        } else {
            rlNoData.setVisibility(View.GONE);
            ys = new float[mList.size()];
            for (int i = 0; i < mList.size(); i++) {
                // Everything from index 5 on is later parsed as the month. getDate() must be at
                // least five characters long.
                date.add(mList.get(i).getDate().substring(5, mList.get(i).getDate().length()));
                income.add(mList.get(i).getOrderNum());
                // Counts are already whole numbers, so maxY equals the highest plotted value.
                ys[i] = mList.get(i).getOrderNum();
            }
            if (income != null && income.size() > 0) {
                // The ascending sort puts the largest count last. For example, {4, 9, 2} becomes
                // {2, 4, 9}, giving maxY 9.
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
        // Events with other tags are ignored. Delivery on the main thread lets init update views
        // directly.
        if (message != null && message.getTag().equals("home_bean")) {
            mHomeBean = message.getT();
            if (mHomeBean != null) {
                init();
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
                // The x position is the month minus one, so "11" goes to x 10. A month of "00" is
                // dropped, and non-digit text throws NumberFormatException.
                if (Integer.parseInt(date.get(i)) - 1 >= 0) {
                    PointValue value = new PointValue(Integer.parseInt(date.get(i)) - 1, income.get(i));
                    // Shown only for the selected point, since initLineChart limits labels to the
                    // selection.
                    value.setLabel(String.valueOf(income.get(i)) + "单");
                    mPointValues.add(value);
                }
            }
        }
    }

    private void initLineChart() {
        Line line = new Line(mPointValues).setColor(ChartUtils.PROJECT_MAIN_PURPLE);  //折线的颜色
        List<Line> lines = new ArrayList<Line>();
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
        line.setCubic(false);//曲线是否平滑，即是曲线还是折线
        line.setFilled(true);//是否填充曲线的面积
        line.setStrokeWidth(1);
        line.setPointRadius(4);
        line.setColor(ChartUtils.PROJECT_MAIN_PURPLE);
        line.setHasLabelsOnlyForSelected(true);//隐藏数据，触摸可以显示
        line.setHasLines(true);  //是否用线显示。如果为false 则没有曲线只有点显示
        line.setPointColor(ChartUtils.PROJECT_MAIN_PURPLE);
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
        data.setValueLabelsTextColor(ChartUtils.PROJECT_MAIN_PURPLE);
        lcvWeek.setInteractive(true);
        lcvWeek.setZoomEnabled(false);
        // Turns on hellocharts' container-scroll handling for a horizontally scrolling parent, so
        // the chart coordinates its touch scrolling with that parent.
        lcvWeek.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lcvWeek.setLineChartData(data);
        lcvWeek.setValueSelectionEnabled(true);
        lcvWeek.setVisibility(View.VISIBLE);
        // All edges are overridden to give x from 0 to 12 and y from 0 to 1.1 times maxY; for
        // example, maxY 40 gives a top of 44, and maxY 0 a top of 1. With zoom disabled, setting
        // both viewports keeps the full year in view.
        Viewport v = new Viewport(lcvWeek.getMaximumViewport());
        v.left = 0;    //设置图标左侧坐标 即：X轴底部标示的位置
        v.right = 12;   //设置图表右侧的坐标
        v.bottom = 0;
        v.top = maxY > 0 ? maxY + (maxY / 10f) : 1;
        lcvWeek.setMaximumViewport(v);
        lcvWeek.setCurrentViewport(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. Unbinding twice throws, so this must run once per onCreateView.
        unbinder.unbind();
        isBindView = false;
        // In company mode the fragment never registered, so this check prevents unregistering a
        // subscriber the bus does not know.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
