/*
 * Holds the app's shared state in static fields and drives every call to the remote program
 * service, the local Realm data and the day grouping of the program. onCreate restores a saved
 * session (user hash, user record and the user's program list) from the default preferences, picks
 * the request language and builds the date formats that the other methods share. Sign-in is a
 * chain of asynchronous calls: login stores the hash and calls getUser, which stores the user and
 * calls getProgramListForUser, which stores the sorted list and then hands control back to the
 * calling screen. Several failure paths end the session by clearing the hash, the user and the
 * list, and most of them also clear the saved preferences. loadStaticData opens live Realm queries
 * and tells the Splash screen through its flags and ifDone which data sets are present, while
 * processProgram groups program items by day into data, tabs and polozky for the tab helpers at
 * the end.
 */
package cz.mibetec;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.vladsch.flexmark.html.HtmlRenderer;
import com.vladsch.flexmark.parser.Parser;

import cz.mibetec.activities.MyCSM;
import cz.mibetec.activities.MyCSMLogin;
import cz.mibetec.activities.ProgramDetail;
import cz.mibetec.activities.ProgramOther;
import cz.mibetec.activities.Splash;
import cz.mibetec.network.Login;
import cz.mibetec.network.PTStore;
import cz.mibetec.network.ProgramCIDAS;
import cz.mibetec.network.RetrofitClientInstance;
import cz.mibetec.network.UserInfo;
import cz.mibetec.structures.Food;
import cz.mibetec.structures.InfoSection;
import cz.mibetec.structures.LoginProgramResponse;
import cz.mibetec.structures.LoginResponse;
import cz.mibetec.structures.MapItem;
import cz.mibetec.structures.NewsItem;
import cz.mibetec.structures.ProgramFromCIDAS;
import cz.mibetec.structures.ProgramItem;
import cz.mibetec.structures.TopicItem;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.mongodb.App;
import io.realm.mongodb.User;
import io.realm.mongodb.sync.SyncConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All members are static, so every activity reads and writes the same state; onCreate must have
 * run before any helper here, since they read SP, locale and the date formats.
 */
public class AppCSM extends Application {

    /**
     * Tab label format: a short weekday name followed by day and month with no year;
     * processProgram and getCurrentDayTab both build labels with it and capitalise the first
     * letter, so the two stay comparable.
     */
    public static SimpleDateFormat SDFDateTab;
    public static SimpleDateFormat SDFDate;
    public static SimpleDateFormat SDFDateMap;
    public static SimpleDateFormat SDFTime;
    public static SimpleDateFormat SDFFullTime;
    public static SimpleDateFormat SDFDateTime;
    /**
     * Parses timestamps that have a literal T between date and time and carry no seconds.
     */
    public static SimpleDateFormat SDFParse;
    /**
     * Year-month-day format used as the per-day key in data and polozky, and to match a topic's
     * date against today; because its fields run from largest to smallest, sorting these keys as
     * strings also sorts them by date.
     */
    public static SimpleDateFormat SDFFullDate;
    /**
     * Default preferences; the keys AppHash, User (Gson JSON) and UserProgram (a JSON array) hold
     * the session between launches.
     */
    public static SharedPreferences SP;
    /**
     * Day key to capitalised tab label; rebuilt together with tabs and polozky and never cleared
     * on its own.
     */
    public static HashMap<String, String> data;
    /**
     * Day keys, each once, sorted ascending by processProgram; a tab position indexes this list.
     */
    public static ArrayList<String> tabs;
    public static App app;
    public static User realmUser;
    public static SyncConfiguration config;
    public static Realm uiThreadRealm;
    /**
     * Live query over all program items; kept in a static field so its change listener keeps
     * firing and processProgram can iterate it.
     */
    public static RealmResults<ProgramItem> program;
    public static RealmResults<NewsItem> news;
    public static RealmResults<MapItem> map;
    public static RealmResults<TopicItem> topics;
    public static RealmResults<InfoSection> info;
    /**
     * Compiled once in onCreate; matches one or more combining diacritical marks in a row, the
     * accents that Unicode decomposition separates from letters.
     */
    public static Pattern pattern;
    /**
     * Day key to the program items that start on that day, in the iteration order of program.
     */
    public static HashMap<String, ArrayList<ProgramItem>> polozky;
    /**
     * Markdown parser and HTML renderer, built once in onCreate and shared.
     */
    public static Parser parser;
    public static HtmlRenderer renderer;
    public static ConnectivityManager connectivityManager;
    /**
     * Raw scanned QR text; sendQR parses it as a JSON object and sets it back to null after each
     * attempt, together with captured.
     */
    public static String barcode;

    /**
     * The signed-in user's programs; onCreate replaces this list with the saved one and
     * getProgramListForUser with each fresh answer.
     */
    public static List<ProgramFromCIDAS> userProgram = new ArrayList<>();
    /**
     * Null means signed out; loginProgram and logoutProgram refuse to send when it is null and a
     * context is given.
     */
    public static cz.mibetec.structures.User user;
    /**
     * onCreate sets it to null; sendQR adds latitude and longitude only when it holds a fix.
     */
    public static Location location;
    /**
     * Either cs or en after setLocale; sent as the language of every request and used as the key
     * into localised title maps.
     */
    public static String locale;
    /**
     * User hash returned by login and sent as pid_user; null when signed out.
     */
    public static String AppHash;
    public static boolean captured = false;
    public static String appID = "YOUR_REALM_APP_ID";
    public static String pidApp = "YOUR_PID_APP";
    /**
     * Last tab index chosen by getCurrentDayTab.
     */
    public static int programPosition = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: the session restore below reads from SP.
        SP = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        pattern = Pattern.compile("[\\p{InCombiningDiacriticalMarks}]+");
        location = null;
        // Gson returns null for a null JSON string, so a missing User key leaves user null (signed
        // out), and the default empty array gives an empty program list.
        AppHash = SP.getString("AppHash", null);
        Gson gson = new Gson();
        AppCSM.user = gson.fromJson(SP.getString("User", null), cz.mibetec.structures.User.class);
        AppCSM.userProgram = gson.fromJson(SP.getString("UserProgram", "[]"), new TypeToken<ArrayList<ProgramFromCIDAS>>(){}.getType());
        Log.d("USER", AppCSM.user != null ? AppCSM.user.toString() : "EMPTY");

        // Sets locale before any request can be built, because every request body carries it.
        setLocale();

        // All formats use the device's default locale, not the cs/en choice in locale; for one
        // moment SDFTime gives 9:05 where SDFFullTime gives 09:05.
        SDFDateTab = new SimpleDateFormat("E d.M.", Locale.getDefault());
        SDFFullDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SDFDate = new SimpleDateFormat("d.M.", Locale.getDefault());
        SDFDateMap = new SimpleDateFormat("d. M.", Locale.getDefault());
        SDFTime = new SimpleDateFormat("H:mm", Locale.getDefault());
        SDFDateTime = new SimpleDateFormat("d.M.-H:mm", Locale.getDefault());
        SDFParse = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault());
        SDFFullTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Starting with empty collections lets getProgramDaysCount and getPageTitle answer before
        // loadProgram has run.
        data = new HashMap<>();
        tabs = new ArrayList<>();
        polozky = new HashMap<>();
        parser = Parser.builder().build();
        renderer = HtmlRenderer.builder().build();
    }

    /**
     * Reduces the device language to the two languages the app sends: cs and sk both give cs, and
     * any other, such as de, gives en.
     */
    public void setLocale() {
        Configuration config = getBaseContext().getResources().getConfiguration();
        Log.d("LANG", config.locale.getLanguage());
        switch(config.locale.getLanguage()) {
            case "cs":
            case "sk":
                locale = "cs";
                break;

            default:
                locale = "en";
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * First step of sign-in, sending the name and password along with the app id and a JSON output
     * flag; on success the chain continues through getUser and getProgramListForUser, which
     * finally calls redirect on the login screen.
     */
    public static void login(String name, String password, MyCSMLogin context) {

        Login login = RetrofitClientInstance.getRetrofitInstance().create(Login.class);

        JsonObject objbody = new JsonObject();
        objbody.addProperty("pid_app", pidApp);
        objbody.addProperty("pid_login", name);
        objbody.addProperty("ptxt_password", password);

        JsonObject params = new JsonObject();
        params.addProperty("out", "JSON");
        params.addProperty("language", locale);
        objbody.add("pjs_params", params);

        Call<LoginResponse> call = login.login(objbody);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // A body and a success status are both required; otherwise the empty-response
                // message is shown.
                if(response.body() != null && response.isSuccessful()) {
                    LoginResponse loginResponse = response.body();
                    try {
                        Log.d("RESPONSE", "RESULT: " + loginResponse.getUser() + " ERROR: " + loginResponse.getError());
                        // The service reports a rejected login through its error field rather than
                        // through the HTTP status.
                        if (loginResponse.getError() != null) {
                            context.errorMessage.setText(context.getString(R.string.loginError));
                            context.spinning.setVisibility(View.GONE);
                            context.signin.setClickable(true);
                        } else {
                            // The hash goes into the field before getUser is called, because
                            // getUser sends AppHash as pid_user; it is also saved so the session
                            // survives a restart.
                            AppHash = loginResponse.getUser();
                            AppCSM.SP.edit().putString("AppHash", AppHash).apply();
                            getUser(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after either branch and after a caught exception, so the spinner hides
                    // and the button works again while getUser may still be pending.
                    context.spinning.setVisibility(View.GONE);
                    context.signin.setClickable(true);
                } else {
                    context.errorMessage.setText(R.string.emptyResponse);
                    context.spinning.setVisibility(View.GONE);
                    context.signin.setClickable(true);
                }
            }
            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Unlike onResponse, this path checks the context for null before it touches the
                // screen.
                if(context != null) {
                    context.errorMessage.setText(R.string.emptyResponse);
                    context.spinning.setVisibility(View.GONE);
                    context.signin.setClickable(true);
                }
                Log.d("DataError", t.getLocalizedMessage());
            }
        });
    }

    /**
     * Overload picked when the caller's static type is MyCSMLogin; unlike the Activity version it
     * never clears the session when the body is empty and only shows a message.
     */
    public static void getUser(MyCSMLogin context) {

        UserInfo userInfo = RetrofitClientInstance.getRetrofitInstance().create(UserInfo.class);

        JsonObject objbodyUser = new JsonObject();
        objbodyUser.addProperty("pid_app", pidApp);
        objbodyUser.addProperty("pid_user", AppHash);
        JsonObject paramsUser = new JsonObject();
        paramsUser.addProperty("language", locale);
        objbodyUser.add("pjs_params", paramsUser);

        Log.d("JSONUserBody", objbodyUser.toString());

        Call<cz.mibetec.structures.User> userCall = userInfo.getUser(objbodyUser);

        userCall.enqueue(new Callback<cz.mibetec.structures.User>() {
            @Override
            public void onResponse(Call<cz.mibetec.structures.User> call, Response<cz.mibetec.structures.User> response) {
                if (response.body() != null) {
                    cz.mibetec.structures.User userResp = response.body();
                    Log.d("RESPONSE", "RESULT: " + userResp.getTxtFirstname() + " -- " + userResp.getTxtSurname());
                    Gson gson = new Gson();
                    String json = gson.toJson(userResp);
                    // Saves the user as JSON under User, the key onCreate restores it from, before
                    // moving on to the program list.
                    AppCSM.SP.edit().putString("User", json).apply();
                    AppCSM.user = userResp;
                    getProgramListForUser(context);
                } else {
                    Log.d("RESPONSE", "RESULT WAS EMPTY");
                    context.errorMessage.setText(R.string.emptyResponse);
                }
            }
            @Override
            public void onFailure(Call<cz.mibetec.structures.User> call, Throwable t) {
                if(context != null) {
                    context.errorMessage.setText(R.string.emptyResponse);
                    context.spinning.setVisibility(View.GONE);
                    context.signin.setClickable(true);
                }
                Log.d("DataError", t.getLocalizedMessage());
            }
        });
    }

    /**
     * Refreshes the user for a session that already exists; an empty body is read as an expired
     * session and logs the user out.
     */
    public static void getUser(Activity context) {

        UserInfo userInfo = RetrofitClientInstance.getRetrofitInstance().create(UserInfo.class);

        JsonObject objbodyUser = new JsonObject();
        objbodyUser.addProperty("pid_app", pidApp);
        objbodyUser.addProperty("pid_user", AppHash);
        JsonObject paramsUser = new JsonObject();
        paramsUser.addProperty("language", locale);
        objbodyUser.add("pjs_params", paramsUser);

        Log.d("JSONUserBody", objbodyUser.toString());

        Call<cz.mibetec.structures.User> userCall = userInfo.getUser(objbodyUser);

        userCall.enqueue(new Callback<cz.mibetec.structures.User>() {
            @Override
            public void onResponse(Call<cz.mibetec.structures.User> call, Response<cz.mibetec.structures.User> response) {
                if (response.body() != null) {
                    cz.mibetec.structures.User userResp = response.body();
                    Log.d("RESPONSE", "RESULT: " + userResp.getTxtFirstname() + " -- " + userResp.getTxtSurname());
                    Gson gson = new Gson();
                    String json = gson.toJson(userResp);
                    AppCSM.SP.edit().putString("User", json).apply();
                    AppCSM.user = userResp;
                    getProgramListForUser(context);
                } else {
                    // Logout: the three fields are cleared and the same keys reset, where
                    // putString with null removes a key, so the next onCreate also starts signed
                    // out.
                    AppCSM.user = null;
                    AppHash = null;
                    userProgram = new ArrayList<>();
                    AppCSM.SP.edit()
                            .putString("User", null)
                            .putString("AppHash", null)
                            .putString("UserProgram", "[]")
                            .apply();
                    if(context != null) {
                        // Recreating the activity redraws it in the signed-out state.
                        context.recreate();
                    }
                }
            }
            @Override
            public void onFailure(Call<cz.mibetec.structures.User> call, Throwable t) {
                Log.d("DataError", t.getLocalizedMessage());
                // A failure whose message contains the API host name is treated as a connection
                // problem: the session stays, and on MyCSM the program list is still requested so
                // the screen gets filled. Any other failure logs out as above.
                if(!(t.getLocalizedMessage().contains("api.cidas.cz"))) {
                    AppCSM.user = null;
                    AppHash = null;
                    userProgram = new ArrayList<>();
                    AppCSM.SP.edit()
                            .putString("User", null)
                            .putString("AppHash", null)
                            .putString("UserProgram", "[]")
                            .apply();
                    if(context != null) {
                        context.recreate();
                    }
                } else {
                    if(context instanceof MyCSM) {
                        getProgramListForUser(context);
                    }
                }
            }
        });
    }

    /**
     * Loads the signed-in user's programs, which needs AppHash, and hands control back according
     * to the kind of screen that asked.
     */
    public static void getProgramListForUser(Activity context) {

        ProgramCIDAS programCIDAS = RetrofitClientInstance.getRetrofitInstance().create(ProgramCIDAS.class);

        JsonObject objbodyUserProgram = new JsonObject();
        objbodyUserProgram.addProperty("pid_app", pidApp);
        objbodyUserProgram.addProperty("pid_user", AppHash);
        JsonObject paramsUserProgram = new JsonObject();
        paramsUserProgram.addProperty("language", locale);
        objbodyUserProgram.add("pjs_params", paramsUserProgram);

        Log.d("JSONProgramBody", objbodyUserProgram.toString());

        Call<List<ProgramFromCIDAS>> userProgramCall = programCIDAS.getProgramList(objbodyUserProgram);

        userProgramCall.enqueue(new Callback<List<ProgramFromCIDAS>>() {
            @Override
            public void onResponse(Call<List<ProgramFromCIDAS>> call, Response<List<ProgramFromCIDAS>> response) {
                if (response.body() != null) {
                    Log.d("RESPONSEUSERPROGRAM", "RESULT: -" + response.body() + "-");
                    userProgram = response.body();
                    // Sorting uses Comparator methods that exist only from API 24; on older
                    // devices the server's order is kept.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Orders by start time, then order id, then name, with nulls last at each
                        // step; for example two items at the same time with order ids 2 and 1 come
                        // out 1 then 2, and an item with no start time goes to the end.
                        Collections.sort(userProgram,
                                Comparator.comparing(ProgramFromCIDAS::getStartTime, Comparator.nullsLast(Comparator.naturalOrder()))
                                        .thenComparing(ProgramFromCIDAS::getOrderId, Comparator.nullsLast(Comparator.naturalOrder()))
                                        .thenComparing(ProgramFromCIDAS::getProgramName, Comparator.nullsLast(Comparator.naturalOrder()))
                        );
                    }
                    Gson gson = new Gson();
                    String jsonUP = gson.toJson(userProgram);
                    // Saved under UserProgram so onCreate can restore it next launch, even
                    // offline.
                    AppCSM.SP.edit().putString("UserProgram", jsonUP).apply();
                    // The login screen moves on with redirect, MyCSM refreshes in place and shows
                    // a message for 1500 ms, and any other activity is recreated to pick up the
                    // new list.
                    if(context != null) {
                        if(context instanceof MyCSMLogin) {
                            ((MyCSMLogin) context).redirect();
                        } else if(context instanceof MyCSM) {
                            ((MyCSM) context).fillScreen();
                            Snackbar.make(context.findViewById(R.id.root), R.string.reloaded, 1500).show();
                        } else {
                            context.recreate();
                        }
                    }
                } else {
                    // An empty body ends the session and clears the saved keys, the same as
                    // getUser does.
                    AppCSM.user = null;
                    AppHash = null;
                    userProgram = new ArrayList<>();
                    AppCSM.SP.edit()
                            .putString("User", null)
                            .putString("AppHash", null)
                            .putString("UserProgram", "[]")
                            .apply();
                    if(context != null) {
                        Toast.makeText(context, R.string.loggedOut, Toast.LENGTH_LONG).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<List<ProgramFromCIDAS>> call, Throwable t) {
                // The screen is refreshed first, so it shows the list already held in userProgram,
                // such as the one restored from preferences.
                if(context != null) {
                    if(context instanceof MyCSMLogin) {
                        ((MyCSMLogin) context).redirect();
                    } else if(context instanceof MyCSM) {
                        ((MyCSM) context).fillScreen();
                        Snackbar.make(context.findViewById(R.id.root), R.string.noWifi, 2000).show();
                    } else {
                        context.recreate();
                    }
                }
                // Outside the host-name case the fields are cleared but the saved preferences are
                // not, so the next onCreate restores the old session.
                if(!(t.getLocalizedMessage().contains("api.cidas.cz"))) {
                    AppCSM.user = null;
                    AppHash = null;
                    userProgram = new ArrayList<>();
                    if(context != null) {
                        Toast.makeText(context, R.string.loggedOut, Toast.LENGTH_LONG).show();
                    }
                }
                Log.d("UserDataProgramError", t.getLocalizedMessage());
            }
        });
    }

    /**
     * Searches programs with caller-supplied JSON placed under pjs_input; the string must be a
     * JSON object, since parsing throws before any request is sent.
     */
    public static void getProgramList(String json, ProgramDetail context) {

        ProgramCIDAS programCIDAS = RetrofitClientInstance.getRetrofitInstance().create(ProgramCIDAS.class);

        JsonObject objbodyProgram = new JsonObject();
        objbodyProgram.addProperty("pid_app", pidApp);

        JsonObject inputProgram = new JsonParser().parse(json).getAsJsonObject();

        JsonObject paramsProgram = new JsonObject();
        paramsProgram.addProperty("language", locale);
        objbodyProgram.add("pjs_input", inputProgram);
        objbodyProgram.add("pjs_params", paramsProgram);

        Log.d("JSONProgramBody", objbodyProgram.toString());

        Call<List<ProgramFromCIDAS>> programCall = programCIDAS.getProgramList(objbodyProgram);

        programCall.enqueue(new Callback<List<ProgramFromCIDAS>>() {
            @Override
            public void onResponse(Call<List<ProgramFromCIDAS>> call, Response<List<ProgramFromCIDAS>> response) {
                if (response.body() != null) {
                    Log.d("RESPONSE", "RESULT: " + response.body());
                    if(context != null) {
                        // The sorted list is stored on the screen itself and shown through
                        // showResult; nothing here is kept in the static state.
                        context.pfc = response.body();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Collections.sort(context.pfc,
                                    Comparator.comparing(ProgramFromCIDAS::getStartTime, Comparator.nullsLast(Comparator.naturalOrder()))
                                            .thenComparing(ProgramFromCIDAS::getOrderId, Comparator.nullsLast(Comparator.naturalOrder()))
                                            .thenComparing(ProgramFromCIDAS::getProgramName, Comparator.nullsLast(Comparator.naturalOrder()))
                            );
                        }
                        context.showResult();
                    }
                } else {
                    // An empty body, such as an error status, shows the same message as no answer.
                    // This search sends no user hash, so the session stays.
                    context.errorMessage.setText(context.getString(R.string.noAnswer));
                    context.spinning.setVisibility(View.GONE);
                }
            }

            // A network failure shows the same no-answer text and hides the spinner.
            @Override
            public void onFailure(Call<List<ProgramFromCIDAS>> call, Throwable t) {
                context.errorMessage.setText(context.getString(R.string.noAnswer));
                context.spinning.setVisibility(View.GONE);
                Log.d("DataProgramError", t.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends the scanned QR value, and the position when known, to the store endpoint; auto decides
     * whether the activity restarts after the result message closes.
     */
    public static void sendQR(Activity context, boolean auto) {
        PTStore pts = RetrofitClientInstance.getRetrofitInstance().create(PTStore.class);

        JsonObject objbodyPTS = new JsonObject();
        objbodyPTS.addProperty("pid_app", pidApp);
        objbodyPTS.addProperty("pid_user", AppHash);

        JsonObject objPTS = new JsonObject();
        // Starts as an empty object, which stays in place only if parsing fails with no context to
        // report to.
        JsonObject obj = new JsonObject();
        try {
            // The scanned text must be a JSON object; any parse error, or JSON that is not an
            // object, lands in the catch.
            obj = new JsonParser().parse(AppCSM.barcode).getAsJsonObject();
        } catch (Exception e) {
            if(context != null) {
                AppCSM.barcode = null;
                AppCSM.captured = false;
                // Clears the scan and shows the invalid-code message; after it closes the activity
                // finishes, and it relaunches with its own intent when auto is set so a new scan
                // can start.
                Snackbar.make(context.findViewById(R.id.root), R.string.qrErrCode, 1500).addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        super.onDismissed(transientBottomBar, event);
                        // The intent is read before finish so the same screen can be started again
                        // with it.
                        Intent intent = context.getIntent();
                        context.finish();
                        if(auto) {
                            context.startActivity(intent);
                        }
                    }
                }).show();
                return;
            }
        }
        // The parsed code object is sent as it is under qr_value.
        objPTS.add("qr_value", obj);
        if(AppCSM.location != null) {
            objPTS.addProperty("lat", AppCSM.location.getLatitude());
            objPTS.addProperty("lon", AppCSM.location.getLongitude());
        }
        JsonObject paramsPTS = new JsonObject();
        paramsPTS.addProperty("language", locale);
        objbodyPTS.add("pjs_obj", objPTS);
        objbodyPTS.add("pjs_params", paramsPTS);

        Log.d("JSONProgramBody", objbodyPTS.toString());

        Call<LoginProgramResponse> storeCall = pts.storeQR(objbodyPTS);

        // Barcode and captured are cleared on every outcome so the next scan is accepted.
        storeCall.enqueue(new Callback<LoginProgramResponse>() {
            @Override
            public void onResponse(Call<LoginProgramResponse> call, Response<LoginProgramResponse> response) {
                if (response.body() != null) {
                    Log.d("RESPONSE", "RESULT: " + response.body());
                    AppCSM.barcode = null;
                    AppCSM.captured = false;
                    if (context != null) {
                        // A res of 0 means the server stored the code; any other value shows the
                        // rejection text, and both paths finish and optionally relaunch the same
                        // way.
                        if (response.body().getRes() == 0) {
                            Snackbar.make(context.findViewById(R.id.root), R.string.qrOk, 1500).addCallback(new Snackbar.Callback() {
                                @Override
                                public void onDismissed(Snackbar transientBottomBar, int event) {
                                    super.onDismissed(transientBottomBar, event);
                                    Intent intent = context.getIntent();
                                    context.finish();
                                    if(auto) {
                                        context.startActivity(intent);
                                    }
                                }
                            }).show();
                        } else {
                            Snackbar.make(context.findViewById(R.id.root), R.string.qrErr, 1500).addCallback(new Snackbar.Callback() {
                                @Override
                                public void onDismissed(Snackbar transientBottomBar, int event) {
                                    super.onDismissed(transientBottomBar, event);
                                    Intent intent = context.getIntent();
                                    context.finish();
                                    if(auto) {
                                        context.startActivity(intent);
                                    }
                                }
                            }).show();
                        }
                    }
                } else {
                    AppCSM.barcode = null;
                    AppCSM.captured = false;
                    if (context != null) {
                        Snackbar.make(context.findViewById(R.id.root), R.string.relogin, 1500).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginProgramResponse> call, Throwable t) {
                Log.d("DataProgramError", t.getLocalizedMessage());
                if(context != null) {
                    // A network error shows for 4000 ms with up to five lines of text and then
                    // always relaunches the activity, whatever auto is.
                    Snackbar sn = Snackbar.make(context.findViewById(R.id.root), R.string.emptyResponse, 4000).addCallback(new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar transientBottomBar, int event) {
                            super.onDismissed(transientBottomBar, event);
                            Intent intent = context.getIntent();
                            context.finish();
                            context.startActivity(intent);
                        }
                    });
                    TextView textView = sn.getView().findViewById(R.id.snackbar_text);
                    textView.setMaxLines(5);
                    sn.show();
                }
                AppCSM.barcode = null;
                AppCSM.captured = false;
            }
        });
    }

    /**
     * Registers the signed-in user for a program by sending the person id with state REGISTERED; a
     * res of 0 also reloads the user's program list.
     */
    public static void loginProgram(Integer idProgram, Integer idAction, Activity context) {
        ProgramCIDAS programCIDAS = RetrofitClientInstance.getRetrofitInstance().create(ProgramCIDAS.class);

        // With a context, a missing user stops here with the signed-out message before anything is
        // sent.
        if(user == null && context != null) {
            Toast.makeText(context, R.string.loggedOut, Toast.LENGTH_LONG).show();
            return;
        }

        JsonObject objbodyProgram = new JsonObject();
        objbodyProgram.addProperty("pid_app", pidApp);
        objbodyProgram.addProperty("pid_user", AppHash);

        JsonObject objProgram = new JsonObject();
        objProgram.addProperty("id_program", idProgram);
        objProgram.addProperty("actionId", idAction);
        JsonObject personLogin = new JsonObject();
        personLogin.addProperty("id_person", user.getId());
        // The state value is the only field in this body that differs from logoutProgram, which
        // posts to the same endpoint.
        personLogin.addProperty("state_enum", "REGISTERED");
        objProgram.add("person_on_program", personLogin);
        JsonObject paramsProgram = new JsonObject();
        paramsProgram.addProperty("language", locale);
        objbodyProgram.add("pjs_obj", objProgram);
        objbodyProgram.add("pjs_params", paramsProgram);

        Log.d("JSONProgramBody", objbodyProgram.toString());

        Call<LoginProgramResponse> loginProgramCall = programCIDAS.loginProgram(objbodyProgram);

        loginProgramCall.enqueue(new Callback<LoginProgramResponse>() {
            @Override
            public void onResponse(Call<LoginProgramResponse> call, Response<LoginProgramResponse> response) {
                if (response.body() != null) {
                    Log.d("RESPONSE", "RESULT: " + response.body());
                    if (context != null) {
                        if (response.body().getRes() == 0) {
                            Toast.makeText(context, R.string.loginSuccessful, Toast.LENGTH_LONG).show();
                            getProgramListForUser(context);
                        } else {
                            Toast.makeText(context, R.string.loginNotSuccessful, Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // An empty body ends the session and clears the saved keys, without any
                    // message on screen.
                    user = null;
                    AppHash = null;
                    userProgram = new ArrayList<>();
                    AppCSM.SP.edit()
                            .putString("User", null)
                            .putString("AppHash", null)
                            .putString("UserProgram", "[]")
                            .apply();
                }
            }

            @Override
            public void onFailure(Call<LoginProgramResponse> call, Throwable t) {
                Toast.makeText(context, R.string.loginNotSuccessfulNetwork, Toast.LENGTH_LONG).show();
                Log.d("DataProgramError", t.getLocalizedMessage());
            }
        });
    }

    /**
     * Cancels the user's registration by sending state CANCELED to the same endpoint that
     * loginProgram uses; success reloads the user's program list.
     */
    public static void logoutProgram(Integer idProgram, Integer idAction, Activity context) {
        ProgramCIDAS programCIDAS = RetrofitClientInstance.getRetrofitInstance().create(ProgramCIDAS.class);

        if(user == null && context != null) {
            Toast.makeText(context, R.string.loggedOut, Toast.LENGTH_LONG).show();
            return;
        }

        JsonObject objbodyProgram = new JsonObject();
        objbodyProgram.addProperty("pid_app", pidApp);
        objbodyProgram.addProperty("pid_user", AppHash);

        JsonObject objProgram = new JsonObject();
        objProgram.addProperty("id_program", idProgram);
        objProgram.addProperty("actionId", idAction);
        JsonObject personLogin = new JsonObject();
        personLogin.addProperty("id_person", user.getId());
        personLogin.addProperty("state_enum", "CANCELED");
        objProgram.add("person_on_program", personLogin);
        JsonObject paramsProgram = new JsonObject();
        paramsProgram.addProperty("language", locale);
        objbodyProgram.add("pjs_obj", objProgram);
        objbodyProgram.add("pjs_params", paramsProgram);

        Log.d("JSONProgramBody", objbodyProgram.toString());

        Call<LoginProgramResponse> loginProgramCall = programCIDAS.loginProgram(objbodyProgram);

        loginProgramCall.enqueue(new Callback<LoginProgramResponse>() {
            @Override
            public void onResponse(Call<LoginProgramResponse> call, Response<LoginProgramResponse> response) {
                if (response.body() != null) {
                    Log.d("RESPONSE", "RESULT: " + response.body());
                    if (context != null) {
                        if (response.body().getRes() == 0) {
                            Toast.makeText(context, R.string.logoutSuccessful, Toast.LENGTH_LONG).show();
                            getProgramListForUser(context);
                        } else {
                            Toast.makeText(context, R.string.logoutNotSuccessful, Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    user = null;
                    AppHash = null;
                    userProgram = new ArrayList<>();
                    AppCSM.SP.edit()
                            .putString("User", null)
                            .putString("AppHash", null)
                            .putString("UserProgram", "[]")
                            .apply();
                }
            }

            @Override
            public void onFailure(Call<LoginProgramResponse> call, Throwable t) {
                Toast.makeText(context, R.string.logoutNotSuccessfulNetwork, Toast.LENGTH_LONG).show();
                Log.d("DataProgramError", t.getLocalizedMessage());
            }
        });
    }

    /**
     * Opens the live Realm queries; each loader sets its Splash flag at once when local data
     * exists, or later from its change listener. The final ifDone lets Splash check its flags
     * after all loaders ran.
     */
    public static void loadStaticData(RealmConfiguration config, final Splash splashScreen) {
        loadTopics(config, splashScreen);
        loadNews(config, splashScreen);
        loadMap(config, splashScreen);
        loadProgram(config, splashScreen);
        loadInfo(config, splashScreen);
        splashScreen.ifDone();
    }

    /**
     * Orders program items by start time, earliest first; equal times compare as 0 and keep their
     * order under the stable Collections.sort.
     */
    public static Comparator<ProgramItem> ProgramSort = new Comparator<ProgramItem>() {
        @Override
        public int compare(ProgramItem a, ProgramItem b) {
            return a.getStartTime().compareTo(b.getStartTime());
        }
    };

    /**
     * Orders food by its original time value, ascending.
     */
    public static Comparator<Food> FoodSort = new Comparator<Food>() {
        @Override
        public int compare(Food a, Food b) {
            return a.getTimeOrig().compareTo(b.getTimeOrig());
        }
    };

    /**
     * Keeps program live and rebuilds the day grouping from scratch on every change, so deleted or
     * moved items never stay in the tabs.
     */
    public static void loadProgram(RealmConfiguration config, final Splash splashScreen) {
        Realm realm = Realm.getInstance(config);
        program = realm.where(ProgramItem.class).findAll();
        program.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<ProgramItem>>() {
            @Override
            public void onChange(RealmResults<ProgramItem> results, OrderedCollectionChangeSet changeSet) {
                OrderedCollectionChangeSet.Range[] deletionRanges = changeSet.getDeletionRanges();
                for (OrderedCollectionChangeSet.Range range : deletionRanges) {
                    Log.v("QUICKSTART", "Deleted range: " + range.startIndex + " to " + (range.startIndex + range.length - 1));
                }
                OrderedCollectionChangeSet.Range[] insertionRanges = changeSet.getInsertionRanges();
                // Each insertion range marks the program as loaded for the Splash screen, once a
                // sync has brought items in.
                for (OrderedCollectionChangeSet.Range range : insertionRanges) {
                    for (ProgramItem pi : results) {
                        Log.d("PI", pi.getProgramName());
                    }
                    if(splashScreen != null) {
                        splashScreen.program = true;
                        splashScreen.ifDone();
                    }
                    Log.v("QUICKSTART", "Inserted range: " + range.startIndex + " to " + (range.startIndex + range.length - 1));
                }
                OrderedCollectionChangeSet.Range[] modificationRanges = changeSet.getChangeRanges();
                for (OrderedCollectionChangeSet.Range range : modificationRanges) {
                    Log.v("QUICKSTART", "Updated range: " + range.startIndex + " to " + (range.startIndex + range.length - 1));
                }
                // New collections are needed because processProgram only adds; running it on the
                // old ones would repeat every item.
                AppCSM.data = new HashMap<>();
                AppCSM.tabs = new ArrayList<>();
                AppCSM.polozky = new HashMap<>();
                processProgram();
            }
        });
        for (ProgramItem pi : program) {
            Log.d("PI-loc", pi.getProgramName());
        }
        // Builds the first grouping from data already on the device, from new, empty collections
        // as the listener does, since Splash may run again in the same process. Later changes
        // rebuild it through the listener.
        AppCSM.data = new HashMap<>();
        AppCSM.tabs = new ArrayList<>();
        AppCSM.polozky = new HashMap<>();
        processProgram();
        // With no local items the flag is set later from the listener, when a sync inserts data.
        if(program.size() > 0) {
            splashScreen.program = true;
            splashScreen.ifDone();
        }
    }

    /**
     * Info sections sorted by order ascending; the first insertion or existing local data sets the
     * Splash items flag.
     */
    public static void loadInfo(RealmConfiguration config, final Splash splashScreen) {
        Realm realm = Realm.getInstance(config);
        info = realm.where(InfoSection.class).sort("order").findAll();
        info.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<InfoSection>>() {
            @Override
            public void onChange(RealmResults<InfoSection> results, OrderedCollectionChangeSet changeSet) {
                OrderedCollectionChangeSet.Range[] deletionRanges = changeSet.getDeletionRanges();
                for (OrderedCollectionChangeSet.Range range : deletionRanges) {
                    Log.v("QUICKSTART", "Deleted range: " + range.startIndex + " to " + (range.startIndex + range.length - 1));
                }
                OrderedCollectionChangeSet.Range[] insertionRanges = changeSet.getInsertionRanges();
                for (OrderedCollectionChangeSet.Range range : insertionRanges) {
                    for (InfoSection inf : results) {
                        Log.d("II", inf.getTitle());
                    }
                    if(splashScreen != null) {
                        splashScreen.items = true;
                        splashScreen.ifDone();
                    }
                    Log.v("QUICKSTART", "Inserted range: " + range.startIndex + " to " + (range.startIndex + range.length - 1));
                }
                OrderedCollectionChangeSet.Range[] modificationRanges = changeSet.getChangeRanges();
                for (OrderedCollectionChangeSet.Range range : modificationRanges) {
                    Log.v("QUICKSTART", "Updated range: " + range.startIndex + " to " + (range.startIndex + range.length - 1));
                }
            }
        });
        for (InfoSection inf : info) {
            Log.d("IS-loc", inf.getTitle());
        }
        if(info.size() > 0) {
            splashScreen.items = true;
            splashScreen.ifDone();
        }
    }

    /**
     * Topics sorted by date ascending; getTodayTopic relies on this to treat the first topic as
     * earliest and the last as latest.
     */
    public static void loadTopics(RealmConfiguration config, final Splash splashScreen) {
        Realm realm = Realm.getInstance(config);
        topics = realm.where(TopicItem.class).sort("date").findAll();
        topics.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<TopicItem>>() {
            @Override
            public void onChange(RealmResults<TopicItem> results, OrderedCollectionChangeSet changeSet) {
                OrderedCollectionChangeSet.Range[] deletionRanges = changeSet.getDeletionRanges();
                for (OrderedCollectionChangeSet.Range range : deletionRanges) {
                    Log.v("QUICKSTART", "Deleted range: " + range.startIndex + " to " + (range.startIndex + range.length - 1));
                }
                OrderedCollectionChangeSet.Range[] insertionRanges = changeSet.getInsertionRanges();
                for (OrderedCollectionChangeSet.Range range : insertionRanges) {
                    for (TopicItem pi : results) {
                        Log.d("TI", pi.getTitleLocalized().get(AppCSM.locale) + " " + pi.getDate());
                    }
                    if(splashScreen != null) {
                        splashScreen.topic = true;
                        splashScreen.ifDone();
                    }
                    Log.v("QUICKSTART", "Inserted range: " + range.startIndex + " to " + (range.startIndex + range.length - 1));
                }
                OrderedCollectionChangeSet.Range[] modificationRanges = changeSet.getChangeRanges();
                for (OrderedCollectionChangeSet.Range range : modificationRanges) {
                    Log.v("QUICKSTART", "Updated range: " + range.startIndex + " to " + (range.startIndex + range.length - 1));
                }
            }
        });
        for (TopicItem topic : topics) {
            Log.d("TI-loc", topic.getTitleLocalized().get(locale) + " " + topic.getDate());
        }
        if(topics.size() > 0) {
            splashScreen.topic = true;
            splashScreen.ifDone();
        }
    }

    /**
     * News sorted newest first; unlike program, info and topics, this loader sets no Splash flag.
     */
    public static void loadNews(RealmConfiguration config, final Splash splashScreen) {
        Realm realm = Realm.getInstance(config);
        news = realm.where(NewsItem.class).sort("startTime", Sort.DESCENDING).findAll();
        news.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<NewsItem>>() {
            @Override
            public void onChange(RealmResults<NewsItem> results, OrderedCollectionChangeSet changeSet) {
                OrderedCollectionChangeSet.Range[] deletionRanges = changeSet.getDeletionRanges();
                for (OrderedCollectionChangeSet.Range range : deletionRanges) {
                    Log.v("QUICKSTART", "Deleted range: " + range.startIndex + " to " + (range.startIndex + range.length - 1));
                }
                OrderedCollectionChangeSet.Range[] insertionRanges = changeSet.getInsertionRanges();
                for (OrderedCollectionChangeSet.Range range : insertionRanges) {
                    for (NewsItem pi : results) {
                        Log.d("NI", pi.getTitleLocalized().get(AppCSM.locale) + " " + pi.getStartTime());
                    }
                    Log.v("QUICKSTART", "Inserted range: " + range.startIndex + " to " + (range.startIndex + range.length - 1));
                }
                OrderedCollectionChangeSet.Range[] modificationRanges = changeSet.getChangeRanges();
                for (OrderedCollectionChangeSet.Range range : modificationRanges) {
                    Log.v("QUICKSTART", "Updated range: " + range.startIndex + " to " + (range.startIndex + range.length - 1));
                }
            }
        });
        for (NewsItem newsItem : news) {
            Log.d("NI-loc", newsItem.getTitleLocalized().get(locale) + " " + newsItem.getStartTime());

        }
    }

    /**
     * Map items sorted by start time ascending; like news, it sets no Splash flag.
     */
    public static void loadMap(RealmConfiguration config, final Splash splashScreen) {
        Realm realm = Realm.getInstance(config);
        map = realm.where(MapItem.class).sort("startTime").findAll();
        map.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<MapItem>>() {
            @Override
            public void onChange(RealmResults<MapItem> results, OrderedCollectionChangeSet changeSet) {
                OrderedCollectionChangeSet.Range[] deletionRanges = changeSet.getDeletionRanges();
                for (OrderedCollectionChangeSet.Range range : deletionRanges) {
                    Log.v("QUICKSTART", "Deleted range: " + range.startIndex + " to " + (range.startIndex + range.length - 1));
                }
                OrderedCollectionChangeSet.Range[] insertionRanges = changeSet.getInsertionRanges();
                for (OrderedCollectionChangeSet.Range range : insertionRanges) {
                    for (MapItem pi : results) {
                        Log.d("MI", pi.getTitleLocalized().get(AppCSM.locale) + " " + pi.getStartTime());
                    }
                    Log.v("QUICKSTART", "Inserted range: " + range.startIndex + " to " + (range.startIndex + range.length - 1));
                }
                OrderedCollectionChangeSet.Range[] modificationRanges = changeSet.getChangeRanges();
                for (OrderedCollectionChangeSet.Range range : modificationRanges) {
                    Log.v("QUICKSTART", "Updated range: " + range.startIndex + " to " + (range.startIndex + range.length - 1));
                }
            }
        });
        for (MapItem mapItem : map) {
            Log.d("MI-loc", mapItem.getLayerOrder() + " - " + mapItem.getType());
        }
    }

    /**
     * Returns today's topic title in the current language, matched by the year-month-day form of
     * its date. With no match it uses the first topic if the first topic is still in the future,
     * otherwise the last topic; with no topics it returns three dashes.
     */
    public static String getTodayTopic() {
        Calendar cal = Calendar.getInstance();
        Date today = cal.getTime();
        String now = SDFFullDate.format(today);
        if(topics != null) {
            for (TopicItem ti : topics) {
                if (SDFFullDate.format(ti.getDate()).equals(now)) {
                    String topic = ti.getTitleLocalized().get(locale);
                    String[] topicSplit = topic.split(" ");
                    if (topicSplit.length > 2) {
                        // Breaks the title after its second word when it has more than two, so A B
                        // C D becomes A B, a new line, then C D; a two-word title stays on one
                        // line.
                        int idx = topic.indexOf(" ", topic.indexOf(" ") + 1);
                        topic = topic.substring(0, idx) + "\n" + topic.substring(idx + 1);
                    }
                    return topic;

                }
            }
            if (topics.size() > 0) {

                // Compares the current moment with the full timestamp of the earliest topic, not
                // only the day.
                if (Calendar.getInstance().getTime().compareTo(topics.get(0).getDate()) < 0) {
                    String topic = topics.get(0).getTitleLocalized().get(locale);
                    String[] topicSplit = topic.split(" ");
                    if (topicSplit.length > 2) {
                        int idx = topic.indexOf(" ", topic.indexOf(" ") + 1);
                        topic = topic.substring(0, idx) + "\n" + topic.substring(idx + 1);
                    }
                    return topic;
                } else {
                    String topic = topics.get(topics.size() - 1).getTitleLocalized().get(locale);
                    String[] topicSplit = topic.split(" ");
                    if (topicSplit.length > 2) {
                        int idx = topic.indexOf(" ", topic.indexOf(" ") + 1);
                        topic = topic.substring(0, idx) + "\n" + topic.substring(idx + 1);
                    }
                    return topic;
                }
            }
        }
        return "---";
    }

    /**
     * Groups program into per-day lists under year-month-day keys and records one capitalised
     * label per day; the caller must pass in empty data, tabs and polozky, as loadProgram and its
     * listener do.
     */
    public static void processProgram() {
        for (ProgramItem pi : program) {
            String ps = AppCSM.SDFFullDate.format(pi.getStartTime());
            String pl = AppCSM.SDFDateTab.format(pi.getStartTime());
            // Only the first character is uppercased, so a lowercase weekday name from the locale
            // starts with a capital to match getCurrentDayTab.
            pl = pl.substring(0, 1).toUpperCase() + pl.substring(1);
            // The first item of a day adds that day's key and label once.
            if (!data.containsKey(ps)) {
                data.put(ps, pl);
                tabs.add(ps);
                Log.d("DATA KEY - VAL", ps + " - " + pl);
            }
            if(polozky.containsKey(ps)) {
                polozky.get(ps).add(pi);
                Log.d("POLOZKY", pi.getProgramName() + " " + pi.getStartTime());
            } else {
                polozky.put(ps, new ArrayList<ProgramItem>());
                polozky.get(ps).add(pi);
            }
        }
        // String order of year-month-day keys matches date order, so tab 0 is the earliest day.
        Collections.sort(tabs);
    }

    /**
     * Loads programs of type "_other" without a user hash. An empty body shows no answer and keeps
     * the session, as in getProgramList.
     */
    public static void getOtherProgram(ProgramOther context) {

        ProgramCIDAS programCIDAS = RetrofitClientInstance.getRetrofitInstance().create(ProgramCIDAS.class);

        JsonObject objbodyProgram = new JsonObject();
        objbodyProgram.addProperty("pid_app", pidApp);

        JsonObject inputProgram = new JsonObject();
        inputProgram.addProperty("programType", "_other");

        JsonObject paramsProgram = new JsonObject();
        paramsProgram.addProperty("language", locale);
        objbodyProgram.add("pjs_input", inputProgram);
        objbodyProgram.add("pjs_params", paramsProgram);

        Log.d("JSONProgramBody", objbodyProgram.toString());

        Call<List<ProgramFromCIDAS>> programCall = programCIDAS.getProgramList(objbodyProgram);

        programCall.enqueue(new Callback<List<ProgramFromCIDAS>>() {
            @Override
            public void onResponse(Call<List<ProgramFromCIDAS>> call, Response<List<ProgramFromCIDAS>> response) {
                if (response.body() != null) {
                    Log.d("RESPONSE", "RESULT: " + response.body());
                    if(context != null) {
                        context.pfc = response.body();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Collections.sort(context.pfc,
                                    Comparator.comparing(ProgramFromCIDAS::getStartTime, Comparator.nullsLast(Comparator.naturalOrder()))
                                            .thenComparing(ProgramFromCIDAS::getOrderId, Comparator.nullsLast(Comparator.naturalOrder()))
                                            .thenComparing(ProgramFromCIDAS::getProgramName, Comparator.nullsLast(Comparator.naturalOrder()))
                            );
                        }
                        context.showResult();
                    }
                } else {
                    // An empty body, such as an error status, shows the same message as no answer.
                    // This search sends no user hash, so the session stays.
                    context.errorMessage.setText(context.getString(R.string.noAnswer));
                    context.spinning.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<ProgramFromCIDAS>> call, Throwable t) {
                context.errorMessage.setText(context.getString(R.string.noAnswer));
                context.spinning.setVisibility(View.GONE);
                Log.d("DataProgramError", t.getLocalizedMessage());
            }
        });
    }

    /**
     * Formats today with the tab label format and capitalisation, then looks for a tab whose label
     * is equal; the match, or 0 when today has no program, is stored in programPosition and
     * returned.
     */
    public static int getCurrentDayTab() {
        Calendar cal = Calendar.getInstance();
        String day = AppCSM.SDFDateTab.format(cal.getTime());
        day = day.substring(0, 1).toUpperCase() + day.substring(1);
        for(int i = 0; i < tabs.size(); i++) {
            if (data.get(tabs.get(i)).equals(day)) {
                programPosition = i;
                return i;
            }
        }
        programPosition = 0;
        return 0;
    }

    public static int getProgramDaysCount() {
        return tabs.size();
    }

    /**
     * Linear search of the live program results by id; null when the results are not loaded yet or
     * no item matches.
     */
    public static ProgramItem getProgramItem(String id) {
        if (AppCSM.program == null) {
            return null;
        }
        for (ProgramItem pi : AppCSM.program) {
            if (pi.get_id().equals(id)) {
                return pi;
            }
        }
        return null;

    }

    /**
     * Label for a tab position; a position past the last tab gives an empty title.
     */
    public static CharSequence getPageTitle(int position) {
        if(tabs.size() > position) {
            return data.get(tabs.get(position));
        }
        return "";
    }

    /**
     * Compares the string form of each section's id with the given id; null when info is not
     * loaded or nothing matches.
     */
    public static InfoSection getInfoSection(String id) {
        if (AppCSM.info != null) {
            for (InfoSection inf : AppCSM.info) {
                if (inf.get_id().toString().equals(id)) {
                    return inf;
                }
            }
        }
        return null;
    }

    /**
     * Sets the list's height to fit its content as it will be once the given group toggles, adding
     * each header, the children of every group that will be open, and the dividers between them.
     */
    public static void setListViewHeight(ExpandableListView listView, int group) {
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        int totalHeight = 0;
        // Views are measured at the list's exact width with no height limit, so wrapped text is
        // measured at its real height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += groupItem.getMeasuredHeight();

            // A group counts as open when it is expanded and is not the one toggling, or is
            // collapsed and is the one toggling, which predicts the state after the toggle.
            if (((listView.isGroupExpanded(i)) && (i != group))
                    || ((!listView.isGroupExpanded(i)) && (i == group))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null,
                            listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                    totalHeight += listItem.getMeasuredHeight();

                }

                // One divider between each pair of children, so a group with n children adds n
                // minus 1 dividers.
                totalHeight += listView.getDividerHeight()
                        * (listAdapter.getChildrenCount(i) - 1);
            }
        }

        // Example: three 50 px headers, the toggled collapsed group with two 40 px children and a
        // 1 px divider give 150 plus 80 plus 1 plus 2, which is 233 px.
        totalHeight += listView.getDividerHeight()
                * (listAdapter.getGroupCount() - 1);

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // A total under 10, as with no groups, falls back to 200.
        if (totalHeight < 10) {
            totalHeight = 200;
        }
        params.height = totalHeight;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

}
