/*
 * Builds a SwipeMenuListView with three rows, each with a one-button menu 120 px wide. It drags
 * the second row 150 px left and checks that the row's content moved by the menu's width. Clicking
 * the uncovered button must report the row position and button index, and the row must close again
 * afterwards.
 */
package com.renvibex.ken_util.swipemenulistview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvibex.ken_util.crash_exception.CrashApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = CrashApplication.class)
public class SwipeMenuListViewTest {

    @Test
    public void swipingARowLeftShowsItsMenuWhoseButtonReportsRowAndIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeMenuListView list = new SwipeMenuListView(activity);
        activity.setContentView(list);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"A", "B", "C"}));
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(list.getContext());
                item.setBackground(new ColorDrawable(Color.RED));
                item.setWidth(120);
                item.setTitle("解除关系");
                item.setTitleSize(15);
                item.setTitleColor(Color.WHITE);
                menu.addMenuItem(item);
            }
        });
        // Both slots start at -1, so an untouched listener would not match the expected {1, 0}.
        final int[] clicked = {-1, -1};
        list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                clicked[0] = position;
                clicked[1] = index;
                return false;
            }
        });
        // Idling lays out the rows so getChildAt and the row's bounds are valid.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup row = (ViewGroup) list.getChildAt(1);
        // Every touch uses the row's vertical center, so the whole gesture stays on row 1.
        float y = row.getTop() + row.getHeight() / 2f;
        // The drag goes from x 300 to 150 in two moves over 300 ms: 150 px left, more than the 120
        // px menu.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 250, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_MOVE, 150, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 150, y, 0));
        // One second of looper time lets the open animation finish before the translation is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The row's content slid left by the menu's width, uncovering the button.
        assertEquals(-120f, row.getChildAt(1).getTranslationX(), 0.5f);
        // The menu's first child is the button, a TextView carrying the title set in the creator.
        TextView button = (TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(0);
        assertEquals("解除关系", button.getText().toString());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The click reports row position 1 and button index 0.
        assertArrayEquals(new int[]{1, 0}, clicked);
        // After the click, the content slides back to 0, so the menu is closed again.
        assertEquals(0f, row.getChildAt(1).getTranslationX(), 0.5f);
    }
}
