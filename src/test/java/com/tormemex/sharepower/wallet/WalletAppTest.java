package com.tormemex.sharepower.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tormemex.sharepower.AppTest;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.MainActivity;
import com.tormemex.sharepower.util.AppStore;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.Robolectric;

import standin.StandInServer;

/**
 * Wallet records, fresh for every test: me (A001, 60%) with 128.50 and an Alipay payout account
 * (张三支付宝); today a rental profit of 1.80 from 小明's order O1 at 星光咖啡, last month a withdrawal
 * of 20.00; withdrawals W1 (Alipay, arrived) and W2 (WeChat, failed).
 */
public abstract class WalletAppTest extends AppTest {
    private static final String RECORDS = "{\"agents\":[{\"agentNo\":\"A001\",\"phone\":\"" + PHONE_A + "\",\"level\":\"1\","
            + "\"proportion\":\"60\",\"name\":\"张三\",\"balance\":\"128.50\",\"alipayUserId\":\"2088A\",\"alipayNickName\":\"张三支付宝\"}],"
            + "\"cabinets\":[{\"cabinetNo\":\"C001\",\"chain\":[\"A001\"],\"activated\":\"1\",\"shop\":{\"shopName\":\"星光咖啡\"}}],"
            + "\"orders\":[{\"orderId\":\"O1\",\"cabinetNo\":\"C001\",\"status\":\"2\",\"leaseTime\":\"" + TODAY + " 10:00:00\","
            + "\"returnTime\":\"" + TODAY + " 11:00:00\",\"amount\":\"3.00\",\"nikeName\":\"小明\",\"payNo\":\"P100\"}],"
            + "\"income\":[{\"agentNo\":\"A001\",\"sysSeq\":\"S2\",\"tranType\":\"1\",\"tranMode\":\"0\",\"tranAmount\":\"20.00\","
            + "\"tranDate\":\"" + LAST_MONTH + "-15 09:00:00\",\"remark\":\"提现\",\"accountName\":\"张三支付宝\",\"accountPhone\":\"" + PHONE_A + "\"},"
            + "{\"agentNo\":\"A001\",\"sysSeq\":\"S1\",\"orderId\":\"O1\",\"tranType\":\"0\",\"tranMode\":\"7\",\"tranAmount\":\"1.80\","
            + "\"tranDate\":\"" + TODAY + " 11:00:00\",\"shopName\":\"星光咖啡\",\"remark\":\"租借分润\"}],"
            + "\"withdrawals\":[" + withdrawal("W1", "1", "张三支付宝", "0", "") + "," + withdrawal("W2", "0", "小张", "2", "账户异常") + "],"
            + "\"sessions\":{\"" + SESSION_A + "\":\"A001\"}}";
    private static Intent lastIntent;

    private static String withdrawal(String id, String type, String nick, String status, String reason) {
        return "{\"withdrawId\":\"" + id + "\",\"agentNo\":\"A001\",\"amount\":\"20.00\",\"arrivalAmount\":\"19.80\",\"handlingFee\":\"0.20\","
                + "\"createTime\":\"2024-05-01 10:00:00\",\"arrivalTime\":\"2024-05-02 10:00:00\",\"type\":\"" + type + "\",\"nickName\":\""
                + nick + "\",\"status\":\"" + status + "\",\"failReason\":\"" + reason + "\",\"progressList\":[{\"createTime\":\"2024-05-01 10:00:00\"},"
                + "{\"createTime\":\"2024-05-01 12:00:00\"},{\"createTime\":\"2024-05-02 10:00:00\"}]}";
    }

    @Before
    public void walletRecords() throws Exception {
        // A click through ButterKnife blocks the next until the main looper runs; a test may end first.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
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

    /** Main screen → 我的 → the given row, once the profile has loaded. */
    protected static void openMine(int row) throws Exception {
        MainActivity main = openMain();
        waitFor(() -> AppStore.userBean != null);
        main.findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(row).performClick();
    }

    /** Taps a view as a user does, letting the main looper run after it. */
    protected static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the screen the app just started, which must be of the given class. */
    protected static <A extends Activity> A open(Class<A> type) {
        lastIntent = nextStarted();
        assertEquals(type.getName(), lastIntent.getComponent().getClassName());
        return Robolectric.buildActivity(type, lastIntent).setup().get();
    }

    /** Hands the result of the last opened screen, now finished, back to the screen that opened it. */
    protected static void back(Activity caller, Activity done) {
        assertTrue(done.isFinishing());
        shadowOf(caller).receiveResult(lastIntent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** The rows of a list, without its "load more" footer. */
    protected static ListAdapter rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The text of every row of a list, one line each. */
    protected static String shown(ListView lv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; rows(lv) != null && i < rows(lv).getCount(); i++) {
            b.append(text(rows(lv).getView(i, null, lv))).append('\n');
        }
        return b.toString();
    }

    /** All text a view shows. */
    protected static String text(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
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
