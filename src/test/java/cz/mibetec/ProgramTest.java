/*
 * Robolectric tests of the Program screen: its day tabs and rows, the dialogs, ProgramDetail with
 * runs from a CIDAS server that Fixtures starts, registering and cancelling, and ProgramOther.
 * home writes a three-day program and can sign a person in through MyCSMLogin. openProgram keeps
 * the screen in the field so tearDown can back out of it and stop the server. The helpers read
 * laid-out rows into "start|end|name|place" strings, find a day page by its fragment argument and
 * wait for recreated activities through the lifecycle monitor. The tall h1000dp screen lets more
 * rows be laid out, and the helpers only see laid-out children.
 */
package cz.mibetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import cz.mibetec.activities.Map;
import cz.mibetec.activities.MyCSMLogin;
import cz.mibetec.activities.Program;
import cz.mibetec.activities.ProgramDetail;
import cz.mibetec.activities.ProgramOther;
import cz.mibetec.helpers.ProgramRVA;
import cz.mibetec.helpers.ProgramRVH;
import cz.mibetec.structures.ProgramPlace;
import cz.mibetec.structures.ProgramRowData;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The day program, a program's runs from CIDAS, registering and cancelling, and the
 * other programs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ProgramTest {

    /**
     * Tests declare local variables of the same name, but openProgram assigns this field anyway,
     * so tearDown always sees the last screen opened.
     */
    private Program program;

    @After
    public void tearDown() {
        if (program != null) {
            // Backing out of the open screen ends it before the next test.
            program.onBackPressed();
        }
        Fixtures.cidas.stop();
    }

    private static String item(String id, int day, String start, String end, String name, String more) {
        // day is an offset from today for Fixtures.day. A null end leaves endTime out, and more is
        // appended as is, so it must begin with a comma.
        return "{\"_id\":\"" + id + "\",\"_partition\":\"CSM22GlobalData\",\"idAction\":22,\"startTime\":\"" + Fixtures.day(day, start)
                + "\"" + (end != null ? ",\"endTime\":\"" + Fixtures.day(day, end) + "\"" : "") + ",\"programName\":\"" + name
                + "\",\"programNameLocalized\":{\"en\":\"" + name + "\"},\"programAddressLocalized\":{}" + more + "}";
    }

    /** Home of a visitor, or of the given CIDAS person once signed in, over a three-day program. */
    private static Activity home(String login) throws Exception {
        // p1 falls yesterday, p2 to p5 today and p6 tomorrow, which yields three tabs. p2's
        // pjsInput is escaped for both Java and JSON, so the stored value is the plain text
        // {"programType":"workshop"} that ProgramDetail later receives as its "pjs" extra.
        Fixtures.realm("{\"TopicItem\":[{\"date\":\"" + Fixtures.day(0, "00:00") + "\",\"titleLocalized\":{\"en\":\"Joy\"}}],"
                + "\"InfoSection\":[{\"title\":\"Kontakty\",\"titleLocalized\":{}}],\"ProgramItem\":["
                + item("p1", -1, "18:00", null, "Arrival", ",\"programPlaceLocalized\":{},\"noteLocalized\":{}") + ","
                + item("p2", 0, "14:00", "16:00", "Workshops", ",\"programPlaceLocalized\":{\"en\":\"Campus\"},\"noteLocalized\":{},"
                        + "\"shouldLoadFromCIDAS\":true,\"pjsInput\":\"{\\\"programType\\\":\\\"workshop\\\"}\"") + ","
                + item("p3", 0, "12:00", null, "Lunch", ",\"programPlaceLocalized\":{\"en\":\"Canteen\"},"
                        + "\"noteLocalized\":{\"en\":\"**Bring** a cup\"},\"programLat\":49.5,\"programLon\":16.5") + ","
                + item("p4", 0, "8:00", "8:30", "Prayer", ",\"programPlaceLocalized\":{\"en\":\"Chapel\"},\"noteLocalized\":{},"
                        + "\"places\":[{\"_id\":\"pl1\",\"lat\":49.1,\"lon\":16.1,\"nameLocalized\":{\"en\":\"Chapel\"}}]") + ","
                + item("p5", 0, "7:00", null, "Staff meeting", ",\"programPlaceLocalized\":{},\"noteLocalized\":{},\"isForPTOnly\":true") + ","
                + item("p6", 1, "19:30", null, "Concert", ",\"programPlaceLocalized\":{},\"noteLocalized\":{}") + "]}");
        Activity home = Fixtures.home();
        if (login != null) {
            home.findViewById(R.id.bMyCSM).performClick();
            MyCSMLogin form = (MyCSMLogin) Fixtures.next(home);
            form.login.setText(login);
            form.password.setText("heslo");
            form.signin.performClick();
            // The wait matches "MyCSM }" at the end of the Intent's text, which the login screen's
            // own name MyCSMLogin would not match.
            Fixtures.waitFor(() -> String.valueOf(shadowOf(form).peekNextStartedActivity()).contains("MyCSM }"));
        }
        return home;
    }

    private Program openProgram(Activity home) throws Exception {
        home.findViewById(R.id.bQR).performClick();
        // On Home, bQR opens Program; the field is set here as well as returned.
        return program = (Program) Fixtures.next(home);
    }

    /** The rows of the day page as "start|end|name|place", end and place empty when hidden. */
    private static List<String> rows(RecyclerView list) throws Exception {
        // Rows are only read once the list has laid out children.
        Fixtures.waitFor(() -> list.getChildCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.start) + "|" + text(row, R.id.konec) + "|" + text(row, R.id.name) + "|" + text(row, R.id.place)
                    + (row.findViewById(R.id.pt).getVisibility() == View.VISIBLE ? "|PT" : ""));
        }
        return rows;
    }

    private static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        // Hidden views count as empty, which is how rows shows a hidden end or place.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private static RecyclerView page(Program program, int day) {
        for (Fragment f : program.getSupportFragmentManager().getFragments()) {
            // The "day" argument is the tab index, so 0 is yesterday and 1 is today in these data.
            if (f.getArguments().getInt("day") == day) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no page " + day);
    }

    private static View row(RecyclerView list, String name) throws Exception {
        // Calling rows first waits for the page to lay out.
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.name).equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static AlertDialog dialog(RecyclerView list, String name) throws Exception {
        row(list, name).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static ProgramDetail workshops(Program program) throws Exception {
        row(page(program, 1), "Workshops").performClick();
        return (ProgramDetail) Fixtures.next(program);
    }

    /** The new instance after the activity asked to be recreated, as Android would. */
    private static <T extends Activity> T recreated(T old) throws Exception {
        // The one-element array lets the lambda hand the found activity out.
        Activity[] now = new Activity[1];
        Fixtures.waitFor(() -> {
            for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
                // Any resumed instance of the same class other than the old one counts, and the
                // last one found wins.
                if (a.getClass() == old.getClass() && a != old) {
                    now[0] = a;
                }
            }
            return now[0] != null;
        });
        @SuppressWarnings("unchecked") T t = (T) now[0];
        return t;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The idle runs work the click posts, such as starting an activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String tab(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, days);
        String label = new SimpleDateFormat("E d.M.", Locale.getDefault()).format(cal.getTime());
        // The weekday is capitalised to match the tab labels, which use the default locale.
        return label.substring(0, 1).toUpperCase() + label.substring(1);
    }

    @Test
    public void tabPerDayTodayFirstThenLastViewed() throws Exception {
        Fixtures.cidas();
        Activity home = home(null);
        Program program = openProgram(home);
        TabLayout tabs = program.findViewById(R.id.tab_layout);
        ViewPager pager = program.findViewById(R.id.view_pager);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList(tab(-1), tab(0), tab(1)), labels);
        // Today, the middle tab, is selected on a first visit.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(1, pager.getCurrentItem());
        // Sorted by start; the PT-only item is left out for a visitor.
        assertEquals(Arrays.asList("8:00|8:30|Prayer|Chapel", "12:00||Lunch|Canteen", "14:00|16:00|Workshops|Campus"),
                rows(page(program, 1)));
        assertEquals(Arrays.asList("18:00||Arrival|"), rows(page(program, 0)));

        pager.setCurrentItem(2);
        assertEquals(2, tabs.getSelectedTabPosition());
        // Recreated, as on rotation, it keeps the viewed day; a new visit starts on today again.
        program.recreate();
        // recreate keeps the viewed day, so the new instance is still on page 2.
        Program again = recreated(program);
        assertEquals(2, ((ViewPager) again.findViewById(R.id.view_pager)).getCurrentItem());
        again.onBackPressed();
        this.program = openProgram(home);
        // A new visit from Home starts on today again.
        assertEquals(1, ((ViewPager) this.program.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void plainRowsOpenDialogWithMapButton() throws Exception {
        Fixtures.cidas();
        Program program = openProgram(home(null));
        AlertDialog lunch = dialog(page(program, 1), "Lunch");
        assertEquals("12:00", ((TextView) lunch.findViewById(R.id.start)).getText().toString());
        // Lunch has no end, so both the end and its label are hidden.
        assertEquals(View.GONE, lunch.findViewById(R.id.konec).getVisibility());
        assertEquals(View.GONE, lunch.findViewById(R.id.konecPopis).getVisibility());
        // The place and the note are shown together, with the bold markers stripped.
        assertEquals("Canteen\n\nBring a cup", ((TextView) lunch.findViewById(R.id.popis)).getText().toString().trim());
        click(lunch, DialogInterface.BUTTON_POSITIVE);
        Intent map = shadowOf(program).getNextStartedActivity();
        assertEquals(Map.class.getName(), map.getComponent().getClassName());
        // A single location is sent to Map as lat, lon and name extras, while Prayer's places list
        // goes as a bundle.
        assertEquals(49.5, map.getDoubleExtra("lat", 0), 0);
        assertEquals("Lunch", map.getStringExtra("name"));

        AlertDialog prayer = dialog(page(program, 1), "Prayer");
        assertEquals("8:30", ((TextView) prayer.findViewById(R.id.konec)).getText().toString());
        assertEquals(View.VISIBLE, prayer.findViewById(R.id.konecPopis).getVisibility());
        click(prayer, DialogInterface.BUTTON_POSITIVE);
        List<?> places = (List<?>) shadowOf(program).getNextStartedActivity().getBundleExtra("array").getSerializable("list");
        assertEquals("Chapel", ((ProgramPlace) places.get(0)).getName());
        // Prayer's row reused for Lunch (no end), as on scrolling: its dialog shows no end.
        RecyclerView day = page(program, 1);
        RecyclerView.ViewHolder reused = day.getChildViewHolder(row(day, "Prayer"));
        // Prayer's holder is bound to position 1, Lunch, as when a row is recycled on scrolling,
        // so an end left visible from Prayer would show up in the dialog.
        day.getAdapter().bindViewHolder(reused, 1);
        reused.itemView.performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.konec).getVisibility());
        // A name-only row's and then a text row's holder reused for a program row: start shows, place at its size.
        ProgramRVA mixed = new ProgramRVA(program, Arrays.asList(new ProgramRowData(null, null, null, "No news", null, null, false, null, false),
                new ProgramRowData(null, "8:00-9:00", null, "Talk", "Hall", null, false, null, false),
                new ProgramRowData("p3", "12:00", null, "Lunch", "Canteen", null, false, null, false)), false);
        ProgramRVH holder = mixed.createViewHolder(day, 0);
        float size = holder.place.getTextSize();
        mixed.bindViewHolder(holder, 0);
        // After the name-only row, the program row must show its start again.
        mixed.bindViewHolder(holder, 2);
        assertEquals("12:00", text(holder.itemView, R.id.start));
        mixed.bindViewHolder(holder, 1);
        mixed.bindViewHolder(holder, 2);
        // After the time-text row, the program row must get back the place's original text size.
        assertEquals(size, holder.place.getTextSize(), 0);

        // A row loaded from CIDAS opens the runs screen with the item's id and input instead.
        ProgramDetail detail = workshops(program);
        // The item's pjsInput reaches ProgramDetail unchanged as the "pjs" extra.
        assertEquals("{\"programType\":\"workshop\"}", detail.getIntent().getStringExtra("pjs"));
        assertEquals("Workshops", ((androidx.appcompat.widget.Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
    }

    private static List<String> runs(Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The list is visible only once the runs have loaded.
        Fixtures.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.name));
        }
        return names;
    }

    /** The run's dialog; its neutral button's text, or "" when it offers none. */
    private static String offer(Activity screen, String run) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        runs(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.name).equals(run)) {
                list.getChildAt(i).performClick();
                TextView neutral = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL);
                // A hidden neutral button means the run offers no action and gives "".
                return neutral.getVisibility() == View.VISIBLE ? neutral.getText().toString() : "";
            }
        }
        throw new AssertionError("no run " + run);
    }

    private static boolean registered(int person, int run) {
        // Looks for the person and run pair among the server's current registrations.
        for (var r : Fixtures.cidas.getData().getAsJsonArray("registrations")) {
            JsonObject o = r.getAsJsonObject();
            if (o.get("id_person").getAsInt() == person && o.get("id_program").getAsInt() == run) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void visitorSeesAllRunsWithoutRegistration() throws Exception {
        Fixtures.cidas();
        ProgramDetail detail = workshops(openProgram(home(null)));
        assertEquals(Arrays.asList("Workshop: Fotografie", "Workshop: Keramika", "Workshop: Žonglování"), runs(detail));
        // A visitor gets no neutral button, so no registration is offered.
        assertEquals("", offer(detail, "Workshop: Fotografie"));
    }

    @Test
    public void registeredUserCancelsAndRegisters() throws Exception {
        Fixtures.cidas();
        ProgramDetail detail = workshops(openProgram(home("jan")));
        // jan is registered for Fotografie only, so only that run shows.
        assertEquals(Arrays.asList("Workshop: Fotografie"), runs(detail));
        assertEquals("Cancel registration", offer(detail, "Workshop: Fotografie"));
        // Cancelling makes the screen reload as a new instance, which recreated waits for.
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEUTRAL);
        // The screen reloads: with no registration left among them, all runs show.
        ProgramDetail all = recreated(detail);
        assertEquals("Registration cancelled.", ShadowToast.getTextOfLatestToast());
        // The pair for person 1001 and run 101 is gone from the server data.
        assertFalse(registered(1001, 101));
        assertEquals(1, AppCSM.userProgram.size());
        assertEquals(3, runs(all).size());
        // A full run offers no registration, while a run with free places offers it under the
        // "Login" label.
        assertEquals("Full", offer(all, "Workshop: Keramika"));
        assertEquals("Login", offer(all, "Workshop: Žonglování"));
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEUTRAL);
        ProgramDetail mine = recreated(all);
        assertEquals("You are registered.", ShadowToast.getTextOfLatestToast());
        assertTrue(registered(1001, 103));
        // The server's count of free places for the third run is expected to read 14 after the
        // registration.
        assertEquals(14, Fixtures.cidas.getData().getAsJsonArray("runs").get(2).getAsJsonObject().get("capacityFree").getAsInt());
        // With a registration among the runs, only the registered run shows again.
        assertEquals(Arrays.asList("Workshop: Žonglování"), runs(mine));
    }

    @Test
    public void otherProgramsMarkTheUsersRegistration() throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/cidas/cidas.json"))).getAsJsonObject();
        // A registration for person 1002 in program 302 is added to a copy of the server data
        // before the server starts on that file.
        data.getAsJsonArray("registrations").add(JsonParser.parseString("{\"id_person\": 1002, \"id_program\": 302}"));
        File file = File.createTempFile("cidas", ".json");
        Files.writeString(file.toPath(), data.toString());
        Fixtures.cidas(file);
        Program program = openProgram(home("petr"));
        // petr is "PT": the staff item shows, marked.
        assertEquals("7:00||Staff meeting||PT", rows(page(program, 1)).get(0));

        shadowOf(program).clickMenuItem(R.id.other);
        ProgramOther other = (ProgramOther) Fixtures.next(program);
        assertEquals(Arrays.asList("Prohlídka podzemí", "Ranní běh"), runs(other));
        // The first row's type field shows the "Other programs" heading.
        assertEquals("Other programs", text(((RecyclerView) other.findViewById(R.id.recycler_view)).getChildAt(0), R.id.type));
        assertEquals("Login", offer(other, "Prohlídka podzemí"));
        assertEquals("Cancel registration", offer(other, "Ranní běh"));
        // Up asks for the program screen, the manifest's parent.
        assertEquals(Program.class.getName(), other.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void noAnswerWhenServerIsDown() throws Exception {
        // The server is stopped right after it starts, so every request gets no answer.
        Fixtures.cidas().stop();
        Program program = openProgram(home(null));
        ProgramDetail detail = workshops(program);
        // The spinner hides once the request has failed, and the error text replaces the list.
        Fixtures.waitFor(() -> detail.spinning.getVisibility() == View.GONE);
        assertEquals("No answer from the server.", detail.errorMessage.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.recycler_view).getVisibility());

        shadowOf(program).clickMenuItem(R.id.other);
        ProgramOther other = (ProgramOther) Fixtures.next(program);
        Fixtures.waitFor(() -> other.spinning.getVisibility() == View.GONE);
        assertEquals("No answer from the server.", other.errorMessage.getText().toString());
    }

    @Test
    public void errorStatusShowsNoAnswerAndKeepsTheSession() throws Exception {
        Fixtures.cidas();
        Program program = openProgram(home("jan"));
        // Runs opened while this Fixtures.errorServer server runs should fail.
        HttpServer server = Fixtures.errorServer();
        ProgramDetail detail = workshops(program);
        Fixtures.waitFor(() -> detail.spinning.getVisibility() == View.GONE);
        assertEquals("No answer from the server.", detail.errorMessage.getText().toString());

        shadowOf(program).clickMenuItem(R.id.other);
        ProgramOther other = (ProgramOther) Fixtures.next(program);
        Fixtures.waitFor(() -> other.spinning.getVisibility() == View.GONE);
        assertEquals("No answer from the server.", other.errorMessage.getText().toString());
        // The failure does not end the session: the hash stays both in memory and in the
        // preferences.
        assertEquals("5f2b8c1e9a7d4f60b3c2e1a8d9f7b6c5", AppCSM.AppHash);
        assertEquals("5f2b8c1e9a7d4f60b3c2e1a8d9f7b6c5", AppCSM.SP.getString("AppHash", null));
        // A delay of 0 stops the server at once.
        server.stop(0);
    }
}
