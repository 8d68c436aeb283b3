/*
 * Shows one info item, found by the section and item ids in the intent. The item's localized text
 * is parsed as Markdown by AppCSM.parser and rendered to HTML by AppCSM.renderer. HtmlCompat then
 * turns that HTML into styled text, with images loaded through Picasso and links made tappable.
 * When the item has places, the options menu offers a map action, which copies those places into
 * ProgramPlace objects and starts Map with them.
 */
package cz.mibetec.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;

import com.squareup.picasso.Picasso;
import com.vladsch.flexmark.util.ast.Document;

import cz.mibetec.AppCSM;
import cz.mibetec.R;
import cz.mibetec.helpers.PicassoImageGetter;
import cz.mibetec.structures.InfoItem;
import cz.mibetec.structures.InfoSection;
import cz.mibetec.structures.PlaceItem;
import cz.mibetec.structures.ProgramPlace;

import java.util.ArrayList;
import java.util.Iterator;

public class InfoDetail
        extends AppCompatActivity {
    InfoItem ii;
    String itemId;
    String sectionId;
    TextView tit;
    Toolbar toolbar;
    TextView txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail);
        // Both ids arrive as strings from Info or InfoPT.
        this.sectionId = this.getIntent().getStringExtra("sectionId");
        this.itemId = this.getIntent().getStringExtra("itemId");
        InfoSection iss = AppCSM.getInfoSection(this.sectionId);
        // A section that cannot be found sends the user to Splash before any view is touched.
        if (iss == null) {
            startActivity(new Intent(this, Splash.class));
            finish();
            return;
        }
        this.tit = this.findViewById(R.id.nadpis);
        this.txt = this.findViewById(R.id.text);
        this.toolbar = this.findViewById(R.id.toolbar);
        this.toolbar.setTitle(iss.getTitleLocalized().get(AppCSM.locale));
        this.ii = null;
        // The loop does not stop at a match, so with repeated ids the last match wins. Without a
        // match, ii stays null and only the toolbar title is shown.
        Iterator<InfoItem> it = iss.getItems().iterator();
        while (it.hasNext()) {
            InfoItem i = it.next();
            if (i.get_id().toString().equals(this.itemId)) {
                this.ii = i;
            }
        }
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.toolbar.getNavigationIcon().setColorFilter(this.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        if (this.ii != null) {
            this.tit.setText(this.ii.getTitleLocalized().get(AppCSM.locale));
            // Missing text for the locale becomes an empty string, so the parser always gets a
            // non-null input.
            String cont = this.ii.getTextLocalized().get(AppCSM.locale) == null ? "" : this.ii.getTextLocalized().get(AppCSM.locale);
            Document document = AppCSM.parser.parse(cont);
            cont = AppCSM.renderer.render(document);
            // The image getter lets Picasso load the pictures named in the HTML into the text
            // view; no tag handler is given.
            this.txt.setText(HtmlCompat.fromHtml(cont, HtmlCompat.FROM_HTML_MODE_LEGACY,
                    new PicassoImageGetter(this, Picasso.get(), txt), null));
            // Without a movement method, the link spans in the text could not be tapped.
            this.txt.setMovementMethod(new LinkMovementMethod());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The map entry is added only when ii exists and has at least one place, so the action_map
        // branch below can rely on both.
        if (this.ii != null && this.ii.getPlaces() != null && this.ii.getPlaces().size() > 0) {
            getMenuInflater().inflate(R.menu.map, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // After finish the method still goes on to super for its return value.
            finish();
        }
        // Place names are localized at tap time. Map receives the list in a Bundle under "list",
        // and that Bundle sits in the intent under "array".
        if (id == R.id.action_map) {
            Intent intent = new Intent(this, Map.class);
            ArrayList<ProgramPlace> list = new ArrayList<>();
            Iterator<PlaceItem> it = this.ii.getPlaces().iterator();
            while (it.hasNext()) {
                PlaceItem p = it.next();
                ProgramPlace pp = new ProgramPlace();
                pp.setName(p.getNameLocalized().get(AppCSM.locale));
                pp.setLon(p.getLon());
                pp.setLat(p.getLat());
                list.add(pp);
            }
            Bundle args = new Bundle();
            args.putSerializable("list", list);
            intent.putExtra("array", args);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
