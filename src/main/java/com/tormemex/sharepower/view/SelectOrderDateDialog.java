/*
 * Shows a bottom-anchored dialog with year, month and day wheels. The user picks either a single
 * year-month or, when the checkbox is checked, a start and end date that is written into two radio
 * buttons. Wheel selection listeners build display text such as "2024年5月12日" from the adapters'
 * toString forms, and the radio group decides whether the start or the end button receives it.
 * Scroll-stop callbacks on the year and month wheels rebuild the day list 300 ms later from the
 * shared days-per-month array, whose February entry the year logic sets to 28 or 29. The OK button
 * dismisses the dialog, checks the choice against today and reports it through
 * OnYearMonthSelectListener, while mode switches are reported through onYearDateSelectListener.
 */
package com.tormemex.sharepower.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldetra.modulecommon.utils.DateUtil;
import com.peldetra.modulecommon.utils.ToastUtil;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.wheelview.OnItemSelectedListener;
import com.renvibex.ken_util.wheelview.WheelAdapter;
import com.renvibex.ken_util.wheelview.WheelView;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.application.SharePowerApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description:选择日期
 */

public class SelectOrderDateDialog extends Dialog {

    private View mContainerView;//底部弹出的布局
    private WheelView yearWV, monthWV, dateWv;//自定义滑动控件
    private OnYearMonthSelectListener onYearMonthSelectListener;//滑动改变的监听
    private onYearDateSelectListener onYearDateSelectListener;
    private YearMonthAdapter yearAdapter, monthAdapter;//适配器
    /**
     * Created only by the scroll-stop runnables and setYearMonth, so it stays null and the day
     * wheel has no items until one of them has run; the item listeners and the OK handler read
     * from it.
     */
    private DateAdapter dateAdapter;
    private Context mContext;//上下文对象

    private TextView titleTV;

    /**
     * Checked means by-day mode (start and end range), unchecked means by-month mode; its listener
     * swaps the visible views and notifies onYearDateSelectListener.
     */
    private CheckBox cb;
    /**
     * Hold the chosen start and end date text; the OK handler reads and parses this text, so it
     * must keep the year年month月day日 form.
     */
    private RadioButton tvDateStart, tvDateEnd;
    private RadioGroup rg;
    private TextView tvMonth;
    private RelativeLayout rlDate;
    /**
     * When true, setOnlySelectDate has locked the dialog into by-day mode, and the checkbox
     * listener no longer presets the start date.
     */
    private boolean only;

    /**
     * 设置按月或者按日的监听
     *
     * @param listener
     */
    public void setOnYearDateSelectListener(onYearDateSelectListener listener) {
        this.onYearDateSelectListener = listener;
    }

    /**
     * @param context   上下文对象
     * @param themeResId 自定义的style动画
     * @param startYear 开始年份
     * @param endYear   结束年份
     */
    public SelectOrderDateDialog(Context context, int themeResId, int startYear, int endYear) {
        super(context, themeResId);
        mContext = context;
        // These assignments replace the field defaults declared further down, and they must come
        // before init() because init() builds the year list from them.
        this.startYear = startYear;
        this.endYear = endYear;
        init();
    }

    /**
     * 不带开始年份和结束年份的构造方法
     */
    public SelectOrderDateDialog(Context context) {
        // Defaults to the years 1980 through 2100 and the CustomButtonDialog style.
        this(context, R.style.CustomButtonDialog, 1980, 2100);
    }

    public SelectOrderDateDialog(Context context, int startYear, int endYear) {
        this(context, R.style.CustomButtonDialog, startYear, endYear);
    }

    private void init() {
        /*弹窗显示在底部*/
        getWindow().setGravity(Gravity.BOTTOM);
        mContainerView = getLayoutInflater().inflate(R.layout.bottom_dailog_select_time_type, null);
        /*弹窗宽度至少为屏幕宽度*/
        mContainerView.setMinimumWidth(ScreenInfoUtil.getInstance(mContext).getScreenWidth());
        this.setContentView(mContainerView);
        // Year entries run from startYear to endYear inclusive, so index i on the year wheel is
        // startYear + i; the year scroll-stop callback relies on this.
        List<YearMonthBean> listYear = new ArrayList<>();
        //动态添加年份
        for (int i = startYear; i <= endYear; i++) {
            listYear.add(new YearMonthBean(i, true));
        }
        List<YearMonthBean> listMonth = new ArrayList<>();
        // Month entries hold 1 to 12, so a month wheel index is one less than the month and also
        // serves as an index into date[].
        for (int i = 1; i <= 12; i++) {
            listMonth.add(new YearMonthBean(i, false));
        }
        tvDateStart = (RadioButton) findViewById(R.id.tv_date_start);
        tvDateEnd = (RadioButton) findViewById(R.id.tv_date_end);
        rg = (RadioGroup) findViewById(R.id.rg);
        tvMonth = (TextView) findViewById(R.id.tv_month);
        rlDate = (RelativeLayout) findViewById(R.id.rl_date);
        titleTV = (TextView) findViewById(R.id.tv_select_year_month_title);
        yearWV = (WheelView) findViewById(R.id.wv_select_year);
        yearWV.setTextSize(18.0f);
        yearWV.setCyclic(false);
        yearAdapter = new YearMonthAdapter(listYear);
        yearWV.setAdapter(yearAdapter);
        monthWV = (WheelView) findViewById(R.id.wv_select_month);
        monthWV.setTextSize(18.0f);
        monthWV.setCyclic(false);
        monthAdapter = new YearMonthAdapter(listMonth);
        monthWV.setAdapter(monthAdapter);

        // The day wheel gets no adapter here; its list is built later, when a year or month wheel
        // stops scrolling or when setYearMonth runs.
        dateWv = (WheelView) findViewById(R.id.wv_select_date);
        dateWv.setTextSize(18.0f);
        dateWv.setCyclic(false);
        findViewById(R.id.tv_select_cancle).setOnClickListener(onClickListener);
        findViewById(R.id.tv_select_ok).setOnClickListener(onClickListener);
        // The scroll-stop callbacks rebuild the day list after the year or month changes, so that
        // its length matches the selected month.
        yearWV.setScrollStop(mScrollStop);//滑动开始结束监听方法
        monthWV.setScrollStop(mScrollStop1);
        cb = (CheckBox) findViewById(R.id.cb);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows the day wheel and unchecked hides it; hideDate(true) also calls
                // setChecked(false), which does not fire this listener again because the box is
                // already unchecked.
                hideDate(!b);
                cb.setText(b ? "按日选择" : "按月选择");
                rlDate.setVisibility(b ? View.VISIBLE : View.GONE);
                tvMonth.setVisibility(b ? View.GONE : View.VISIBLE);

                //切换到按日选择时，开始日期默认为所选月的1日
                if (b && !only) {
                    // Example: with year 2024 and month 5 selected this gives "2024年5月1日", built
                    // from the beans' toString forms.
                    tvDateStart.setText(listYear.get(yearWV.getCurrentItem()) + "" + listMonth.get(monthWV.getCurrentItem()) + "1日");
                }
                if (onYearDateSelectListener != null) {
                    onYearDateSelectListener.select(b);
                }
            }
        });
        // isDataStart decides which radio button the wheel listeners write into.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.tv_date_start:
                        isDataStart = true;
                        break;
                    case R.id.tv_date_end:
                        isDataStart = false;
                        break;
                }
            }
        });
        yearWV.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // In by-month mode only the month label changes; in by-day mode the full date from
                // the three wheels goes to the start or end button.
                if (!cb.isChecked()) {
                    tvMonth.setText(listYear.get(index) + "" + listMonth.get(monthWV.getCurrentItem()));
                } else {
                    if (isDataStart) {
                        // Reads the day through dateAdapter, so a day list must already exist when
                        // a year is picked in by-day mode.
                        tvDateStart.setText(listYear.get(index) + "" + listMonth.get(monthWV.getCurrentItem()) + dateAdapter.getList().get(dateWv.getCurrentItem()).num + "日");
                    } else {
                        tvDateEnd.setText(listYear.get(index) + "" + listMonth.get(monthWV.getCurrentItem()) + dateAdapter.getList().get(dateWv.getCurrentItem()).num + "日");
                    }
                }
            }
        });
        // Works like the year listener, with the new month index in place of the month wheel's
        // current item.
        monthWV.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (!cb.isChecked()) {
                    tvMonth.setText(listYear.get(yearWV.getCurrentItem()) + "" + listMonth.get(index));
                } else {
                    if (isDataStart) {
                        tvDateStart.setText(listYear.get(yearWV.getCurrentItem()) + "" + listMonth.get(index) + dateAdapter.getList().get(dateWv.getCurrentItem()).num + "日");
                    } else {
                        tvDateEnd.setText(listYear.get(yearWV.getCurrentItem()) + "" + listMonth.get(index) + dateAdapter.getList().get(dateWv.getCurrentItem()).num + "日");
                    }
                }
            }
        });
        // Writes to the start or end button without checking the mode; the day wheel is only
        // visible in by-day mode.
        dateWv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (isDataStart) {
                    tvDateStart.setText(listYear.get(yearWV.getCurrentItem()) + "" + listMonth.get(monthWV.getCurrentItem()) + dateAdapter.getList().get(index).num + "日");
                } else {
                    tvDateEnd.setText(listYear.get(yearWV.getCurrentItem()) + "" + listMonth.get(monthWV.getCurrentItem()) + dateAdapter.getList().get(index).num + "日");
                }
            }
        });

    }

    /**
     * 设置弹窗的title文本
     */
    public void setDialogTitle(CharSequence content) {
        titleTV.setText(content);
    }

    /**
     * 设置年月选择的回调
     *
     * @param onYearMonthSelectListener 年月选择的监听器
     */
    public void setOnYearMonthSelectListener(OnYearMonthSelectListener onYearMonthSelectListener) {
        this.onYearMonthSelectListener = onYearMonthSelectListener;
    }

    public OnYearMonthSelectListener getOnYearMonthSelectListener() {
        return onYearMonthSelectListener;
    }

    /**
     * Starts true so that, before the user touches the radio group, wheel changes fill in the
     * start date.
     */
    private boolean isDataStart = true;

    /*按钮的点击事件*/
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The dialog is dismissed before any check, so a rejected choice shows its toast after
            // the dialog has closed; for the cancel button nothing else happens.
            dismiss();
            switch (view.getId()) {
                case R.id.tv_select_ok:
                    if (onYearMonthSelectListener != null) {
                        if (!cb.isChecked()) {
                            // By-month mode reads the day as well, so dateAdapter must exist here.
                            int year = yearAdapter.getItem(yearWV.getCurrentItem()).num;
                            int month = monthAdapter.getItem(monthWV.getCurrentItem()).num;
                            int day = dateAdapter.getItem(dateWv.getCurrentItem()).num;
                            Calendar calendar = Calendar.getInstance();

                            // Only the current year is checked, and a month later than this month
                            // is reported as the current month instead. Example: picking month 9
                            // while today is in month 5 shows a toast and calls back with month 5
                            // and the chosen day.
                            if (year == calendar.get(Calendar.YEAR)) {
                                if (month > calendar.get(Calendar.MONTH) + 1) {
                                    Toast.makeText(SharePowerApplication.getmAplication().getNowActivity(), "请选择正确的日期", Toast.LENGTH_SHORT).show();
                                    onYearMonthSelectListener.selectesYearMonth(year, calendar.get(Calendar.MONTH) + 1,day);
                                    return;
                                }
                            }
                            onYearMonthSelectListener.selectesYearMonth(year, month, day);
                        } else {
                            // A start date with no end date aborts without a callback; when the
                            // start is empty both checks are skipped and the callback below
                            // receives the texts as they are.
                            if (!TextUtils.isEmpty(tvDateStart.getText().toString()) && TextUtils.isEmpty(tvDateEnd.getText().toString())) {
                                Toast.makeText(SharePowerApplication.getmAplication().getNowActivity(), "请选择结束日期", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (!TextUtils.isEmpty(tvDateStart.getText().toString()) && !TextUtils.isEmpty(tvDateEnd.getText().toString())) {

                                Calendar calendar = Calendar.getInstance();
                                // Today is formatted like the wheel text, for example
                                // "2024年5月12日", so getTime parses both in the same way.
                                String today = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DATE) + "日";

                                // getTime returns epoch milliseconds at the start of each day, so
                                // comparing the values orders the dates; a start after today is
                                // rejected.
                                if (getTime(tvDateStart.getText().toString()) > getTime(today)) {
                                    Toast.makeText(SharePowerApplication.getmAplication().getNowActivity(), "请选择正确的开始日期", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (getTime(tvDateEnd.getText().toString()) > getTime(today)) {
                                    Toast.makeText(SharePowerApplication.getmAplication().getNowActivity(), "请选择正确的结束日期", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The checks run in order: start not after today, end not after
                                // today, then start not after end; the first failure shows a toast
                                // and returns.
                                if (getTime(tvDateStart.getText().toString()) > getTime(tvDateEnd.getText().toString())) {
                                    Toast.makeText(SharePowerApplication.getmAplication().getNowActivity(), "开始日期不能超过结束日期", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                try {
                                    // The end text is passed first; a result above 30 from
                                    // DateUtil.getTimeInterval rejects the range, while an
                                    // exception from it is only printed and the range is accepted.
                                    if (DateUtil.getTimeInterval(tvDateEnd.getText().toString(), tvDateStart.getText().toString(), "yyyy年MM月dd日") > 30) {
                                        ToastUtil.showToast(SharePowerApplication.getmAplication().getNowActivity(), "开始日期和结束日期间隔不能大于30天");
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Reached in by-day mode once every check has passed or been skipped;
                            // the raw button texts are passed on, not parsed dates.
                            onYearMonthSelectListener.selectesYearMonthDate(tvDateStart.getText().toString(), tvDateEnd.getText().toString());
                        }
                    }
                    break;
            }
        }
    };
    /*滑动改变的监听方法*/
    Handler handler = new Handler();
    /**
     * Posted through the handler bound to the thread that built the dialog and run 300 ms after
     * the year wheel stops; it sets February's length for that year and may rebuild the day list.
     */
    private WheelView.ScrollStop mScrollStop = new WheelView.ScrollStop() {
        @Override
        public void ScrollStopCallBack() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Relies on the year list starting at startYear with no gaps; the month index
                    // equals the month minus one.
                    int currentYear = startYear + yearWV.getCurrentItem();
                    int currentMonth = monthWV.getCurrentItem();
                    /*判断是否为闰年*/
                    if (currentYear % 4 == 0 && currentYear % 100 != 0 || currentYear % 400 == 0) {
                        // Example: 2024 is divisible by 4 but not by 100, and 2000 is divisible by
                        // 400, so both get 29; 1900 gets 28.
                        date[1] = 29;
                        // In a leap year the day list is rebuilt only while February is showing;
                        // for other months the current list stays.
                        if (currentMonth == 1) {
                            int n = monthWV.getCurrentItem();
                            List<dateBean> listDate = new ArrayList<>();
                            for (int j = 0; j < date[n]; j++) {
                                listDate.add(new dateBean(j + 1));
                            }
                            dateAdapter = new DateAdapter(listDate);
                            dateWv.setAdapter(dateAdapter);
                            // Resetting to the first day keeps the index inside the new, possibly
                            // shorter list, and updateDateText then rewrites the selected button.
                            dateWv.setCurrentItem(0);
                            updateDateText();
                        }
                    } else {
                        // In a non-leap year the list is rebuilt for whichever month is showing.
                        date[1] = 28;
                        int n = monthWV.getCurrentItem();
                        List<dateBean> listDate = new ArrayList<>();
                        for (int j = 0; j < date[n]; j++) {
                            listDate.add(new dateBean(j + 1));
                        }
                        dateAdapter = new DateAdapter(listDate);
                        dateWv.setAdapter(dateAdapter);
                        dateWv.setCurrentItem(0);
                        updateDateText();
                    }

                }
            }, 300);

        }
    };

    private WheelView.ScrollStop mScrollStop1 = new WheelView.ScrollStop() {
        @Override
        public void ScrollStopCallBack() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Uses date[] as last set by the year callback or setYearMonth, so February's
                    // length follows the last year processed. Example: after 2024 was chosen,
                    // moving to February yields 29 days.
                    int n = monthWV.getCurrentItem();
                    List<dateBean> listDate = new ArrayList<>();
                    for (int j = 0; j < date[n]; j++) {
                        listDate.add(new dateBean(j + 1));
                    }
                    dateAdapter = new DateAdapter(listDate);
                    dateWv.setAdapter(dateAdapter);
                    dateWv.setCurrentItem(0);
                    updateDateText();
                }
            }, 300);

        }
    };

    /**
     * 年月选择的回调
     */
    public interface OnYearMonthSelectListener {
        /**
         * 返回一个选中的时间
         *
         * @param Year  年
         * @param Month 月
         * @param day   日
         */
        void selectesYearMonth(int Year, int Month,int day);

        /**
         * Receives the start and end button texts in the year年month月day日 form used throughout the
         * dialog; the start text may be empty.
         */
        void selectesYearMonthDate(String Start, String End);
    }


    /**
     * 年月列表
     */
    private class YearMonthAdapter implements WheelAdapter<YearMonthBean> {
        /**
         * Holds the caller's list by reference; getItem and indexOf read it directly.
         */
        private List<YearMonthBean> list;

        public YearMonthAdapter(List<YearMonthBean> items) {
            setList(items);
        }

        public void setList(List<YearMonthBean> list) {
            if (null != list)
                this.list = list;
            else
                list = new ArrayList<>();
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

    private class DateAdapter implements WheelAdapter<dateBean> {
        private List<dateBean> list;

        /**
         * Lets the item listeners read the day number at the day wheel's current index.
         */
        public List<dateBean> getList() {
            return list;
        }

        public DateAdapter(List<dateBean> items) {
            setList(items);
        }

        public void setList(List<dateBean> list) {
            if (null != list)
                this.list = list;
            else
                list = new ArrayList<>();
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

    /**
     * 集合的条目对象
     */
    private class YearMonthBean {
        int num;
        /**
         * Chooses the 年 or 月 suffix in toString, and that string is both what the wheel shows and
         * the start of the date text.
         */
        boolean isYear;

        public YearMonthBean(int num, boolean isYear) {
            this.num = num;
            this.isYear = isYear;
        }

        @Override
        public String toString() {
            // Example: (2024, true) prints "2024年" and (5, false) prints "5月".
            return isYear ? num + "年" : num + "月";
        }
    }

    private class dateBean {
        int num;

        public dateBean(int num) {
            this.num = num;
        }

        @Override
        public String toString() {
            // The listeners use num directly and append 日 themselves.
            return num + "日";
        }
    }

    /**
     * Field initializers run before the constructor body, so the constructor's startYear and
     * endYear replace these values before init() uses them.
     */
    private int startYear = 1980, endYear = 2100;

    /**
     * Days per month, with January at index 0 and December at index 11; the year scroll callback
     * and setYearMonth rewrite the February entry to 28 or 29, and every day list is built from
     * this array.
     */
    int[] date = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    /**
     * Parses year年month月day text to epoch milliseconds at the start of that day in the default
     * time zone; empty text maps to 0, so it compares as earlier than any parsed date.
     */
    private long getTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        // The pattern stops before 日, and parse(String) reads from the start and ignores the
        // trailing character; single-digit months and days such as "5" and "1" still parse.
        SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy年MM月dd");
        Date dt = null;
        try {
            dt = mFormatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dt.getTime();
    }

    /**
     * Writes the current values of the three wheels into the start or end button and does nothing
     * in by-month mode. Example: 2024年, 2月 and day 29 give "2024年2月29日".
     */
    private void updateDateText() {
        if (!cb.isChecked()) {
            return;
        }
        String text = yearAdapter.getItem(yearWV.getCurrentItem()) + "" + monthAdapter.getItem(monthWV.getCurrentItem()) + dateAdapter.getItem(dateWv.getCurrentItem()).num + "日";
        if (isDataStart) {
            tvDateStart.setText(text);
        } else {
            tvDateEnd.setText(text);
        }
    }

    /**
     * 按月选择还是按日选择的回调
     */
    public interface onYearDateSelectListener {
        /**
         * @param isByDate 选日就为true 否则为false
         */
        void select(boolean isByDate);
    }

    /**
     * Hiding also unchecks the checkbox, and if it was checked, its listener switches the dialog
     * to by-month mode.
     */
    public void hideDate(boolean isHide) {
        if (dateWv != null) {
            dateWv.setVisibility(isHide ? View.GONE : View.VISIBLE);
            if (isHide) {
                cb.setChecked(false);
            }
        }
    }

    /**
     * only is assigned before setChecked so that the checkbox listener, which setChecked fires
     * when the state changes, already sees it and skips presetting the start date.
     */
    public void setOnlySelectDate(boolean onlySelectDate) {
        this.only = onlySelectDate;
        if (only) {
            cb.setEnabled(false);
            cb.setVisibility(View.INVISIBLE);
        } else {
            cb.setEnabled(true);
            cb.setVisibility(View.VISIBLE);
        }
        // True forces by-day mode with the checkbox hidden and disabled; false returns to by-month
        // mode with the checkbox visible.
        cb.setChecked(onlySelectDate);
    }

    /**
     * 设置默认选择日期和月
     *
     * @param year
     * @param month
     */
    public void setYearMonth(int year, int month) {
        // Also sets the month label at the end; month must be 1 to 12 because date[month - 1] is
        // indexed with it.
        tvDateStart.setText(year + "年" + month + "月1日");
        for (int i = 0; i < yearAdapter.getItemsCount(); i++) {
            if (yearAdapter.getItem(i).num == year) {
                yearWV.setCurrentItem(i);
                // February's length is set here from the given year; if the year is outside the
                // wheel's range, no item matches and date[1] keeps its last value.
                if ((year % 4 == 0 && year % 100 != 0)
                        || year % 400 == 0) {
                    date[1] = 29;
                    // The day list is rebuilt here only if the month wheel already shows February,
                    // and it is built from the given month rather than the wheel's.
                    if (monthWV.getCurrentItem() == 1) {
                        List<dateBean> listDate = new ArrayList<>();
                        for (int j = 0; j < date[month - 1]; j++) {
                            listDate.add(new dateBean(j + 1));
                        }
                        dateAdapter = new DateAdapter(listDate);
                        dateWv.setAdapter(dateAdapter);
                        dateWv.setCurrentItem(0);
                    }
                } else
                    date[1] = 28;
                break;
            }
        }
        for (int i = 0; i < monthAdapter.getItemsCount(); i++) {
            if (monthAdapter.getItem(i).num == month) {
                // The day list is rebuilt for the given month, but the day wheel keeps its current
                // index instead of being reset. Example: setYearMonth(2024, 2) sets date[1] to 29,
                // selects the 2024 and February items and builds 29 days.
                monthWV.setCurrentItem(i);

                List<dateBean> listDate = new ArrayList<>();
                for (int j = 0; j < date[month - 1]; j++) {
                    listDate.add(new dateBean(j + 1));
                }
                dateAdapter = new DateAdapter(listDate);
                dateWv.setAdapter(dateAdapter);
                break;
            }
        }
        tvMonth.setText(year + "年" + month + "月");

    }
}
