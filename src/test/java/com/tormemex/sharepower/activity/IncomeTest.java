/*
 * Checks the bills screen reached from the mine page with the shared WALLET records. It covers
 * this month's list and one bill's detail, then a date range picked on the wheels of
 * SelectOrderDateDialog and the withdrawal shown in that range. Each list step waits until the
 * expected amount appears, because the list fills after a server reply. LAST_MONTH and PHONE_A
 * come from the base class.
 */
package com.tormemex.sharepower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;
import android.widget.ListView;

import com.renvibex.ken_util.wheelview.WheelView;
import com.tormemex.sharepower.AppTest;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.view.SelectOrderDateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Issue 12, F57: the bill list of this month or of a date range, and a bill's detail. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest extends AppTest {

    @Override
    protected String records() {
        return WALLET;
    }

    @Test
    public void billsOfThisMonthOrARangeAndTheirDetails() throws Exception {
        click(mine().findViewById(R.id.tv_bills));
        IncomeActivity bills = open(IncomeActivity.class);
        ListView lv = bills.findViewById(R.id.lv);
        // Waits for this month's single income row, +1.80, before checking the count and the
        // totals.
        waitFor(() -> shown(lv).contains("+1.80"));
        assertEquals(1, adapter(lv).getCount());
        // The summary shows expenses then income, each as ¥ with two decimals, separated by fixed
        // spaces.
        assertEquals("支出： ¥0.00        收入： ¥1.80", text(bills, R.id.tv_income));
        assertEquals("账户余额 128.50元", text(bills, R.id.tv_account_balance));

        row(lv, 0).performClick();
        InComeDetailActivity detail = open(InComeDetailActivity.class);
        waitFor(() -> "+1.80".equals(text(detail, R.id.tv_income)));
        assertEquals("小明", text(detail, R.id.tv_user_name));
        assertEquals("星光咖啡", text(detail, R.id.txt_render_place));
        assertEquals("60分钟", text(detail, R.id.txt_used_time));
        assertEquals("3.00元", text(detail, R.id.txt_render_money));
        assertEquals("60%", text(detail, R.id.txt_earn_rate));

        // From the 10th to the 20th of last month: the withdrawal of the 15th.
        assertNotNull(((ImageView) bills.findViewById(R.id.iv_filter)).getDrawable());
        bills.findViewById(R.id.iv_filter).performClick();
        SelectOrderDateDialog dialog = (SelectOrderDateDialog) ShadowDialog.getLatestDialog();
        // Pressing OK before any end date has been chosen must be refused with a prompt.
        click(dialog.findViewById(R.id.tv_select_ok));
        toast("请选择结束日期");
        // The dialog captured above is used again, so reopening must show that same instance.
        bills.findViewById(R.id.iv_filter).performClick();
        // LAST_MONTH is read as year, dash, month: characters 0 to 3 give the year, and the text
        // from index 5 on gives the month.
        int month = Integer.parseInt(LAST_MONTH.substring(5));
        // The year wheel's index is the year minus 1900 and the month wheel's is the month minus
        // 1, so March sits at index 2.
        turn(dialog.findViewById(R.id.wv_select_year), Integer.parseInt(LAST_MONTH.substring(0, 4)) - 1900);
        turn(dialog.findViewById(R.id.wv_select_month), month - 1);
        WheelView days = dialog.findViewById(R.id.wv_select_date);
        // Day index 9 is the 10th; after tv_date_end is tapped the same wheel sets the end date,
        // and index 19 is the 20th.
        turn(days, 9);
        dialog.findViewById(R.id.tv_date_end).performClick();
        turn(days, 19);
        dialog.findViewById(R.id.tv_select_ok).performClick();
        // Only the withdrawal of -20.00 falls in the range, so the list is rebuilt with that one
        // row and the totals swap sides.
        waitFor(() -> shown(lv).contains("-20.00"));
        assertEquals(1, adapter(lv).getCount());
        assertEquals("支出： ¥20.00        收入： ¥0.00", text(bills, R.id.tv_income));

        row(lv, 0).performClick();
        InComeDetailActivity withdrawal = open(InComeDetailActivity.class);
        waitFor(() -> "-20.00".equals(text(withdrawal, R.id.tv_income)));
        assertEquals("提现账户", text(withdrawal, R.id.txt_his_name_key));
        // The account line joins the agent's name, a fixed label and PHONE_A in brackets.
        assertEquals("张三支付宝(" + PHONE_A + ")", text(withdrawal, R.id.txt_his_name));
        assertEquals("20.00元", text(withdrawal, R.id.txt_money));
    }
}
