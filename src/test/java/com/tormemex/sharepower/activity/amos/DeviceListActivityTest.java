/*
 * Tests the cabinet data screens reached from DeviceListActivity against the AMOS seed. These
 * cover sorting and searching the cabinet list, a cabinet's tabs with its call and navigation
 * dialogs, and its order list by state. setUp signs in, opens the list and waits for both
 * cabinets, so each test starts with two rows in lv. Detail and order screens are built from the
 * intent the list started.
 */
package com.tormemex.sharepower.activity.amos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.tormemex.sharepower.R;
import com.tormemex.sharepower.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Per-cabinet data (D29), a cabinet's figures, call and navigation (D30-D32) and its orders (D33). */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest extends AppTest {
    /**
     * Set in setUp; every test reads rows and starts screens from this list.
     */
    private DeviceListActivity list;
    private ListView lv;

    @Override
    protected String records() {
        return AMOS;
    }

    @Before
    public void setUp() throws Exception {
        signIn();
        list = Robolectric.setupActivity(DeviceListActivity.class);
        lv = list.findViewById(R.id.lv_base);
        waitFor(() -> adapter(lv).getCount() == 2);
    }

    /**
     * The top row's cabinet number, which shows the current sort order.
     */
    private String first() {
        return text(row(lv, 0), R.id.txt_power_id);
    }

    @Test
    public void cabinetsAreSortedAndSearched() throws Exception {
        assertEquals("C1001", first()); // by income, ascending
        // Each tap on the left radio flips the order-count sort: first ascending, with C1003 and
        // its single order on top, then descending.
        click(list.findViewById(R.id.radio_btn_left));
        waitFor(() -> "C1003".equals(first())); // by orders, ascending
        assertEquals("1", text(row(lv, 0), R.id.txt_order_count));
        Thread.sleep(600); // the app ignores a second tap on the same view within 500 ms
        click(list.findViewById(R.id.radio_btn_left));
        waitFor(() -> "C1001".equals(first())); // by orders, descending
        // After the flip, C1001 leads and shows its income as ¥7.00.
        assertEquals("¥7.00", text(row(lv, 0), R.id.txt_income));

        EditText search = list.findViewById(R.id.edit_search);
        search.setText("三号");
        search.onEditorAction(search.getImeOptions());
        // The shop keyword 三号 leaves only C1003.
        waitFor(() -> adapter(lv).getCount() == 1 && "C1003".equals(first()));
    }

    @Test
    public void cabinetFiguresAreShownAndTheShopCalledAndNavigatedTo() throws Exception {
        // Under the default ascending income sort, row 1 is C1003, whose shop is 三号店.
        click(row(lv, 1));
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The list only records the intent; building the detail screen from it passes on the
        // cabinet extras.
        ShopDeviceDetailActivity d = Robolectric.buildActivity(ShopDeviceDetailActivity.class, intent).setup().get();
        waitFor(() -> "三号店".equals(text(d, R.id.txt_shop_name)));
        assertEquals("黄金合伙人：", text(d, R.id.txt_user_type));
        ViewGroup content = d.findViewById(R.id.view_content);

        // The first tab lists three rows, and the first row's order figure is "1".
        waitFor(() -> adapter((ListView) content.findViewById(R.id.lv_base)).getCount() == 3
                && "1".equals(text(row((ListView) content.findViewById(R.id.lv_base), 0), R.id.txt_order1)));
        click(d.findViewById(R.id.radio_btn_middle));
        // The middle tab lists the same three rows, with the order figure ending in 单.
        waitFor(() -> adapter((ListView) content.findViewById(R.id.lv_base)).getCount() == 3
                && "1单".equals(text(row((ListView) content.findViewById(R.id.lv_base), 0), R.id.txt_wx_order)));
        click(d.findViewById(R.id.radio_btn_right));
        // The right tab shows the shop's share and its description.
        assertEquals("30%", text(content, R.id.txt_shop_proportion));
        assertEquals("奶茶店", text(content, R.id.txt_shop_des));

        // With CALL_PHONE granted, confirming the dialog places the call straight away with
        // ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        clickText(d.getWindow().getDecorView(), "联系");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_right));
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000009", call.getDataString());

        clickText(d.getWindow().getDecorView(), "导航");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "高德地图");
        // The first map app is not installed, so choosing it only toasts.
        toast("尚未安装高德地图");
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        Thread.sleep(600); // the app ignores a second tap on the same view within 500 ms
        clickText(d.getWindow().getDecorView(), "导航");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "百度地图");
        // Once the second map package is installed, choosing it starts an intent bound to that
        // package with the shop's coordinates in its data.
        Intent nav = shadowOf(d).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", nav.getPackage());
        assertEquals(true, nav.getDataString().contains("latlng:30.27,120.15"));
    }

    @Test
    public void cabinetOrdersAreListedByState() throws Exception {
        // The row's 订单 button starts the order list, passing the cabinet number as an extra.
        clickText(row(lv, 0), "订单");
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("C1001", intent.getStringExtra("cabinetNo"));
        OrderListActivity o = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        // The top counters show one order on each side.
        waitFor(() -> "1".equals(text(o, R.id.txt_top_right)));
        ViewGroup parent = o.findViewById(R.id.view_parent);
        waitFor(() -> adapter((ListView) parent.findViewById(R.id.lv_base)).getCount() == 1);
        assertEquals("1", text(o, R.id.txt_top_left));
        EditText search = o.findViewById(R.id.edit_search);
        search.setText("O9");
        search.onEditorAction(search.getImeOptions());
        // The unknown order number O9 empties the list.
        waitFor(() -> adapter((ListView) parent.findViewById(R.id.lv_base)).getCount() == 0);
        click(o.findViewById(R.id.radio_btn_right));
        // The right tab loads its own list: one order with an income of ¥3.00.
        waitFor(() -> adapter((ListView) parent.findViewById(R.id.lv_base)).getCount() == 1
                && text(parent, R.id.txt_income).contains("¥3.00"));
    }
}
