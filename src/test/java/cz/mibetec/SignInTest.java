/*
 * Exercises MyCSMLogin and MyCSM under Robolectric against the stub server in Fixtures.cidas, and
 * QRGEncoder on its own. Sign-in tests tap through the home screen with openMyCsm, fill the form
 * with submit and wait in filled until the QR image appears. They then read list rows back as text
 * through rows, groupTitle and texts. QR output is checked by decoding the generated bitmap with
 * ZXing rather than by comparing pixels. Session state lives in AppCSM static fields and its
 * SharedPreferences; restart clears the fields and reloads them the way a new process would.
 */
package cz.mibetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import cz.mibetec.activities.Map;
import cz.mibetec.activities.MyCSM;
import cz.mibetec.activities.MyCSMLogin;
import cz.mibetec.helpers.QRGEncoder;
import cz.mibetec.structures.ProgramRowData;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in to CIDAS from Home > My CSM, the My CSM screen, its program dialog and
 * menu, the saved session; and the QR encoder behind the personal code.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void sampleData() {
        // Cleared so that a value set earlier in the JVM does not carry into this test.
        System.clearProperty("csm.realm.dir");
    }

    @After
    public void stopCidas() {
        // The QR encoder tests never start the stub, so it may be null here; setting it to null
        // after stopping keeps the next test from stopping it twice.
        if (Fixtures.cidas != null) {
            Fixtures.cidas.stop();
            Fixtures.cidas = null;
        }
    }

    @Test
    public void wrongPasswordShowsErrorThenGoodOneOpensMyCsm() throws Exception {
        Fixtures.cidas();
        MyCSMLogin login = openLogin(Fixtures.home());
        submit(login, "jan", "spatne");
        // submit empties errorMessage first, so any text here is the answer to this attempt.
        Fixtures.waitFor(() -> login.errorMessage.getText().length() > 0);
        assertEquals("Wrong login or password.", login.errorMessage.getText().toString());
        // After a failed attempt the button is usable again, the spinner is hidden and no hash is
        // kept.
        assertTrue(login.signin.isClickable());
        assertEquals(View.GONE, login.spinning.getVisibility());
        assertNull(AppCSM.AppHash);
        // An HTTP error without a body.
        String url = System.getProperty("csm.cidas.url");
        // errorServer is expected to point csm.cidas.url at a server that answers with errors and
        // no body; the saved url is put back below so the last attempt reaches the stub again.
        HttpServer server = Fixtures.errorServer();
        submit(login, "jan", "heslo");
        Fixtures.waitFor(() -> login.errorMessage.getText().length() > 0);
        // An error reply with no body maps to the emptyResponse string rather than the
        // wrong-password text.
        assertEquals(login.getString(R.string.emptyResponse), login.errorMessage.getText().toString());
        assertTrue(login.signin.isClickable());
        assertEquals(View.GONE, login.spinning.getVisibility());
        server.stop(0);
        System.setProperty("csm.cidas.url", url);

        submit(login, "jan", "heslo");
        // The good sign-in finishes the login screen and opens MyCSM, and filled waits until its
        // data is drawn.
        MyCSM my = filled((MyCSM) Fixtures.next(login));
        assertTrue(login.isFinishing());
        // The session is kept in SharedPreferences: the hash under AppHash and the user JSON,
        // including its check code, under User. userProgram holds the two stub registrations.
        assertEquals("5f2b8c1e9a7d4f60b3c2e1a8d9f7b6c5", AppCSM.SP.getString("AppHash", null));
        assertTrue(AppCSM.SP.getString("User", "").contains("K7Q2ZP"));
        assertEquals(2, AppCSM.userProgram.size());
        assertEquals("Jan Novák", groupTitle(my, R.id.expandableName));
    }

    @Test
    public void myCsmShowsThePersonFromCidas() throws Exception {
        // The sample person plus an accommodation and a meal with unreadable dates, its first meal
        // (the later one) at another place, and a third registration that comes last from the
        // server but starts between the other two.
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/cidas/cidas.json"))).getAsJsonObject();
        // persons[0].profile holds the signed-in person's data that the rows below are built from.
        JsonObject jan = data.getAsJsonArray("persons").get(0).getAsJsonObject().getAsJsonObject("profile");
        // This accommodation's start is not a parsable date; the single stay row asserted below
        // shows it is left out.
        jan.getAsJsonArray("arr_requested_accommodation").add(JsonParser.parseString("{\"tdate_acc_datetime_from\": \"zítra\", \"tdate_acc_datetime_to\": \"2026-12-20T10:00\", \"int_qty\": 1}"));
        jan.getAsJsonArray("arr_requested_meal").get(0).getAsJsonObject().getAsJsonObject("meal_place").addProperty("name", "Menza Jih");
        // This meal's date cannot be parsed either, and it is expected to be dropped from the two
        // meal rows.
        jan.getAsJsonArray("arr_requested_meal").add(JsonParser.parseString("{\"date_meal_datetime\": \"17.12. 8:00\", \"txt_type_meal\": \"snídaně\", \"int_qty\": 1}"));
        // A third registration of person 1001, to program 103, so the program list has three rows.
        data.getAsJsonArray("registrations").add(JsonParser.parseString("{\"id_person\": 1001, \"id_program\": 103}"));
        // The edited data goes to a temporary file that Fixtures.cidas(file) serves instead of the
        // default stub data.
        File file = File.createTempFile("cidas", ".json");
        Files.writeString(file.toPath(), data.toString());
        Fixtures.cidas(file);
        MyCSM my = signIn(Fixtures.home());

        assertEquals(List.of("ID: 1001", "E-mail: jan@example.cz", "Attendee type: U", "Registration state: REGISTERED",
                "Diet: bezlepková,vegetariánská", "Skupina: B3"), rows(my, R.id.expandableName));
        List<String> stays = rows(my, R.id.expandableAccomodation);
        assertEquals(1, stays.size());
        // \S+ matches the weekday word in whatever form the locale gives it; only the stay with
        // readable dates remains.
        assertTrue(stays.get(0), stays.get(0).matches("Kolej Vinařská \\| Arrival \\| \\S+ 16\\.12\\. \\| Departure \\| \\S+ 20\\.12\\. \\| 1×"));
        List<String> meals = rows(my, R.id.expandableFood);
        assertEquals(2, meals.size());
        // Rows follow meal time, not server order, so the edited first server meal appears at
        // index 1.
        assertTrue(meals.get(0), meals.get(0).matches("\\S+ 16\\.12\\.  18:00 \\| večeře \\| 1× \\| Diet: bezlepková \\| Menza Moravské náměstí"));
        assertTrue(meals.get(1), meals.get(1).matches("\\S+ 17\\.12\\.  12:00 \\| oběd \\| 1× \\| Diet: bezlepková \\| Menza Jih"));
        List<String> program = rows(my, R.id.expandableProgram);
        assertEquals(3, program.size());
        // Program rows are also in start order, so the registration appended last can land in the
        // middle.
        assertTrue(program.get(0).startsWith("Workshop: Fotografie | "));
        assertTrue(program.get(1).startsWith("Workshop: Žonglování | "));
        assertTrue(program.get(2).startsWith("Koncert: Chválová kapela | "));

        ExpandableListAdapter surveys = ((ExpandableListView) my.findViewById(R.id.expandableSurvey)).getExpandableListAdapter();
        // There is one survey row, whose place carries the person's check code as a code query
        // parameter.
        assertEquals(1, surveys.getChildrenCount(0));
        assertTrue(((ProgramRowData) surveys.getChild(0, 0)).getPlace().contains("?code=K7Q2ZP"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) my.findViewById(R.id.qrcode)).getDrawable()).getBitmap();
        // The personal QR image decodes to a JSON object with the person's id, e-mail and check
        // code.
        assertEquals("{\"id_person\":1001, \"mail\": \"jan@example.cz\", \"check_code\": \"K7Q2ZP\"}", decode(qr).getText());

        // The meal rows follow the sorted list the click handler indexes.
        ExpandableListView food = my.findViewById(R.id.expandableFood);
        // Once group 0 is expanded, flat position 0 is its header and position 1 its first child,
        // so the click below hits the earliest meal.
        food.expandGroup(0);
        // Clears earlier starts so that the next started activity is the one this click opens.
        shadowOf(my).clearNextStartedActivities();
        food.performItemClick(null, 1, 0);
        Intent map = shadowOf(my).getNextStartedActivity();
        assertEquals(Map.class.getName(), map.getComponent().getClassName());
        assertEquals("food", map.getStringExtra("type"));
        // The map receives the 16.12. dinner's place, which shows that the handler indexes the
        // sorted list rather than the server order.
        assertEquals("Menza Moravské náměstí", map.getStringExtra("name"));
    }

    @Test
    public void cancelFromProgramDialogReloadsProgram() throws Exception {
        Fixtures.cidas();
        MyCSM my = signIn(Fixtures.home());
        ExpandableListView program = my.findViewById(R.id.expandableProgram);
        program.expandGroup(0);
        // Flat position 1 is the first program row, the earliest run, and the click opens its
        // dialog.
        program.performItemClick(null, 1, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("17.12.  14:00 - 16:00", ((TextView) dialog.findViewById(R.id.when)).getText().toString());
        // capacityFree comes from the stub run; cancelling below raises it from 19 to 20.
        assertEquals("19", ((TextView) dialog.findViewById(R.id.capacityFree)).getText().toString());
        assertEquals("Marie Svobodová", ((TextView) dialog.findViewById(R.id.leader)).getText().toString());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());

        // The neutral button cancels the registration. The wait holds until both userProgram and
        // the list drop to one entry, because the reload is asynchronous.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Fixtures.waitFor(() -> AppCSM.userProgram.size() == 1 && rows(my, R.id.expandableProgram).size() == 1);
        assertEquals("Registration cancelled.", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(my, R.id.expandableProgram).get(0).startsWith("Koncert: Chválová kapela"));
        // On the stub side the registration list now has two entries, and run 0 has its seat back:
        // 19 + 1 = 20.
        assertEquals(2, Fixtures.cidas.getData().getAsJsonArray("registrations").size());
        assertEquals(20, Fixtures.cidas.getData().getAsJsonArray("runs").get(0).getAsJsonObject().get("capacityFree").getAsInt());
    }

    @Test
    public void sessionSurvivesRestartUntilLogOut() throws Exception {
        Fixtures.cidas();
        signIn(Fixtures.home());

        // restart drops only in-memory state, so the My CSM button must open MyCSM straight from
        // the saved preferences, skipping the login screen.
        restart();
        MyCSM my = filled((MyCSM) openMyCsm(Fixtures.home()));
        assertEquals("Jan Novák", groupTitle(my, R.id.expandableName));
        assertEquals(2, rows(my, R.id.expandableProgram).size());

        // Logging out finishes the screen, clears the user and the saved User and AppHash, and
        // stores an empty program list as "[]".
        shadowOf(my).clickMenuItem(R.id.action_logout);
        assertTrue(my.isFinishing());
        assertNull(AppCSM.user);
        assertNull(AppCSM.SP.getString("User", null));
        assertNull(AppCSM.SP.getString("AppHash", null));
        assertEquals("[]", AppCSM.SP.getString("UserProgram", null));

        // After a second restart the saved session is gone, so My CSM opens the login screen; the
        // cast in openLogin would fail otherwise.
        restart();
        openLogin(Fixtures.home());
        assertNull(AppCSM.AppHash);
    }

    @Test
    public void qrEncoderContentTypes() throws Exception {
        Bundle contact = new Bundle();
        contact.putString("name", "Jan Novák");
        // The phone has surrounding spaces and secondary_phone repeats it; the expected card has
        // the trimmed number on a single TEL line.
        contact.putString("phone", " 777 123 456 ");
        contact.putString("secondary_phone", "777 123 456");
        contact.putString("email", "jan@example.cz");
        contact.putString("company", "CSM");
        // For CONTACT_TYPE the input string is blank and the text comes from the bundle; the card
        // ends with END:VCARD followed by a semicolon.
        assertEquals("BEGIN:VCARD\nN:Jan Novák;\nTEL:777 123 456\nEMAIL:jan@example.cz\nORG:CSM\nEND:VCARD;", encode(" ", contact, "CONTACT_TYPE"));
        // Phone input is trimmed before the tel: prefix is added.
        assertEquals("tel:+420 777", encode(" +420 777 ", null, "PHONE_TYPE"));
        assertEquals("sms:123", encode("123", null, "SMS_TYPE"));
        assertEquals("mailto:a@b.cz", encode("a@b.cz", null, "EMAIL_TYPE"));
        Bundle geo = new Bundle();
        // 50.5 and 14.25 are exact as floats, so the text shows no rounding digits.
        geo.putFloat("LAT", 50.5f);
        geo.putFloat("LONG", 14.25f);
        assertEquals("geo:50.5,14.25", encode(null, geo, "LOCATION_TYPE"));
        // Plain text is encoded unchanged, colons and semicolons included.
        assertEquals("a:b;c", encode("a:b;c", null, "TEXT_TYPE"));
        // Nothing to encode: no bitmap.
        assertNull(new QRGEncoder("   ", null, "PHONE_TYPE", 200).getBitmap());
        assertNull(new QRGEncoder(null, new Bundle(), "CONTACT_TYPE", 200).getBitmap());
        assertNull(new QRGEncoder("x", null, "OTHER", 200).getBitmap());
        // Without a size the code gets its smallest.
        assertEquals("x", decode(new QRGEncoder("x", "TEXT_TYPE").getBitmap()).getText());
    }

    @Test
    public void qrEncoderUsesUtf8OnlyAboveLatin1() throws Exception {
        // The UTF-8 hint makes ZXing write an ECI header, which the reader reports as "]Q2".
        Result latin = decode(new QRGEncoder("café", null, "TEXT_TYPE", 300).getBitmap());
        // Every character of café lies inside Latin-1 while č does not, and that is what decides
        // the identifier.
        Result utf8 = decode(new QRGEncoder("čafé", null, "TEXT_TYPE", 300).getBitmap());
        assertEquals("café", latin.getText());
        assertEquals("]Q1", latin.getResultMetadata().get(ResultMetadataType.SYMBOLOGY_IDENTIFIER));
        assertEquals("čafé", utf8.getText());
        assertEquals("]Q2", utf8.getResultMetadata().get(ResultMetadataType.SYMBOLOGY_IDENTIFIER));
    }

    private static String encode(String input, Bundle bundle, String type) throws Exception {
        // Encodes at 300 pixels and decodes straight back, so tests compare the text rather than
        // the image.
        return decode(new QRGEncoder(input, bundle, type, 300).getBitmap()).getText();
    }

    private static Result decode(Bitmap bitmap) throws Exception {
        // Copies the bitmap into one ARGB array with a stride equal to the width, the layout
        // RGBLuminanceSource takes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // PURE_BARCODE tells the reader that the image is just the code, which matches what
        // QRGEncoder produces.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                java.util.Map.of(DecodeHintType.PURE_BARCODE, true));
    }

    private static MyCSMLogin openLogin(Activity home) throws Exception {
        // Valid only when no session is saved; otherwise My CSM opens MyCSM and the cast fails.
        return (MyCSMLogin) openMyCsm(home);
    }

    /** Taps My CSM on the home screen; Splash may have started the home screen more than once. */
    private static Activity openMyCsm(Activity home) throws Exception {
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.bMyCSM).performClick();
        return Fixtures.next(home);
    }

    private static void submit(MyCSMLogin login, String name, String password) {
        login.login.setText(name);
        login.password.setText(password);
        // Emptied so that a caller waiting for non-empty error text sees this attempt's answer,
        // not the previous one.
        login.errorMessage.setText("");
        login.signin.performClick();
    }

    /** Signs in as the sample person "jan" and returns the filled My CSM screen. */
    private static MyCSM signIn(Activity home) throws Exception {
        MyCSMLogin login = openLogin(home);
        submit(login, "jan", "heslo");
        // Follows the login screen to the MyCSM activity it starts when sign-in succeeds.
        return filled((MyCSM) Fixtures.next(login));
    }

    private static MyCSM filled(MyCSM my) throws Exception {
        // The QR image serves as the sign that the user data has arrived and been drawn.
        Fixtures.waitFor(() -> ((ImageView) my.findViewById(R.id.qrcode)).getDrawable() != null);
        return my;
    }

    /** As a new process would: empty memory, then the application's onCreate. */
    private static void restart() {
        // Clears the static fields AppCSM keeps in memory; SharedPreferences survive, so onCreate
        // can restore the session from them.
        AppCSM.user = null;
        AppCSM.AppHash = null;
        AppCSM.userProgram = new ArrayList<>();
        RuntimeEnvironment.getApplication().onCreate();
    }

    private static String groupTitle(Activity a, int list) {
        ExpandableListView l = a.findViewById(list);
        // Builds a fresh collapsed view of group 0 from the adapter and flattens its texts.
        return texts(l.getExpandableListAdapter().getGroupView(0, false, null, l));
    }

    /** The visible texts of each child row of the list's one group, joined by " | ". */
    private static List<String> rows(Activity a, int list) {
        ExpandableListView l = a.findViewById(list);
        ExpandableListAdapter adapter = l.getExpandableListAdapter();
        List<String> rows = new ArrayList<>();
        // Reads group 0 only; the adapter builds each child view anew, with no view to recycle.
        for (int i = 0; i < adapter.getChildrenCount(0); i++) {
            rows.add(texts(adapter.getChildView(0, i, false, null, l)));
        }
        return rows;
    }

    private static String texts(View v) {
        // Hidden views give empty text, which the caller then skips, so gone fields never show up
        // in a row.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        // Any other visible view is treated as a group and its children's non-empty texts are
        // joined; for example, TextViews "A" and "B" with a hidden view between them give "A | B".
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            String t = texts(((ViewGroup) v).getChildAt(i));
            if (!t.isEmpty()) {
                parts.add(t);
            }
        }
        return String.join(" | ", parts);
    }
}
