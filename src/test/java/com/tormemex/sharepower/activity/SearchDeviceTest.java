package com.tormemex.sharepower.activity;

import static com.tormemex.sharepower.StandIn.click;
import static com.tormemex.sharepower.StandIn.adapter;
import static com.tormemex.sharepower.StandIn.row;
import static com.tormemex.sharepower.StandIn.text;
import static com.tormemex.sharepower.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.tormemex.sharepower.R;
import com.tormemex.sharepower.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Searching bound devices by keyword and online state (C17) and unbound ones by keyword (C18). */
@RunWith(RobolectricTestRunner.class)
public class SearchDeviceTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start("{'agents':[{'agentNo':'A1','phone':'13800000001','name':'张三','level':'1'}],'sessions':{'T1':'A1'},'cabinets':["
                + "{'cabinetNo':'C1001','chain':['A1'],'activated':'1','useStatus':'0','shop':{'shopId':'S1','shopName':'一号店'}},"
                + "{'cabinetNo':'C1003','chain':['A1'],'activated':'1','useStatus':'1','shop':{'shopId':'S3','shopName':'三号店'}},"
                + "{'cabinetNo':'C1002','chain':['A1']},{'cabinetNo':'C1004','chain':['A1']}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void boundDevicesAreFoundByKeywordAndOnlineState() {
        SearchDeviceNewActivity a = Robolectric.setupActivity(SearchDeviceNewActivity.class);
        final ListView lv = a.findViewById(R.id.lv);
        until(() -> adapter(lv).getCount() == 2);
        EditText et = a.findViewById(R.id.et_search);
        et.setText("三号");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> adapter(lv).getCount() == 1);
        assertEquals("三号店", text(row(lv, 0), R.id.tv_shop_name));

        et.setText("");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> adapter(lv).getCount() == 2);
        ((CheckBox) a.findViewById(R.id.rb1)).setChecked(true);
        ListView states = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        click(row(states, 1));
        until(() -> adapter(lv).getCount() == 1);
        assertEquals("一号店", text(row(lv, 0), R.id.tv_shop_name));
    }

    @Test
    public void unboundDevicesAreFoundByKeyword() {
        SearchDeviceNewUnBindActivity a = Robolectric.setupActivity(SearchDeviceNewUnBindActivity.class);
        final ListView lv = a.findViewById(R.id.lv);
        until(() -> adapter(lv).getCount() == 2);
        EditText et = a.findViewById(R.id.et_search);
        et.setText("1004");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> adapter(lv).getCount() == 1);
        assertEquals("C1004", text(row(lv, 0), R.id.tv_device_no));
    }
}
