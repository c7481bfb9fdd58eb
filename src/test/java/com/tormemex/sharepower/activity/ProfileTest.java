/*
 * Drives the 我的 screens end to end against the fake server seeded by records(). Covered are the
 * profile screen and its editors, the phone change in two steps, the settings screen with its
 * cache, call and log-out actions, the update check with its download, and the notice and QR-code
 * screens. Each test starts from mine() and follows the intents that each click starts. It checks
 * both the views and the agent record that the server keeps. The FileProvider cache is emptied
 * before every test, so that file paths handed out in one test point into that test's own storage
 * root.
 */
package com.tormemex.sharepower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvibex.ken_util.wheelview.WheelView;
import com.tormemex.sharepower.AppTest;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.service.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

/**
 * Issue 13: 我的 → profile (view, edit, change phone), settings (call, cache, version, update, log
 * out), notices and my QR code. Agent A001 is male, born 1990年05月07, Alipay bound; the server
 * offers app version 2 (the installed one is 1).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {

    /**
     * Builds the seed JSON with one agent, A001, signed in under SESSION_A, and one offered app
     * version. Only versionNo varies, so the update test can reseed with "1" for the
     * nothing-to-update case.
     */
    private static String records(String versionNo) {
        return "{\"agents\":[{\"agentNo\":\"A001\",\"phone\":\"" + PHONE_A + "\",\"level\":\"1\",\"name\":\"张三\",\"sex\":\"1\","
                + "\"birthday\":\"1990年05月07\",\"alipayUserId\":\"2088001\"}],"
                + "\"version\":{\"versionNo\":\"" + versionNo + "\",\"versionName\":\"1.1\",\"content\":\"修复问题\",\"apk\":\"PK-new-app\"},"
                + "\"sessions\":{\"" + SESSION_A + "\":\"A001\"}}";
    }

    @Override
    protected String records() {
        // Every test runs with versionNo 2 unless it reseeds, so the update check in
        // checkForAnUpdateAndDownloadIt finds a newer version.
        return records("2");
    }

    @Before
    public void clearFileRoots() throws Exception {
        // FileProvider keeps the first test's storage root; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field of the support FileProvider, so it is reached by
        // reflection; get(null) works because the field is static.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The visible view of the latest dialog showing this text, or null. */
    private static View shown(String label) {
        // findViewsWithText matches views whose text contains the label, ignoring case, so a title
        // such as 发现新版本 1.1 can be found by its full text; the first match wins.
        ArrayList<View> found = new ArrayList<>();
        // With no dialog yet shown in this test the lookup is skipped and null is returned, which
        // lets waitFor poll until the dialog appears.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private static void grantStorage() {
        // Both storage permissions are needed before the head-photo and download steps, since
        // these read and write files under external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static File write(File file, String content) throws Exception {
        // mkdirs creates missing folders such as DCIM or nick_image and its result is ignored, so
        // an existing folder is fine; Files.write replaces any earlier content.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void viewMyProfileAndEditIt() throws Exception {
        click(mine().findViewById(R.id.tv_user_center));
        UserCenterActivity center = open(UserCenterActivity.class);
        // The profile fields are filled from the server's reply, so the test polls for the
        // nickname before reading the rest.
        waitFor(() -> "张三".equals(text(center, R.id.tv_nick_name)));
        // The seed maps as follows: the phone shows masked, sex "1" shows as 男 and level "1" as
        // 钻石合伙人. The seed carries alipayUserId and nothing else, which matches 已绑定 in tv_zfb and
        // 未绑定 in tv_wx.
        assertEquals("138****0001 男 1990年05月07 钻石合伙人 已绑定 未绑定", text(center, R.id.tv_phone) + " " + text(center, R.id.tv_sex)
                + " " + text(center, R.id.tv_birth) + " " + text(center, R.id.tv_level) + " " + text(center, R.id.tv_zfb) + " " + text(center, R.id.tv_wx));

        click(center.findViewById(R.id.rl_nick_name));
        ModifyNickNameActivity nick = open(ModifyNickNameActivity.class);
        EditText name = nick.findViewById(R.id.et_name);
        assertEquals("张三", name.getText().toString());
        // An empty name is refused with a toast and the editor stays open; only the non-empty name
        // below is accepted.
        name.setText("");
        click(nick.findViewById(R.id.tv_finished));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        name.setText("张小三");
        click(nick.findViewById(R.id.tv_finished));
        back(nick, center);

        click(center.findViewById(R.id.rl_sex));
        // The sex picker is a wheel in a dialog. Item 1 shows as 女, and the server later stores it
        // as sex "0", while the seed's 男 is "1".
        Dialog sex = ShadowDialog.getLatestDialog();
        ((WheelView) sex.findViewById(R.id.wv_select_type)).setCurrentItem(1);
        click(sex.findViewById(R.id.tv_select_type_ok));
        click(center.findViewById(R.id.rl_birth));
        Dialog birth = ShadowDialog.getLatestDialog();
        ((WheelView) birth.findViewById(R.id.wv_select_date)).setCurrentItem(19);
        click(birth.findViewById(R.id.tv_select_ok));
        assertEquals("张小三 女 1990年05月20", text(center, R.id.tv_nick_name) + " " + text(center, R.id.tv_sex) + " " + text(center, R.id.tv_birth));

        // A new head: a photo from the album, cropped by the crop app into the file it is given.
        grantStorage();
        click(center.findViewById(R.id.rl_head));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        Intent album = nextStarted();
        assertEquals(SelectPhotoActivity.class.getName(), album.getComponent().getClassName());
        File photo = write(new File(Environment.getExternalStorageDirectory(), "DCIM/me.jpg"), "photo");
        // The photo picker's result carries the chosen path under the extra key "String".
        // Receiving it makes the profile screen start the crop intent checked next.
        shadowOf(center).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("String", photo.getPath()));
        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), "cropped head");
        // The result data is null; the screen takes the new head from the file it named in
        // EXTRA_OUTPUT, which was just written.
        shadowOf(center).receiveResult(crop, Activity.RESULT_OK, null);

        // Save sends the name, sex, birthday and head together; a success toast follows and the
        // screen finishes.
        click(center.findViewById(R.id.tv_save));
        toast("设置成功");
        assertTrue(center.isFinishing());
        String me = server.find("agents", "agentNo", "A001");
        // The stored record shows every edit: sex "0" for 女, and a headImgUrl under the server's
        // oss/image/ path. The record is also the assertion message, so a failure prints it whole.
        assertTrue(me, me.contains("\"name\":\"张小三\"") && me.contains("\"sex\":\"0\"") && me.contains("\"birthday\":\"1990年05月20\"")
                && me.contains("\"headImgUrl\":\"" + server.baseUrl() + "oss/image/"));
    }

    @Test
    public void changeMyPhoneWithBothCodes() throws Exception {
        click(mine().findViewById(R.id.tv_user_center));
        UserCenterActivity center = open(UserCenterActivity.class);
        // The masked phone appears only after the profile has loaded.
        waitFor(() -> "138****0001".equals(text(center, R.id.tv_phone)));
        click(center.findViewById(R.id.rl_phone));
        ModifyPhoneActivity modify = open(ModifyPhoneActivity.class);
        assertEquals("138****0001", text(modify, R.id.tv_phone));
        click(modify.findViewById(R.id.tv_send_code));
        toast("验证码已发送");
        ((EditText) modify.findViewById(R.id.et_code)).setText(server.lastCode(PHONE_A));
        click(modify.findViewById(R.id.bnt_next));

        VerifyNewPhoneActivity verify = open(VerifyNewPhoneActivity.class);
        ((EditText) verify.findViewById(R.id.et_phone)).setText("1390000");
        click(verify.findViewById(R.id.tv_send_code));
        assertEquals("请输入有效的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) verify.findViewById(R.id.et_phone)).setText("13900000003");
        click(verify.findViewById(R.id.tv_send_code));
        toast("验证码已发送");
        // After a send, the button stays disabled while its countdown runs.
        assertFalse(verify.findViewById(R.id.tv_send_code).isEnabled());
        EditText code = verify.findViewById(R.id.et_code);
        // A code with one extra leading character is rejected; the screen stays open and only the
        // exact code finishes it.
        code.setText("x" + server.lastCode("13900000003"));
        click(verify.findViewById(R.id.bnt_sure));
        toast("验证码不正确");
        assertFalse(verify.isFinishing());
        code.setText(server.lastCode("13900000003"));
        click(verify.findViewById(R.id.bnt_sure));
        waitFor(verify::isFinishing);

        back(verify, modify);
        back(modify, center);
        // Once the test is back on the profile, it shows the new number masked, and the server's
        // agent record now holds it.
        waitFor(() -> "139****0003".equals(text(center, R.id.tv_phone)));
        assertNotNull(server.find("agents", "phone", "13900000003"));
    }

    @Test
    public void settingsShowVersionAndCacheCallServiceAndLogOut() throws Exception {
        // A file under nick_image gives the cache a size other than 0B; clearing must delete it.
        File cached = write(new File(Environment.getExternalStorageDirectory(), "nick_image/tmp.jpg"), "cached head");
        click(mine().findViewById(R.id.tv_setting));
        SettingActivity setting = open(SettingActivity.class);
        waitFor(() -> "138****0001".equals(text(setting, R.id.tv_phone)));
        assertEquals("1.0", text(setting, R.id.txt_version));
        assertFalse("0B".equals(text(setting, R.id.tv_cache)));
        click(setting.findViewById(R.id.rl_clear_cache));
        // The main looper is advanced 500 ms so that the clearing's posted work runs before the
        // size is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("0B", text(setting, R.id.tv_cache));
        assertFalse(cached.exists());

        click(setting.findViewById(R.id.rl_connect_worker));
        // Without the telephony feature the tap only toasts. Once the feature is set, it opens a
        // dialog showing the service number.
        assertEquals("该设备无法打电话", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        click(setting.findViewById(R.id.rl_connect_worker));
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("400-555-0100", text(call.getWindow().getDecorView(), R.id.tv_phone));
        clickText(call.getWindow().getDecorView(), "呼叫");
        Intent dial = nextStarted();
        // The dial intent carries the number with its dashes removed: 400-555-0100 becomes
        // tel:4005550100.
        assertEquals(Intent.ACTION_DIAL + " tel:4005550100", dial.getAction() + " " + dial.getDataString());

        clickText(setting.getWindow().getDecorView(), "退出登录");
        // Confirming in the log-out dialog starts login and finishes settings.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_unbind));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(setting.isFinishing());
        // The token is gone after log-out, so a fresh app start goes to login again.
        assertEquals(LoginActivity.class.getName(), openApp().getComponent().getClassName());
    }

    @Test
    public void checkForAnUpdateAndDownloadIt() throws Exception {
        click(mine().findViewById(R.id.tv_setting));
        SettingActivity setting = open(SettingActivity.class);
        // The system binds DownloadService; here it is built by hand and handed the bind intent.
        DownloadService service = Robolectric.setupService(DownloadService.class);
        // Registers this service's binder for binds naming DownloadService, so the settings screen
        // connects to this instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(null));
        grantStorage();
        click(setting.findViewById(R.id.rl_version));
        // The offer dialog's title carries versionName 1.1 from the seed.
        waitFor(() -> shown("发现新版本 1.1") != null);
        // Not clicked through click(): the bind intent reaches the service before it connects.
        shown("立即更新").performClick();
        // getNextStartedService yields the intent sent by the update button, and onBind hands it
        // over as the system would.
        service.onBind(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // A one-slot array lets the lambda, which can only capture effectively final locals, keep
        // the intent it finds.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = nextStarted()) != null);
        // Once the download ends, the app opens the file with ACTION_VIEW and the package-archive
        // type.
        assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive", install[0].getAction() + " " + install[0].getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "SharePower/download/SharePower.apk");
        // The saved apk holds the seed's apk field byte for byte, proving the download wrote
        // exactly what the server served.
        assertEquals("PK-new-app", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

        // Offered the installed version: nothing to update.
        restart(records("1"));
        click(setting.findViewById(R.id.rl_version));
        toast("已是最新版本");
    }

    @Test
    public void readNoticesAndShowMyQrCode() throws Exception {
        MainActivity main = mine();
        click(main.findViewById(R.id.tv_notification));
        NotificationActivity notices = open(NotificationActivity.class);
        // The first row's title comes from the server's notice list; tapping it opens the detail
        // screen.
        View row = row(notices.findViewById(R.id.lv), 0);
        assertEquals("邀请新人有好礼立即送两次免费充电", text(row, R.id.tv_title));
        click(row.findViewById(R.id.cl_item));
        assertEquals("消息详情", text(open(NotificationDetailActivity.class), R.id.tv_title_txt));

        click(main.findViewById(R.id.tv_my_qr_code));
        MyQrCodeActivity qr = open(MyQrCodeActivity.class);
        // The QR image is set later, so the test polls until the image view has any drawable.
        waitFor(() -> ((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable() != null);
    }
}
