/*
 * Base for the app's Robolectric tests. start launches MainActivity from the package's launcher
 * intent and runs frames until animations finish. The helpers find the drawer, the current section
 * and its list through the support fragment manager. Each UI action in a test is followed by
 * settle, since drawer movements only complete while frames are drawn.
 */
package ralbevan.se.telefonesuteis;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ListView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ralbevan.se.telefonesuteis.activity.MainActivity;
import ralbevan.se.telefonesuteis.fragment.MainFragment;
import ralbevan.se.telefonesuteis.fragment.NavigationDrawerFragment;

/**
 * Starts the app as the launcher does and plays the phone's part: frames, taps and the dialler.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MainActivity start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails the test early if the manifest's launcher entry is not MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start and resume to a visible window.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        settle(activity);
        return activity;
    }

    /**
     * Robolectric draws no frames by itself: the drawer's animations settle only while it is drawn.
     */
    protected static void settle(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // Sixty steps of 16 ms each give about one second of main-looper time, with a draw after
        // every step.
        for (int c = 0; c < 60; c++) {
            ShadowLooper.idleMainLooper(16, MILLISECONDS);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    protected static NavigationDrawerFragment drawer(MainActivity activity) {
        return (NavigationDrawerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
    }

    protected static MainFragment section(MainActivity activity) {
        return (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected static ListView sectionList(MainActivity activity) {
        return (ListView) section(activity).getView().findViewById(R.id.list);
    }

    /**
     * Taps drawer row position and lets the drawer close.
     */
    protected static void choose(MainActivity activity, int position) {
        ListView rows = (ListView) drawer(activity).getView().findViewById(R.id.list);
        // getChildAt counts visible rows, so it equals the adapter position only while the list is
        // unscrolled. The id argument is passed as the position.
        rows.performItemClick(rows.getChildAt(position), position, position);
        settle(activity);
    }

    protected static void assertDialled(Activity activity, String phone) {
        // Takes the next started activity off the shadow's queue, so each dial can be checked only
        // once.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }
}
