/*
 * Robolectric tests that walk a team manager through one partner's screens, checked against the
 * TEAM records: changing his rate and name, reading his income and today's orders, assigning and
 * cancelling devices, and browsing and searching his sub-team. Each test begins with openPartner,
 * which taps the partner's row in the team list and keeps the detail screen's controller in the
 * detail field. The rate and name flow calls leave before each child screen and comeBack after it
 * finishes, so the detail's updated values can be awaited.
 */
package com.tormemex.sharepower.teammanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renvibex.ken_util.swipemenulistview.SwipeMenuLayout;
import com.tormemex.sharepower.AppTest;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.TodayOrderActivity;
import com.tormemex.sharepower.activity.teammanager.CompanyOrderListActivity;
import com.tormemex.sharepower.activity.teammanager.TeamManageDetailActivity;
import com.tormemex.sharepower.teammanage.activity.AssignDeviceActivity;
import com.tormemex.sharepower.teammanage.activity.CompanyIncomeActivity;
import com.tormemex.sharepower.teammanage.activity.EarnRateActivity;
import com.tormemex.sharepower.teammanage.activity.HisDevicesActivity;
import com.tormemex.sharepower.teammanage.activity.HisTeamActivity;
import com.tormemex.sharepower.teammanage.activity.HisTeamSearchCompanyActivity;
import com.tormemex.sharepower.teammanage.activity.ModifyCompanyNameActivity;
import com.tormemex.sharepower.teammanage.fragment.CompanyBindDeviceFragment;
import com.tormemex.sharepower.teammanage.fragment.CompanyUnbindDeviceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 11, jobs E45–E50: a partner's rate, name, income, devices and sub-team. */
@RunWith(RobolectricTestRunner.class)
public class PartnerTest extends AppTest {
    /**
     * Controller of the detail screen set by openPartner; leave and comeBack drive its lifecycle,
     * so openPartner must run before either of them.
     */
    private ActivityController<TeamManageDetailActivity> detail;

    @Override
    protected String records() {
        // The assertions below rely on this record set, such as agent P1, cabinets C001 to C004
        // and a chain holding A001.
        return TEAM;
    }

    /** 团队管理 → 王五's details, loaded. */
    private TeamManageDetailActivity openPartner() throws Exception {
        // A tap on a row lands on its content, which fills the row while the swipe menu is shut.
        click(((SwipeMenuLayout) rowWith((ListView) openTeam().findViewById(R.id.lv_agent), "王五")).getContentView());
        // Robolectric does not launch the activity a tap asks for, so the detail is started here;
        // keeping its controller lets the test drive pause, stop and restart later.
        detail = start(TeamManageDetailActivity.class);
        // The name fills in only when the detail's data arrives, so the test waits for it rather
        // than reading it at once.
        waitFor(() -> "王五".equals(text(detail.get(), R.id.tv_company_name)));
        return detail.get();
    }

    /** Leaves the detail screen for the one it opens; returns to it (and its reload) with comeBack. */
    private void leave() {
        // Pausing then stopping is what the detail goes through when a child screen covers it.
        detail.pause().stop();
    }

    private void comeBack() {
        // Restart then resume is the order Android uses to bring a stopped activity back.
        detail.restart().resume();
    }

    @Test
    public void setRateNotAboveMineAndRename() throws Exception {
        click(openPartner().findViewById(R.id.rl_earn_rate));
        leave();
        EarnRateActivity rate = open(EarnRateActivity.class);
        ((EditText) rate.findViewById(R.id.et_rate)).setText("70");
        // 70 is above the signed-in agent's own rate, so the screen refuses it with a toast and
        // stays open for the second try.
        click(rate.findViewById(R.id.tv_confirm));
        assertEquals("抽成比例不超过自己的抽成比例", ShadowToast.getTextOfLatestToast());
        ((EditText) rate.findViewById(R.id.et_rate)).setText("25");
        click(rate.findViewById(R.id.tv_confirm));
        // The rate screen finishes only once 25 is accepted, so waiting on isFinishing keeps the
        // two tries apart.
        waitFor(rate::isFinishing);
        comeBack();
        // The detail shows the stored rate with a percent sign, so 25 reads as 25%.
        waitFor(() -> "25%".equals(text(detail.get(), R.id.tv_earn_rate)));

        click(detail.get().findViewById(R.id.rl_his_name));
        leave();
        ModifyCompanyNameActivity name = open(ModifyCompanyNameActivity.class);
        EditText field = name.findViewById(R.id.et_name);
        // The name screen opens with the current name already in the field.
        assertEquals("王五", field.getText().toString());
        field.setText("王五哥");
        click(name.findViewById(R.id.tv_finished));
        waitFor(name::isFinishing);
        comeBack();
        waitFor(() -> "王五哥".equals(text(detail.get(), R.id.tv_company_name)));
        // The rate must also be on the server: agent P1's record holds proportion as the string
        // "25", not just the screen.
        assertTrue(server.find("agents", "agentNo", "P1").contains("\"proportion\":\"25\""));
    }

    @Test
    public void incomeAndTodaysOrders() throws Exception {
        click(openPartner().findViewById(R.id.rl_today_income));
        CompanyIncomeActivity income = open(CompanyIncomeActivity.class);
        // Waiting on the income also waits for the reply, so the two order counts read next are
        // already filled in.
        waitFor(() -> "0.9".equals(text(income, R.id.tv_today_income)));
        assertEquals("2", text(income, R.id.tv_today_orders));
        assertEquals("2", text(income, R.id.tv_total_orders));
        click(income.findViewById(R.id.rl_today_orders));
        // Today's orders, reached from the income screen, must list both buyers behind the two
        // orders counted above.
        ListView lv = open(TodayOrderActivity.class).findViewById(R.id.lv_car_market_home_fragment);
        waitFor(() -> shown(lv).contains("小明") && shown(lv).contains("小红"));
    }

    @Test
    public void manageDevicesAssignMoreAndCancelAnAssignment() throws Exception {
        click(openPartner().findViewById(R.id.bnt_manage_device));
        HisDevicesActivity devices = open(HisDevicesActivity.class);
        // Each fragment has its own list: C002 and C004 appear in the bound one and C003 in the
        // unbound one.
        ListView bound = list(devices, CompanyBindDeviceFragment.class), unbound = list(devices, CompanyUnbindDeviceFragment.class);
        waitFor(() -> shown(bound).contains("C002") && shown(bound).contains("C004") && shown(unbound).contains("C003"));
        // C001 is in neither list yet; it is offered on the assign screen that follows.
        assertFalse(shown(unbound).contains("C001"));

        click(devices.findViewById(R.id.rl_add_device));
        AssignDeviceActivity assign = open(AssignDeviceActivity.class);
        ListView mine = assign.findViewById(R.id.lv);
        waitFor(() -> shown(mine).contains("C001"));
        // Only C001 is ticked, so only it is sent on confirm.
        click(rowWith(mine, "C001").findViewById(R.id.cb));
        click(assign.findViewById(R.id.tv_confirm));
        waitFor(assign::isFinishing);
        // After going back, C001 must show up beside C003 in the unbound list.
        back(assign, devices);
        waitFor(() -> shown(unbound).contains("C001") && shown(unbound).contains("C003"));

        click(rowWith(unbound, "C003").findViewById(R.id.bnt_delete_device));
        // Cancelling goes through a dialog; its tv_unbind button sends the request.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_unbind));
        toast("取消成功");
        waitFor(() -> !shown(unbound).contains("C003") && shown(unbound).contains("C001"));
        // After cancelling, cabinet C003's chain holds only A001, with the partner taken out.
        assertTrue(server.find("cabinets", "cabinetNo", "C003").contains("\"chain\":[\"A001\"]"));
    }

    @Test
    public void browseAndSearchHisTeam() throws Exception {
        click(openPartner().findViewById(R.id.rl_his_company));
        HisTeamActivity team = open(HisTeamActivity.class);
        ListView lv = team.findViewById(R.id.lv_agent);
        waitFor(() -> shown(lv).contains("孙七"));
        // The gold-partner order count and the team total come with the list; the total is shown
        // with two decimals.
        assertEquals("1", text(team, R.id.tv_gold_company_order));
        assertEquals("2.00", text(team, R.id.tv_team_total_income));

        click(team.findViewById(R.id.rl_gold_company_order));
        ListView orders = open(CompanyOrderListActivity.class).findViewById(R.id.lv);
        waitFor(() -> shown(orders).contains("小红"));
        // Of the two buyers seen in today's orders, only one belongs to the gold-partner orders,
        // so the other must not be listed.
        assertFalse(shown(orders).contains("小明"));

        click(team.findViewById(R.id.rl_search));
        HisTeamSearchCompanyActivity search = open(HisTeamSearchCompanyActivity.class);
        ListView found = search.findViewById(R.id.lv);
        // The search list starts with every sub-team member; a term that matches no one empties
        // it, and a matching term brings the member back.
        waitFor(() -> shown(found).contains("孙七"));
        search(search, "钱");
        waitFor(() -> !shown(found).contains("孙七"));
        search(search, "孙");
        waitFor(() -> shown(found).contains("孙七"));
        // Tapping a search result opens that member's detail screen.
        click(rowWith(found, "孙七"));

        TeamManageDetailActivity member = open(TeamManageDetailActivity.class);
        waitFor(() -> "孙七".equals(text(member, R.id.tv_company_name)));
        assertEquals("黄金合伙人", text(member, R.id.tv_company_type));
        // A gold partner's detail hides the entry to his own team, and his devices screen hides
        // the add button.
        assertEquals(View.GONE, member.findViewById(R.id.rl_his_company).getVisibility());
        click(member.findViewById(R.id.bnt_manage_device));
        HisDevicesActivity his = open(HisDevicesActivity.class);
        assertEquals(View.GONE, his.findViewById(R.id.rl_add_device).getVisibility());
    }
}
