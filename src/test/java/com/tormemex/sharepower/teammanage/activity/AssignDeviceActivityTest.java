/*
 * Checks picking a partner and assigning one device to him. The company picker lists only A2, the
 * child of signed-in A1. Its row starts the assign screen for a result, with A2's number in the
 * intent. The assign screen is built from that same intent and must send only the ticked cabinet.
 */
package com.tormemex.sharepower.teammanage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.tormemex.sharepower.R;
import com.tormemex.sharepower.AppTest;
import com.tormemex.sharepower.activity.SelectCompanyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Assigning devices to a partner picked from my team (C28). */
@RunWith(RobolectricTestRunner.class)
public class AssignDeviceActivityTest extends AppTest {

    @Override
    protected String records() {
        // A1 is signed in through session T1, and both cabinets start with only A1 in their chain.
        return "{'agents':[{'agentNo':'A1','phone':'13800000001','name':'张三','level':'1'},"
                + "{'agentNo':'A2','phone':'13800000002','name':'李四','level':'2','parent':'A1'}],'sessions':{'T1':'A1'},"
                + "'cabinets':[{'cabinetNo':'C1001','chain':['A1']},{'cabinetNo':'C1002','chain':['A1']}]}";
    }

    @Test
    public void selectedDeviceIsAssignedToThePickedPartner() throws Exception {
        // Signing in first makes the picker's list request as A1.
        signIn();
        SelectCompanyActivity select = Robolectric.setupActivity(SelectCompanyActivity.class);
        ListView partners = select.findViewById(R.id.lv);
        waitFor(() -> adapter(partners).getCount() == 1);
        assertEquals("李四", text(row(partners, 0), R.id.tv_company_name));
        click(row(partners, 0));
        // Robolectric starts nothing itself, so the intent the row asked for is taken from the
        // shadow and reused to build the assign screen.
        Intent intent = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals("A2", intent.getStringExtra("agentNo"));

        AssignDeviceActivity assign = Robolectric.buildActivity(AssignDeviceActivity.class, intent).setup().get();
        ListView devices = assign.findViewById(R.id.lv);
        waitFor(() -> adapter(devices).getCount() == 2);
        ((CheckBox) row(devices, 0).findViewById(R.id.cb)).setChecked(true);
        assertEquals("已选中1台", text(assign, R.id.tv_hint));
        click(assign.findViewById(R.id.tv_confirm));
        waitFor(assign::isFinishing);
        // Only C1001 was ticked, so only its chain gains A2 and C1002's stays without it.
        assertTrue(server.find("cabinets", "cabinetNo", "C1001").contains("\"A2\""));
        assertFalse(server.find("cabinets", "cabinetNo", "C1002").contains("\"A2\""));
    }
}
