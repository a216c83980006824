/*
 * Starts the app's launcher screen in a simulated Android and prints what it shows; it asserts
 * nothing, so it fails only if startup throws.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, with Robolectric standing in for Android: the application is created, then the
 * activity that the launcher intent names, and what the first screen shows is printed.
 * Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Returns null when the manifest declares no launcher activity for this package, which
        // makes the next line throw NullPointerException.
        ResolveInfo launcherActivity = app.getPackageManager().resolveActivity(launcher, 0);
        // Gives the intent an explicit component, as the system does when launching, so the
        // activity receives the same intent.
        launcher.setClassName(app, launcherActivity.activityInfo.name);
        Class<? extends Activity> screen = Class.forName(launcherActivity.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start, post-create and resume and makes the window visible, so
        // isShown() can be true below.
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();

        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Screen: " + screen.getSimpleName() + " - " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown() requires the view and all its ancestors to be visible, so hidden text is
        // skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        // Recurses depth-first in child order, so text prints in view-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
