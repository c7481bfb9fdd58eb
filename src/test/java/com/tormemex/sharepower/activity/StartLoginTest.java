/*
 * Exercises the start and login path. The splash screen chooses between login and main by the
 * stored token, and back on the splash opens nothing. Code requests follow their rules on the
 * register and login screens, then comes the login itself, and two rejected-token cases lead back
 * to login. Tests take the intent the splash started from openApp and build the next screen from
 * it; valid codes come from the fake server's record of what it sent.
 */
package com.tormemex.sharepower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.renvibex.ken_util.save_and_load.SharedPreferencesUnit;
import com.google.gson.Gson;
import com.tormemex.sharepower.AppTest;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.amos.DeviceListActivity;
import com.tormemex.sharepower.bean.TokenBean;
import com.tormemex.sharepower.util.AppStore;
import com.tormemex.sharepower.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Issue 7: the splash, the SMS-code login and the way back to login when the token expires. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest extends AppTest {

    @Test
    public void splashOpensLoginWithoutTokenAndMainWithStoredToken() {
        // No token is stored, so the splash goes to login; after storeToken it goes to main.
        assertEquals(LoginActivity.class.getName(), openApp().getComponent().getClassName());
        storeToken(SESSION_A);
        assertEquals(MainActivity.class.getName(), openApp().getComponent().getClassName());
    }

    @Test
    public void backOnTheSplashOpensNoScreen() {
        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
        splash.get().onBackPressed();
        // The full teardown plus two seconds of looper time would let any start the splash had
        // posted fire, yet nothing starts.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(nextStarted());
    }

    @Test
    public void registerCodeShowsItsProgressThenCountsDown() {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.et_phone)).setText(PHONE_A);
        click(register.findViewById(R.id.tv_get_code));
        // The progress dialog shows while the request runs and is gone after one second of looper
        // time.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertFalse(register.findViewById(R.id.tv_get_code).isEnabled());
    }

    @Test
    public void codeIsSentOnlyToPartnersAndOncePerMinute() throws Exception {
        // The login screen is built from the intent the splash started, as on a real launch.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, openApp()).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000009");
        login.findViewById(R.id.tv_get_code).performClick();
        // The "not a registered partner" notice.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_know) != null);
        // Tapping 我知道了 closes the notice, and no code was sent to the unregistered number.
        clickText(dialogView(), "我知道了");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE_A);
        login.findViewById(R.id.tv_get_code).performClick();
        toast("验证码已发送");
        assertFalse(login.findViewById(R.id.tv_get_code).isEnabled());

        // The login screen opened again asks within the minute.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_phone)).setText(PHONE_A);
        // The limit outlives the screen: a new login screen asking again for the same phone within
        // the minute is refused.
        again.findViewById(R.id.tv_get_code).performClick();
        toast("60秒后才能再次发送验证码");
    }

    @Test
    public void loginWithPhoneAndCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, openApp()).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE_B);
        login.findViewById(R.id.tv_get_code).performClick();
        toast("验证码已发送");
        EditText code = login.findViewById(R.id.et_phone_code);
        // A two-digit code is rejected and no token is kept.
        code.setText("12");
        login.findViewById(R.id.bnt_login).performClick();
        toast("手机号或验证码不正确");
        assertNull(AppStore.tokenBean);

        code.setText(server.lastCode(PHONE_B));
        login.findViewById(R.id.bnt_login).performClick();
        waitFor(() -> AppStore.tokenBean != null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The phone number is saved in shared preferences under "phone".
        assertEquals(PHONE_B, SharedPreferencesUnit.getInstance(RuntimeEnvironment.getApplication()).loadString("phone"));
        // The next start goes straight to the main screen.
        AppStore.tokenBean = null;
        assertEquals(MainActivity.class.getName(), openApp().getComponent().getClassName());
    }

    @Test
    public void expiredTokenSendsBackToLogin() throws Exception {
        // The server does not know this token, so the main screen's first request is rejected. It
        // then finishes, toasts, clears tokenBean and starts login.
        storeToken("expired");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, openApp()).setup().get();
        waitFor(main::isFinishing);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(AppStore.tokenBean);
        assertEquals(LoginActivity.class.getName(), openApp().getComponent().getClassName());
    }

    @Test
    public void amosTokenErrorSendsBackToLoginToo() throws Exception {
        MainActivity main = mine();
        // The signed-in token is replaced by one the server rejects before the device data screen
        // is opened.
        UserUtil.getInstance(RuntimeEnvironment.getApplication()).login(new Gson().fromJson("{\"access_token\":\"expired\"}", TokenBean.class));
        click(main.findViewById(R.id.tv_device_data));
        DeviceListActivity devices = open(DeviceListActivity.class);
        // The amos API answers 9000; its broadcast ends as the same way back to login, closing the amos screen too.
        waitFor(main::isFinishing);
        // Both the main screen and the amos screen finish.
        assertTrue(devices.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
