package com.tormemex.sharepower.teammanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tormemex.sharepower.AppTest;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.MainActivity;
import com.tormemex.sharepower.activity.teammanager.TeamManageListActivity;
import com.tormemex.sharepower.util.AppStore;

import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Team records, fresh for every test: me (A001, diamond, 60%) with platinum partner 王五 (P1, who
 * holds C002 and C004 bound to shops and C003 unbound, and has gold 孙七 below him) and gold 赵六
 * (G1, no devices); C001 is still mine. Today 小明 rented at C002 and 小红 at C004.
 */
public abstract class TeamAppTest extends AppTest {
    private static final String RECORDS = "{\"agents\":["
            + agent("A001", PHONE_A, "1", "60", "张三", "") + "," + agent("P1", "13800000011", "2", "30", "王五", "A001") + ","
            + agent("G1", "13800000012", "3", "10", "赵六", "A001") + "," + agent("S1", "13800000013", "3", "5", "孙七", "P1") + "],"
            + "\"cabinets\":[" + cabinet("C001", "\"A001\"", null) + "," + cabinet("C002", "\"A001\",\"P1\"", "星光咖啡") + ","
            + cabinet("C003", "\"A001\",\"P1\"", null) + "," + cabinet("C004", "\"A001\",\"P1\",\"S1\"", "晨光书店") + "],"
            + "\"orders\":[" + order("O1", "C002", "10:00", "11:00", "3.00", "小明") + "," + order("O2", "C004", "12:00", "12:30", "2.00", "小红") + "],"
            + "\"income\":[{\"agentNo\":\"P1\",\"tranType\":\"0\",\"tranAmount\":\"0.90\",\"tranDate\":\"" + TODAY + " 11:00:00\"}],"
            + "\"sessions\":{\"" + SESSION_A + "\":\"A001\"}}";

    private static String agent(String no, String phone, String level, String rate, String name, String parent) {
        return "{\"agentNo\":\"" + no + "\",\"phone\":\"" + phone + "\",\"level\":\"" + level + "\",\"proportion\":\"" + rate
                + "\",\"name\":\"" + name + "\",\"parent\":\"" + parent + "\",\"addTime\":\"2024-05-01\"}";
    }

    private static String cabinet(String no, String chain, String shop) {
        return "{\"cabinetNo\":\"" + no + "\",\"chain\":[" + chain + "],\"activated\":\"1\""
                + (shop == null ? "" : ",\"shop\":{\"shopName\":\"" + shop + "\"}") + "}";
    }

    private static String order(String id, String cabinet, String from, String to, String amount, String name) {
        return "{\"orderId\":\"" + id + "\",\"cabinetNo\":\"" + cabinet + "\",\"status\":\"2\",\"leaseTime\":\"" + TODAY + " " + from
                + ":00\",\"returnTime\":\"" + TODAY + " " + to + ":00\",\"amount\":\"" + amount + "\",\"nikeName\":\"" + name + "\"}";
    }

    @Before
    public void teamRecords() {
        server.stop();
        server = StandInServer.start(RECORDS);
    }

    @AfterClass
    public static void dropServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Main screen → 我的 → 团队管理, once the profile has loaded; the list's first page is in. */
    protected static TeamManageListActivity openTeam() throws Exception {
        MainActivity main = openMain();
        waitFor(() -> AppStore.userBean != null);
        click(main.findViewById(R.id.rb_mine));
        shadowOf(Looper.getMainLooper()).idle();
        click(main.findViewById(R.id.tv_team_manage));
        TeamManageListActivity team = open(TeamManageListActivity.class);
        ListView lv = team.findViewById(R.id.lv_agent);
        waitFor(() -> shown(lv).contains("赵六"));
        return team;
    }

    /** Clicks and lets the main looper run, as between two taps (ButterKnife ignores a second click in one frame). */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a search for a word on a search screen, until its answer is in. */
    protected static void search(Activity a, String word) throws Exception {
        EditText key = a.findViewById(R.id.et_search);
        key.setText(word);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Builds the screen the app just started, which must be of the given class. */
    protected static <A extends Activity> A open(Class<A> type) {
        return start(type).get();
    }

    protected static <A extends Activity> ActivityController<A> start(Class<A> type) {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Hands the result of a finished screen back to the one that opened it. */
    protected static void back(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The first row of a list that shows the given text. */
    protected static View rowWith(ListView lv, String part) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (text(row(lv, i)).contains(part)) {
                return row(lv, i);
            }
        }
        throw new AssertionError(part + " not in " + shown(lv));
    }

    /** A row of a list as its adapter draws it. */
    protected static View row(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    /** The text of every row of a list, one line each. */
    protected static String shown(ListView lv) {
        StringBuilder b = new StringBuilder();
        ListAdapter a = lv.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            b.append(text(a.getView(i, null, lv))).append('\n');
        }
        return b.toString();
    }

    /** All text a view shows. */
    protected static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
