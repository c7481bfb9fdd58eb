package com.tormemex.sharepower;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.bean.TokenBean;
import com.tormemex.sharepower.bean.UserInfoBean;
import com.tormemex.sharepower.util.AppStore;
import com.tormemex.sharepower.util.UserUtil;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Test support: the stand-in server with a signed-in agent, and waiting for the app's answers. */
public final class StandIn {

    private StandIn() {
    }

    /**
     * Starts the stand-in on {@code records} (JSON, ' for ") whose "sessions" holds token T1, keeps
     * T1 as the app's login and loads the agent's profile as MainActivity does.
     */
    public static StandInServer start(String records) {
        StandInServer server = StandInServer.start(records.replace('\'', '"'));
        Context ctx = RuntimeEnvironment.getApplication();
        UserUtil.getInstance(ctx).login(new Gson().fromJson("{'access_token':'T1'}".replace('\'', '"'), TokenBean.class));
        AppStore.userBean = null;
        WebRequestUtil.getInstance(ctx).getUserInfoBean(new ArrayList<RequestParm>(), new ResultCallback<UserInfoBean>() {
            @Override
            public void getResult(UserInfoBean bean) {
                UserUtil.getInstance(RuntimeEnvironment.getApplication()).saveUser(bean);
            }
        });
        until(() -> AppStore.userBean != null);
        return server;
    }

    /** Runs the main looper until {@code done} holds (10 s at most). */
    public static void until(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (done.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    /** Waits for a toast with this text. */
    public static void toast(final String text) {
        try {
            until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("no toast " + text + ", last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The list's own adapter (without the loading footer). */
    public static ListAdapter adapter(ListView lv) {
        ListAdapter a = lv.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The row view at {@code pos} of a list, as its adapter makes it. */
    public static View row(ListView lv, int pos) {
        return adapter(lv).getView(pos, null, lv);
    }

    /** Clicks a view and lets the main looper run (ButterKnife takes one click per looper turn). */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view under {@code root} that shows {@code label}. */
    public static void clickText(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            fail("no view shows " + label);
        }
        click(found.get(0));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
