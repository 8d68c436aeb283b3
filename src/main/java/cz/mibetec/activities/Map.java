/*
 * An activity that shows a map in one of three modes, chosen from its intent extras: a single
 * named point, a list of `ProgramPlace` markers, or, when neither is given, an overview of today's
 * items from the shared `AppCSM.map`. `onCreate` reads the extras and, if fine location is
 * granted, feeds fixes into the shared static `AppCSM.location`. The first fix that replaces a
 * null location restarts the activity, so that `onMapReady` runs again with a position for the own
 * marker and the camera. `onMapReady` is requested at the end of `onCreate` and draws the markers,
 * tagging overview markers with their item id. `onInfoWindowClick` uses that tag to find the item
 * again and opens a dialog with its times and its markdown caption. `onDestroy` stops the updates.
 */
package cz.mibetec.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.vladsch.flexmark.util.ast.Document;

import cz.mibetec.AppCSM;
import cz.mibetec.R;
import cz.mibetec.structures.MapItem;
import cz.mibetec.structures.ProgramPlace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.bson.types.ObjectId;

/**
 * The activity is its own map-ready callback and its own info-window listener, so both map events
 * come back to the methods below and share the fields filled in `onCreate`.
 */
public class Map extends AppCompatActivity implements Serializable, OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {
    public Toolbar toolbar;
    /**
     * Both default to 0 when the extra is missing. `onMapReady` and the restart callback treat a
     * zero in either one as "no single point", so a point exactly on a zero coordinate falls
     * through to the other modes.
     */
    Double lat, lon;
    /**
     * In point and list modes, `type` picks the marker icon: "food" and "accommodation" get their
     * own icons, and any other value, including null, gets the generic program icon.
     */
    String name, type;
    /**
     * Holds this activity so the anonymous location callback and the dialog code can build intents
     * and inflate views.
     */
    Context context;
    /**
     * Starts empty so `size()` works when no list extra was passed. A non-empty list switches
     * `onMapReady` to list mode unless a non-zero point is also set.
     */
    ArrayList<ProgramPlace> places = new ArrayList<>();
    /**
     * Built only when the permission was already granted at creation, and stays null otherwise.
     */
    public LocationRequest lr;
    public LocationManager lm;
    /**
     * Receives the location updates until the activity is destroyed.
     */
    LocationCallback locationCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        lat = getIntent().getDoubleExtra("lat", 0);
        lon = getIntent().getDoubleExtra("lon", 0);
        // The list arrives inside a nested `Bundle` under "array" and is keyed "list" there, the
        // same shape the location callback rebuilds when it restarts the activity.
        Bundle arrayBundle = getIntent().getBundleExtra("array");
        if (arrayBundle != null) {
            places = (ArrayList<ProgramPlace>) arrayBundle.getSerializable("list");
        }
        Log.d("MAP EXTRAS", name + " " + type + " " + lat + " " + lon);
        setContentView(R.layout.activity_map);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.map);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Relies on the up arrow enabled on the line before, which gives the toolbar a navigation
        // icon to tint white.
        toolbar.getNavigationIcon().setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        context = this;

        // Location updates are set up only when the permission is already granted. Otherwise the
        // request is made, the map renders without an own position, and a grant restarts it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_DENIED) {
            // Request code 101 is the one `onRequestPermissionsResult` checks before recreating
            // the activity.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
        } else {
            lr = new LocationRequest();
            // Asks for high-accuracy fixes every 30 s and no faster than every 5 s. After the
            // first fix, later ones only refresh the shared location and draw nothing new.
            lr.setInterval(30000);
            lr.setFastestInterval(5000);
            lr.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(@NonNull LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    // The null check is taken before the overwrite, so only the change from no
                    // location to some location triggers a restart.
                    boolean change = AppCSM.location == null;
                    AppCSM.location = locationResult.getLastLocation();
                    // Restart the activity with the same extras once the first location fix arrives
                    if (change) {
                        Log.d("RECREATE", "IN LOCATION CALLBACK");
                        Intent intentMap = new Intent(context, Map.class);
                        // Extras are copied only when this instance was opened for a point or a
                        // list. Otherwise the new instance gets a bare intent and opens in
                        // overview mode again. For example, `lat`=49.1, `lon`=0 and an empty list
                        // make the condition false, so the restart shows the overview.
                        if ((lat != 0 && lon != 0) || places.size() > 0) {
                            intentMap.putExtra("name", name);
                            intentMap.putExtra("lat", lat);
                            intentMap.putExtra("lon", lon);
                            intentMap.putExtra("type", type);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("list", places);
                            intentMap.putExtra("array", bundle);
                        }
                        startActivity(intentMap);
                        finish();
                    }
                }
            };

            FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(this);
            // A null looper delivers callbacks on the calling thread's looper, which is the main
            // thread here, so the callback can start activities directly.
            locationClient.requestLocationUpdates(lr, locationCallback, null);
            // The cached last fix can arrive before any update. Whichever of this listener and the
            // update callback fills `AppCSM.location` first causes the restart, and the other then
            // finds it non-null and does nothing.
            locationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // GPS location can be null if GPS is switched off
                            if (location != null) {
                                boolean doit = AppCSM.location == null;
                                AppCSM.location = location;
                                if (doit) {
                                    // `recreate` reuses the current intent, so the extras carry
                                    // over without being copied as the update callback does.
                                    recreate();
                                }
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.d("MapDemoActivity", "Error trying to get last GPS location");
                            e.printStackTrace();
                        }
                    });
        }
        // The map is requested in both permission branches, so `onMapReady` may run before any fix
        // exists, which is why a fix restarts the activity.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for request 101 recreates the activity, so `onCreate` runs again and takes
        // the location branch. A denial leaves the map without an own position.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    @Override
    protected void onDestroy() {
        // `locationCallback` stays null when the permission was missing at creation, and then
        // there are no updates to remove.
        if (locationCallback != null) {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    @Override
    public void onInfoWindowClick(@NonNull Marker marker) {
        // The tag is the `MapItem` id set in `onMapReady`. This listener is registered only in
        // overview mode, and the own-position marker drawn there carries no tag. A linear search
        // takes the first item whose id matches.
        ObjectId markertag = (ObjectId)marker.getTag();
        MapItem place = null;
        for (MapItem mapItem : AppCSM.map) {
            if (mapItem.get_id().equals(markertag)) {
                place = mapItem;
                break;
            }
        }

        if (place != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.program_modal, null);
            // The end time is shown only together with a start time. An item with an end time but
            // no start time hides both rows.
            if (place.getStartTime() != null) {
                ((TextView)view.findViewById(R.id.start)).setText(AppCSM.SDFTime.format(place.getStartTime()));
                view.findViewById(R.id.start).setVisibility(View.VISIBLE);
                view.findViewById(R.id.startPopis).setVisibility(View.VISIBLE);
                if (place.getEndTime() != null) {
                    ((TextView)view.findViewById(R.id.konec)).setText(AppCSM.SDFTime.format(place.getEndTime()));
                    view.findViewById(R.id.konec).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.konecPopis).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.konec).setVisibility(View.GONE);
                    view.findViewById(R.id.konecPopis).setVisibility(View.GONE);
                }
            } else {
                view.findViewById(R.id.start).setVisibility(View.GONE);
                view.findViewById(R.id.startPopis).setVisibility(View.GONE);
                view.findViewById(R.id.konec).setVisibility(View.GONE);
                view.findViewById(R.id.konecPopis).setVisibility(View.GONE);
            }
            // Literal backslash-n sequences in the caption become blank lines, so the markdown
            // parser reads them as paragraph breaks. A caption missing for the current locale
            // gives empty text.
            final String text = place.getCaptionLocalized().get(AppCSM.locale) != null ? place.getCaptionLocalized().get(AppCSM.locale).replace("\\n", "\n\n") : "";
            // The caption is rendered from markdown to HTML with the shared parser and renderer,
            // then converted by `Html.fromHtml`. `LinkMovementMethod` makes the links in it
            // clickable.
            Document document = AppCSM.parser.parse(text);
            String html = AppCSM.renderer.render(document);
            ((TextView) view.findViewById(R.id.popis)).setText(Html.fromHtml(html));
            ((TextView) view.findViewById(R.id.popis)).setMovementMethod(new LinkMovementMethod());
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_App_MaterialAlertDialog);
            builder.setTitle(place.getTitleLocalized().get(AppCSM.locale));
            builder.setView(view);
            // Not cancelable, so only the close button dismisses the dialog: back presses and taps
            // outside do not.
            builder.setCancelable(false)
                    .setNegativeButton(R.string.close, null)
                    .create().show();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Overview mode runs when there is neither a non-zero point nor any place. The
        // own-position marker is added only in this mode.
        if (!((lat != 0 && lon != 0) || places.size() > 0)) {
            if (AppCSM.location != null) {
                googleMap.addMarker(new MarkerOptions().position(new LatLng(AppCSM.location.getLatitude(), AppCSM.location.getLongitude())).icon(BitmapDescriptorFactory.fromResource(R.mipmap.here)).title(getString(R.string.myPosition)));
            }
            Date date = Calendar.getInstance().getTime();
            String todayString = AppCSM.SDFFullDate.format(date);
            // A null item list means the shared data is not loaded yet, so the splash screen is
            // opened and this activity ends before anything else is drawn.
            if (AppCSM.map == null) {
                startActivity(new Intent(this, Splash.class));
                finish();
                return;
            }
            for (MapItem mapItem : AppCSM.map) {
                // Items flagged for "PT" only are skipped unless a user is set and that user's
                // person type equals "PT". Hidden items are skipped for everyone.
                if (mapItem.getIsForPTOnly() != null && mapItem.getIsForPTOnly()) {
                    if (AppCSM.user == null || !AppCSM.user.getPersonType().equals("PT")) continue;
                }
                if (mapItem.getIsHidden() != null && mapItem.getIsHidden()) continue;
                BitmapDescriptor bitmapDescriptor;
                // The icon depends on layer order first, then on type. Layers 0 and 7 each have
                // their own type set and fall back to the info icon. Every other layer uses the
                // program types and falls back, with a log line, to the program icon. For example,
                // "Toalety" gets the info icon on layer 0 and the toilet icon on layers 7 or 3.
                switch (mapItem.getLayerOrder()) {
                    case 0:
                        switch (mapItem.getType()) {
                            case "Strava":
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.meal);
                                break;
                            case "Ubytov\u00e1n\u00ed":
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.house);
                                break;
                            case "Doprava":
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.bus);
                                break;
                            case "Rozcestn\u00edk":
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.navigation);
                                break;
                            case "Uzav\u00edrka":
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.closed);
                                break;
                            default:
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.info);
                                break;
                        }
                        break;
                    case 7:
                        switch (mapItem.getType()) {
                            case "Toalety":
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.toilet);
                                break;
                            case "Sprchy":
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.shower);
                                break;
                            case "Voda":
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.water);
                                break;
                            case "St\u00e1nky":
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.booths);
                                break;
                            case "Zdravotn\u00edci":
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.medics);
                                break;
                            default:
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.info);
                                break;
                        }
                        break;
                    default:
                        switch (mapItem.getType()) {
                            case "Koncert":
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.concert);
                                break;
                            case "Duchovn\u00ed program":
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.pray);
                                break;
                            case "Zdravotn\u00edci":
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.medics);
                                break;
                            case "Sport":
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.sport);
                                break;
                            case "M\u0161e svat\u00e1":
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.mass);
                                break;
                            case "Kostel":
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.church);
                                break;
                            case "Kulturn\u00ed m\u00edsto":
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.history);
                                break;
                            case "Sv\u011bdectv\u00ed skutkem":
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.act);
                                break;
                            case "Toalety":
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.toilet);
                                break;
                            case "P\u0159edn\u00e1\u0161ky a workshopy":
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.presentation);
                                break;
                            default:
                                Log.d("MAP TYPE", mapItem.getType() + mapItem.getTitle());
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.program);
                                break;
                        }
                        break;
                }
                // Items without a start time are permanent places and are drawn whenever they have
                // coordinates, subject to the layer check below.
                if (mapItem.getStartTime() == null) {
                    if (mapItem.getLat() != null && mapItem.getLon() != null) {
                        // Layers 1-6 are day-specific; show them only when their name contains today's date
                        if (mapItem.getLayerOrder() > 0 && mapItem.getLayerOrder() < 7) {
                            // A day-specific layer with no name in the current locale is skipped.
                            if (mapItem.getLayerNameLocalized().get(AppCSM.locale) == null) continue;
                            if (!mapItem.getLayerNameLocalized().get(AppCSM.locale).contains(AppCSM.SDFDateMap.format(date)))
                                continue;
                        }
                        googleMap.addMarker(new MarkerOptions()
                                .position(new LatLng(mapItem.getLat(), mapItem.getLon()))
                                .icon(bitmapDescriptor)
                                .title(mapItem.getTitleLocalized().get(AppCSM.locale)))
                                .setTag(mapItem.get_id());
                    }
                } else {
                    // Timed items are drawn only on the day they start, found by comparing
                    // full-date strings. An item starting today at 18:00 shows all day today, and
                    // one starting tomorrow is skipped. The layer-name check does not apply to
                    // these items.
                    if (!AppCSM.SDFFullDate.format(mapItem.getStartTime()).equals(todayString))
                        continue;
                    if (mapItem.getLat() != null && mapItem.getLon() != null) {
                        googleMap.addMarker(new MarkerOptions()
                                .position(new LatLng(mapItem.getLat(), mapItem.getLon()))
                                .icon(bitmapDescriptor)
                                .title(mapItem.getTitleLocalized().get(AppCSM.locale)))
                                .setTag(mapItem.get_id());
                    }
                }
            }
            // Registered only in this mode, so the dialog lookup in `AppCSM.map` runs only for
            // overview markers.
            googleMap.setOnInfoWindowClickListener(this);
            // Centres on the own position at zoom 15 when one is known, and on fixed fallback
            // coordinates otherwise.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AppCSM.location != null ? AppCSM.location.getLatitude() : 50.20345, AppCSM.location != null ? AppCSM.location.getLongitude() : 15.83128), 15));
        } else if (places.size() > 0) {
            // Every place in the list shares one icon, chosen from `type` as in point mode.
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.program);
            if (type != null) {
                switch (type) {
                    case "food":
                        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.meal);
                        break;
                    case "accommodation":
                        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.house);
                        break;
                }
            }
            // Each place gets a marker, but the camera moves on every pass, so the final view is
            // centred on the last place in the list.
            for (ProgramPlace place : places) {
                googleMap.addMarker(new MarkerOptions().position(new LatLng(place.getLat(), place.getLon())).icon(bitmapDescriptor).title(place.getName()));
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(place.getLat(), place.getLon()), 15));
            }
        } else {
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.program);
            if (type != null) {
                switch (type) {
                    case "food":
                        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.meal);
                        break;
                    case "accommodation":
                        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.house);
                        break;
                }
            }
            // Point mode draws a single marker titled with the passed `name` and centres on it at
            // zoom 15.
            googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lon)).icon(bitmapDescriptor).title(name));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 15));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow ends this activity and returns to the previous screen. The event
        // is still passed on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
