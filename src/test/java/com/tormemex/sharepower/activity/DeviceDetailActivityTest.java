/*
 * Opens DeviceDetailActivity for cabinet C1001, whose record carries two power banks and a
 * complete shop. The test waits for the shop to load and checks the shown fields. It then edits
 * and saves the shop name and confirms the change in the server record. A second edit with an
 * unparseable unit price must be refused with a prompt.
 */
package com.tormemex.sharepower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tormemex.sharepower.R;
import com.tormemex.sharepower.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Viewing a bound device with its shop (C23) and editing the shop (C24). */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailActivityTest extends AppTest {

    @Override
    protected String records() {
        // Session T1 maps to agent A1, who owns C1001; the cabinet lists power banks P1 and P2 in
        // slots 1 and 2, plus a shop with every field filled.
        return "{'agents':[{'agentNo':'A1','phone':'13800000001','name':'张三','level':'1'}],'sessions':{'T1':'A1'},"
                + "'cabinets':[{'cabinetNo':'C1001','chain':['A1'],'activated':'1','useStatus':'0',"
                + "'powerBanks':[{'powerBankNo':'P1','slotId':'1'},{'powerBankNo':'P2','slotId':'2'}],"
                + "'shop':{'shopId':'S1','shopName':'一号店','shopRegion':'西湖区','shopAddress':'文三路1号','businessStartDate':'周一',"
                + "'businessEndDate':'周五','businessStarTime':'09:00','businessEndTime':'18:00','shopPhone':'13800000009',"
                + "'shopImg':'http://127.0.0.1/x.jpg','shopDesc':'奶茶店','rentHours':'2','maxRent':'20'}}]}";
    }

    @Test
    public void deviceAndShopAreShownAndTheShopEdited() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceDetailActivity.class)
                .putExtra("cabinetNo", "C1001").putExtra("jump_to_device_detail", "3");
        DeviceDetailActivity a = Robolectric.buildActivity(DeviceDetailActivity.class, intent).setup().get();
        EditText name = a.findViewById(R.id.et_shop_name);
        // The fields fill in after the server replies, so the test waits for the shop name before
        // reading any of them.
        waitFor(() -> "一号店".equals(name.getText().toString()));
        assertEquals("C1001", text(a, R.id.et_device_no));
        assertEquals("张三", text(a, R.id.et_device_owner));
        // The expected 2 matches the two entries in powerBanks.
        assertEquals("2", text(a, R.id.tv_device_left));
        assertEquals("文三路1号", text(a, R.id.et_address));

        // Edit and save have no ids used here; clickText finds them by their labels in the decor
        // view.
        clickText(a.getWindow().getDecorView(), "编辑");
        assertEquals(View.GONE, a.findViewById(R.id.tv_delete).getVisibility()); // only for a partner's device
        name.setText("一号旗舰店");
        clickText(a.getWindow().getDecorView(), "保存");
        toast("修改成功");
        // The server record must now hold the new name, which shows that the save reached the
        // server rather than changing the screen only.
        assertTrue(server.find("cabinets", "cabinetNo", "C1001").contains("一号旗舰店"));

        clickText(a.getWindow().getDecorView(), "编辑");
        ((EditText) a.findViewById(R.id.et_price)).setText(".");
        clickText(a.getWindow().getDecorView(), "保存");
        toast("请输入计费单价");
    }
}
