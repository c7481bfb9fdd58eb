/*
 * Robolectric tests of two progress dialogs. Each builds a real Activity, shows a dialog on it and
 * reads back its TextViews to check three things: the message text, the fallback text for a null
 * message, and a tip line the dialog advances as main-looper time passes.
 */
package com.renvibex.ken_util.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.renvibex.ken_util.R;

import com.renvibex.ken_util.crash_exception.CrashApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = CrashApplication.class)
public class MyProgressDialogTest {

    @Test
    public void progressDialogShowsTheMessageOrTheDefaultLoadingText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyProgressDialog dialog = new MyProgressDialog(activity);
        dialog.show();
        // The same TextView instance is checked after each setMessage call, so the message is
        // expected to update the shown view in place.
        TextView text = (TextView) dialog.findViewById(R.id.tv_my_progress_dialog);
        dialog.setMessage("上传中");
        assertEquals("上传中", text.getText().toString());
        // A null message makes the dialog fall back to its default loading text rather than show
        // nothing.
        dialog.setMessage(null);
        assertEquals("正在加载···", text.getText().toString());
    }

    @Test
    public void txtProgressDialogCyclesItsTipsWhileShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyTxtProgressDialog dialog = new MyTxtProgressDialog(activity);
        // Message and tips are set before show(), so the first tip is expected on screen as soon
        // as the dialog appears.
        dialog.setMessage("提交中");
        dialog.setTips("请稍候", "马上就好");
        dialog.show();
        TextView tips = (TextView) dialog.findViewById(R.id.tv_my_progress_dialog_tips);
        assertEquals("请稍候", tips.getText().toString());
        // Advancing the paused main looper by 500 ms runs the dialog's queued work for that span,
        // and the tip moves on to the second entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("马上就好", tips.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After another 500 ms the second tip wraps back to the first, so with two tips the line
        // alternates.
        assertEquals("请稍候", tips.getText().toString());
    }
}
