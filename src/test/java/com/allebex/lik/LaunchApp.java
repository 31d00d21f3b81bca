/*
 * Drives the app through at most 10 screen changes. Each step waits until the current activity
 * starts something. A permission request is answered by granting it, an explicit intent is
 * followed by building that activity, and any other intent ends the run. Then it waits for pending
 * requests, prints the texts of the final screen and of any open dialog, and renders the window at
 * 720x1280 into a PNG. printTexts walks the view tree depth first in child order.
 */
package com.allebex.lik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric, its host here. Starts the stub server, launches the
 * launcher activity as Android would, starts each activity the app asks for, then prints the screen
 * reached with its texts and saves it as target/screen.png.
 * mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        // The stub server has to be running before the splash screen starts, since Host.server
        // also points ApiCalls at it and clears the cached user.
        Host.server();
        // setup takes the activity through create, start and resume, and makes it visible, as a
        // launch would.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Activity activity = controller.get();
        for (int step = 0; step < 10; step++) {
            final Activity current = activity;
            // settleUntil gives false once 10 s pass with no new start, and that ends the loop on
            // the current screen.
            boolean moved = Host.settleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return shadowOf(current).peekNextStartedActivity() != null;
                }
            });
            if (!moved) {
                break;
            }
            // Taking the intent removes it, so the next step waits for a new start rather than
            // seeing this one again.
            Intent next = shadowOf(current).getNextStartedActivity();
            ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
            // A permission request arrives as a started intent without a component; when a request
            // is also recorded, it is answered instead of ending the run.
            if (asked != null && next.getComponent() == null) {
                // The user allows what the app asks for.
                shadowOf(current.getApplication()).grantPermissions(asked.requestedPermissions);
                // A fresh int array holds zeros, and zero is PackageManager.PERMISSION_GRANTED, so
                // every permission reads as granted.
                int[] granted = new int[asked.requestedPermissions.length];
                current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                continue;
            }
            // Any other implicit intent, one resolved by the system, cannot be followed here, so
            // it is logged as the last move.
            if (next.getComponent() == null) {
                System.out.println("The app opens " + next);
                break;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The previous activity is only paused and stopped, not destroyed, as when a new
            // activity covers it.
            controller.pause().stop();
            // Building with the intent passes its extras on to the new activity.
            controller = Robolectric.buildActivity(type, next).setup();
            activity = controller.get();
        }
        // Waits for the Volley requests that the final screen started, so the printed texts
        // include their replies.
        Host.settle();
        System.out.println("Screen reached: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        View root = activity.getWindow().getDecorView();
        // Exact specs force a 720x1280 layout, so the picture has that size whatever display
        // Robolectric reports.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/screen.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are printed, which leaves out empty fields and labels.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
