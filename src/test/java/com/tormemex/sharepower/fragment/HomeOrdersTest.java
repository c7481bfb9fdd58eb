/*
 * Tests the home tab's totals and trend charts, today's and cumulative order lists, an order's
 * detail screen, the date filter dialog, and the orders tab with its search. The tests read
 * HomeFragment and OrdersFragment fields directly. They use TODAY to find today's point on each
 * chart and to choose months in the filter. The date dialog is driven by turning its wheel views:
 * openDateDialog clicks a filter view and takes the latest dialog, pickMonth sets year then month,
 * and pickDay sets the day. orderIds reads a list's order numbers in row order for comparison.
 */
package com.tormemex.sharepower.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.tormemex.sharepower.AppTest;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.MainActivity;
import com.tormemex.sharepower.activity.TodayOrderActivity;
import com.tormemex.sharepower.activity.TotalOrdersActivity;
import com.tormemex.sharepower.activity.amos.OrderDetailActivity;
import com.tormemex.sharepower.util.AppStore;
import com.tormemex.sharepower.view.SelectOrderDateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

/** Issue 8: the home totals and trends, today's and cumulative orders, the orders tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeOrdersTest extends AppTest {

    @Test
    public void homeShowsTotalsAndTrendsPerPeriodAndRefreshes() throws Exception {
        HomeFragment home = fragment(openMain().getSupportFragmentManager().getFragments(), HomeFragment.class);
        // Totals load asynchronously, so the test waits for today's count before reading the
        // others.
        waitFor(() -> "2".equals(home.tvTodayOrders.getText().toString()));
        assertEquals("3", home.tvTotalOrders.getText().toString());
        assertEquals("1.8", home.tvTodayIncome.getText().toString());
        assertEquals("4.8", home.tvTotalIncome.getText().toString());

        // Today's point on each chart: weekday, week of the month, month of the year.
        float[] x = {TODAY.getDayOfWeek().getValue() - 1, (TODAY.getDayOfMonth() - 1) / 7, TODAY.getMonthValue() - 1};
        // Example: on a Wednesday the first x is 2; on the 15th the week index is (15-1)/7 = 2; in
        // May the month index is 4. Each income and orders button pairs with the same index.
        int[] income = {R.id.rb_income_week, R.id.rb_income_month, R.id.rb_income_year};
        int[] orders = {R.id.rb_orders_week, R.id.rb_orders_month, R.id.rb_orders_year};
        // Each period button must move its pager to page i. Today's point there must read income
        // 1.8 and 2 orders, matching the totals above.
        for (int i = 0; i < 3; i++) {
            home.getView().findViewById(income[i]).performClick();
            assertEquals(i, home.llContainer.getCurrentItem());
            assertEquals(1.8f, pointY(home.llContainer.getAdapter(), i, x[i]), 0.001f);
            home.getView().findViewById(orders[i]).performClick();
            assertEquals(i, home.llContainerOrders.getCurrentItem());
            assertEquals(2f, pointY(home.llContainerOrders.getAdapter(), i, x[i]), 0.001f);
        }

        // Blanking today's count first proves the pull reloads it; a press then a release 400
        // pixels lower makes the pull gesture.
        home.tvTodayOrders.setText("");
        home.refresh_view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        home.refresh_view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 400, 0));
        waitFor(() -> "2".equals(home.tvTodayOrders.getText().toString()));
    }

    @Test
    public void homeChartsShowAgainAfterAnotherTab() throws Exception {
        MainActivity main = openMain();
        HomeFragment home = fragment(main.getSupportFragmentManager().getFragments(), HomeFragment.class);
        waitFor(() -> "2".equals(home.tvTodayOrders.getText().toString()));
        // Leaving for the mine tab and coming back makes the home fragment rebuild its view.
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.rb_home));
        // The rebuilt view's pagers hold the three chart pages each.
        waitFor(() -> home.llContainer.getChildCount() == 3 && home.llContainerOrders.getChildCount() == 3);
    }

    @Test
    public void todaysOrdersOpenAnOrdersDetail() throws Exception {
        MainActivity main = openMain();
        // The signed-in user must be loaded before today's orders are opened.
        waitFor(() -> AppStore.userBean != null);
        main.findViewById(R.id.rl_today_orders).performClick();
        TodayOrderActivity today = Robolectric.buildActivity(TodayOrderActivity.class, nextStarted()).setup().get();
        ListView list = today.findViewById(R.id.lv_car_market_home_fragment);
        // Today's list must hold O2 then O1, in that order.
        waitFor(() -> orderIds(list).equals(Arrays.asList("O2", "O1")));

        // The adapter's view for row 1, O1, is built and clicked, which starts the detail screen.
        list.getAdapter().getView(1, null, list).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, nextStarted()).setup().get();
        waitFor(() -> "O1".equals(text(detail, R.id.tv_oder_id)));
        assertEquals("已完成", text(detail, R.id.tv_order_status));
        assertEquals("星光咖啡", text(detail, R.id.tv_render_place));
        assertEquals("60分钟", text(detail, R.id.tv_used_time));
        assertEquals("1.80元", text(detail, R.id.tv_income));
    }

    @Test
    public void cumulativeOrdersForAMonthOrADateRange() throws Exception {
        openMain().findViewById(R.id.rl_total_orders).performClick();
        TotalOrdersActivity total = Robolectric.buildActivity(TotalOrdersActivity.class, nextStarted()).setup().get();
        ListView list = total.findViewById(R.id.lv_car_market_home_fragment);
        waitFor(() -> orderIds(list).equals(Arrays.asList("O1")));
        // The summary line is checked character for character, spacing and currency sign included.
        assertEquals("订单：1   |   金额：¥3.00", text(total, R.id.tv_income));

        SelectOrderDateDialog dialog = openDateDialog(total.findViewById(R.id.iv_filter));
        // minusMonths moves January back to December of the previous year, so the year wheel is
        // turned too.
        pickMonth(dialog, TODAY.minusMonths(1).getYear(), TODAY.minusMonths(1).getMonthValue());
        dialog.findViewById(R.id.tv_select_ok).performClick();
        waitFor(() -> orderIds(list).equals(Arrays.asList("O3")));
        assertEquals("订单：1   |   金额：¥5.00", text(total, R.id.tv_income));

        // A range of days: from the 1st of last month to its 20th.
        dialog = openDateDialog(total.findViewById(R.id.iv_filter));
        // cb switches the dialog to day-range mode; the end date field is then selected and its
        // day wheel set.
        dialog.findViewById(R.id.cb).performClick();
        dialog.findViewById(R.id.tv_date_end).performClick();
        pickDay(dialog, 20);
        dialog.findViewById(R.id.tv_select_ok).performClick();
        // Once a range is applied, the time label joins the two dates with 至.
        waitFor(() -> text(total, R.id.tv_time).contains("至"));
        waitFor(() -> orderIds(list).equals(Arrays.asList("O3")));

        // Back to a month: this month, on the year and month wheels.
        dialog = openDateDialog(total.findViewById(R.id.iv_filter));
        // Clicking cb again returns to month mode, which must show the month wheel again.
        click(dialog.findViewById(R.id.cb));
        assertTrue(dialog.findViewById(R.id.wv_select_month).isShown());
        pickMonth(dialog, TODAY.getYear(), TODAY.getMonthValue());
        dialog.findViewById(R.id.tv_select_ok).performClick();
        waitFor(() -> orderIds(list).equals(Arrays.asList("O1")));
    }

    @Test
    public void aDayLeftPastTheEndOfTheNewMonthIsShownAsTheFirst() throws Exception {
        openMain().findViewById(R.id.rl_total_orders).performClick();
        TotalOrdersActivity total = Robolectric.buildActivity(TotalOrdersActivity.class, nextStarted()).setup().get();
        SelectOrderDateDialog dialog = openDateDialog(total.findViewById(R.id.iv_filter));
        click(dialog.findViewById(R.id.cb));
        // January 31 of last year is picked, then the month wheel moves to index 1 (February).
        // February has no 31st, so the start date must show the 1st.
        pickMonth(dialog, TODAY.getYear() - 1, 1);
        pickDay(dialog, 31);
        turn(dialog.findViewById(R.id.wv_select_month), 1);
        assertEquals((TODAY.getYear() - 1) + "年2月1日", text(dialog.getWindow().getDecorView(), R.id.tv_date_start));
    }

    @Test
    public void ordersTabListsRentingAndReturnedOrdersWithSearch() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.rb_orders).performClick();
        OrdersFragment orders = fragment(main.getSupportFragmentManager().getFragments(), OrdersFragment.class);
        waitFor(() -> orders.getChildFragmentManager().getFragments().size() == 2);
        List<Fragment> pages = orders.getChildFragmentManager().getFragments();
        ListView renting = fragment(pages, RentingOrdersFragment.class).getView().findViewById(R.id.lv_car_market_home_fragment);
        View returned = fragment(pages, ReturnedOrdersFragment.class).getView();
        ListView returnedList = returned.findViewById(R.id.lv_car_market_home_fragment);
        waitFor(() -> orderIds(renting).equals(Arrays.asList("O2")) && orderIds(returnedList).equals(Arrays.asList("O1")));
        assertEquals("订单：1   |   金额：¥3.00", text(returned, R.id.tv_income));
        assertEquals("已扣款", text(row(returnedList, 0), R.id.tv_order_status));

        orders.edit_search.setText("小红");
        orders.edit_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search applies to both pages: the renting order still matches while the returned
        // list empties.
        waitFor(() -> orderIds(renting).equals(Arrays.asList("O2")) && orderIds(returnedList).isEmpty());

        // Returned orders of last month with the search cleared.
        orders.edit_search.setText("");
        SelectOrderDateDialog dialog = openDateDialog(returned.findViewById(R.id.iv_filter));
        pickMonth(dialog, TODAY.minusMonths(1).getYear(), TODAY.minusMonths(1).getMonthValue());
        dialog.findViewById(R.id.tv_select_ok).performClick();
        waitFor(() -> orderIds(returnedList).equals(Arrays.asList("O3")));
        assertEquals("订单：1   |   金额：¥5.00", text(returned, R.id.tv_income));
    }

    /** The y of the chart point at x on page i of a chart pager. */
    private static float pointY(android.support.v4.view.PagerAdapter pager, int i, float x) throws Exception {
        // The page's chart is read from its lcvWeek field by reflection. Only the first line of
        // the chart is searched.
        Fragment page = ((com.renvibex.ken_util.adapter.MyFragmentAdapter<?>) pager).getItem(i);
        LineChartView chart = (LineChartView) page.getClass().getDeclaredField("lcvWeek").get(page);
        for (PointValue p : chart.getLineChartData().getLines().get(0).getValues()) {
            // Exact float comparison works here because the x values are whole numbers.
            if (p.getX() == x) {
                return p.getY();
            }
        }
        throw new AssertionError("no point at " + x);
    }

    private static List<String> orderIds(ListView list) {
        List<String> ids = new ArrayList<>();
        // The count comes from the adapter, not from the visible children.
        for (int i = 0; i < adapter(list).getCount(); i++) {
            ids.add(text(row(list, i), R.id.tv_order_id));
        }
        return ids;
    }

    private static SelectOrderDateDialog openDateDialog(View filter) {
        filter.performClick();
        // The cast fails if the latest dialog is not the date dialog.
        return (SelectOrderDateDialog) ShadowDialog.getLatestDialog();
    }

    private static void pickMonth(SelectOrderDateDialog dialog, int year, int month) throws Exception {
        // The year wheel counts from 1900, so 2024 is index 124; the month wheel starts at 0, so
        // May is index 4.
        turn(dialog.findViewById(R.id.wv_select_year), year - 1900);
        turn(dialog.findViewById(R.id.wv_select_month), month - 1);
    }

    private static void pickDay(SelectOrderDateDialog dialog, int day) throws Exception {
        // The day wheel starts at 0: the 20th is index 19.
        turn(dialog.findViewById(R.id.wv_select_date), day - 1);
    }
}
