/*
 * Stand-in for a device: starts the app as its icon would, through the manifest's MAIN/LAUNCHER
 * activity, under Robolectric, with StandInServer behind the app's servers. It prints the title and
 * the labels of the first screen, then what the stand-in received.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public final class Device {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(new File("stubs/files"));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch
        ).setup().get();

        System.out.println("Title: " + activity.getTitle());
        printLabels(activity.findViewById(android.R.id.content));

        // The report runs on AsyncTask's serial executor: a task queued behind it waits for it.
        FutureTask<Void> behind = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(behind);
        behind.get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        for (String report : server.reports()) {
            System.out.println("Stand-in received: " + report);
        }
        server.stop();
    }

    private void printLabels(View view) {
        if (view instanceof TextView) {
            System.out.println("Label: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                printLabels(((ViewGroup) view).getChildAt(index));
            }
        }
    }
}
