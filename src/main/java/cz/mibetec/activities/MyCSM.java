/*
 * Shows the signed-in attendee's personal screen: five expandable sections (personal details,
 * accommodation, meals, custom program, surveys) and a QR code, all built from the shared static
 * state in AppCSM. onCreate sends the user to MyCSMLogin when AppCSM.user is null; otherwise it
 * binds the views and calls AppCSM.getUser. fillScreen then reads AppCSM.user, AppCSM.userProgram
 * and AppCSM.news to fill each section. Tapping a row either opens the Map activity with a place's
 * name and coordinates or shows a program detail dialog. The options menu handles logout, which
 * clears the user state in memory and in AppCSM.SP, as well as refresh and a QR camera preview.
 */
package cz.mibetec.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.vladsch.flexmark.util.ast.Document;

import cz.mibetec.AppCSM;
import cz.mibetec.R;
import cz.mibetec.helpers.ELAAdapter;
import cz.mibetec.helpers.ELAdapter;
import cz.mibetec.helpers.ELFAdapter;
import cz.mibetec.helpers.ELPAdapter;
import cz.mibetec.helpers.ELSAdapter;
import cz.mibetec.helpers.QRGEncoder;
import cz.mibetec.structures.Accomodation;
import cz.mibetec.structures.ArrRequestedAccommodation;
import cz.mibetec.structures.ArrRequestedMeal;
import cz.mibetec.structures.Food;
import cz.mibetec.structures.NewsItem;
import cz.mibetec.structures.PAttributes;
import cz.mibetec.structures.PersonAttributes;
import cz.mibetec.structures.ProgramFromCIDAS;
import cz.mibetec.structures.ProgramRowData;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MyCSM extends AppCompatActivity {

    Toolbar toolbar;
    ImageView qrcode;
    /**
     * Each section has one ExpandableListView, paired with the adapter field of the same topic
     * below; fillScreen creates and assigns those adapters each time it runs.
     */
    ExpandableListView name;
    ExpandableListView accomodation;
    ExpandableListView food;
    ExpandableListView program;
    ExpandableListView surveys;
    ExpandableListAdapter expandableNameLA;
    ExpandableListAdapter expandableAccomodationLA;
    ExpandableListAdapter expandableFoodLA;
    ExpandableListAdapter expandableProgramLA;
    ExpandableListAdapter expandableSurveyLA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycsm);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.myCSM);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The white tint is applied only after the up arrow is enabled, because that call is what
        // gives the toolbar its navigation icon.
        toolbar.getNavigationIcon().setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        // Without a logged-in user there is nothing to show, so the login screen is opened and
        // this activity is finished, which keeps it out of the back stack.
        if (AppCSM.user == null) {
            Intent intent = new Intent(this, MyCSMLogin.class);
            startActivity(intent);
            finish();
        } else {
            // The views are bound only on this branch; fillScreen sets adapters and the QR bitmap
            // on them, so it must not run before this.
            name = findViewById(R.id.expandableName);
            accomodation = findViewById(R.id.expandableAccomodation);
            food = findViewById(R.id.expandableFood);
            program = findViewById(R.id.expandableProgram);
            surveys = findViewById(R.id.expandableSurvey);
            qrcode = findViewById(R.id.qrcode);
            AppCSM.getUser(this);
        }
    }

    /**
     * Rebuilds every section from the current AppCSM.user, replacing the adapters and listeners
     * each time. AppCSM.user must be non-null, because it is dereferenced from the first loop on.
     */
    public void fillScreen() {

        //Name DATA
        ArrayList<String> dieta = new ArrayList<String>();
        // All 'dieta' attributes are gathered first, so several diets appear as one comma-joined
        // row. For example, values vegan and gluten-free give "<diet label>: vegan,gluten-free".
        // The title match is exact and case-sensitive.
        for (PersonAttributes PA : AppCSM.user.getPersonAttributesList()) {
            if (PA.getTitle().equals("dieta")) {
                dieta.add(PA.getValue());
            }
        }
        final List<PAttributes> expandableName = new ArrayList<>();
        expandableName.add(new PAttributes(String.format("%s: %s", getString(R.string.id), AppCSM.user.getId()), null));
        expandableName.add(new PAttributes(String.format("%s: %s", getString(R.string.email), AppCSM.user.getContacts().getMail()), null));
        expandableName.add(new PAttributes(String.format("%s: %s", getString(R.string.attendeeType), AppCSM.user.getPersonType()), null));
        expandableName.add(new PAttributes(String.format("%s: %s", getString(R.string.actionState), AppCSM.user.getActionState()), null));
        // The diet row is added only when at least one 'dieta' attribute exists.
        if (dieta.size() > 0) {
            expandableName.add(new PAttributes(String.format("%s: %s", getString(R.string.diet), TextUtils.join(",", dieta)), null));
        }
        // The remaining attributes follow in list order, skipping 'dieta' because it was merged
        // above. Each title is capitalised on its first character, so 'room' with value '12'
        // becomes 'Room: 12'. Each row keeps its place, so a tap can open the map. An empty title
        // would make substring(0, 1) throw.
        for (PersonAttributes PA : AppCSM.user.getPersonAttributesList()) {
            if (PA.getTitle().equals("dieta")) {
                continue;
            }
            Log.d("UATT", PA.getTitle() + "  " + PA.getPlace());
            expandableName.add(new PAttributes(String.format("%s: %s", PA.getTitle().substring(0, 1).toUpperCase() + PA.getTitle().substring(1), PA.getValue()), PA.getPlace()));
        }
        // The single group header is the user's first name and surname.
        expandableNameLA = new ELAdapter(this, String.format("%s %s", AppCSM.user.getTxtFirstname(), AppCSM.user.getTxtSurname()), expandableName);
        name.setAdapter(expandableNameLA);

        // Every section repeats this setup: collapse the group, set its height through
        // AppCSM.setListViewHeight, and recompute the height on each group click.
        name.collapseGroup(1);
        AppCSM.setListViewHeight(name, 1);
        name.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                AppCSM.setListViewHeight(parent, groupPosition);
                // Returning false leaves the click unconsumed, so the list still does its own
                // expand or collapse.
                return false;
            }
        });
        name.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // childPosition indexes expandableName directly because there is only one group.
                // The fixed id, email, type, state and diet rows have a null place, so tapping
                // them does nothing.
                if (expandableName.get(childPosition).getPlace() != null) {
                    Intent intent = new Intent(MyCSM.this, Map.class);
                    intent.putExtra("name", expandableName.get(childPosition).getPlace().getName());
                    intent.putExtra("lat", expandableName.get(childPosition).getPlace().getLat());
                    intent.putExtra("lon", expandableName.get(childPosition).getPlace().getLon());
                    startActivity(intent);
                }
                return false;
            }
        });


        //Accomodation
        final List<Accomodation> expandableAccomodation = new ArrayList<>();
        // Each requested accommodation becomes a row whose from and to datetimes are parsed with
        // SDFParse and reformatted with SDFDateTab. An entry whose date fails to parse is logged
        // and left out, so this list can be shorter than the source list.
        for (ArrRequestedAccommodation ARA : AppCSM.user.getArrRequestedAccommodation()) {
            try {
                expandableAccomodation.add(new Accomodation(AppCSM.SDFDateTab.format(AppCSM.SDFParse.parse(ARA.getTdateAccDatetimeFrom())),
                        AppCSM.SDFDateTab.format(AppCSM.SDFParse.parse(ARA.getTdateAccDatetimeTo())),
                        ARA.getIntQty(),
                        ARA.getPlace()));
            } catch (ParseException ex) {
                Log.d("DATE EXCEPTION", ex.getLocalizedMessage());
            }
        }
        expandableAccomodationLA = new ELAAdapter(this, getString(R.string.accomodation), expandableAccomodation);
        accomodation.setAdapter(expandableAccomodationLA);

        accomodation.collapseGroup(1);
        AppCSM.setListViewHeight(accomodation, 1);
        accomodation.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                AppCSM.setListViewHeight(parent, groupPosition);
                return false;
            }
        });
        accomodation.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // An accommodation tap always opens the map, passing type "accommodation" along
                // with the place's name and coordinates.
                Intent intent = new Intent(MyCSM.this, Map.class);
                intent.putExtra("name", expandableAccomodation.get(childPosition).getPlace().getName());
                intent.putExtra("lat", expandableAccomodation.get(childPosition).getPlace().getLat());
                intent.putExtra("lon", expandableAccomodation.get(childPosition).getPlace().getLon());
                intent.putExtra("type", "accommodation");
                startActivity(intent);
                return false;
            }
        });


        //Food
        final List<Food> expandableFood = new ArrayList<>();
        // The meal date is kept as a parsed Date rather than a formatted string, which lets
        // AppCSM.FoodSort order the rows. Entries that fail to parse are logged and skipped.
        for (ArrRequestedMeal ARM : AppCSM.user.getArrRequestedMeal()) {
            try {
                expandableFood.add(new Food(AppCSM.SDFParse.parse(ARM.getDateMealDatetime()),
                        ARM.getTxtDiete(),
                        ARM.getTxtTypeMeal(),
                        ARM.getIntQty(),
                        ARM.getPlace()));
            } catch (ParseException ex) {
                Log.d("DATE EXCEPTION", ex.getLocalizedMessage());
            }
        }
        // Sorting happens before the adapter is built, so the childPosition seen by the click
        // listener indexes the same sorted order.
        Collections.sort(expandableFood, AppCSM.FoodSort);
        expandableFoodLA = new ELFAdapter(this, getString(R.string.food), expandableFood);
        food.setAdapter(expandableFoodLA);

        food.collapseGroup(1);
        AppCSM.setListViewHeight(food, 1);
        food.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                AppCSM.setListViewHeight(parent, groupPosition);
                return false;
            }
        });
        food.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A meal tap opens the map for that meal's place, passing type "food".
                Intent intent = new Intent(MyCSM.this, Map.class);
                intent.putExtra("name", expandableFood.get(childPosition).getPlace().getName());
                intent.putExtra("lat", expandableFood.get(childPosition).getPlace().getLat());
                intent.putExtra("lon", expandableFood.get(childPosition).getPlace().getLon());
                intent.putExtra("type", "food");
                startActivity(intent);
                return false;
            }
        });


        //Program
        Log.d("PROGRAM", "" + AppCSM.userProgram.size());
        // This adapter receives no list; the click handler below indexes AppCSM.userProgram by
        // childPosition.
        expandableProgramLA = new ELPAdapter(this, getString(R.string.customProgram));
        program.setAdapter(expandableProgramLA);

        program.collapseGroup(1);
        AppCSM.setListViewHeight(program, 1);
        program.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                AppCSM.setListViewHeight(parent, groupPosition);
                return false;
            }
        });
        program.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Log.d("PROGRAM", "" + AppCSM.userProgram.size());
                // When the program is empty, a tap does nothing.
                if (AppCSM.userProgram.size() > 0) {
                    final ProgramFromCIDAS pd = AppCSM.userProgram.get(childPosition);

                    // The layout is inflated without a parent because it is handed to the dialog
                    // builder as its view.
                    View modal_layout = LayoutInflater.from(MyCSM.this).inflate(R.layout.program_detail_modal, null);
                    try {
                        // The 'when' row depends on which times exist. Both give "date  start -
                        // end", only a start gives "date  start ->", and only an end gives "date
                        // -> end". With neither, the row and its label are hidden. A parse failure
                        // is logged and leaves the row as inflated.
                        if (pd.getStartTime() != null && pd.getEndTime() != null) {
                            ((TextView) modal_layout.findViewById(R.id.when)).setText(String.format("%s  %s - %s", AppCSM.SDFDate.format(AppCSM.SDFParse.parse(pd.getStartTime())), AppCSM.SDFFullTime.format(AppCSM.SDFParse.parse(pd.getStartTime())), AppCSM.SDFFullTime.format(AppCSM.SDFParse.parse(pd.getEndTime()))));
                        } else if (pd.getStartTime() != null) {
                            ((TextView) modal_layout.findViewById(R.id.when)).setText(String.format("%s  %s ->", AppCSM.SDFDate.format(AppCSM.SDFParse.parse(pd.getStartTime())), AppCSM.SDFFullTime.format(AppCSM.SDFParse.parse(pd.getStartTime()))));
                        } else if (pd.getEndTime() != null) {
                            ((TextView) modal_layout.findViewById(R.id.when)).setText(String.format("%s  -> %s", AppCSM.SDFDate.format(AppCSM.SDFParse.parse(pd.getEndTime())), AppCSM.SDFFullTime.format(AppCSM.SDFParse.parse(pd.getEndTime()))));
                        } else {
                            modal_layout.findViewById(R.id.when).setVisibility(View.GONE);
                            modal_layout.findViewById(R.id.whenPopis).setVisibility(View.GONE);
                        }
                    } catch (ParseException ex) {
                        Log.d("DETAILDATEEXC", ex.getLocalizedMessage());
                    }

                    // Each optional field sets visibility both ways: the value and its label are
                    // shown when present and both are hidden when null.
                    if (pd.getCapacityFree() != null) {
                        ((TextView) modal_layout.findViewById(R.id.capacityFree)).setText(pd.getCapacityFree().toString());
                        modal_layout.findViewById(R.id.capacityFree).setVisibility(View.VISIBLE);
                        modal_layout.findViewById(R.id.capacityFreePopis).setVisibility(View.VISIBLE);
                    } else {
                        modal_layout.findViewById(R.id.capacityFree).setVisibility(View.GONE);
                        modal_layout.findViewById(R.id.capacityFreePopis).setVisibility(View.GONE);
                    }
                    if (pd.getCapacity() != null) {
                        ((TextView) modal_layout.findViewById(R.id.capacity)).setText(pd.getCapacity().toString());
                        modal_layout.findViewById(R.id.capacity).setVisibility(View.VISIBLE);
                        modal_layout.findViewById(R.id.capacityPopis).setVisibility(View.VISIBLE);
                    } else {
                        modal_layout.findViewById(R.id.capacity).setVisibility(View.GONE);
                        modal_layout.findViewById(R.id.capacityPopis).setVisibility(View.GONE);
                    }
                    if (pd.getProgramLeader() != null) {
                        ((TextView) modal_layout.findViewById(R.id.leader)).setText(pd.getProgramLeader());
                        modal_layout.findViewById(R.id.leader).setVisibility(View.VISIBLE);
                        modal_layout.findViewById(R.id.leaderPopis).setVisibility(View.VISIBLE);
                    } else {
                        modal_layout.findViewById(R.id.leader).setVisibility(View.GONE);
                        modal_layout.findViewById(R.id.leaderPopis).setVisibility(View.GONE);
                    }

                    // The note and the annotation are joined into one Markdown text, with a '---'
                    // rule between them only when a note exists. flexmark renders it to HTML,
                    // which is shown as Spanned text, and LinkMovementMethod makes its links
                    // tappable.
                    Document document = AppCSM.parser.parse((pd.getNote() != null ? pd.getNote() + "\n\n---\n\n" : "") + (pd.getAnnotation() != null ? pd.getAnnotation() : ""));
                    String html = AppCSM.renderer.render(document);
                    ((TextView) modal_layout.findViewById(R.id.popis)).setText(Html.fromHtml(html));
                    ((TextView) modal_layout.findViewById(R.id.popis)).setMovementMethod(new LinkMovementMethod());

                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(MyCSM.this, R.style.ThemeOverlay_App_MaterialAlertDialog);
                    builder.setTitle(pd.getProgramName());
                    builder.setView(modal_layout);
                    // The dialog cannot be dismissed by tapping outside it. Close just dismisses
                    // it, and the neutral button calls AppCSM.logoutProgram with this item's id
                    // and action id.
                    builder.setCancelable(false)

                            .setNegativeButton(R.string.close, null)
                            .setNeutralButton(R.string.logout, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    AppCSM.logoutProgram(pd.getId(), pd.getActionId(), MyCSM.this);
                                }
                            });
                    // The Map button appears only when there is a single place with both
                    // coordinates, or a non-empty list of places. A single place missing a
                    // coordinate, with no list, gives no button.
                    if ((pd.getProgramPlace() != null || (pd.getProgramPlaces() != null && pd.getProgramPlaces().size() > 0)) && ((pd.getProgramPlace() != null && pd.getProgramPlace().getLat() != null && pd.getProgramPlace().getLon() != null) || (pd.getProgramPlaces() != null && pd.getProgramPlaces().size() > 0))) {
                        builder.setPositiveButton(R.string.map, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(MyCSM.this, Map.class);
                                if (pd.getProgramPlace() != null) {
                                    intent.putExtra("name", pd.getProgramPlace().getName());
                                    intent.putExtra("lat", pd.getProgramPlace().getLat());
                                    intent.putExtra("lon", pd.getProgramPlace().getLon());
                                }
                                // When both are present, the intent carries the single place's
                                // extras and also the list. The list is wrapped in a Bundle under
                                // "array" as a Serializable.
                                if (pd.getProgramPlaces() != null && pd.getProgramPlaces().size() > 0) {
                                    Bundle extra = new Bundle();
                                    extra.putSerializable("list", (Serializable) pd.getProgramPlaces());
                                    intent.putExtra("array", extra);
                                }
                                startActivity(intent);
                            }
                        });
                    }
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                return false;

            }
        });

        List<ProgramRowData> expandableSurvey = new ArrayList<>();
        Date now = Calendar.getInstance().getTime();
        // Without loaded news the app returns to Splash and this activity ends; the early return
        // skips both the survey list and the QR code.
        if (AppCSM.news == null) {
            Intent intent = new Intent(this, Splash.class);
            startActivity(intent);
            finish();
            return;
        }
        // A news item becomes a survey row only if it passes every filter. PT-only items need a
        // user whose person type is "PT", the item must be visible, its start time must not be
        // later than now, and isSurvey must be true, with null counting as false.
        for (NewsItem NI : AppCSM.news) {
            if (NI.getIsForPTOnly() && (AppCSM.user == null || !AppCSM.user.getPersonType().equals("PT"))) {
                continue;
            }
            if (!NI.getIsVisible()) {
                continue;
            }
            if (NI.getStartTime().compareTo(now) > 0) {
                continue;
            }
            if (NI.getIsSurvey() == null || !NI.getIsSurvey()) {
                continue;
            }
            if (AppCSM.user != null) {
                // The title and message are taken for AppCSM.locale, and every "{check_code}" in
                // the message is replaced with the user's QR check code. Rows are added only while
                // a user exists.
                ProgramRowData SURVEY = new ProgramRowData(null, AppCSM.SDFDateTab.format(NI.getStartTime()), (NI.getEndTime() != null ? AppCSM.SDFDateTab.format(NI.getEndTime()) : null), NI.getTitleLocalized().get(AppCSM.locale), NI.getMessageLocalized().get(AppCSM.locale).replace("{check_code}", AppCSM.user.getQrCode().getCheckCode()), null, false, null, NI.getIsForPTOnly());
                expandableSurvey.add(SURVEY);
            }
        }

        expandableSurveyLA = new ELSAdapter(this, getString(R.string.surveys), expandableSurvey);
        surveys.setAdapter(expandableSurveyLA);

        surveys.collapseGroup(1);
        AppCSM.setListViewHeight(surveys, 1);
        surveys.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                AppCSM.setListViewHeight(parent, groupPosition);
                return false;
            }
        });
        surveys.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (expandableName.get(childPosition).getPlace() != null) {
                    Intent intent = new Intent(MyCSM.this, Map.class);
                    intent.putExtra("name", expandableName.get(childPosition).getPlace().getName());
                    intent.putExtra("lat", expandableName.get(childPosition).getPlace().getLat());
                    intent.putExtra("lon", expandableName.get(childPosition).getPlace().getLon());
                    startActivity(intent);
                }
                return false;
            }
        });

        WindowManager win = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = win.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The QR bitmap is square, with a side of six sevenths of the shorter screen dimension.
        // For example, a 1080×2340 display gives 1080 * 6 / 7 = 925 pixels after integer division.
        int qrCodeDimension = (Math.min(size.x, size.y) * 6 / 7);

        // The encoded payload is the string form of the user's QR code object.
        QRGEncoder qrgEncoder = new QRGEncoder(AppCSM.user.getQrCode().toString(), null, "TEXT_TYPE", qrCodeDimension);
        Bitmap bitmap = qrgEncoder.getBitmap();
        qrcode.setImageBitmap(bitmap);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.logout, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each id is checked with a separate if rather than else-if; the home arrow simply closes
        // this screen.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Logout resets the in-memory user, AppHash and program list, and writes the matching
        // cleared values to AppCSM.SP, including "[]" for the program, before closing the screen.
        if (id == R.id.action_logout) {
            AppCSM.user = null;
            AppCSM.AppHash = null;
            AppCSM.userProgram = new ArrayList<>();
            AppCSM.SP.edit().putString("User", null).putString("UserProgram","[]").putString("AppHash", null).apply();
            this.finish();
        }
        if (id == R.id.action_refresh) {
            // Refresh reloads the user through AppCSM.getUser.
            AppCSM.getUser(this);
        }
        if (id == R.id.action_qr) {
            Intent intent = new Intent(this, CameraPreview.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
