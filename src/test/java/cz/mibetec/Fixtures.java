package cz.mibetec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import cidas.CidasServer;
import cz.mibetec.activities.Splash;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the host's part for the tests: the Realm stand-in's data folder, the CIDAS stand-in server, the
 * content providers the manifest declares, and the main looper, on which network and Realm callbacks arrive.
 */
public final class Fixtures {

    public static CidasServer cidas;

    private Fixtures() {}

    /** Writes the partition "CSM22GlobalData" with the given documents and points the Realm stand-in at it. */
    public static void realm(String json) throws Exception {
        File dir = Files.createTempDirectory("realm").toFile();
        Files.write(new File(dir, "CSM22GlobalData.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("csm.realm.dir", dir.getPath());
    }

    /** Date text as the Realm stand-in and CIDAS read it: today plus days, at the given "HH:mm". */
    public static String day(int days, String time) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime()) + "T" + time;
    }

    /** Starts the CIDAS stand-in on a free port from the given data file and points the app at it. */
    public static CidasServer cidas(File data) {
        if (cidas != null) {
            cidas.stop();
        }
        cidas = CidasServer.start(data, 0);
        System.setProperty("csm.cidas.url", "http://127.0.0.1:" + cidas.getPort() + "/");
        return cidas;
    }

    public static CidasServer cidas() {
        return cidas(new File("stubs/cidas/cidas.json"));
    }

    /** Points the app at a server of this machine that answers every request with an HTTP error without a body. */
    public static HttpServer errorServer() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("csm.cidas.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Launches the app from Splash and returns the controller of Splash. */
    public static ActivityController<Splash> launch() {
        Robolectric.setupContentProvider(PicassoProvider.class, "cz.mibetec.com.squareup.picasso");
        return Robolectric.buildActivity(Splash.class).setup();
    }

    /** Waits for the activity that from starts next and starts it, as Android would. */
    public static Activity next(Activity from) throws InterruptedException {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> cls = Class.forName(intent[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches the app and returns the home screen it opens. */
    public static Activity home() throws InterruptedException {
        return next(launch().get());
    }
}
