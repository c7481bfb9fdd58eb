/*
 * Tests the devices tab of the main screen: listing bound and unbound cabinets, reloading after a
 * tab switch, adding and activating cabinets from a scan, ejecting a power bank, deleting and
 * unbinding. The JSON records hold one agent with a session and four cabinets, two activated with
 * shops and two not, so each list starts with two rows. setUp signs in and opens the tab before
 * each test. page reaches through the tab's child fragments to a list. frame builds a camera
 * preview frame, so the scanner's own decoding runs on a generated QR code.
 */
package com.tormemex.sharepower.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.AppTest;
import com.tormemex.sharepower.activity.AddDeviceActivity;
import com.tormemex.sharepower.activity.BindDeviceActivity;
import com.tormemex.sharepower.activity.MainActivity;
import com.tormemex.sharepower.activity.amos.PopupPowerActivity;
import com.tormemex.sharepower.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The devices tab (jobs C15, C16, C19, C20, C25, C26, C27) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DevicesFragmentTest extends AppTest {
    /**
     * C1001 and C1003 are activated and have shops, so they fill the bound list; C1002 and C1004
     * are not, and fill the unbound list. C1001 holds bank P1 in slot 1 with useStatus 0, and the
     * tests expect it shown online. C1003 has useStatus 1 and is expected offline.
     */
    private static final String DEVICES = "{'agents':[{'agentNo':'A1','phone':'13800000001','name':'张三','level':'1','proportion':'50'}],"
            + "'sessions':{'T1':'A1'},'cabinets':["
            + "{'cabinetNo':'C1001','chain':['A1'],'activated':'1','useStatus':'0','shop':{'shopId':'S1','shopName':'一号店'},"
            + "'powerBanks':[{'powerBankNo':'P1','slotId':'1','electricity':'80'}]},"
            + "{'cabinetNo':'C1003','chain':['A1'],'activated':'1','useStatus':'1','shop':{'shopId':'S3','shopName':'三号店'}},"
            + "{'cabinetNo':'C1002','chain':['A1'],'activated':'0'},{'cabinetNo':'C1004','chain':['A1'],'activated':'0'}]}";

    /**
     * Built anew in setUp for each test, and read by page and every test.
     */
    private MainActivity main;

    @Override
    protected String records() {
        return DEVICES;
    }

    @Before
    public void setUp() throws Exception {
        signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every test starts with the devices tab selected.
        click(main.findViewById(R.id.rb_devices));
    }

    @Test
    public void listsShowAgainAfterAnotherTab() throws Exception {
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.rb_devices));
        // Switching to the mine tab and back rebuilds the tab's view; the fragment is then looked
        // up again from the activity.
        DevicesFragment devices = fragment(main.getSupportFragmentManager().getFragments(), DevicesFragment.class);
        ListView bound = page(BindDeviceFragment.class), unbound = page(UnbindDeviceFragment.class);
        // The pager must hold both pages again before fresh() reloads them, or the counts below
        // would have no lists to land in.
        waitFor(() -> ((ViewGroup) devices.getView().findViewById(R.id.vp_devices)).getChildCount() == 2);
        devices.fresh(); // as after activating a cabinet
        waitFor(() -> adapter(bound).getCount() == 2 && adapter(unbound).getCount() == 2);
    }

    @Test
    public void boundAndUnboundCabinetsAreListed() throws Exception {
        ListView bound = page(BindDeviceFragment.class), unbound = page(UnbindDeviceFragment.class);
        waitFor(() -> adapter(bound).getCount() == 2 && adapter(unbound).getCount() == 2);
        assertEquals("一号店", text(row(bound, 0), R.id.tv_shop_name));
        assertEquals("在线", text(row(bound, 0), R.id.tv_device_status));
        assertEquals("离线", text(row(bound, 1), R.id.tv_device_status));
        assertEquals("C1002", text(row(unbound, 0), R.id.tv_device_no));
        // The header keeps a trailing space. Its counts 2 and 2 match the two activated and two
        // not-activated cabinets.
        assertEquals("已绑定 2 未绑定 2 ", text(main.findViewById(R.id.igv)));
    }

    @Test
    public void scannedCabinetIsAddedAndAScannedOneActivated() throws Exception {
        click(main.findViewById(R.id.rl_add_device));
        // The add button opens a popup window; its scan entry starts the permission request.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_scan));
        // The first grant of the camera and storage opens the scanner.
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        // A new int array of length 2 is all zeros, which is PackageManager.PERMISSION_GRANTED for
        // both camera and storage.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[2]); // 0: granted
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // The camera device hands the scanner a preview frame showing the cabinet's QR code.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The preview size is set to 240 by 240 so it matches the frames handed in below.
        Camera camera = Camera.open();
        Camera.Parameters p = camera.getParameters();
        p.setPreviewSize(240, 240);
        camera.setParameters(p);
        // A blank frame of the right size holds no code, so the scanner must keep running.
        capture.onPreviewFrame(new byte[240 * 240 * 3 / 2], camera);
        assertFalse(capture.isFinishing());
        capture.onPreviewFrame(frame("https://yd.xiniule.com/open/api/scan/cabinet/C2001", 240), camera);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // The scanner's result is handed back to the main activity by hand; main then starts the
        // add screen for result.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());

        Intent add = shadowOf(main).getNextStartedActivityForResult().intent;
        AddDeviceActivity addDevice = Robolectric.buildActivity(AddDeviceActivity.class, add).setup().get();
        assertEquals("C2001", text(addDevice, R.id.tv_device_no));
        click(addDevice.findViewById(R.id.bnt_add_device)); // the checked-in binding joins this button
        toast("已添加成功");
        // The stored record of C2001 must now list agent A1.
        assertTrue(server.find("cabinets", "cabinetNo", "C2001").contains("\"A1\""));

        // Activating takes the scanned text as it is and goes on to the bind form.
        click(main.findViewById(R.id.rl_add_device));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_active));
        Intent active = shadowOf(main).getNextStartedActivityForResult().intent;
        // The activate request's result is supplied directly as a result extra, without running
        // the scanner.
        shadowOf(main).receiveResult(active, Activity.RESULT_OK, new Intent().putExtra("result", "https://yd.xiniule.com/open/api/scan/cabinet/C1004"));
        toast("激活成功");
        Intent bind = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(BindDeviceActivity.class.getName(), bind.getComponent().getClassName());
        // After the success toast the bind form is started, and C1004 must be stored as activated.
        assertTrue(server.find("cabinets", "cabinetNo", "C1004").contains("\"activated\":\"1\""));
    }

    @Test
    public void boundCabinetIsUnboundUnboundOneDeletedAndABankEjected() throws Exception {
        ListView bound = page(BindDeviceFragment.class), unbound = page(UnbindDeviceFragment.class);
        waitFor(() -> adapter(bound).getCount() == 2 && adapter(unbound).getCount() == 2);

        clickText(row(bound, 0), "弹出");
        Intent pop = shadowOf(main).getNextStartedActivity();
        PopupPowerActivity popup = Robolectric.buildActivity(PopupPowerActivity.class, pop).setup().get();
        ListView slots = popup.findViewById(R.id.lv_base);
        waitFor(() -> adapter(slots).getCount() == 6); // six slots, slot 1 holding P1
        clickText(row(slots, 0), "弹出");
        // Ejecting asks for confirmation; the latest dialog's right button confirms it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_right));
        toast("弹出成功");
        // The ejected bank P1 must no longer appear in C1001's record.
        assertFalse(server.find("cabinets", "cabinetNo", "C1001").contains("P1"));

        // Row 1 of the unbound list is C1004, since C1002 is row 0 as the listing test shows.
        clickText(row(unbound, 1), "删除");
        clickText(dialogView(), "删除");
        toast("删除成功");
        assertFalse(server.find("cabinets", "cabinetNo", "C1004").contains("\"A1\""));
        waitFor(() -> adapter(unbound).getCount() == 1); // the reused dialog deletes the row chosen now
        // The second delete goes through the row's delete button and the dialog's tv_unbind view;
        // it must now remove C1002.
        click(row(unbound, 0).findViewById(R.id.bnt_delete_device));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_unbind));
        toast("删除成功");
        assertFalse(server.find("cabinets", "cabinetNo", "C1002").contains("\"A1\""));

        waitFor(() -> adapter(bound).getCount() == 2);
        clickText(row(bound, 0), "解绑");
        clickText(dialogView(), "确定解绑");
        toast("解绑成功");
        // Unbinding removes the shop from C1001, so its shop name no longer appears in the record.
        assertFalse(server.find("cabinets", "cabinetNo", "C1001").contains("一号店"));
    }

    /** The list of a page of the devices tab. */
    private ListView page(Class<? extends Fragment> type) {
        DevicesFragment devices = fragment(main.getSupportFragmentManager().getFragments(), DevicesFragment.class);
        // Two lookups: the tab fragment from the activity, then the page from the tab's child
        // fragment manager. Both fragments must already have views.
        return fragment(devices.getChildFragmentManager().getFragments(), type).getView().findViewById(R.id.lv);
    }

    /** An NV21 preview frame of size x size showing a QR code of {@code text}. */
    static byte[] frame(String text, int size) throws Exception {
        // QRCodeWriter returns a size by size matrix in which true marks a dark module.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] f = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // The first size*size bytes are the luminance plane, row by row: dark modules
                // become 0 and light ones 255. For size 240 that is 57600 bytes.
                f[y * size + x] = (byte) (m.get(x, y) ? 0 : 255);
            }
        }
        // The remaining size*size/2 bytes are the interleaved chroma plane; 128 is neutral chroma,
        // giving a grey image. For size 240 that is 28800 bytes.
        java.util.Arrays.fill(f, size * size, f.length, (byte) 128);
        return f;
    }
}
