/*
 * Shows a bottom-anchored dialog with three non-cyclic wheels for year, month and day, and returns
 * the picked numbers to a listener on confirm. init fills the year wheel from startYear to endYear
 * and the month wheel from 1 to 12. The day wheel gets a new adapter built from the shared date
 * array whenever the year or month wheel stops scrolling, or when setYearMonth runs. The year
 * handler and setYearMonth write February's length into date[1] by the leap-year rule, and every
 * later rebuild reads it. The day wheel has no adapter until one of these rebuilds runs.
 */
package com.tormemex.sharepower.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.wheelview.WheelAdapter;
import com.renvibex.ken_util.wheelview.WheelView;
import com.tormemex.sharepower.R;

import java.util.ArrayList;
import java.util.List;

public class SelectYearMonthDateDialog extends Dialog {
    private Context mContext;
    private TextView titleTV;
    private WheelView yearWV;
    private WheelView monthWV;
    private WheelView dateWv;
    private YearMonthAdapter yearAdapter;
    private YearMonthAdapter monthAdapter;
    private DateAdapter dateAdapter;

    /**
     * These are defaults only, because every constructor goes through the four-argument one. The
     * year wheel shows endYear - startYear + 1 entries, so 1980..2100 gives 121.
     */
    private int startYear = 1980;
    private int endYear = 2100;

    private OnYearMonthSelectListener onYearMonthSelectListener;

    public SelectYearMonthDateDialog(Context context, int theme, int startYear, int endYear) {
        super(context, theme);
        mContext = context;
        this.startYear = startYear;
        this.endYear = endYear;
        init();
    }

    public SelectYearMonthDateDialog(Context context) {
        this(context, R.style.CustomButtonDialog, 1980, 2100);
    }

    public SelectYearMonthDateDialog(Context context, int startYear, int endYear) {
        this(context, R.style.CustomButtonDialog, startYear, endYear);
    }

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * dialog, and the delayed rebuilds run there.
     */
    Handler handler = new Handler();
    private WheelView.ScrollStop mYearScrollStop = new WheelView.ScrollStop() {
        @Override
        public void ScrollStopCallBack() {
            // The rebuild runs 300 ms after the year wheel stops and reads both wheel positions at
            // that moment.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The wheel index maps to a year by offset: with startYear 1980, index 44 is
                    // 2024.
                    int year = startYear + yearWV.getCurrentItem();
                    if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) { // 闰年
                        date[1] = 29;
                        // In a leap year the day list is rebuilt only if February (index 1) is
                        // selected, because no other month's length changes.
                        if (monthWV.getCurrentItem() == 1) {
                            int index = monthWV.getCurrentItem();
                            List<dateBean> list = new ArrayList<>();
                            for (int i = 0; i < date[index]; i++) {
                                list.add(new dateBean(i + 1));
                            }
                            dateAdapter = new DateAdapter(list);
                            dateWv.setAdapter(dateAdapter);
                            dateWv.setCurrentItem(0);
                        }
                    } else {
                        // In a common year the day list is rebuilt for whichever month is
                        // selected. For example, moving from 2024 to 2023 with February selected
                        // shrinks it from 29 days to 28.
                        date[1] = 28;
                        int index = monthWV.getCurrentItem();
                        List<dateBean> list = new ArrayList<>();
                        for (int i = 0; i < date[index]; i++) {
                            list.add(new dateBean(i + 1));
                        }
                        dateAdapter = new DateAdapter(list);
                        dateWv.setAdapter(dateAdapter);
                        // Every rebuild moves the day selection back to the first day.
                        dateWv.setCurrentItem(0);
                    }
                }
            }, 300);
        }
    };
    private WheelView.ScrollStop mMonthScrollStop = new WheelView.ScrollStop() {
        @Override
        public void ScrollStopCallBack() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The month index is 0-based into date, so February reads date[1]. That holds
                    // 28 or 29 depending on the last year processed, and the list runs from 1 to
                    // date[index].
                    int index = monthWV.getCurrentItem();
                    List<dateBean> list = new ArrayList<>();
                    for (int i = 0; i < date[index]; i++) {
                        list.add(new dateBean(i + 1));
                    }
                    dateAdapter = new DateAdapter(list);
                    dateWv.setAdapter(dateAdapter);
                    dateWv.setCurrentItem(0);
                }
            }, 300);
        }
    };

    /**
     * Days per month, with January at index 0. Entry 1 is shared mutable state and stays 28 until
     * a leap year is processed.
     */
    int[] date = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    private void init() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getAttributes().width = ScreenInfoUtil.getInstance(mContext).getScreenWidth();
        setContentView(R.layout.layout_select_year_month_data_dialog);
        List<YearMonthBean> yearList = new ArrayList<>();
        for (int i = startYear; i <= endYear; i++) {
            // The true flag gives these entries the year suffix in toString; months get the month
            // suffix.
            yearList.add(new YearMonthBean(i, true));
        }
        List<YearMonthBean> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthList.add(new YearMonthBean(i, false));
        }
        titleTV = (TextView) findViewById(R.id.tv_select_year_month_title);
        yearWV = (WheelView) findViewById(R.id.wv_select_year);
        yearWV.setTextSize(18);
        yearWV.setCyclic(false);
        yearAdapter = new YearMonthAdapter(yearList);
        yearWV.setAdapter(yearAdapter);
        monthWV = (WheelView) findViewById(R.id.wv_select_month);
        monthWV.setTextSize(18);
        monthWV.setCyclic(false);
        monthAdapter = new YearMonthAdapter(monthList);
        monthWV.setAdapter(monthAdapter);
        dateWv = (WheelView) findViewById(R.id.wv_select_date);
        dateWv.setTextSize(18);
        dateWv.setCyclic(false);
        findViewById(R.id.tv_select_cancle).setOnClickListener(onClickListener);
        findViewById(R.id.tv_select_ok).setOnClickListener(onClickListener);
        // Only the year and month wheels get scroll-stop callbacks; the day wheel's contents
        // follow from them.
        yearWV.setScrollStop(mYearScrollStop);
        monthWV.setScrollStop(mMonthScrollStop);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            dismiss();
            switch (v.getId()) {
                case R.id.tv_select_ok:
                    if (onYearMonthSelectListener != null) {
                        // Each value is the num at the wheel's current position. Month and day are
                        // both 1-based, e.g. index 0 of the month wheel reports 1.
                        int year = yearAdapter.getItem(yearWV.getCurrentItem()).num;
                        int month = monthAdapter.getItem(monthWV.getCurrentItem()).num;
                        // dateAdapter is the most recently built one, which matches the list the
                        // day wheel currently shows.
                        int date = dateAdapter.getItem(dateWv.getCurrentItem()).num;
                        onYearMonthSelectListener.selectesYearMonth(year, month, date);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void setDialogTitle(CharSequence title) {
        // titleTV is assigned in init, so the title can be set any time after construction.
        titleTV.setText(title);
    }

    public OnYearMonthSelectListener getOnYearMonthSelectListener() {
        return onYearMonthSelectListener;
    }

    public void setOnYearMonthSelectListener(OnYearMonthSelectListener onYearMonthSelectListener) {
        this.onYearMonthSelectListener = onYearMonthSelectListener;
    }

    public interface OnYearMonthSelectListener {
        public void selectesYearMonth(int year, int month, int date);
    }

    /**
     * month is 1-based and indexes date[month - 1], so it must be 1..12. The year loop finds the
     * matching entry, selects it and updates February. A year outside the range leaves the year
     * wheel and date[1] unchanged. For example, setYearMonth(2024, 2) sets date[1] to 29 and
     * builds days 1..29.
     */
    public void setYearMonth(int year, int month) {
        for (int i = 0; i < yearAdapter.getItemsCount(); i++) {
            if (yearAdapter.getItem(i).num == year) {
                yearWV.setCurrentItem(i);
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) { // 闰年
                    date[1] = 29;
                    // This reads the month wheel before the month loop below moves it, so this
                    // inner rebuild fires only if February was already selected.
                    if (monthWV.getCurrentItem() == 1) {
                        List<dateBean> list = new ArrayList<>();
                        for (int j = 0; j < date[month - 1]; j++) {
                            list.add(new dateBean(j + 1));
                        }
                        dateAdapter = new DateAdapter(list);
                        dateWv.setAdapter(dateAdapter);
                        dateWv.setCurrentItem(0);
                    }
                } else {
                    date[1] = 28;
                }
                break;
            }
        }

        for (int i = 0; i < monthAdapter.getItemsCount(); i++) {
            if (monthAdapter.getItem(i).num != month) {
                continue;
            }
            monthWV.setCurrentItem(i);
            List<dateBean> list = new ArrayList<>();
            for (int j = 0; j < date[month - 1]; j++) {
                list.add(new dateBean(j + 1));
            }
            dateAdapter = new DateAdapter(list);
            // No setCurrentItem follows here, unlike the scroll handlers.
            dateWv.setAdapter(dateAdapter);
            break;

        }
    }

    /**
     * Holds the list it was constructed with; the year and month wheels each get their own
     * instance, and its num fields are what confirm reports.
     */
    private class YearMonthAdapter implements WheelAdapter<YearMonthBean> {
        private List<YearMonthBean> list;

        public YearMonthAdapter(List<YearMonthBean> list) {
            setList(list);
        }

        public void setList(List<YearMonthBean> list) {
            if (list != null)
                this.list = list;
            else
                new ArrayList<>();
        }


        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        public YearMonthBean getItem(int index) {
            return list.get(index);
        }


        @Override
        public int indexOf(YearMonthBean o) {
            return list.indexOf(o);
        }
    }

    /**
     * A fresh instance wraps each rebuilt day list of 1..n, where n is that month's length.
     */
    private class DateAdapter implements WheelAdapter<dateBean> {
        private List<dateBean> list;

        public DateAdapter(List<dateBean> list) {
            setList(list);
        }

        public void setList(List<dateBean> list) {
            if (list != null)
                this.list = list;
            else
                new ArrayList<>();
        }


        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        public dateBean getItem(int index) {
            return list.get(index);
        }


        @Override
        public int indexOf(dateBean o) {
            return list.indexOf(o);
        }
    }

    private class dateBean {
        int num;

        public dateBean(int num) {
            this.num = num;
        }

        @Override
        public String toString() {
            // The label is the number followed by a day suffix; only num reaches the listener.
            return num + "日";
        }
    }

    private class YearMonthBean {
        int num;
        boolean isYear;

        public YearMonthBean(int num, boolean isYear) {
            this.num = num;
            this.isYear = isYear;
        }

        @Override
        public String toString() {
            // isYear chooses between the year suffix and the month suffix for the same numeric
            // label.
            if (isYear)
                return num + "年";
            else
                return num + "月";
        }
    }
}
