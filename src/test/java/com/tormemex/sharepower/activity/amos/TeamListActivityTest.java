package com.tormemex.sharepower.activity.amos;

import static com.tormemex.sharepower.StandIn.click;
import static com.tormemex.sharepower.StandIn.adapter;
import static com.tormemex.sharepower.StandIn.row;
import static com.tormemex.sharepower.StandIn.text;
import static com.tormemex.sharepower.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tormemex.sharepower.R;
import com.tormemex.sharepower.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.StandInServer;

/** Team members by level (D34), a member's orders (D33) and a member's figures and call (D35). */
@RunWith(RobolectricTestRunner.class)
public class TeamListActivityTest {
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void membersAreListedByLevelWithTheirOrdersAndFigures() {
        server = StandIn.start(AmosRecords.json());
        TeamListActivity team = Robolectric.setupActivity(TeamListActivity.class);
        List<Fragment> tabs = team.getSupportFragmentManager().getFragments();
        final ListView platinum = tabs.get(0).getView().findViewById(R.id.lv_base);
        final ListView gold = tabs.get(1).getView().findViewById(R.id.lv_base);
        until(() -> adapter(platinum).getCount() == 1 && adapter(gold).getCount() == 1);
        assertEquals("李四", text(row(platinum, 0), R.id.txt_shop_name));
        assertEquals("2", text(row(platinum, 0), R.id.txt_order_count));
        assertEquals("王五", text(row(gold, 0), R.id.txt_shop_name));

        click(row(platinum, 0).findViewById(R.id.txt_order));
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, shadowOf(team).getNextStartedActivity()).setup().get();
        final View root = orders.getWindow().getDecorView();
        until(() -> "1".equals(text(root, R.id.txt_top_left)) && "1".equals(text(root, R.id.txt_top_right)));

        click(row(platinum, 0));
        Intent intent = shadowOf(team).getNextStartedActivity();
        assertEquals("A2", intent.getStringExtra("agentNo"));
        final TeamDetailActivity d = Robolectric.buildActivity(TeamDetailActivity.class, intent).setup().get();
        final View detail = d.getWindow().getDecorView();
        until(() -> "李四".equals(text(detail, R.id.txt_shop_name)));
        assertEquals("铂金合伙人", text(detail, R.id.txt_user_type));
        assertTrue(text(detail, R.id.txt_price_max).contains("40"));
        click(d.findViewById(R.id.radio_btn_left));
        final ViewGroup content = d.findViewById(R.id.view_content);
        until(() -> adapter((ListView) content.findViewById(R.id.lv_base)).getCount() == 3);
        assertEquals("2", text(row((ListView) content.findViewById(R.id.lv_base), 0), R.id.txt_order1));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(d.findViewById(R.id.txt_contact));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_right));
        assertEquals("tel:13800000002", shadowOf(d).getNextStartedActivity().getDataString());
    }
}
