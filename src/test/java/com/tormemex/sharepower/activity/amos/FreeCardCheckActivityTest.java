/*
 * Walks one free-card audit through FreeCardCheckActivity and its detail screen against the AMOS
 * seed. It covers the pending tab, the keyword search, switching tabs, calling the applicant and
 * approving. After approval, the same detail screen is used again to reject, and the server
 * answers that the application has already been audited.
 */
package com.tormemex.sharepower.activity.amos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.tormemex.sharepower.R;
import com.tormemex.sharepower.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Free-card applications by tab (D36), calling (D38) and approving (D37) one; a second audit is refused. */
@RunWith(RobolectricTestRunner.class)
public class FreeCardCheckActivityTest extends AppTest {

    @Override
    protected String records() {
        return AMOS;
    }

    @Test
    public void applicationsAreReviewedByTabCalledAndApproved() throws Exception {
        signIn();
        FreeCardCheckActivity check = Robolectric.setupActivity(FreeCardCheckActivity.class);
        waitFor(() -> adapter((ListView) check.findViewById(R.id.lv_base)).getCount() == 1);
        // The top-left counter matches the single pending application, 赵六's.
        assertEquals("1", text(check, R.id.txt_top_left));
        assertEquals("申请人：赵六", text(row((ListView) check.findViewById(R.id.lv_base), 0), R.id.tv_render_time));
        EditText search = check.findViewById(R.id.edit_search);
        // Searching 孙 on this tab finds nothing, because 孙七 is listed under the middle tab.
        search.setText("孙");
        search.onEditorAction(search.getImeOptions());
        waitFor(() -> adapter((ListView) check.findViewById(R.id.lv_base)).getCount() == 0);
        // The field is emptied without sending a search; the tab switch reloads the list itself.
        search.setText("");
        click(check.findViewById(R.id.radio_btn_middle));
        waitFor(() -> adapter((ListView) check.findViewById(R.id.lv_base)).getCount() == 1
                && "申请人：孙七".equals(text(row((ListView) check.findViewById(R.id.lv_base), 0), R.id.tv_render_time)));
        click(check.findViewById(R.id.radio_btn_left));
        waitFor(() -> adapter((ListView) check.findViewById(R.id.lv_base)).getCount() == 1);

        click(row((ListView) check.findViewById(R.id.lv_base), 0));
        Intent intent = shadowOf(check).getNextStartedActivity();
        FreeCardCheckDetailActivity d = Robolectric.buildActivity(FreeCardCheckDetailActivity.class, intent).setup().get();
        // The detail screen loads its data from the server, so the test waits for the applicant's
        // phone.
        waitFor(() -> text(d, R.id.txt_phone).contains("13900000001"));
        assertEquals("一号店", text(d, R.id.txt_shop_name));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(d.findViewById(R.id.txt_phone));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_right));
        // Confirming the dialog calls the applicant's number.
        assertEquals("tel:13900000001", shadowOf(d).getNextStartedActivity().getDataString());

        click(d.findViewById(R.id.txt_true));
        // Approving toasts and finishes the detail screen; the application then appears under the
        // right tab as 已通过.
        toast("审核通过");
        assertTrue(d.isFinishing());
        click(check.findViewById(R.id.radio_btn_right)); // the reviewed ones
        waitFor(() -> adapter((ListView) check.findViewById(R.id.lv_base)).getCount() == 1
                && "已通过".equals(text(row((ListView) check.findViewById(R.id.lv_base), 0), R.id.txt_name_owner)));
        // The reject request from the finished screen is refused, since the application was
        // already audited.
        click(d.findViewById(R.id.txt_false));
        toast("该申请已审核");
    }
}
