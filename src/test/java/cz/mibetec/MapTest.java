/*
 * Robolectric tests of the Map activity: what markers it shows, their icons, the dialog a marker
 * opens, and how it reacts to a location fix. generalMap writes map items into the Realm fixture,
 * opens Home, clicks a map button and returns the Map that starts. Other tests build Map straight
 * from an intent carrying one point or a bundle of places. The helpers read the map fragment's
 * view as a list of TextView rows, one per marker, with a LatLng kept as the list's tag. markers
 * turns the rows into a title-to-icon map, and row finds one row so a test can click it.
 */
package cz.mibetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import cz.mibetec.activities.Map;
import cz.mibetec.structures.ProgramPlace;
import cz.mibetec.structures.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The map, reached from Home > Map. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * Calendar.add rolls over month ends, so on the last day of a month a value of 1 gives day 1
     * of the next month; the "d. M." pattern matches the date text the app looks for in layer
     * names.
     */
    private static String dayName(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("d. M.").format(cal.getTime());
    }

    /**
     * %02d pads the id into the last two digits of the _id, and %2$s reuses the title as the
     * English title. The caption holds a backslash-n escape and markdown bold, which the dialog
     * test expects rendered. more is spliced in just before the closing brace, so it must begin
     * with a comma.
     */
    private static String item(int id, String title, int layer, String type, String more) {
        return String.format("{\"_id\":\"7b30000000000000000000%02d\",\"_partition\":\"CSM22GlobalData\",\"title\":\"%s\","
                + "\"titleLocalized\":{\"en\":\"%2$s\"},\"layerOrder\":%d,\"type\":\"%s\",\"typeLocalized\":{},"
                + "\"lat\":49.2,\"lon\":16.6,\"captionLocalized\":{\"en\":\"**Come** early\\\\nand stay\"}%s}",
                id, title, layer, type, more);
    }

    /** Home > Map, with items of today and tomorrow in the data. */
    private static Activity generalMap(boolean pt) throws Exception {
        // The expected markers rely on the rule these items exercise: layers named after today or
        // left unnamed show, while tomorrow's layer, a Czech-only name, hidden items and PT-only
        // items for visitors do not. Item 8 lies in tomorrow's layer but starts today and is
        // expected, while item 9 lies in today's layer, starts tomorrow and is not, so the start
        // time outweighs the layer name.
        String today = ",\"layerNameLocalized\":{\"en\":\"Day " + dayName(0) + "\"}";
        String tomorrow = ",\"layerNameLocalized\":{\"en\":\"Day " + dayName(1) + "\"}";
        // Splash waits for a topic, a program item and an info section besides the map items.
        Fixtures.realm("{\"TopicItem\":[{\"_id\":\"5f1000000000000000000001\",\"date\":\"" + Fixtures.day(0, "00:00")
                + "\",\"title\":\"T\",\"titleLocalized\":{\"en\":\"Topic\"}}],\"ProgramItem\":[{\"_id\":\"p1\",\"startTime\":\""
                + Fixtures.day(0, "09:00") + "\",\"programName\":\"P\",\"programNameLocalized\":{\"en\":\"P\"}}],"
                + "\"InfoSection\":[{\"_id\":\"9d5000000000000000000015\",\"order\":1,\"title\":\"I\",\"titleLocalized\":{}}],"
                + "\"MapItem\":["
                + item(1, "Canteen", 0, "Strava", ",\"layerNameLocalized\":{}") + ","
                + item(2, "Water", 7, "Voda", ",\"layerNameLocalized\":{}") + ","
                + item(3, "Stage", 3, "Koncert", today) + ","
                + item(4, "Stage tomorrow", 3, "Koncert", tomorrow) + ","
                + item(5, "Czech only layer", 4, "Sport", ",\"layerNameLocalized\":{\"cs\":\"Den " + dayName(0) + "\"}") + ","
                + item(6, "Hidden", 0, "Strava", ",\"layerNameLocalized\":{},\"isHidden\":true") + ","
                + item(7, "Staff tent", 0, "Sklad", ",\"layerNameLocalized\":{},\"isForPTOnly\":true") + ","
                + item(8, "Mass", 2, "M\u0161e svat\u00e1", tomorrow + ",\"startTime\":\"" + Fixtures.day(0, "10:00")
                        + "\",\"endTime\":\"" + Fixtures.day(0, "11:30") + "\"") + ","
                + item(9, "Mass tomorrow", 2, "M\u0161e svat\u00e1", today + ",\"startTime\":\"" + Fixtures.day(1, "10:00") + "\"")
                + "]}");
        // The user is set on the static AppCSM field before Home opens, so Home already shows the
        // PT buttons.
        if (pt) {
            AppCSM.user = new Gson().fromJson("{\"person_type\":\"PT\"}", User.class);
        }
        Activity home = Fixtures.home();
        // PT users reach the map through bSMap and everyone else through bMap; Fixtures.next
        // returns the activity that click started.
        home.findViewById(pt ? R.id.bSMap : R.id.bMap).performClick();
        return Fixtures.next(home);
    }

    private static ViewGroup markerList(Activity map) {
        // Idling the main looper first runs any posted marker work, so the list is complete when
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewGroup) ((ViewGroup) ((Map) map).getSupportFragmentManager().findFragmentById(R.id.map).getView()).getChildAt(0);
    }

    /** The markers shown: title to icon. */
    private static HashMap<String, Integer> markers(Activity map) {
        ViewGroup list = markerList(map);
        HashMap<String, Integer> markers = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            // The left compound drawable's source resource id stands for the marker icon; a
            // repeated title would overwrite the earlier entry.
            markers.put(row.getText().toString(), shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId());
        }
        return markers;
    }

    /**
     * Arguments alternate title and icon id, so an odd count ends in an
     * ArrayIndexOutOfBoundsException and a wrong type ends in a ClassCastException.
     */
    private static HashMap<String, Integer> icons(Object... titleAndIcon) {
        HashMap<String, Integer> icons = new HashMap<>();
        for (int i = 0; i < titleAndIcon.length; i += 2) {
            icons.put((String) titleAndIcon[i], (Integer) titleAndIcon[i + 1]);
        }
        return icons;
    }

    private static View row(Activity map, String title) {
        ViewGroup list = markerList(map);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        // Failing here names the missing title instead of a NullPointerException at the click.
        throw new AssertionError("no marker " + title);
    }

    @Test
    public void generalMapShowsTodaysVisibleItemsWithLayerIcons() throws Exception {
        // Only Canteen, Water, Stage and Mass show; Stage tomorrow, the Czech-only layer, Hidden,
        // Staff tent and Mass tomorrow are all left out.
        assertEquals(icons("Canteen", R.mipmap.meal, "Water", R.mipmap.water, "Stage", R.mipmap.concert, "Mass", R.mipmap.mass),
                markers(generalMap(false)));
    }

    @Test
    public void ptUserAlsoSeesPtOnlyItems() throws Exception {
        // A PT user gets the same four markers plus Staff tent, whose type gets the info icon.
        assertEquals(icons("Canteen", R.mipmap.meal, "Water", R.mipmap.water, "Stage", R.mipmap.concert, "Mass", R.mipmap.mass,
                "Staff tent", R.mipmap.info), markers(generalMap(true)));
    }

    @Test
    public void markerInfoWindowOpensDialogWithTimesAndCaption() throws Exception {
        Activity map = generalMap(false);
        // Clicking the row stands for tapping the marker's info window.
        row(map, "Mass").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("10:00", ((TextView) dialog.findViewById(R.id.start)).getText().toString());
        assertEquals("11:30", ((TextView) dialog.findViewById(R.id.konec)).getText().toString());
        String caption = ((TextView) dialog.findViewById(R.id.popis)).getText().toString();
        // The bold markers are stripped and the backslash-n becomes a blank line; startsWith
        // allows text that follows.
        assertTrue(caption, caption.startsWith("Come early\n\nand stay"));
        dialog.dismiss();
        row(map, "Canteen").performClick();
        // Canteen has no start time, so the start field of its dialog is hidden.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.start).getVisibility());
    }

    private static Activity open(Intent intent) {
        // setup takes the activity through create, start and resume, so markers exist when the
        // test reads them.
        return Robolectric.buildActivity(Map.class, intent).setup().get();
    }

    @Test
    public void onePointShowsTheFoodIcon() {
        // The "food" type is expected to map to the meal icon.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Map.class)
                .putExtra("name", "Canteen").putExtra("lat", 49.2).putExtra("lon", 16.6).putExtra("type", "food");
        Activity map = open(intent);
        assertEquals(icons("Canteen", R.mipmap.meal), markers(map));
        // The list's tag holds the single point's position.
        assertEquals(49.2, ((LatLng) markerList(map).getTag()).latitude, 0);
    }

    @Test
    public void listOfPlacesShowsEachPlace() {
        ArrayList<ProgramPlace> places = new ArrayList<>();
        for (String name : new String[] {"Hall A", "Hall B"}) {
            ProgramPlace place = new ProgramPlace();
            place.setName(name);
            place.setLat(name.equals("Hall A") ? 49.1 : 49.3);
            place.setLon(16.6);
            places.add(place);
        }
        Bundle bundle = new Bundle();
        // The places travel as a Serializable ArrayList under "list" inside a bundle extra named
        // "array", the form the Info and Program screens also use when opening the map.
        bundle.putSerializable("list", places);
        Activity map = open(new Intent(RuntimeEnvironment.getApplication(), Map.class).putExtra("array", bundle));
        assertEquals(icons("Hall A", R.mipmap.program, "Hall B", R.mipmap.program), markers(map));
        // The tag is expected to hold Hall B's latitude, the second place added, not Hall A's.
        assertEquals(49.3, ((LatLng) markerList(map).getTag()).latitude, 0);
    }

    @Test
    public void firstLocationFixRestartsTheMapWithTheOwnPosition() throws Exception {
        // The permission is granted before the map opens, so the map registers for updates at
        // creation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity map = generalMap(false);
        assertFalse(markers(map).containsKey("My position"));
        // Before any fix the tag holds a latitude the app sets for itself, and there is no
        // own-position marker.
        assertEquals(50.20345, ((LatLng) markerList(map).getTag()).latitude, 0);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(49.5);
        fix.setLongitude(16.5);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the registered listeners; the looper idle lets the map
        // react.
        shadowOf((LocationManager) map.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // The first fix makes the map finish and start a new Map, which then shows the own
        // position with the here icon and keeps it as its tag.
        Activity restarted = Fixtures.next(map);
        assertTrue(map.isFinishing());
        assertEquals(R.mipmap.here, (int) markers(restarted).get("My position"));
        assertEquals(49.5, ((LatLng) markerList(restarted).getTag()).latitude, 0);
        // A closed map no longer asks for location updates.
        LocationManager lm = (LocationManager) map.getSystemService(Activity.LOCATION_SERVICE);
        // A second Map is built with no extras only to count its listener.
        ActivityController<Map> closed = Robolectric.buildActivity(Map.class).setup();
        // The count is taken after setup, when the new Map has registered.
        int updating = shadowOf(lm).getLocationUpdateListeners().size();
        closed.destroy();
        // Destroying that Map removes exactly one listener, its own.
        assertEquals(updating - 1, shadowOf(lm).getLocationUpdateListeners().size());
    }
}
