/*
 * Drives the QR scanner activity CameraPreview under Robolectric, with the stub server in
 * Fixtures.cidas answering it and generated code images taking the place of camera frames. Each
 * test renders a barcode into a temporary PNG and puts its path in the csm.camera.picture system
 * property. It then sets the signed-in hash in AppCSM.AppHash, opens the scanner and checks three
 * results: the snackbar text, the scans the stub stored under qr_scans, and whether the screen
 * finishes or starts itself again. setUp must run first: it starts the stub, grants camera and
 * fine location, and simulates the GPS fix that stored scans should carry.
 */
package cz.mibetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import cz.mibetec.activities.CameraPreview;
import cz.mibetec.structures.QrCode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QrTest {

    /** Petr's personal code, as MyCSM shows it. */
    private static final String PETR_CODE = new QrCode(1002, "petr@example.cz", "P4M8XR").toString();

    /**
     * Robolectric's application, used to grant permissions, reach the location service and look up
     * the expected strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Fixtures.cidas();
        // Both permissions are granted before any scanner opens; refusedPermissionsCloseTheScreen
        // denies the camera again to reach the refusal path.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // This fix is what scanFromMyCsmIsStoredWithLocation expects back as lat and lon, within
        // 1e-9.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(49.1951);
        fix.setLongitude(16.6068);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    @After
    public void tearDown() {
        // Shuts down the stub that setUp started, after every test.
        Fixtures.cidas.stop();
    }

    @Test
    public void scanFromMyCsmIsStoredWithLocation() throws Exception {
        // Unlike the other tests, this one reaches the scanner through the UI: home, the My CSM
        // button, sign-in, then the QR menu item. The picture must therefore be in place before
        // the first tap.
        picture(BarcodeFormat.QR_CODE, PETR_CODE);
        Activity home = Fixtures.home();
        home.findViewById(R.id.bMyCSM).performClick();
        Activity login = Fixtures.next(home);
        ((TextView) login.findViewById(R.id.login)).setText("jan");
        ((TextView) login.findViewById(R.id.password)).setText("heslo");
        login.findViewById(R.id.signin).performClick();
        Activity my = Fixtures.next(login);
        shadowOf(my).clickMenuItem(R.id.action_qr);
        Activity scanner = Fixtures.next(my);

        assertEquals(app.getString(R.string.qrOk), message(scanner));
        // The stored scan pairs the code's person 1002 with the signed-in person 1001 as
        // scanned_by, plus the simulated coordinates.
        JsonObject scan = scans().get(0).getAsJsonObject();
        assertEquals(1002, scan.get("id_person").getAsInt());
        assertEquals(1001, scan.get("scanned_by").getAsInt());
        assertEquals(49.1951, scan.get("lat").getAsDouble(), 1e-9);
        assertEquals(16.6068, scan.get("lon").getAsDouble(), 1e-9);
        // A successful single scan closes the screen without starting another scanner.
        assertClosed(scanner, false);
    }

    /** Wrong check code, unknown user (no body: relogin), no server: each has its message; nothing is stored. */
    @Test
    public void refusedScans() throws Exception {
        // The first stub person is a known user, so the failures below come from the code or the
        // server, not from the sign-in.
        String jan = hash(0);
        assertEquals(app.getString(R.string.qrErr), message(scan(jan, false,
                PETR_CODE.replace("P4M8XR", "P4M8XX"))));
        // An unknown hash gets a reply without a body, which the scanner shows as relogin.
        assertEquals(app.getString(R.string.relogin), message(scan("unknown", false, PETR_CODE)));
        assertEquals(0, scans().size());
        // With the stub stopped mid-test, the next scan meets no server and shows emptyResponse;
        // that screen then starts a new scanner instead of only closing.
        Fixtures.cidas.stop();
        Activity offline = scan(jan, false, PETR_CODE);
        assertEquals(app.getString(R.string.emptyResponse), message(offline));
        assertClosed(offline, true);
    }

    @Test
    public void codeThatIsNoJsonGivesQrErrCode() throws Exception {
        // Plain text is a valid QR code but not the expected JSON, so the scanner reports
        // qrErrCode rather than qrErr and stores nothing.
        Activity scanner = scan(hash(0), false, "Hello, CSM");
        assertEquals(app.getString(R.string.qrErrCode), message(scanner));
        assertClosed(scanner, false);
        assertEquals(0, scans().size());
    }

    @Test
    public void continuousModeStartsTheScannerAgain() throws Exception {
        // The second stub person scans here. With continuous set, the scanner finishes once the
        // snackbar times out and starts a new CameraPreview that again carries continuous true.
        Activity scanner = scan(hash(1), true, PETR_CODE);
        assertEquals(app.getString(R.string.qrOk), message(scanner));
        Intent again = assertClosed(scanner, true);
        assertTrue(again.getBooleanExtra("continuous", false));
        assertEquals(1, scans().size());
    }

    @Test
    public void nonQrBarcodeShowsNoQr() throws Exception {
        // A CODE_128 image is a barcode but not a QR code, so the scanner toasts noQR and leaves
        // AppCSM.barcode null.
        picture(BarcodeFormat.CODE_128, "CSM2026");
        AppCSM.AppHash = hash(0);
        // Built without an intent, so continuous is absent; the test waits for the toast, then
        // destroys the activity before checking that its location listeners are gone.
        ActivityController<CameraPreview> controller = Robolectric.buildActivity(CameraPreview.class).setup();
        Fixtures.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        controller.destroy();
        assertEquals(app.getString(R.string.noQR), ShadowToast.getTextOfLatestToast());
        assertNull(AppCSM.barcode);
        // The closed scanner no longer asks for location updates.
        assertTrue(shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void refusedPermissionsCloseTheScreen() {
        // Only the camera is denied and fine location stays granted from setUp, so the scanner
        // opens and asks for permissions.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        CameraPreview scanner = Robolectric.buildActivity(CameraPreview.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(scanner).getLastRequestedPermission();
        assertFalse(scanner.isFinishing());
        // Answers the recorded request with the first permission denied and the second granted;
        // that single denial is enough for the scanner to finish.
        scanner.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(scanner.isFinishing());
    }

    /** Points the camera at a picture of the code. */
    private static void picture(BarcodeFormat format, String text) throws Exception {
        // ZXing draws the text as a 400 by 400 bit matrix. Each pixel i maps to column i % 400 and
        // row i / 400, so i = 401 takes the bit at (1, 1).
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, 400, 400);
        int[] pixels = new int[400 * 400];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = matrix.get(i % 400, i / 400) ? 0xFF000000 : 0xFFFFFFFF;
        }
        // The temporary file is removed when the JVM exits; PNG keeps the black and white pixels
        // exact.
        File file = File.createTempFile("code", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path goes into a JVM-wide system property, so the most recent picture call decides
        // what the next scanner sees.
        System.setProperty("csm.camera.picture", file.getPath());
    }

    /** Opens the scanner, signed in with the hash, in front of a QR code of the text. */
    private static CameraPreview scan(String hash, boolean continuous, String text) throws Exception {
        picture(BarcodeFormat.QR_CODE, text);
        // The scan request is made with whatever hash is set here; an unknown value leads to the
        // relogin path.
        AppCSM.AppHash = hash;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraPreview.class)
                .putExtra("continuous", continuous);
        return Robolectric.buildActivity(CameraPreview.class, intent).setup().get();
    }

    /** Waits for the snackbar and gives its text. */
    private static String message(Activity scanner) throws InterruptedException {
        // The reply arrives asynchronously, and the snackbar's text view exists only once the
        // snackbar is shown.
        Fixtures.waitFor(() -> scanner.findViewById(R.id.snackbar_text) != null);
        return ((TextView) scanner.findViewById(R.id.snackbar_text)).getText().toString();
    }

    /** Lets the snackbar time out: the screen closes, and opens again when reopens; gives the new start. */
    private static Intent assertClosed(Activity scanner, boolean reopens) {
        // Advancing the main looper five seconds lets the snackbar time out and the close run.
        // Callers pass reopens true when a new CameraPreview must be the next started activity,
        // and false when none may be.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(scanner.isFinishing());
        // This is null when nothing was started, which is what reopens false requires.
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(reopens ? CameraPreview.class.getName() : null,
                next == null ? null : next.getComponent().getClassName());
        return next;
    }

    private static JsonArray scans() {
        // Reads the stub's live data, so scans stored during the test show up here.
        return Fixtures.cidas.getData().getAsJsonArray("qr_scans");
    }

    private static String hash(int person) {
        // Index 0 is the person the sign-in tests log in as (id 1001), and index 1 is another
        // person; tests pass the hash straight into AppCSM.AppHash.
        return Fixtures.cidas.getData().getAsJsonArray("persons").get(person).getAsJsonObject().get("hash").getAsString();
    }
}
