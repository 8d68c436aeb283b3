/*
 * Shows the info sections as an expandable list. Sections are grouped by their localized title,
 * and the "Kontakty" section and sections marked secret are left out. getRowList fills titles and
 * sections in matching order before the adapter is built. Tapping a child opens InfoDetail with
 * the ids of the section and item as strings.
 */
package cz.mibetec.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cz.mibetec.AppCSM;
import cz.mibetec.R;
import cz.mibetec.helpers.ELIAdapter;
import cz.mibetec.structures.InfoSection;

import java.util.ArrayList;
import java.util.Iterator;

public class Info extends AppCompatActivity {
    ExpandableListView elist;
    ELIAdapter expandableLA;
    /**
     * Parallel to titles: index i of both lists is the same section, and the adapter and the click
     * listener depend on that.
     */
    ArrayList<InfoSection> sections;
    ArrayList<String> titles;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        this.toolbar = findViewById(R.id.toolbar);
        this.toolbar.setTitle(R.string.info);
        setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.toolbar.getNavigationIcon().setColorFilter(this.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        this.elist = findViewById(R.id.expandable);
        // If info is not loaded, this finishes the activity, but onCreate still goes on with both
        // lists empty.
        getRowList();
        this.expandableLA = new ELIAdapter(this, this.titles, this.sections);
        this.elist.setAdapter(this.expandableLA);
        this.elist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(Info.this, InfoDetail.class);
                // InfoDetail compares these ids through toString, so they are sent as strings.
                intent.putExtra("sectionId", Info.this.sections.get(groupPosition).get_id().toString());
                // childPosition indexes the section's getItems, so the adapter has to list
                // children in that same order.
                intent.putExtra("itemId", Info.this.sections.get(groupPosition).getItems().get(childPosition).get_id().toString());
                Info.this.startActivity(intent);
                // Returning false leaves the click unconsumed.
                return false;
            }
        });
    }

    private void getRowList() {
        this.titles = new ArrayList<>();
        this.sections = new ArrayList<>();
        if (AppCSM.info == null) {
            startActivity(new Intent(this, Splash.class));
            finish();
            return;
        }
        Iterator<InfoSection> it = AppCSM.info.iterator();
        while (it.hasNext()) {
            InfoSection section = it.next();
            // A null flag counts as not secret.
            Boolean isSecret = false;
            if(section.getIsSecret() != null)
                isSecret = section.getIsSecret();
            // The section titled exactly "Kontakty" is left out, since the Contacts screen lists
            // it.
            if(!section.getTitle().equals("Kontakty") && !isSecret){
                // The group title is taken in the current AppCSM.locale.
                this.titles.add(section.getTitleLocalized().get(AppCSM.locale));
                this.sections.add(section);
            }
        }
    }
}
