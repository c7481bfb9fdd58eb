/*
 * Robolectric test of WheelView's drag handling. A five-item, non-cyclic wheel is laid out 300 px
 * tall inside a FrameLayout, starts on index 1 and is dragged upward. After the main looper runs
 * one more second for the wheel to settle, the test expects three things to agree on one final
 * position: the current item, the item-selected listener and the scroll-stop callback.
 */
package com.renvibex.ken_util.wheelview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvibex.ken_util.crash_exception.CrashApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = CrashApplication.class)
public class WheelViewTest {

    @Test
    public void draggingUpTwoRowsSelectsTheItemTwoFurther() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity, null);
        FrameLayout root = new FrameLayout(activity);
        // A fixed height of 300 gives the wheel a definite size, and the press at y=250 lands
        // inside it.
        root.addView(wheel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        activity.setContentView(root);
        final List<String> months = Arrays.asList("1月", "2月", "3月", "4月", "5月");
        // A minimal adapter over a fixed list; indexOf returns -1 for strings not in the list,
        // just as List.indexOf does.
        wheel.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return months.size();
            }

            @Override
            public String getItem(int index) {
                return months.get(index);
            }

            @Override
            public int indexOf(String o) {
                return months.indexOf(o);
            }
        });
        // Non-cyclic, so the index cannot wrap past either end of the five items.
        wheel.setCyclic(false);
        wheel.setTextSize(20);
        // The drag's expected result is counted from this starting index.
        wheel.setCurrentItem(1);
        final List<Integer> selected = new ArrayList<>();
        // A one-element array lets the anonymous callback count stops while the captured variable
        // stays final.
        final int[] stops = {0};
        wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selected.add(index);
            }
        });
        wheel.setScrollStop(new WheelView.ScrollStop() {
            @Override
            public void ScrollStopCallBack() {
                stops[0]++;
            }
        });
        // Lets the work queued by setContentView and the setters run before the drag begins.
        shadowOf(Looper.getMainLooper()).idle();

        // Row height is twice the text size; the finger moves up 2.2 rows, slowly (no fling).
        float row = (int) (20 * activity.getResources().getDisplayMetrics().scaledDensity * 2);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 250, 0));
        // Worked example: from index 1, an upward move of 2.2 rows ends 0.2 row past the second
        // row. Settling rounds that to two rows, which lands on index 3.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 50, 250 - 2.2f * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 50, 250 - 2.2f * row, 0));
        // One second of looper time lets the settling finish and the callbacks fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(3, wheel.getCurrentItem());
        // The listener must fire exactly once, for the final index only, and not for rows passed
        // during the drag.
        assertEquals(Arrays.asList(3), selected);
        // The scroll-stop callback must also fire exactly once for the whole drag.
        assertEquals(1, stops[0]);
    }
}
