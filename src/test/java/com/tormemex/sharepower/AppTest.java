package com.tormemex.sharepower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvibex.ken_util.save_and_load.SharedPreferencesUnit;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.renvibex.ken_util.wheelview.WheelView;
import com.tormemex.sharepower.activity.MainActivity;
import com.tormemex.sharepower.activity.StartActivity;
import com.tormemex.sharepower.activity.teammanager.TeamManageListActivity;
import com.tormemex.sharepower.bean.TokenBean;
import com.tormemex.sharepower.bean.UserInfoBean;
import com.tormemex.sharepower.util.AppStore;
import com.tormemex.sharepower.util.UserUtil;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import standin.StandInServer;

/**
 * Runs the app against the stand-in server, started afresh for every test on the records of the
 * test class ({@link #records()}, JSON with ' for "); every test starts logged out with fresh app
 * singletons. The app reads the server's address once per JVM, so every server keeps the first port.
 */
public abstract class AppTest {
    protected static final String PHONE_A = "13800000001", PHONE_B = "13800000002", SESSION_A = "session-a";
    protected static final LocalDate TODAY = LocalDate.now();
    protected static final String LAST_MONTH = TODAY.minusMonths(1).toString().substring(0, 7);
    protected static StandInServer server;

    /** Me (A001, diamond, 60%) and B001; C001 at 星光咖啡; orders O1 (returned today), O2 (renting), O3 (last month). */
    protected static final String RECORDS = "{'agents':[{'agentNo':'A001','phone':'" + PHONE_A + "','level':'1','proportion':'60','name':'张三'},"
            + "{'agentNo':'B001','phone':'" + PHONE_B + "','level':'2','proportion':'40','name':'李四'}],"
            + "'cabinets':[{'cabinetNo':'C001','chain':['A001'],'activated':'1','shop':{'shopName':'星光咖啡'}}],'orders':["
            + order("O1", "C001", "2", TODAY + " 10:00:00", TODAY + " 11:00:00", "3.00", "小明") + ","
            + order("O2", "C001", "1", TODAY + " 12:00:00", "", "0", "小红") + ","
            + order("O3", "C001", "2", LAST_MONTH + "-15 09:00:00", LAST_MONTH + "-15 09:30:00", "5.00", "小刚") + "],"
            + "'income':[{'agentNo':'A001','tranType':'0','tranAmount':'1.80','tranDate':'" + TODAY + " 11:00:00'},"
            + "{'agentNo':'A001','tranType':'0','tranAmount':'3.00','tranDate':'" + LAST_MONTH + "-15 09:30:00'}],"
            + "'sessions':{'" + SESSION_A + "':'A001'}}";

    /**
     * Team records: me (A001, diamond, 60%) with platinum partner 王五 (P1, who holds C002 and C004
     * bound to shops and C003 unbound, and has gold 孙七 below him) and gold 赵六 (G1, no devices);
     * C001 is still mine. Today 小明 rented at C002 and 小红 at C004.
     */
    protected static final String TEAM = "{'agents':["
            + agent("A001", PHONE_A, "1", "60", "张三", "") + "," + agent("P1", "13800000011", "2", "30", "王五", "A001") + ","
            + agent("G1", "13800000012", "3", "10", "赵六", "A001") + "," + agent("S1", "13800000013", "3", "5", "孙七", "P1") + "],"
            + "'cabinets':[" + cabinet("C001", "'A001'", null) + "," + cabinet("C002", "'A001','P1'", "星光咖啡") + ","
            + cabinet("C003", "'A001','P1'", null) + "," + cabinet("C004", "'A001','P1','S1'", "晨光书店") + "],'orders':["
            + order("O1", "C002", "2", TODAY + " 10:00:00", TODAY + " 11:00:00", "3.00", "小明") + ","
            + order("O2", "C004", "2", TODAY + " 12:00:00", TODAY + " 12:30:00", "2.00", "小红") + "],"
            + "'income':[{'agentNo':'P1','tranType':'0','tranAmount':'0.90','tranDate':'" + TODAY + " 11:00:00'}],"
            + "'sessions':{'" + SESSION_A + "':'A001'}}";

    /**
     * Wallet records: me (A001, 60%) with 128.50 and an Alipay payout account (张三支付宝); today a
     * rental profit of 1.80 from 小明's order O1 at 星光咖啡, last month a withdrawal of 20.00;
     * withdrawals W1 (Alipay, arrived) and W2 (WeChat, failed).
     */
    protected static final String WALLET = "{'agents':[{'agentNo':'A001','phone':'" + PHONE_A + "','level':'1',"
            + "'proportion':'60','name':'张三','balance':'128.50','alipayUserId':'2088A','alipayNickName':'张三支付宝'}],"
            + "'cabinets':[{'cabinetNo':'C001','chain':['A001'],'activated':'1','shop':{'shopName':'星光咖啡'}}],"
            + "'orders':[{'orderId':'O1','cabinetNo':'C001','status':'2','leaseTime':'" + TODAY + " 10:00:00',"
            + "'returnTime':'" + TODAY + " 11:00:00','amount':'3.00','nikeName':'小明','payNo':'P100'}],"
            + "'income':[{'agentNo':'A001','sysSeq':'S2','tranType':'1','tranMode':'0','tranAmount':'20.00',"
            + "'tranDate':'" + LAST_MONTH + "-15 09:00:00','remark':'提现','accountName':'张三支付宝','accountPhone':'" + PHONE_A + "'},"
            + "{'agentNo':'A001','sysSeq':'S1','orderId':'O1','tranType':'0','tranMode':'7','tranAmount':'1.80',"
            + "'tranDate':'" + TODAY + " 11:00:00','shopName':'星光咖啡','remark':'租借分润'}],"
            + "'withdrawals':[" + withdrawal("W1", "1", "张三支付宝", "0", "") + "," + withdrawal("W2", "0", "小张", "2", "账户异常") + "],"
            + "'sessions':{'" + SESSION_A + "':'A001'}}";

    /** Records for the data screens: my team (A1 with A2, A3), two shops with today's orders and free-card applications; token T1. */
    protected static final String AMOS = ("{'agents':[{'agentNo':'A1','phone':'13800000001','name':'张三','level':'1','proportion':'50'},"
            + "{'agentNo':'A2','phone':'13800000002','name':'李四','level':'2','parent':'A1','proportion':'40'},"
            + "{'agentNo':'A3','phone':'13800000003','name':'王五','level':'3','parent':'A1','proportion':'30'}],'sessions':{'T1':'A1'},"
            + "'cabinets':[{'cabinetNo':'C1001','chain':['A1','A2'],'shop':{'shopId':'S1','shopName':'一号店'}},"
            + "{'cabinetNo':'C1003','chain':['A1','A3'],'powerBanks':[{'powerBankNo':'P1','slotId':'1'}],'shop':{'shopId':'S3',"
            + "'shopName':'三号店','shopAddress':'文三路3号','shopPhone':'13800000009','shoplatitude':'30.27','shopLongitude':'120.15',"
            + "'shopDesc':'奶茶店','rentHours':'2','maxRent':'20','businessStartDate':'周一','businessEndDate':'周日',"
            + "'businessStarTime':'09:00','businessEndTime':'18:00'}}],"
            + "'orders':[{'orderId':'O1','cabinetNo':'C1001','amount':'3','status':'2','userType':'1','leaseTime':'T 10:00:00','returnTime':'T 11:00:00'},"
            + "{'orderId':'O2','cabinetNo':'C1001','amount':'4','status':'1','userType':'1','leaseTime':'T 12:00:00'},"
            + "{'orderId':'O3','cabinetNo':'C1003','amount':'10','status':'2','userType':'1','leaseTime':'T 08:00:00','returnTime':'T 09:00:00'}],"
            + "'freeCards':[{'id':'F1','cabinetNo':'C1001','applyName':'赵六','phone':'13900000001','job':'店员','sex':'1','auditStatus':'0','status':'0'},"
            + "{'id':'F2','cabinetNo':'C1003','applyName':'孙七','phone':'13900000002','job':'厨师','sex':'0','auditStatus':'1','status':'1'}]}")
            .replace("'T ", "'" + TODAY + " ");

    private static String order(String id, String cabinet, String status, String lease, String back, String amount, String name) {
        return "{'orderId':'" + id + "','cabinetNo':'" + cabinet + "','status':'" + status + "','leaseTime':'" + lease
                + "','returnTime':'" + back + "','amount':'" + amount + "','nikeName':'" + name + "'}";
    }

    private static String agent(String no, String phone, String level, String rate, String name, String parent) {
        return "{'agentNo':'" + no + "','phone':'" + phone + "','level':'" + level + "','proportion':'" + rate
                + "','name':'" + name + "','parent':'" + parent + "','addTime':'2024-05-01'}";
    }

    private static String cabinet(String no, String chain, String shop) {
        return "{'cabinetNo':'" + no + "','chain':[" + chain + "],'activated':'1'" + (shop == null ? "" : ",'shop':{'shopName':'" + shop + "'}") + "}";
    }

    private static String withdrawal(String id, String type, String nick, String status, String reason) {
        return "{'withdrawId':'" + id + "','agentNo':'A001','amount':'20.00','arrivalAmount':'19.80','handlingFee':'0.20',"
                + "'createTime':'2024-05-01 10:00:00','arrivalTime':'2024-05-02 10:00:00','type':'" + type + "','nickName':'"
                + nick + "','status':'" + status + "','failReason':'" + reason + "','progressList':[{'createTime':'2024-05-01 10:00:00'},"
                + "{'createTime':'2024-05-01 12:00:00'},{'createTime':'2024-05-02 10:00:00'}]}";
    }

    /** The records the server of each test of this class starts on. */
    protected String records() {
        return RECORDS;
    }

    @Before
    public void resetApp() throws Exception {
        // First: the app's classes read the server's address when they load.
        restart(records());
        // A click through ButterKnife blocks the next until the main looper runs; a test may end first.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        for (Object[] f : new Object[][]{{WebRequestUtil.class, "webRequestUtil"}, {UserUtil.class, "userUtil"},
                {SharedPreferencesUnit.class, "sharedPreferencesUnit"}, {EventBus.class, "defaultInstance"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        AppStore.tokenBean = null;
        AppStore.userBean = null;
    }

    @AfterClass
    public static void dropServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Stops the server and starts one on these records at the same address, once its port is free again. */
    protected static void restart(String records) throws Exception {
        String address = System.getProperty("sharepower.server");
        if (server != null) {
            server.stop();
        }
        for (int i = 0; ; i++) {
            server = StandInServer.start(records.replace('\'', '"'));
            if (address == null || address.equals(server.baseUrl())) {
                return;
            }
            // A closed listening socket is let go only when the server's selector next wakes.
            server.stop();
            System.setProperty("sharepower.server", address);
            if (i == 100) {
                fail("port of " + address + " not free again");
            }
            Thread.sleep(50);
        }
    }

    /** Stores a login as LoginActivity does after the token grant. */
    protected static void storeToken(String token) {
        SharedPreferencesUnit.getInstance(RuntimeEnvironment.getApplication()).saveString("login_info", "{\"access_token\":\"" + token + "\"}");
    }

    /** Keeps token T1 as the app's login and loads the agent's profile as MainActivity does. */
    protected static void signIn() throws Exception {
        UserUtil.getInstance(RuntimeEnvironment.getApplication()).login(new Gson().fromJson("{\"access_token\":\"T1\"}", TokenBean.class));
        WebRequestUtil.getInstance(RuntimeEnvironment.getApplication()).getUserInfoBean(new ArrayList<RequestParm>(), new ResultCallback<UserInfoBean>() {
            @Override
            public void getResult(UserInfoBean bean) {
                UserUtil.getInstance(RuntimeEnvironment.getApplication()).saveUser(bean);
            }
        });
        waitFor(() -> AppStore.userBean != null);
    }

    /** Runs the main looper until cond holds (10 s at most), letting the server's answers arrive. */
    protected static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (cond.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Waits for a new toast with this text (the toasts seen are then forgotten). */
    protected static void toast(String text) throws Exception {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("no toast " + text + ", last: " + ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and lets the main looper run, as between two taps (ButterKnife ignores a second click in one frame). */
    protected static void click(View v) {
        v.performClick();
        idle();
    }

    /** Clicks the view under root that shows label. */
    protected static void clickText(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            fail("no view shows " + label);
        }
        click(found.get(0));
    }

    /** Starts the app as the launcher does and lets the 2 s splash pass; returns the screen it opens. */
    protected static Intent openApp() {
        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return nextStarted();
    }

    /** Opens the app with the stored session of agent A and shows its main screen. */
    protected static MainActivity openMain() {
        storeToken(SESSION_A);
        return Robolectric.buildActivity(MainActivity.class, openApp()).setup().get();
    }

    /** The main screen showing its 我的 page, once the profile has loaded. */
    protected static MainActivity mine() throws Exception {
        MainActivity main = openMain();
        waitFor(() -> AppStore.userBean != null);
        click(main.findViewById(R.id.rb_mine));
        return main;
    }

    /** Main screen → 我的 → 团队管理; the list's first page is in. */
    protected static TeamManageListActivity openTeam() throws Exception {
        click(mine().findViewById(R.id.tv_team_manage));
        TeamManageListActivity team = open(TeamManageListActivity.class);
        ListView lv = team.findViewById(R.id.lv_agent);
        waitFor(() -> shown(lv).contains("赵六"));
        return team;
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the screen the app starts next, which must be of the given class. */
    protected static <A extends Activity> ActivityController<A> start(Class<A> type) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup();
    }

    protected static <A extends Activity> A open(Class<A> type) throws Exception {
        return start(type).get();
    }

    /** Hands the result of a finished screen back to the one that opened it. */
    protected static void back(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Runs a search for a word on a search screen, until its answer is in. */
    protected static void search(Activity a, String word) throws Exception {
        EditText key = a.findViewById(R.id.et_search);
        key.setText(word);
        key.onEditorAction(key.getImeOptions()); // the keyboard's action key
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The window of the latest dialog, to find its buttons by their words. */
    protected static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The text of view id in the latest dialog while it shows, else null. */
    protected static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d == null || !d.isShowing() ? null : d.findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    @SuppressWarnings("unchecked")
    protected static <T> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** The list (R.id.lv) of a page of a screen. */
    protected static ListView list(FragmentActivity a, Class<? extends Fragment> page) {
        return fragment(a.getSupportFragmentManager().getFragments(), page).getView().findViewById(R.id.lv);
    }

    /** The list's own adapter (without the loading footer). */
    protected static ListAdapter adapter(ListView lv) {
        ListAdapter a = lv.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** A row of a list as its adapter draws it. */
    protected static View row(ListView lv, int position) {
        return adapter(lv).getView(position, null, lv);
    }

    /** The first row of a list that shows the given text. */
    protected static View rowWith(ListView lv, String part) {
        for (int i = 0; i < adapter(lv).getCount(); i++) {
            if (text(row(lv, i)).contains(part)) {
                return row(lv, i);
            }
        }
        throw new AssertionError(part + " not in " + shown(lv));
    }

    /** The text of every row of a list, one line each. */
    protected static String shown(ListView lv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; adapter(lv) != null && i < adapter(lv).getCount(); i++) {
            b.append(text(row(lv, i))).append('\n');
        }
        return b.toString();
    }

    /** All text a view shows, each followed by a space. */
    protected static String text(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Drags the wheel slowly until the item at index is in the middle row and lets it settle. */
    protected static void turn(WheelView wheel, int index) throws Exception {
        Field height = WheelView.class.getDeclaredField("itemHeight");
        height.setAccessible(true);
        float dy = (index - wheel.getCurrentItem()) * (Float) height.get(wheel);
        if (dy == 0) {
            return;
        }
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 0, 500 - dy, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 0, 500 - dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(index, wheel.getCurrentItem());
    }
}
