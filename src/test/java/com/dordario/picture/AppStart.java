/*
 * Drives a whole cold start in one test. It resolves the launcher activity from the package
 * manager and accepts the first dialog shown. It then steps the main looper in 100 ms slices until
 * the splash starts another activity, and builds that activity. main runs the test through
 * JUnitCore so it can be launched as a program, and it exits with the test's result.
 */
package com.dordario.picture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, as a user would: the manifest's application and
 * launcher activity, 同意 on the consent dialog, then the splash runs its course to the main
 * screen. Prints each screen it reaches. Run by `mvn -q test-compile exec:exec@start`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.out.println(result.wasSuccessful() ? "app started" : "app did not start");
        // Robolectric and Picasso leave threads running
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Reads the launcher intent from the manifest instead of naming the splash class, so the
        // test follows whichever activity the manifest launches.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("screen: " + splash.getClass().getSimpleName());

        // The consent dialog is the latest dialog shown during the splash's setup(). The cast
        // expects an AlertDialog, which is what CommonDialog builds.
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("dialog: " + ((TextView) consent.findViewById(android.R.id.message)).getText());
        System.out.println("tap: " + consent.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent next = null;
        boolean adShown = false;
        // Polls for at most 10 s of looper time. Each pass advances the clock 100 ms and notes the
        // first time the splash container gets a child view. The loop stops once the splash has
        // started its next activity.
        for (int ms = 100; ms <= 10_000 && next == null; ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (!adShown && ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount() > 0) {
                adShown = true;
                System.out.println("splash ad shown after " + ms + " ms");
            }
            next = shadowOf(splash).getNextStartedActivity();
        }
        // If nothing was started within the 10 s, next is still null and this line throws, failing
        // the test.
        ActivityController<? extends Activity> main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        System.out.println("splash finished: " + splash.isFinishing());
        System.out.println("screen: " + main.get().getClass().getSimpleName());
    }
}
