/*
 * Checks two helpers under Robolectric. CountDownUtil must report each remaining second and then
 * finish when the main looper's clock is advanced. NotificationUtil must post a progress
 * notification under a given id and remove it again on cancel.
 */
package com.peldetra.modulecommon.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.peldetra.modulecommon.ModuleCommonApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Countdown and notifications of modulecommon. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ModuleCommonApplication.class)
public class UtilsJobsTest {

    @Test
    public void countDownTicksEverySecondThenFinishes() {
        final List<String> events = new ArrayList<>();
        // The callback records ticks as strings and the end as "finish", so the whole sequence is
        // compared as one list.
        CountDownUtil countDown = new CountDownUtil(new CountDownUtil.CountDownCallBack() {
            @Override
            public void onFinish() {
                events.add("finish");
            }

            @Override
            public void onTick(long sec) {
                events.add(String.valueOf(sec));
            }
        });
        countDown.start(3000, 2);
        // Advancing the main looper's clock by 5 s, more than the 3000 ms countdown, runs every
        // posted tick and the finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The countdown reports the seconds left (3, 2, 1) and then finishes exactly once.
        assertEquals(Arrays.asList("3", "2", "1", "finish"), events);
    }

    @Test
    public void downloadNotificationIsPostedAndCancelled() {
        // The notification is posted under id 7 with progress 40; the same id is used to look it
        // up and cancel it.
        NotificationUtil.getNotification(7, null, true, true, -2, android.R.drawable.stat_sys_download,
                "Update", "Downloading", "Update starts", 40);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager shadow = shadowOf(manager);
        Notification notification = shadow.getNotification(7);
        assertEquals("Downloading", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(40, notification.extras.getInt(Notification.EXTRA_PROGRESS));
        // Cancelling id 7 leaves the manager with no notifications.
        NotificationUtil.cancel(7);
        assertEquals(0, shadow.size());
    }
}
