package com.tormemex.sharepower.teammanage.activity;

import static com.tormemex.sharepower.StandIn.click;
import static com.tormemex.sharepower.StandIn.adapter;
import static com.tormemex.sharepower.StandIn.row;
import static com.tormemex.sharepower.StandIn.text;
import static com.tormemex.sharepower.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.tormemex.sharepower.R;
import com.tormemex.sharepower.StandIn;
import com.tormemex.sharepower.activity.SelectCompanyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Assigning devices to a partner picked from my team (C28). */
@RunWith(RobolectricTestRunner.class)
public class AssignDeviceActivityTest {
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void selectedDeviceIsAssignedToThePickedPartner() {
        server = StandIn.start("{'agents':[{'agentNo':'A1','phone':'13800000001','name':'张三','level':'1'},"
                + "{'agentNo':'A2','phone':'13800000002','name':'李四','level':'2','parent':'A1'}],'sessions':{'T1':'A1'},"
                + "'cabinets':[{'cabinetNo':'C1001','chain':['A1']},{'cabinetNo':'C1002','chain':['A1']}]}");
        SelectCompanyActivity select = Robolectric.setupActivity(SelectCompanyActivity.class);
        final ListView partners = select.findViewById(R.id.lv);
        until(() -> adapter(partners).getCount() == 1);
        assertEquals("李四", text(row(partners, 0), R.id.tv_company_name));
        click(row(partners, 0));
        Intent intent = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals("A2", intent.getStringExtra("agentNo"));

        AssignDeviceActivity assign = Robolectric.buildActivity(AssignDeviceActivity.class, intent).setup().get();
        final ListView devices = assign.findViewById(R.id.lv);
        until(() -> adapter(devices).getCount() == 2);
        ((CheckBox) row(devices, 0).findViewById(R.id.cb)).setChecked(true);
        assertEquals("已选中1台", text(assign.getWindow().getDecorView(), R.id.tv_hint));
        click(assign.findViewById(R.id.tv_confirm));
        until(assign::isFinishing);
        assertTrue(server.find("cabinets", "cabinetNo", "C1001").contains("\"A2\""));
        assertFalse(server.find("cabinets", "cabinetNo", "C1002").contains("\"A2\""));
    }
}
