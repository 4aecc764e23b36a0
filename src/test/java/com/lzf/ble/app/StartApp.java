/*
 * Launches the app the way the launcher would and prints the first screen to standard output as an
 * indented view tree. start resets the shared singletons and grants permissions through TestHost
 * before building the activity. It then reports whether any LE scan callback is registered on the
 * shadow adapter.
 */
package com.lzf.ble.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on its host: Robolectric makes the Application from the manifest, then the
 * launcher intent opens MainActivity with its SearchBleFragment; this prints what that first
 * screen shows. Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = TestHost.reset();
        TestHost.grantPermissions();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolves the launcher activity from the manifest's launch intent instead of naming it,
        // so the test follows whatever the manifest declares.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        // Runs the main-looper tasks posted during setup, so the printed tree and the scan state
        // reflect them.
        TestHost.idle();

        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Launcher activity: " + activity.getClass().getName());
        System.out.println("Title: " + activity.getTitle());
        print(activity.findViewById(android.R.id.content), "  ");
        System.out.println("Scanning for probes: " + !shadowOf(TestHost.adapter()).getLeScanCallbacks().isEmpty());
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print no name, since getResourceEntryName would throw for NO_ID.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
