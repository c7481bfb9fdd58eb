/*
 * Runs the app's launch path end to end under Robolectric and prints what the first real screen
 * shows. It starts a StandInServer with the "records" system property or a built-in one-agent
 * record set, and saves a session token so the app starts signed in. It then builds StartActivity
 * and follows the activity it starts next by hand. After draining the main looper, it walks that
 * screen's view tree with texts and prints every visible, non-empty label.
 */
package com.tormemex.sharepower;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvibex.ken_util.save_and_load.SharedPreferencesUnit;
import com.tormemex.sharepower.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.StandInServer;

/**
 * README's start example, not a test: starts the stand-in server, opens the app as the launcher
 * does, lets the splash pass and prints the screen that opened with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // The default records hold agent A001 and map session token demo to it, which matches the
        // access_token saved below; passing -Drecords swaps in other data.
        StandInServer server = StandInServer.start(System.getProperty("records",
                "{\"agents\":[{\"agentNo\":\"A001\",\"phone\":\"13800000001\",\"level\":\"1\",\"name\":\"Demo\","
                        + "\"balance\":\"12.50\"}],\"sessions\":{\"demo\":\"A001\"}}"));
        // The session as LoginActivity stores it after a login.
        SharedPreferencesUnit.getInstance(RuntimeEnvironment.getApplication())
                .saveString("login_info", "{\"access_token\":\"demo\"}");
        // setup() runs create, start and resume, so the splash is live and its delayed work waits
        // on Robolectric's paused main looper.
        Robolectric.buildActivity(StartActivity.class).setup();
        // Advances the looper clock two seconds so the splash's posted navigation runs; if nothing
        // has been started by then, next is null and getComponent below throws a
        // NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Robolectric records started intents instead of launching them, so the following screen
        // has to be built from this intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // About two seconds of real time in 20 ms steps, idling the looper on each pass, so work
        // posted back to the main thread from other threads is applied before the screen is read.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        StringBuilder shown = new StringBuilder();
        texts(screen.getWindow().getDecorView(), shown);
        System.out.println("Opened " + screen.getClass().getSimpleName() + " showing:" + shown);
        server.stop();
    }

    /**
     * Depth-first walk that appends each visible TextView's non-empty text as " [text]"; a view
     * that is not VISIBLE is skipped together with its whole subtree, and buttons and edit fields
     * count because they are TextViews.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
