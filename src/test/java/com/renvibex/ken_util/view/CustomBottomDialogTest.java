package com.renvibex.ken_util.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.tormemex.sharepower.R;

import com.renvibex.ken_util.crash_exception.CrashApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CrashApplication.class)
public class CustomBottomDialogTest {

    @Test
    public void showsTheLayoutAtTheBottomAndItsButtonCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As LoginActivity uses it: the "got it" button of the layout closes the dialog.
        final CustomBottomDialog dialog = new CustomBottomDialog(activity, R.layout.layout_custom_unregister_companier, R.style.CustomButtonDialog2);
        View know = dialog.findViewById(R.id.tv_know);
        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);

        know.performClick();
        assertFalse(dialog.isShowing());
    }
}
