/*
 * Exercises the team management screens: the summary counts and partner list, partner search and
 * detail, adding a partner with a device and a rate, and ending a relationship. Each test opens
 * the team screen and moves from screen to screen with helpers that build the activity just
 * started. It then checks both the shown views and the records kept by the server object.
 * menuButton finds a row's swipe-menu button by its text. fill prepares the add screen, so the add
 * test can run it twice with one phone number and see the second attempt refused.
 */
package com.tormemex.sharepower.activity.teammanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tormemex.sharepower.R;
import com.tormemex.sharepower.AppTest;
import com.tormemex.sharepower.teammanage.activity.AddCompanyActivity;
import com.tormemex.sharepower.teammanage.activity.AssignDeviceActivity;
import com.tormemex.sharepower.teammanage.activity.SearchCompanyActivity;
import com.tormemex.sharepower.teammanage.activity.SelectCompanyTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 11, jobs E39–E44: the team summary, partners, search, adding, ending and their orders. */
@RunWith(RobolectricTestRunner.class)
public class TeamManageTest extends AppTest {

    /**
     * Chooses TEAM as the records these tests run against.
     */
    @Override
    protected String records() {
        return TEAM;
    }

    @Test
    public void summaryPartnersAndTheirOrders() throws Exception {
        TeamManageListActivity team = openTeam();
        assertEquals("1", text(team, R.id.tv_gold_company_order));
        assertEquals("2", text(team, R.id.tv_platinum_company_order));
        assertEquals("5.00", text(team, R.id.tv_team_total_income));
        ListView agents = team.findViewById(R.id.lv_agent);
        assertTrue(text(rowWith(agents, "王五")).contains("铂金合伙人"));
        assertTrue(text(rowWith(agents, "赵六")).contains("黄金合伙人"));
        // A third name in the records must not appear in the agent list at all.
        assertFalse(shown(agents).contains("孙七"));

        // The gold tile must list only one person's orders, while the platinum tile lists both,
        // matching the summary counts 1 and 2 above.
        click(team.findViewById(R.id.rl_gold_company_order));
        ListView gold = open(CompanyOrderListActivity.class).findViewById(R.id.lv);
        waitFor(() -> shown(gold).contains("小红"));
        assertFalse(shown(gold).contains("小明"));
        click(team.findViewById(R.id.rl_platinum_company_order));
        ListView platinum = open(CompanyOrderListActivity.class).findViewById(R.id.lv);
        waitFor(() -> shown(platinum).contains("小红") && shown(platinum).contains("小明"));
    }

    @Test
    public void searchAndViewAPartner() throws Exception {
        click(openTeam().findViewById(R.id.rl_search));
        SearchCompanyActivity search = open(SearchCompanyActivity.class);
        ListView lv = search.findViewById(R.id.lv);
        waitFor(() -> shown(lv).contains("赵六"));
        // Typing one character narrows the list: the first partner stays and the second
        // disappears. The filtered result arrives later, hence the polling.
        search(search, "王");
        waitFor(() -> shown(lv).contains("王五") && !shown(lv).contains("赵六"));
        click(rowWith(lv, "王五"));

        TeamManageDetailActivity detail = open(TeamManageDetailActivity.class);
        waitFor(() -> "王五".equals(text(detail, R.id.tv_company_name)));
        assertEquals("铂金合伙人", text(detail, R.id.tv_company_type));
        assertEquals("合伙人", text(detail, R.id.tv_company_type_name));
        assertEquals("13800000011", text(detail, R.id.tv_company_account));
        assertEquals("2024-05-01", text(detail, R.id.tv_join_time));
        // Each field is checked with the unit or format the screen adds: brackets round the device
        // count, a percent sign, 元, 单, one decimal on minutes, 人.
        assertEquals("(3)", text(detail, R.id.tv_device_num));
        assertEquals("30%", text(detail, R.id.tv_earn_rate));
        assertEquals("0.9元", text(detail, R.id.tv_today_incom));
        assertEquals("2单", text(detail, R.id.tv_total_orders));
        assertEquals("90.0分钟", text(detail, R.id.tv_render_time));
        assertEquals("1人", text(detail, R.id.tv_his_company));
    }

    @Test
    public void addAPartnerWithADeviceAndARate() throws Exception {
        TeamManageListActivity team = openTeam();
        click(team.findViewById(R.id.rl_add_agent));
        // fill leaves the add screen with both phone fields, the name and the chosen identity set,
        // so the type field already reads 合伙人.
        AddCompanyActivity add = fill("钱八", R.id.rb_company);
        assertEquals("合伙人", text(add, R.id.et_company_type));

        click(add.findViewById(R.id.et_device));
        AssignDeviceActivity devices = open(AssignDeviceActivity.class);
        ListView lv = devices.findViewById(R.id.lv);
        waitFor(() -> shown(lv).contains("C001"));
        // C001 must be offered for assignment while C002 must not.
        assertFalse(shown(lv).contains("C002"));
        click(rowWith(lv, "C001").findViewById(R.id.cb));
        click(devices.findViewById(R.id.tv_confirm));
        // Going back to the add screen shows the one ticked cabinet as 1台.
        back(devices, add);
        assertEquals("1台", text(add, R.id.et_device));

        // A rate above my own 60% is refused on the screen.
        ((EditText) add.findViewById(R.id.et_rate)).setText("61");
        click(add.findViewById(R.id.bnt_add));
        // The refusal makes the rate tips row visible, and its text names the allowed range
        // 0%-60%.
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_tips_rate).getVisibility());
        assertEquals("设置比例已超出区间，请设置0%-60%之间", text(add, R.id.tv_earn_rate_hint));

        ((EditText) add.findViewById(R.id.et_rate)).setText("20");
        click(add.findViewById(R.id.bnt_add));
        // The progress dialog shows first; then the success dialog.
        waitFor(() -> "已添加钱八".equals(dialogText(R.id.tv_add_hint)));
        clickText(dialogView(), "我知道了");
        back(add, team);
        waitFor(() -> shown((ListView) team.findViewById(R.id.lv_agent)).contains("钱八"));
        // The stored partner must have level 2, rate 20 and A001 as parent. The record is passed
        // as the assertion message, so a failure prints it.
        String partner = server.find("agents", "phone", "13800000019");
        assertTrue(partner, partner.contains("\"level\":\"2\"") && partner.contains("\"proportion\":\"20\"")
                && partner.contains("\"parent\":\"A001\""));
        // The cabinet's chain must now read A001 followed by another A-numbered agent, showing the
        // device passed to the new partner.
        assertTrue(server.find("cabinets", "cabinetNo", "C001").contains("[\"A001\",\"A"));

        // The same phone again is refused by the server, whose message is shown.
        click(team.findViewById(R.id.rl_add_agent));
        // fill reuses 13800000019, so only the name and identity differ from the partner just
        // added.
        AddCompanyActivity again = fill("钱九", R.id.rb_business);
        click(again.findViewById(R.id.bnt_add));
        toast("该手机号已是合伙人");
        // After the refusal the add screen must stay open rather than finish.
        assertFalse(again.isFinishing());
    }

    @Test
    public void endARelationshipOnlyWithAPartnerWithoutDevices() throws Exception {
        TeamManageListActivity team = openTeam();
        ListView lv = team.findViewById(R.id.lv_agent);
        // The first partner still has devices, so the swipe-menu action is refused with a toast
        // and the row stays.
        click(menuButton(rowWith(lv, "王五")));
        assertEquals("当前合伙人名下存在设备，无法解除关系", ShadowToast.getTextOfLatestToast());
        click(menuButton(rowWith(lv, "赵六")));
        toast("解除成功");
        waitFor(() -> !shown(lv).contains("赵六") && shown(lv).contains("王五"));
        // Ending the relationship leaves G1 in the records with a blank parent field rather than
        // deleting it.
        assertTrue(server.find("agents", "agentNo", "G1").contains("\"parent\":\"\""));
    }

    /** The row's swipe-menu button 解除关系. */
    private static View menuButton(View row) {
        // Depth-first search of the view tree: a TextView whose text equals 解除关系 is the answer.
        // contentEquals compares the CharSequence as it is.
        if (row instanceof TextView && "解除关系".contentEquals(((TextView) row).getText())) {
            return row;
        }
        // The loop condition also guards the casts: a view that is not a ViewGroup never enters
        // the loop and falls through to null.
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
            View b = menuButton(((ViewGroup) row).getChildAt(i));
            if (b != null) {
                return b;
            }
        }
        // Null means no button in this subtree, so the caller's loop moves on to the next child.
        return null;
    }

    /** The add screen just opened, with phone 13800000019 twice, a name and an identity chosen. */
    private static AddCompanyActivity fill(String name, int identity) throws Exception {
        AddCompanyActivity add = open(AddCompanyActivity.class);
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800000019");
        ((EditText) add.findViewById(R.id.et_confirm_phone)).setText("13800000019");
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        // The identity is chosen on its own screen. back returns to the add screen so the type
        // field shows the choice.
        click(add.findViewById(R.id.et_company_type));
        SelectCompanyTypeActivity type = open(SelectCompanyTypeActivity.class);
        click(type.findViewById(identity));
        back(type, add);
        return add;
    }
}
