package com.tormemex.sharepower.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ListView;

import com.renvibex.ken_util.wheelview.WheelView;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.view.SelectOrderDateDialog;
import com.tormemex.sharepower.wallet.WalletAppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Issue 12, F57: the bill list of this month or of a date range, and a bill's detail. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest extends WalletAppTest {

    @Test
    public void billsOfThisMonthOrARangeAndTheirDetails() throws Exception {
        openMine(R.id.tv_bills);
        IncomeActivity bills = open(IncomeActivity.class);
        ListView lv = bills.findViewById(R.id.lv);
        waitFor(() -> shown(lv).contains("+1.80"));
        assertEquals(1, rows(lv).getCount());
        assertEquals("支出： ¥0.00        收入： ¥1.80", text(bills, R.id.tv_income));
        assertEquals("账户余额 128.50元", text(bills, R.id.tv_account_balance));

        rows(lv).getView(0, null, lv).performClick();
        InComeDetailActivity detail = open(InComeDetailActivity.class);
        waitFor(() -> "+1.80".equals(text(detail, R.id.tv_income)));
        assertEquals("小明", text(detail, R.id.tv_user_name));
        assertEquals("星光咖啡", text(detail, R.id.txt_render_place));
        assertEquals("60分钟", text(detail, R.id.txt_used_time));
        assertEquals("3.00元", text(detail, R.id.txt_render_money));
        assertEquals("60%", text(detail, R.id.txt_earn_rate));

        // From the 10th to the 20th of last month: the withdrawal of the 15th.
        bills.findViewById(R.id.iv_filter).performClick();
        SelectOrderDateDialog dialog = (SelectOrderDateDialog) ShadowDialog.getLatestDialog();
        int month = Integer.parseInt(LAST_MONTH.substring(5));
        turn(dialog.findViewById(R.id.wv_select_year), Integer.parseInt(LAST_MONTH.substring(0, 4)) - 1900);
        turn(dialog.findViewById(R.id.wv_select_month), month - 1);
        WheelView days = dialog.findViewById(R.id.wv_select_date);
        turn(days, 9);
        dialog.findViewById(R.id.tv_date_end).performClick();
        turn(days, 19);
        dialog.findViewById(R.id.tv_select_ok).performClick();
        waitFor(() -> shown(lv).contains("-20.00"));
        assertEquals(1, rows(lv).getCount());
        assertEquals("支出： ¥20.00        收入： ¥0.00", text(bills, R.id.tv_income));

        rows(lv).getView(0, null, lv).performClick();
        InComeDetailActivity withdrawal = open(InComeDetailActivity.class);
        waitFor(() -> "-20.00".equals(text(withdrawal, R.id.tv_income)));
        assertEquals("提现账户", text(withdrawal, R.id.txt_his_name_key));
        assertEquals("张三支付宝(" + PHONE_A + ")", text(withdrawal, R.id.txt_his_name));
        assertEquals("20.00元", text(withdrawal, R.id.txt_money));
    }

    /** Turns a wheel to an item with a finger drag (two rows per 18sp text line) and lets it come to rest. */
    private static void turn(WheelView wheel, int item) {
        float row = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, wheel.getResources().getDisplayMetrics());
        float y = (item - wheel.getCurrentItem()) * row;
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 5000, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 0, 5000 - y, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 0, 5000 - y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(item, wheel.getCurrentItem());
    }
}
