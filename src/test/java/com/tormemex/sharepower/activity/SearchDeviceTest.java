/*
 * Checks the two device search screens against a seed of four cabinets of agent A1. C1001 and
 * C1003 are activated and have shops, while C1002 and C1004 have neither. The bound screen lists
 * the first pair and filters them by shop keyword and by a state chosen from a popup. The unbound
 * screen lists the other pair and filters by device number. Both tests sign in first and start
 * each search through the search field's editor action.
 */
package com.tormemex.sharepower.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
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

/** Searching bound devices by keyword and online state (C17) and unbound ones by keyword (C18). */
@RunWith(RobolectricTestRunner.class)
public class SearchDeviceTest extends AppTest {

    @Override
    protected String records() {
        // The two activated cabinets differ in useStatus, "0" for C1001 and "1" for C1003, which
        // is what the state filter tells apart.
        return "{'agents':[{'agentNo':'A1','phone':'13800000001','name':'张三','level':'1'}],'sessions':{'T1':'A1'},'cabinets':["
                + "{'cabinetNo':'C1001','chain':['A1'],'activated':'1','useStatus':'0','shop':{'shopId':'S1','shopName':'一号店'}},"
                + "{'cabinetNo':'C1003','chain':['A1'],'activated':'1','useStatus':'1','shop':{'shopId':'S3','shopName':'三号店'}},"
                + "{'cabinetNo':'C1002','chain':['A1']},{'cabinetNo':'C1004','chain':['A1']}]}";
    }

    @Before
    public void setUp() throws Exception {
        signIn();
    }

    @Test
    public void boundDevicesAreFoundByKeywordAndOnlineState() throws Exception {
        SearchDeviceNewActivity a = Robolectric.setupActivity(SearchDeviceNewActivity.class);
        ListView lv = a.findViewById(R.id.lv);
        waitFor(() -> adapter(lv).getCount() == 2);
        EditText et = a.findViewById(R.id.et_search);
        et.setText("三号");
        // Calling onEditorAction with the field's own IME option acts as the keyboard's action
        // key, which starts the search.
        et.onEditorAction(et.getImeOptions());
        waitFor(() -> adapter(lv).getCount() == 1);
        assertEquals("三号店", text(row(lv, 0), R.id.tv_shop_name));

        et.setText("");
        // An empty keyword brings back both bound cabinets.
        et.onEditorAction(et.getImeOptions());
        waitFor(() -> adapter(lv).getCount() == 2);
        ((CheckBox) a.findViewById(R.id.rb1)).setChecked(true);
        // Checking rb1 shows a popup whose list holds the states; row 1 leaves only C1001
        // (useStatus "0").
        ListView states = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        click(row(states, 1));
        waitFor(() -> adapter(lv).getCount() == 1);
        assertEquals("一号店", text(row(lv, 0), R.id.tv_shop_name));
    }

    @Test
    public void unboundDevicesAreFoundByKeyword() throws Exception {
        SearchDeviceNewUnBindActivity a = Robolectric.setupActivity(SearchDeviceNewUnBindActivity.class);
        ListView lv = a.findViewById(R.id.lv);
        waitFor(() -> adapter(lv).getCount() == 2);
        EditText et = a.findViewById(R.id.et_search);
        // A partial number matches: 1004 finds C1004 alone.
        et.setText("1004");
        et.onEditorAction(et.getImeOptions());
        waitFor(() -> adapter(lv).getCount() == 1);
        assertEquals("C1004", text(row(lv, 0), R.id.tv_device_no));
    }
}
