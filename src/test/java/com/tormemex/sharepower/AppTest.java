package com.tormemex.sharepower;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.renvibex.ken_util.save_and_load.SharedPreferencesUnit;
import com.tormemex.sharepower.activity.MainActivity;
import com.tormemex.sharepower.activity.StartActivity;
import com.tormemex.sharepower.util.AppStore;
import com.tormemex.sharepower.util.UserUtil;
import com.tormemex.sharepower.web.WebRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Runs the app against one stand-in server per test JVM (the app reads its address once), loaded
 * with the records below; every test starts logged out with fresh app singletons.
 */
public abstract class AppTest {
    protected static final String PHONE_A = "13800000001", PHONE_B = "13800000002", SESSION_A = "session-a";
    protected static final LocalDate TODAY = LocalDate.now();
    protected static final String MONTH = TODAY.toString().substring(0, 7);
    protected static final String LAST_MONTH = TODAY.minusMonths(1).toString().substring(0, 7);
    protected static StandInServer server;

    @Before
    public void resetApp() throws Exception {
        if (server == null) {
            server = StandInServer.start("{\"agents\":["
                    + "{\"agentNo\":\"A001\",\"phone\":\"" + PHONE_A + "\",\"level\":\"1\",\"proportion\":\"60\",\"name\":\"张三\"},"
                    + "{\"agentNo\":\"B001\",\"phone\":\"" + PHONE_B + "\",\"level\":\"2\",\"proportion\":\"40\",\"name\":\"李四\"}],"
                    + "\"cabinets\":[{\"cabinetNo\":\"C001\",\"chain\":[\"A001\"],\"activated\":\"1\",\"shop\":{\"shopName\":\"星光咖啡\"}}],"
                    + "\"orders\":["
                    + order("O1", "2", TODAY + " 10:00:00", TODAY + " 11:00:00", "3.00", "小明") + ","
                    + order("O2", "1", TODAY + " 12:00:00", "", "0", "小红") + ","
                    + order("O3", "2", LAST_MONTH + "-15 09:00:00", LAST_MONTH + "-15 09:30:00", "5.00", "小刚") + "],"
                    + "\"income\":[{\"agentNo\":\"A001\",\"tranType\":\"0\",\"tranAmount\":\"1.80\",\"tranDate\":\"" + TODAY + " 11:00:00\"},"
                    + "{\"agentNo\":\"A001\",\"tranType\":\"0\",\"tranAmount\":\"3.00\",\"tranDate\":\"" + LAST_MONTH + "-15 09:30:00\"}],"
                    + "\"sessions\":{\"" + SESSION_A + "\":\"A001\"}}");
        }
        for (Object[] f : new Object[][]{{WebRequestUtil.class, "webRequestUtil"}, {UserUtil.class, "userUtil"},
                {SharedPreferencesUnit.class, "sharedPreferencesUnit"}, {EventBus.class, "defaultInstance"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        AppStore.tokenBean = null;
        AppStore.userBean = null;
    }

    private static String order(String id, String status, String lease, String back, String amount, String name) {
        return "{\"orderId\":\"" + id + "\",\"cabinetNo\":\"C001\",\"status\":\"" + status + "\",\"leaseTime\":\"" + lease
                + "\",\"returnTime\":\"" + back + "\",\"amount\":\"" + amount + "\",\"nikeName\":\"" + name + "\"}";
    }

    /** Stores a login as LoginActivity does after the token grant. */
    protected static void storeToken(String token) {
        SharedPreferencesUnit.getInstance(RuntimeEnvironment.getApplication()).saveString("login_info", "{\"access_token\":\"" + token + "\"}");
    }

    /** Runs the main looper until cond holds, letting the server's answers arrive. */
    protected static void waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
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

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
