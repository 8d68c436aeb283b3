/*
 * Runs Splash under Robolectric against a Realm partition built from JSON strings and checks what
 * the start-up sync leaves behind: the home screen and its buttons, the red no-connection line,
 * and AppCSM's static topic, tab and program state. Each test builds its data with topic and item,
 * passes it through start and reads the results only after Splash's topic, program and items flags
 * are all true. Dates are offsets from today through Fixtures.day, except in the grouping test,
 * which uses fixed dates. AppCSM's statics live on across launches in one test, and csm.realm.dir
 * is cleared after every test.
 */
package cz.mibetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import cz.mibetec.activities.Splash;
import cz.mibetec.structures.ProgramItem;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Start-up sync from Splash to the home screen, and the home screen's topic and buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * The date is midnight of the day that is day days from today, and the title goes unescaped
     * into both languages, so titles must not hold quotes or backslashes. For example, topic(-1,
     * "Yesterday was a day") gives yesterday's topic with that text in cs and en.
     */
    private static String topic(int day, String title) {
        return "{\"date\":\"" + Fixtures.day(day, "00:00") + "\",\"titleLocalized\":{\"cs\":\"" + title + "\",\"en\":\"" + title + "\"}}";
    }

    /**
     * startTime is passed through as given, so callers can pass a Fixtures.day value or a literal
     * such as 2026-12-18T10:00.
     */
    private static String item(String start, String name) {
        return "{\"_id\":\"" + name + "\",\"startTime\":\"" + start + "\",\"programName\":\"" + name + "\"}";
    }

    /** Launches Splash on a partition of these topics and program items and waits until all is loaded. */
    private static Splash start(List<String> topics, String... program) throws Exception {
        // An empty topics list or no program items gives an empty JSON array, and every partition
        // also holds one InfoSection titled Kontakty.
        Fixtures.realm("{\"TopicItem\":[" + String.join(",", topics) + "],\"ProgramItem\":[" + String.join(",", program)
                + "],\"InfoSection\":[{\"title\":\"Kontakty\",\"titleLocalized\":{}}]}");
        Splash splash = Fixtures.launch().get();
        Fixtures.waitFor(() -> splash.topic && splash.program && splash.items);
        return splash;
    }

    /**
     * Yesterday's and today's topic plus one item today at 10:00, so the program spans exactly one
     * day.
     */
    private static Splash splash() throws Exception {
        return start(Arrays.asList(topic(-1, "Yesterday was a day"), topic(0, "Faith that moves mountains")),
                item(Fixtures.day(0, "10:00"), "Mass"));
    }

    private static Activity home() throws Exception {
        return Fixtures.next(splash());
    }

    /** The screen that tapping the view opens. */
    private static String opens(Activity from, int id) {
        // The click only queues the started intent on the shadow, and getNextStartedActivity takes
        // it off the queue, so repeated calls on the same screen each see the intent of their own
        // click.
        from.findViewById(id).performClick();
        // The short class name is relative to the app package, for example .activities.Program.
        return shadowOf(from).getNextStartedActivity().getComponent().getShortClassName();
    }

    @After
    public void defaultServer() {
        // The no-server test points csm.realm.dir at a missing folder, and clearing it here keeps
        // later tests on the default partition.
        System.clearProperty("csm.realm.dir");
    }

    @Test
    public void startUpSyncsAndOpensHomeWithTodaysTopicOnTwoLines() throws Exception {
        Splash splash = splash();
        Activity home = Fixtures.next(splash);
        // Once the home screen has been opened, Splash must have no further started activity
        // queued.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(".activities.MainActivity", home.getComponentName().getShortClassName());
        // Both four-word titles in these tests break after their second word, while the two-word
        // Last words below stays on one line.
        assertEquals("Faith that\nmoves mountains", ((TextView) home.findViewById(R.id.topic)).getText().toString());
        // The only program item is today, so there is one program day.
        assertEquals(1, AppCSM.getProgramDaysCount());
    }

    @Test
    public void homeButtonsOpenTheirScreens() throws Exception {
        Activity home = home();
        // Without a stored user, the preparations button and the second map button stay hidden.
        assertEquals(View.GONE, home.findViewById(R.id.bSPrep).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.bSMap).getVisibility());
        assertEquals(".activities.Program", opens(home, R.id.bQR));
        assertEquals(".activities.Info", opens(home, R.id.bInfo));
        assertEquals(".activities.Contacts", opens(home, R.id.bContact));
        assertEquals(".activities.MyCSMLogin", opens(home, R.id.bMyCSM));
        assertEquals(".activities.Map", opens(home, R.id.bMap));
        assertEquals(".activities.News", opens(home, R.id.bNews));
    }

    @Test
    public void restoredPtUserGetsPreparationsAndSecondMapButton() throws Exception {
        AppCSM app = (AppCSM) RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the preferences are in place before onCreate runs again.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("AppHash", "hash").putString("User", "{\"person_type\":\"PT\"}").commit();
        // Robolectric has already created the application before the test, so onCreate is called a
        // second time to make it read the stored PT user.
        app.onCreate();
        Activity home = home();
        // For a PT user, bSMap takes over the map from bMap, and bMyCSM skips the login screen.
        assertEquals(View.GONE, home.findViewById(R.id.bMap).getVisibility());
        assertEquals(".activities.Preparations", opens(home, R.id.bSPrep));
        assertEquals(".activities.Map", opens(home, R.id.bSMap));
        assertEquals(".activities.MyCSM", opens(home, R.id.bMyCSM));
    }

    @Test
    public void withoutServerSplashShowsRedNoConnectionLine() throws Exception {
        // Only the temporary folder is created, not none inside it, so Splash finds no data to
        // sync.
        System.setProperty("csm.realm.dir", new File(Files.createTempDirectory("realm").toFile(), "none").getPath());
        Splash splash = Fixtures.launch().get();
        TextView loading = splash.findViewById(R.id.loading);
        // Waits until Splash swaps its loading text for the noConnection string.
        Fixtures.waitFor(() -> loading.getText().toString().equals(splash.getString(R.string.noConnection)));
        assertEquals(splash.getColor(R.color.red), ((ColorDrawable) loading.getBackground()).getColor());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.progressBar).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void todayTopicFallsBackToFirstBeforeAndLastAfterTheEvent() throws Exception {
        // Today comes before both topics, and the expected topic is the one on day 2, the earlier
        // date, even though it is listed second.
        start(Arrays.asList(topic(3, "Later"), topic(2, "First of all days")), item(Fixtures.day(2, "10:00"), "A"));
        assertEquals("First of\nall days", AppCSM.getTodayTopic());
        // Both topics are in the past, and the latest one, day -2, wins over list order.
        start(Arrays.asList(topic(-2, "Last words"), topic(-3, "Earlier")), item(Fixtures.day(-2, "10:00"), "A"));
        assertEquals("Last words", AppCSM.getTodayTopic());
        AppCSM.topics = null;
        // With no topics loaded at all, the topic text falls back to three dashes.
        assertEquals("---", AppCSM.getTodayTopic());
    }

    @Test
    @Config(qualifiers = "cs")
    public void programIsGroupedByDayWithCapitalizedLabelsInDayOrder() throws Exception {
        // The items cover three dates out of order, and tabs come back sorted by date. Under the
        // cs locale the labels are capitalized Czech weekday abbreviations, for example St for
        // Wednesday 2026-12-16.
        start(Arrays.asList(topic(0, "Dnes")), item("2026-12-18T10:00", "B"), item("2026-12-16T09:00", "A"),
                item("2026-12-18T08:00", "C"), item("2026-12-17T12:00", "D"));
        assertEquals(Arrays.asList("2026-12-16", "2026-12-17", "2026-12-18"), AppCSM.tabs);
        HashMap<String, String> labels = new HashMap<>();
        labels.put("2026-12-16", "St 16.12.");
        labels.put("2026-12-17", "Čt 17.12.");
        labels.put("2026-12-18", "Pá 18.12.");
        assertEquals(labels, AppCSM.data);
        // Splash again in the same process (launcher, Back, launcher) lists each item once.
        Splash again = Fixtures.launch().get();
        Fixtures.waitFor(() -> again.topic && again.program && again.items);
        List<String> names = new ArrayList<>();
        for (ProgramItem pi : AppCSM.polozky.get("2026-12-18")) {
            names.add(pi.getProgramName());
        }
        // B at 10:00 comes before C at 08:00, so within a day items keep the order they were given
        // and are not sorted by time.
        assertEquals(Arrays.asList("B", "C"), names);
    }

    @Test
    public void currentDayTabIsTodaysTabOrTheFirst() throws Exception {
        // The sorted tabs are yesterday, today and tomorrow, so today's tab is index 1 although
        // its item was listed last.
        start(Arrays.asList(topic(0, "Dnes")), item(Fixtures.day(1, "10:00"), "C"), item(Fixtures.day(-1, "10:00"), "A"),
                item(Fixtures.day(0, "10:00"), "B"));
        assertEquals(1, AppCSM.getCurrentDayTab());
        assertEquals(1, AppCSM.programPosition);
        // AppCSM.tabs is a shared mutable list. With today's tab removed, both the current tab and
        // programPosition fall back to index 0.
        AppCSM.tabs.remove(1);
        assertEquals(0, AppCSM.getCurrentDayTab());
        assertEquals(0, AppCSM.programPosition);
    }
}
