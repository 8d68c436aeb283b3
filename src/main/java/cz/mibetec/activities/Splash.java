package cz.mibetec.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cz.mibetec.AppCSM;
import cz.mibetec.R;

import io.realm.Realm;
import io.realm.mongodb.App;
import io.realm.mongodb.AppConfiguration;
import io.realm.mongodb.Credentials;
import io.realm.mongodb.sync.ClientResetRequiredError;
import io.realm.mongodb.sync.DiscardUnsyncedChangesStrategy;
import io.realm.mongodb.sync.SyncConfiguration;
import io.realm.mongodb.sync.SyncSession;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Startup screen. It logs in to Realm, loads the static data, and opens MainActivity once all
 * three flags are true.
 */
public class Splash extends AppCompatActivity {

    public boolean items, program, topic;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //Set locale
        Locale locale = new Locale(AppCSM.locale);
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        // Realm must be initialized before the App or any Realm instance is created.
        Realm.init(this);
        setContentView(R.layout.splash);
        ((TextView)findViewById(R.id.loading)).setText(R.string.loading);

        // The flags are reset so that every launch waits for all three loads again.
        items = false;
        program = false;
        topic = false;

        AppCSM.app = null;

        // The reset callback reads the app through atomicApp. It holds null until it is set once
        // the App has been built.
        AtomicReference<App> atomicApp = new AtomicReference<>(AppCSM.app);
        AppCSM.app = new App(new AppConfiguration.Builder(AppCSM.appID)
                .defaultSyncClientResetStrategy(new DiscardUnsyncedChangesStrategy() {

                    @Override
                    public void onBeforeReset(Realm realm) {
                        // before a client reset occurs, you can get a copy of the realm's contents here
                        Log.w("EXAMPLE", "Beginning client reset for " + realm.getPath());
                    }

                    @Override
                    public void onAfterReset(Realm before, Realm after) {
                        // after a reset, you can get a copy of the realm's contents before the client reset, as well as the current realm
                        Log.w("EXAMPLE", "Finished client reset for " + before.getPath());
                    }

                    @Override
                    public void onError(SyncSession session, ClientResetRequiredError error) {
                        Log.e("EXAMPLE", "Couldn't handle the client reset automatically. " +
                                "Falling back to manual client reset execution: " + error.getErrorMessage());
                        // close here because the fallback code uses a different Realm
                        AppCSM.uiThreadRealm.close();
                        try {
                            Log.w("EXAMPLE", "About to execute the client reset.");
                            error.executeClientReset();
                            Log.w("EXAMPLE", "Executed the client reset.");
                        } catch (IllegalStateException e) {
                            Log.e("EXAMPLE", "Failed to execute the client reset: " + e.getMessage());
                            new AlertDialog.Builder(Splash.this)
                                    .setMessage("Sync error. Restart the application to resume sync.")
                                    .setTitle("Restart to Continue")
                                    .create()
                                    .show();
                        }

                        // The download runs on its own thread with a 10-second limit, while this
                        // callback blocks until it ends, for up to 20 seconds.
                        ExecutorService executorService = Executors.newSingleThreadExecutor();
                        executorService.execute(() -> {
                            Realm realm = Realm.getInstance(AppCSM.config);
                            try {
                                atomicApp.get().getSync().getSession(AppCSM.config).downloadAllServerChanges(10_000, TimeUnit.MILLISECONDS);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Log.w("EXAMPLE", "Downloaded server changes for a fresh instance of the realm.");
                            realm.close();
                        });
                        executorService.shutdown();
                        try {
                            executorService.awaitTermination(20_000, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).build());
        atomicApp.set(AppCSM.app);

        // log in to the app
        Credentials credentials = Credentials.anonymous();
        // The app is captured in a local variable for use inside the login callback.
        App globalApp = AppCSM.app;
        AppCSM.app.loginAsync(credentials, result -> {
            if (result.isSuccess()) {
                Log.v("QUICKSTART", "Successfully authenticated anonymously.");

                // The user of this launch's App, which replaced the one of any earlier launch.
                AppCSM.realmUser = globalApp.currentUser();

                // UI-thread writes and queries are allowed because uiThreadRealm below is used
                // from the main thread.
                AppCSM.config = new SyncConfiguration.Builder(AppCSM.realmUser, "CSM22GlobalData")
                        .allowWritesOnUiThread(true)
                        .allowQueriesOnUiThread(true)
                        .build();

                Log.d("LOADED", "online");

                AppCSM.uiThreadRealm = Realm.getInstance(AppCSM.config);

                AppCSM.loadStaticData(AppCSM.config, this);

            } else {
                Log.e("QUICKSTART", "Failed to log in. Error: " + result.getError());
                // There is no retry here. The spinner is hidden and a red noConnection message is
                // shown instead.
                showAlert();
            }
        });
    }

    // Opens MainActivity once topics, program and items have all been loaded
    public void ifDone() {
        // This does nothing until all three flags are true, and once Splash is finishing, so it is
        // safe to call after each load finishes.
        if (topic && program && items && !isFinishing())
        {
            Intent intent = new Intent(Splash.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void showAlert() {
        findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
        ((TextView)findViewById(R.id.loading)).setText(R.string.noConnection);
        ((TextView)findViewById(R.id.loading)).setBackgroundColor(getColor(R.color.red));
    }
}
