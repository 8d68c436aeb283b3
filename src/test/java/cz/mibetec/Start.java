package cz.mibetec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: plays Android's part for the app under Robolectric. It starts the CIDAS stand-in server
 * (data: -Dcsm.cidas.data, default stubs/cidas/cidas.json) on a free port of this machine, leaves the Realm
 * stand-in on csm.realm.dir, launches Splash, lets the main looper run until the app moves on, and prints the
 * screen that shows with its visible texts. Run it with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Fixtures.cidas(new File(System.getProperty("csm.cidas.data", "stubs/cidas/cidas.json")));
        Activity splash = Fixtures.launch().get();
        // Splash either moves on to the home screen or, with no sync server, hides its spinner.
        Fixtures.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null
                || splash.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        Activity screen = shadowOf(splash).peekNextStartedActivity() != null ? Fixtures.next(splash) : splash;
        ShadowLooper.idleMainLooper();
        System.out.println("SCREEN: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        Fixtures.cidas.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
