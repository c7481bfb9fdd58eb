/*
 * Robolectric test of the pull-to-refresh container. It wraps a ListView, sets it as the
 * activity's content and feeds it a synthetic downward drag. It then checks that the listener
 * fires once, that the header text switches to the refreshing label, and that finishRefreshing
 * stamps the update time as just now.
 */
package com.renvibex.ken_util.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.renvibex.ken_util.R;

import com.renvibex.ken_util.crash_exception.CrashApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = CrashApplication.class)
public class MyRefreshableView4Test {

    @Test
    public void pullingTheListDownRefreshesUntilFinished() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyRefreshableView4 refreshView = new MyRefreshableView4(activity, null);
        refreshView.addView(new ListView(activity));
        activity.setContentView(refreshView);
        // A one-element array lets the anonymous listener count its calls while the captured
        // variable stays final.
        final int[] refreshes = {0};
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }
        }, 1);
        // Runs everything queued on the main looper after setContentView and the listener setup
        // before any touch is sent.
        shadowOf(Looper.getMainLooper()).idle();

        long t = SystemClock.uptimeMillis();
        // Each step is {action, y}: press at y=10, move to 300 and then 400, release at 400. That
        // is a 390-pixel pull downward, with every event stamped at the same time t.
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            // The arguments are MotionEvent.obtain(downTime, eventTime, action, x, y, metaState);
            // the action is cast back from the float array, and x stays at 100.
            refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) step[0], 100, step[1], 0));
        }
        TextView description = (TextView) refreshView.findViewById(R.id.description);
        // The listener count is checked right after the release, with no looper idle in between.
        assertEquals(1, refreshes[0]);
        assertEquals(activity.getString(R.string.refreshing), description.getText().toString());

        // finishRefreshing is called straight from the test; afterwards the updated-at line must
        // read the just-now string.
        refreshView.finishRefreshing();
        TextView updatedAt = (TextView) refreshView.findViewById(R.id.updated_at);
        assertEquals(activity.getString(R.string.updated_just_now), updatedAt.getText().toString());
    }
}
