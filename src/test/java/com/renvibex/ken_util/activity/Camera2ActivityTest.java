/*
 * Sets up Camera2Activity, lets its posted work run on the main looper, then recreates the
 * activity as a configuration change would. After recreation, a fragment must again sit in the
 * fl_camera2 container.
 */
package com.renvibex.ken_util.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renvibex.ken_util.R;
import com.renvibex.ken_util.crash_exception.CrashApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CrashApplication.class)
public class Camera2ActivityTest {

    @Test
    public void cameraFrameHoldsItsFragmentAgainAfterRecreation() {
        ActivityController<Camera2Activity> camera = Robolectric.buildActivity(Camera2Activity.class).setup();
        // Idling runs fragment transactions and other work posted during setup before the activity
        // is recreated.
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and builds a new instance from its saved state.
        camera.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // camera.get() returns the new instance, and its fragment manager must again hold a
        // fragment in fl_camera2.
        assertNotNull(camera.get().getFragmentManager().findFragmentById(R.id.fl_camera2));
    }
}
