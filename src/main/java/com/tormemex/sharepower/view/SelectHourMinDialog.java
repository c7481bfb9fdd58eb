/*
 * Picks two numbers on two non-wrapping wheels in a full-width dialog at the bottom of the screen.
 * The first wheel counts whole numbers from start to end inclusive, 0 to 24 by default. The second
 * lists 00 to 59. Values from 0 to 9 get a leading zero. Confirming passes both padded strings to
 * the listener, and setYearMonth preselects the wheels by matching those strings. Both buttons
 * close the dialog first.
 */
package com.tormemex.sharepower.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.wheelview.WheelAdapter;
import com.renvibex.ken_util.wheelview.WheelView;
import com.tormemex.sharepower.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  选择时分的dialog
 */
public class SelectHourMinDialog extends Dialog {

    private Context mContext;

    private TextView titleTV;
    private WheelView yearWV;
    private WheelView monthWV;
    private SelectHourMinDialog.YearMonthAdapter yearAdapter;
    private SelectHourMinDialog.YearMonthAdapter monthAdapter;
    private OnYearMonthSelectListener onYearMonthSelectListener;

    /**
     * These defaults are always overwritten, because every constructor passes through the
     * four-argument one.
     */
    private int startYear = 1980;
    private int endYear = 2100;

    /**
     * init runs here, so the wheels and adapters exist before setDialogTitle or setYearMonth can
     * be called.
     */
    public SelectHourMinDialog(Context context, int themeResId, int start, int end) {
        super(context, themeResId);
        mContext = context;
        this.startYear = start;
        this.endYear = end;
        init();
    }

    public SelectHourMinDialog(Context context) {
        // The default range 0 to 24 inclusive gives 25 entries.
        this(context, R.style.CustomButtonDialog, 0, 24);
    }

    public SelectHourMinDialog(Context context, int start, int end) {
        this(context, R.style.CustomButtonDialog, start, end);
    }

    private void init() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getAttributes().width = ScreenInfoUtil.getInstance(mContext).getScreenWidth();
        setContentView(R.layout.layout_select_hour_min_dialog);

        List<YearMonthBean> yearLIst = new ArrayList<>();
        // The loop is inclusive, so a start greater than end gives an empty list. Padding applies
        // only from 0 to 9: 7 becomes 07, 12 stays 12, and -3 stays -3.
        for (int k = startYear; k <= endYear; k++) {
            String s = "";
            if (k >= 0 && k < 10) {
                s = "0" + k;
            } else {
                s = "" + k;
            }
            YearMonthBean bean = new YearMonthBean("" + s, true);
            yearLIst.add(bean);
        }
        List<YearMonthBean> monthList = new ArrayList<>();
        // 0 to 59 inclusive gives 60 entries, 00 through 59.
        for (int k = 0; k <= 59; k++) {
            String s = "";
            if (k >= 0 && k < 10) {
                s = "0" + k;
            } else {
                s = "" + k;
            }
            YearMonthBean bean = new YearMonthBean(s, false);
            monthList.add(bean);
        }

        titleTV = (TextView) findViewById(R.id.tv_select_year_month_title);
        yearWV = (WheelView) findViewById(R.id.wv_select_year);
        yearWV.setTextSize(18);
        yearWV.setCyclic(false);
        yearAdapter = new SelectHourMinDialog.YearMonthAdapter(yearLIst);
        yearWV.setAdapter(yearAdapter);

        monthWV = (WheelView) findViewById(R.id.wv_select_month);
        monthWV.setTextSize(18);
        monthWV.setCyclic(false);
        monthAdapter = new SelectHourMinDialog.YearMonthAdapter(monthList);
        monthWV.setAdapter(monthAdapter);

        findViewById(R.id.tv_select_cancle).setOnClickListener(onClickListener);
        findViewById(R.id.tv_select_ok).setOnClickListener(onClickListener);
    }

    public void setDialogTitle(CharSequence title) {
        titleTV.setText(title);
    }

    /**
     * toString returns num whichever flag is set, so both wheels' items have the same padded text.
     */
    private class YearMonthBean {
        String num;
        boolean isYear;

        public YearMonthBean(String s, boolean isY) {
            num = s;
            isYear = isY;
        }

        @Override
        public String toString() {
            if (isYear) {
                return num;
            } else {
                return num;
            }
        }
    }

    private class YearMonthAdapter implements WheelAdapter<YearMonthBean> {
        private List<YearMonthBean> list;
        public YearMonthAdapter(List<YearMonthBean> list1) {
            setList(list1);
        }
        public void setList(List<YearMonthBean> list1) {
            if (list1 != null) {

                list = list1;
            } else {
                new ArrayList<>();
            }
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
            // YearMonthBean does not override equals, so only the same instance is found; a
            // separate bean with the same num gives -1.
            return list.indexOf(o);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            switch (v.getId()) {
                case R.id.tv_select_ok:
                    if (onYearMonthSelectListener != null) {
                        // The padded strings are read straight from num, so the listener gets
                        // values such as 08 and 30, not ints.
                        String y = yearAdapter.getItem(yearWV.getCurrentItem()).num;
                        String m = monthAdapter.getItem(monthWV.getCurrentItem()).num;
                        onYearMonthSelectListener.selectesYearMonth(y, m);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public OnYearMonthSelectListener getOnYearMonthSelectListener() {
        return onYearMonthSelectListener;
    }

    public void setOnYearMonthSelectListener(OnYearMonthSelectListener onYearMonthSelectListener) {
        this.onYearMonthSelectListener = onYearMonthSelectListener;
    }

    public interface OnYearMonthSelectListener {
        void selectesYearMonth(String y,String m);
    }

    /**
     * Each wheel is searched in turn for the first entry whose text equals the argument. The
     * caller must pass the padded form, 08 and not 8. A value with no match leaves that wheel
     * where it was.
     */
    public void setYearMonth(String y, String m) {
        for (int k = 0; k < yearAdapter.getItemsCount(); k++) {
            if (yearAdapter.getItem(k).num.equals(y)) {
                yearWV.setCurrentItem(k);
                break;
            }
        }
        for (int k = 0; k < monthAdapter.getItemsCount(); k++) {
            if (monthAdapter.getItem(k).num.equals(m)) {
                monthWV.setCurrentItem(k);
                break;
            }
        }
    }
}
