/*
 * Robolectric tests of the News, Info, Contacts, Preparations and InfoPT screens. doc, news, item
 * and section build JSON documents as strings and share the static counter ids for unique
 * ObjectIds and section order. home writes them beside a topic and a program item through
 * Fixtures.realm and opens Home. signedIn stores a session in the default preferences and reruns
 * AppCSM.onCreate so it is restored. open and tapChild click and return the started screen, while
 * row, rows and groups read adapters directly instead of laid-out views.
 */
package cz.mibetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import cz.mibetec.activities.InfoPT;
import cz.mibetec.activities.Preparations;
import cz.mibetec.structures.ProgramPlace;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * News, Info with its item pages, Contacts, and the staff's Preparations with InfoPT.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsInfoTest {

    /**
     * Every doc call increments it, so each document in a run gets a new _id; section also reads
     * it as the order value.
     */
    private static int ids;

    /** A document with a fresh ObjectId, an English and Czech title and the given further fields. */
    private static String doc(String title, String fields) {
        // %024x pads the counter to 24 hex digits, so a value of 10 becomes 23 zeros followed by
        // "a". %2$s reuses the title for both Czech and English. An empty fields string adds no
        // trailing comma.
        return String.format("{\"_id\":\"%024x\",\"title\":\"%s\",\"titleLocalized\":{\"cs\":\"%2$s\",\"en\":\"%2$s\"}%s}",
                ++ids, title, fields.isEmpty() ? "" : "," + fields);
    }

    private static String news(String title, String start, String end, boolean visible, boolean pt, boolean survey) {
        // A null end leaves endTime out. The message holds a markdown link with a {check_code}
        // placeholder, which the survey test expects replaced by the user's code.
        return doc(title, "\"startTime\":\"" + start + "\"" + (end == null ? "" : ",\"endTime\":\"" + end + "\"")
                + ",\"isVisible\":" + visible + ",\"isForPTOnly\":" + pt + ",\"isSurvey\":" + survey
                + ",\"messageLocalized\":{\"en\":\"Vote [here](https://survey.example/?c={check_code})\"}");
    }

    private static String item(String title, String fields) {
        // The text "Text of " plus the title lets the contacts test check which item a row shows.
        return doc(title, "\"textLocalized\":{\"en\":\"Text of " + title + "\"}" + (fields.isEmpty() ? "" : "," + fields));
    }

    private static String section(String title, String secret, String... items) {
        // Item arguments are built first, so order takes the counter after them: with the counter
        // at n, two items take n+1 and n+2, order is n+2 and the section's own _id uses n+3, so
        // later sections sort after earlier ones. secret goes in unquoted, so "true" or "false"
        // becomes a JSON boolean, and null leaves isSecret out.
        return doc(title, (secret == null ? "" : "\"isSecret\":" + secret + ",") + "\"order\":" + ids
                + ",\"items\":[" + String.join(",", items) + "]");
    }

    /** Writes these documents besides today's topic and a program item, and opens the home screen. */
    private static Activity home(String news, String... sections) throws Exception {
        // With no sections given a plain "General" section is written; an empty news string writes
        // an empty NewsItem array.
        Fixtures.realm("{\"TopicItem\":[{\"date\":\"" + Fixtures.day(0, "00:00") + "\",\"titleLocalized\":{\"en\":\"Today\"}}],"
                + "\"ProgramItem\":[{\"_id\":\"p\",\"startTime\":\"" + Fixtures.day(0, "10:00") + "\",\"programName\":\"Mass\"}],"
                + "\"NewsItem\":[" + news + "],\"InfoSection\":[" + (sections.length > 0 ? String.join(",", sections) : section("General", null)) + "]}");
        return Fixtures.home();
    }

    /** A saved session of a user of this type and check code, restored as at a restart. */
    private static void signedIn(String type) {
        AppCSM app = (AppCSM) RuntimeEnvironment.getApplication();
        // commit writes the preferences synchronously, so the onCreate call that follows reads the
        // session back.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("AppHash", "hash")
                .putString("User", "{\"person_type\":\"" + type + "\",\"qr_code\":{\"check_code\":\"Q1W2E3\"}}").commit();
        app.onCreate();
    }

    private static Activity open(Activity from, int button) throws Exception {
        from.findViewById(button).performClick();
        return Fixtures.next(from);
    }

    /** The view id of the row at this position of the screen's list, bound by its adapter. */
    private static TextView row(Activity a, int position, int id) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // A new holder of view type 0 is bound to the position, so rows off screen can be read
        // too; this assumes every row uses view type 0.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(h, position);
        return h.itemView.findViewById(id);
    }

    private static List<String> rows(Activity a, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount(); i++) {
            texts.add(row(a, i, id).getText().toString());
        }
        return texts;
    }

    private static String link(TextView text) {
        // The first URLSpan is taken; a text with no link throws ArrayIndexOutOfBoundsException.
        return ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class)[0].getURL();
    }

    private static List<String> groups(Activity a) {
        ExpandableListAdapter adapter = ((ExpandableListView) a.findViewById(R.id.expandable)).getExpandableListAdapter();
        List<String> titles = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Group views are built with no convert view and no parent, only to read their titles.
            titles.add(((TextView) adapter.getGroupView(g, false, null, null).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Taps the child row of the screen's expandable list and starts the screen it opens. */
    private static Activity tapChild(Activity a, int group, int child) throws Exception {
        ExpandableListView list = a.findViewById(R.id.expandable);
        // The group is expanded first because a child only has a flat list position while its
        // group is open.
        list.expandGroup(group);
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        // The packed group-child position is converted to the flat position that performItemClick
        // expects.
        list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        return Fixtures.next(a);
    }

    private static String allNews() {
        // Only Older and Newer are current for a visitor: Future starts tomorrow, Ended has ended,
        // Hidden is not visible, Staff is PT-only and Survey needs a signed-in user.
        return String.join(",", news("Older", Fixtures.day(-1, "08:00"), Fixtures.day(1, "08:00"), true, false, false),
                news("Newer", Fixtures.day(0, "00:00"), null, true, false, false),
                news("Future", Fixtures.day(1, "00:00"), null, true, false, false),
                news("Ended", Fixtures.day(-2, "08:00"), Fixtures.day(-1, "08:00"), true, false, false),
                news("Hidden", Fixtures.day(-1, "09:00"), null, false, false, false),
                news("Staff", Fixtures.day(-1, "10:00"), null, true, true, false),
                news("Survey", Fixtures.day(-1, "11:00"), null, true, false, true));
    }

    @Test
    public void newsShowsCurrentItemsNewestFirstAndRefreshRebuildsTheList() throws Exception {
        Activity news = open(home(allNews()), R.id.bNews);
        // Newest start comes first, so Newer, started today, comes before Older, started
        // yesterday.
        assertEquals(Arrays.asList("Newer", "Older"), rows(news, R.id.name));
        Fixtures.waitFor(() -> true);
        Menu menu = ((Toolbar) news.findViewById(R.id.toolbar)).getMenu();
        // A visitor's toolbar offers refresh but no logout or QR.
        assertFalse(menu.findItem(R.id.action_logout).isVisible());
        assertFalse(menu.findItem(R.id.action_qr).isVisible());
        assertTrue(menu.findItem(R.id.action_refresh).isVisible());

        // Index 4 is Hidden, the fifth document written; once it is visible, the refresh puts it
        // between Newer and Older by its start of yesterday 09:00.
        AppCSM.news.get(4).setIsVisible(true);
        shadowOf(news).clickMenuItem(R.id.action_refresh);
        assertEquals(Arrays.asList("Newer", "Hidden", "Older"), rows(news, R.id.name));
    }

    @Test
    public void signedInUserSeesSurveyWithCheckCodeAndPtUserAlsoStaffNews() throws Exception {
        signedIn("U");
        Activity news = open(home(allNews()), R.id.bNews);
        assertEquals(Arrays.asList("Newer", "Survey", "Older"), rows(news, R.id.name));
        // Row 1 is Survey; its place field shows the link text, and the link carries the user's
        // check code.
        assertEquals("Vote here", rows(news, R.id.place).get(1).trim());
        assertEquals("https://survey.example/?c=Q1W2E3", link(row(news, 1, R.id.place)));

        signedIn("PT");
        news = open(home(allNews()), R.id.bNews);
        // A PT user also gets Staff, which started yesterday at 10:00 and so sorts after Survey at
        // 11:00.
        assertEquals(Arrays.asList("Newer", "Survey", "Staff", "Older"), rows(news, R.id.name));
    }

    @Test
    public void newsWithNothingCurrentShowsTheNoNewsRow() throws Exception {
        Activity news = open(home(news("Future", Fixtures.day(1, "00:00"), null, true, false, false)), R.id.bNews);
        // With nothing current, the list holds a single "No news" row.
        assertEquals(Arrays.asList("No news"), rows(news, R.id.name));
        // Once the item has started, a refresh rebinds the "No news" row: times and message show again.
        AppCSM.news.get(0).setStartTime(new Date(0));
        shadowOf(news).clickMenuItem(R.id.action_refresh);
        // The view already on screen is read, not a new holder, so the test proves that the
        // refresh rebinds the holder that showed "No news".
        View shown = ((RecyclerView) news.findViewById(R.id.recycler_view)).getChildAt(0);
        Fixtures.waitFor(() -> ((TextView) shown.findViewById(R.id.name)).getText().toString().equals("Future"));
        for (int id : new int[] {R.id.start, R.id.konec, R.id.place}) {
            assertEquals(View.VISIBLE, shown.findViewById(id).getVisibility());
        }
    }

    @Test
    public void infoLeavesOutContactsAndSecretSectionsAndItemPageRendersMarkdown() throws Exception {
        // The image is given as an absolute file URI so it can be loaded from disk.
        String image = new File("src/main/res/mipmap/info.png").getAbsoluteFile().toURI().toString();
        Activity info = open(home("", section("General", "false",
                        item("Plain", ""),
                        doc("Hall", "\"textLocalized\":{\"en\":\"In the **hall**, see [web](https://csm.example) ![m](" + image + ")\"},"
                                + "\"places\":[{\"lat\":49.19,\"lon\":16.6,\"nameLocalized\":{\"en\":\"Main hall\"}}]")),
                section("Kontakty", null, item("Phone", "")), section("Staff", "true", item("Keys", "")),
                section("Transport", null, item("Bus", ""))), R.id.bInfo);
        // Kontakty and the secret Staff section are left out of Info.
        assertEquals(Arrays.asList("General", "Transport"), groups(info));

        Activity plain = tapChild(info, 0, 0);
        Fixtures.waitFor(() -> true);
        assertEquals("Plain", ((TextView) plain.findViewById(R.id.nadpis)).getText().toString());
        // Plain has no places, so its toolbar has no map action.
        assertNull(((Toolbar) plain.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_map));

        Activity detail = tapChild(info, 0, 1);
        assertEquals("General", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Hall", ((TextView) detail.findViewById(R.id.nadpis)).getText().toString());
        TextView text = detail.findViewById(R.id.text);
        Spanned html = (Spanned) text.getText();
        assertTrue(html.toString(), html.toString().startsWith("In the hall, see web"));
        // One StyleSpan comes from the single bold word.
        assertEquals(1, html.getSpans(0, html.length(), StyleSpan.class).length);
        assertEquals("https://csm.example", link(text));
        // LinkMovementMethod is what makes links in the text clickable.
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        ImageSpan img = html.getSpans(0, html.length(), ImageSpan.class)[0];
        // Picasso's dispatcher hands results on in batches after 200 ms of the looper clock.
        Fixtures.waitFor(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return !img.getDrawable().getBounds().isEmpty();
        });

        Fixtures.waitFor(() -> true);
        shadowOf(detail).clickMenuItem(R.id.action_map);
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(".activities.Map", map.getComponent().getShortClassName());
        // The map action sends the item's places as a ProgramPlace list, with the name taken from
        // nameLocalized.
        ProgramPlace place = ((ArrayList<ProgramPlace>) map.getBundleExtra("array").getSerializable("list")).get(0);
        assertEquals("Main hall", place.getName());
        assertEquals(49.19, place.getLat(), 1e-9);
    }

    @Test
    public void contactsListsTheContactItemsInPreOrder() throws Exception {
        Activity contacts = open(home("", section("General", null, item("Plain", "")),
                section("Kontakty", null,
                        item("A", "\"items\":[" + item("A1", "\"items\":[" + item("A1a", "") + "]") + "," + item("A2", "") + "]"),
                        doc("B", "\"textLocalized\":{\"en\":\"Call [us](tel:123)\"}"))), R.id.bContact);
        // The nested items are flattened parent first, depth first: A, its child A1, A1's child
        // A1a, then A2 and B.
        assertEquals(Arrays.asList("A", "A1", "A1a", "A2", "B"), rows(contacts, R.id.title));
        assertEquals("Text of A1a", rows(contacts, R.id.text).get(2).trim());
        TextView text = row(contacts, 4, R.id.text);
        // Markdown links are rendered in contact texts too, here a tel: link.
        assertEquals("tel:123", link(text));
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        // Without a "Kontakty" section the list is empty.
        Activity none = open(home("", section("General", null, item("Plain", ""))), R.id.bContact);
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void preparationsSendsNonPtUserBack() throws Exception {
        signedIn("U");
        home("", section("Staff", "true", item("Keys", "")));
        // Built straight from its class, Preparations finishes at once for a user who is not PT.
        assertTrue(Robolectric.buildActivity(Preparations.class).setup().get().isFinishing());
    }

    @Test
    public void preparationsOffersStaffInfoWithOnlySecretSectionsAndContinuousScanner() throws Exception {
        signedIn("PT");
        // Here Kontakty and Staff are secret while General is not and Transport leaves the flag
        // out.
        Activity prep = open(home("", section("General", "false", item("Plain", "")), section("Kontakty", "true", item("Phone", "")),
                section("Transport", null, item("Bus", "")), section("Staff", "true", item("Keys", ""))), R.id.bSPrep);
        assertFalse(prep.isFinishing());
        assertEquals("Info", ((TextView) prep.findViewById(R.id.bInfo)).getText().toString());
        assertEquals("QR", ((TextView) prep.findViewById(R.id.bQR)).getText().toString());

        prep.findViewById(R.id.bQR).performClick();
        Intent scan = shadowOf(prep).getNextStartedActivity();
        assertEquals(".activities.CameraPreview", scan.getComponent().getShortClassName());
        // The scanner is opened in continuous mode.
        assertTrue(scan.getBooleanExtra("continuous", false));

        Activity infoPT = open(prep, R.id.bInfo);
        // InfoPT lists only the secret sections, so Kontakty shows here although Info leaves it
        // out.
        assertEquals(Arrays.asList("Kontakty", "Staff"), groups(infoPT));
        // Group 1 is Staff and its child 0 is Keys.
        assertEquals("Keys", ((TextView) tapChild(infoPT, 1, 0).findViewById(R.id.nadpis)).getText().toString());
        // Reopened after the process was killed, before the info is loaded again: back to Splash.
        AppCSM.info = null;
        // With AppCSM.info null, as after the process is killed, InfoPT finishes and starts
        // Splash.
        Activity reopened = Robolectric.buildActivity(InfoPT.class).setup().get();
        assertTrue(reopened.isFinishing());
        assertEquals(".activities.Splash", shadowOf(reopened).getNextStartedActivity().getComponent().getShortClassName());
    }
}
