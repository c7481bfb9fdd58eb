/*
 * Puts a BannerView with three image paths into a plain activity. It then checks the dot row, the
 * pager's starting item, the automatic advance after DELAYED_TIME and the picture index reported
 * on click. The paths do not exist, so no image loads, but the pages and dots are still created.
 */
package com.peldetra.modulecommon.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.peldetra.modulecommon.ModuleCommonApplication;
import com.peldetra.modulecommon.R;
import com.peldetra.modulecommon.adapter.BannerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The banner turns to the next picture every 3 s, moves its dots and reports clicks by real index. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ModuleCommonApplication.class)
public class BannerViewTest {

    @Test
    public void bannerAdvancesMovesDotAndReportsClickedPicture() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<Integer> clicked = new ArrayList<>();
        // The banner's click listener receives a picture index, which is added to this list.
        BannerView banner = new BannerView(activity, clicked::add);
        activity.setContentView(banner);
        banner.initViewPageData(new ArrayList<>(Arrays.asList("/none/a.png", "/none/b.png", "/none/c.png")));

        LinearLayout dots = banner.findViewById(R.id.view_dot);
        ViewPager pager = banner.findViewById(R.id.viewpager);
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isEnabled());
        // The pager starts at item 150, not 0, while the first dot is enabled; item 150 shows
        // picture 0.
        assertEquals(150, pager.getCurrentItem());

        // After one DELAYED_TIME the pager moves to item 151. The enabled dot moves from index 0
        // to index 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BannerView.DELAYED_TIME));
        assertEquals(151, pager.getCurrentItem());
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(1).isEnabled());

        ((BannerAdapter) pager.getAdapter()).getItemView(1).performClick();
        // Clicking the adapter's view for index 1 reports picture index 1.
        assertEquals(Arrays.asList(1), clicked);
    }
}
