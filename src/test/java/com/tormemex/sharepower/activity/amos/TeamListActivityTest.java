/*
 * Drives the team list screen from sign-in through a member's orders, detail and call. After
 * loading the AMOS records it waits for the first two tab pages to fill. It then opens a member's
 * order list from the row's order link and the member's detail screen from a plain row click, and
 * places a call from that detail screen. Each screen is built from the intent the previous one
 * started, so the steps only work in this order.
 */
package com.tormemex.sharepower.activity.amos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tormemex.sharepower.R;
import com.tormemex.sharepower.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Team members by level (D34), a member's orders (D33) and a member's figures and call (D35). */
@RunWith(RobolectricTestRunner.class)
public class TeamListActivityTest extends AppTest {

    /**
     * Chooses AMOS as the records this test runs against.
     */
    @Override
    protected String records() {
        return AMOS;
    }

    @Test
    public void membersAreListedByLevelWithTheirOrdersAndFigures() throws Exception {
        signIn();
        TeamListActivity team = Robolectric.setupActivity(TeamListActivity.class);
        // Tab 0 is read as the platinum page and tab 1 as the gold page, by the fragment manager's
        // list order.
        List<Fragment> tabs = team.getSupportFragmentManager().getFragments();
        ListView platinum = tabs.get(0).getView().findViewById(R.id.lv_base);
        ListView gold = tabs.get(1).getView().findViewById(R.id.lv_base);
        // The lists fill asynchronously, so the test polls until each has exactly one row before
        // reading any row.
        waitFor(() -> adapter(platinum).getCount() == 1 && adapter(gold).getCount() == 1);
        assertEquals("李四", text(row(platinum, 0), R.id.txt_shop_name));
        assertEquals("2", text(row(platinum, 0), R.id.txt_order_count));
        assertEquals("王五", text(row(gold, 0), R.id.txt_shop_name));

        clickText(row(platinum, 0), "订单");
        // The order link only records a started intent; building OrderListActivity from that
        // intent gives it the same extras the list sent.
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, shadowOf(team).getNextStartedActivity()).setup().get();
        waitFor(() -> "1".equals(text(orders, R.id.txt_top_left)) && "1".equals(text(orders, R.id.txt_top_right)));

        click(row(platinum, 0));
        Intent intent = shadowOf(team).getNextStartedActivity();
        // A2 is the agent number of the first platinum row, and it is the only extra this test
        // checks.
        assertEquals("A2", intent.getStringExtra("agentNo"));
        TeamDetailActivity d = Robolectric.buildActivity(TeamDetailActivity.class, intent).setup().get();
        waitFor(() -> "李四".equals(text(d, R.id.txt_shop_name)));
        assertEquals("铂金合伙人", text(d, R.id.txt_user_type));
        // contains rather than equals, because the maximum-price text holds 40 among other
        // characters.
        assertTrue(text(d, R.id.txt_price_max).contains("40"));
        ViewGroup content = d.findViewById(R.id.view_content);
        // Count and first-row text are polled together, so the row is never read before the list
        // has its three rows.
        waitFor(() -> adapter((ListView) content.findViewById(R.id.lv_base)).getCount() == 3
                && "2".equals(text(row((ListView) content.findViewById(R.id.lv_base), 0), R.id.txt_order1)));

        // CALL_PHONE is granted before the click. Confirming with the latest dialog's right button
        // must then start a tel: intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        clickText(d.getWindow().getDecorView(), "联系");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_right));
        assertEquals("tel:13800000002", shadowOf(d).getNextStartedActivity().getDataString());
    }
}
