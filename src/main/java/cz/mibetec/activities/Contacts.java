/*
 * Lists the contact entries from the info section titled "Kontakty" as one flat list shown by
 * ContactRVA. onCreate sends the user to Splash when AppCSM.info is not loaded yet. Otherwise it
 * picks the section and has getRowList fill rowListItem depth-first, with each item followed by
 * all of its nested children. It fills the list before it builds the adapter, which shows
 * rowListItem as it stands.
 */
package cz.mibetec.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.mibetec.AppCSM;
import cz.mibetec.R;
import cz.mibetec.helpers.ContactRVA;
import cz.mibetec.structures.InfoItem;
import cz.mibetec.structures.InfoSection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Contacts extends AppCompatActivity {
    ContactRVA adapter;
    LinearLayoutManager layoutManager;
    /**
     * Flat list shared with the adapter, in depth-first order with each parent before its
     * children.
     */
    List<InfoItem> rowListItem = new ArrayList<>();
    Toolbar toolbar;
    InfoSection insec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        // Reset so the search below starts from no section.
        insec = null;
        // Returns before any view is set up, so nothing of this screen is shown.
        if (AppCSM.info == null) {
            startActivity(new Intent(this, Splash.class));
            finish();
            return;
        }
        // The first section titled exactly "Kontakty" is used. If none matches, insec stays null and
        // the list stays empty.
        Iterator<InfoSection> it = AppCSM.info.iterator();
        while (it.hasNext()) {
            InfoSection section = it.next();
            if (section.getTitle().equals("Kontakty")) {
                this.insec = section;
                break;
            }
        }
        this.toolbar = this.findViewById(R.id.toolbar);
        this.toolbar.setTitle(R.string.contact);
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.toolbar.getNavigationIcon().setColorFilter(this.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        // Only the side effect on rowListItem is used here; it has to come before the adapter is
        // created.
        getRowList();
        this.layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = this.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new ContactRVA(this.rowListItem, this);
        // Scroll state is restored only once the adapter has items, which helps when the list is
        // empty.
        this.adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        recyclerView.setAdapter(this.adapter);
    }

    /**
     * Adds each top-level item and then its whole subtree. For example, A with child A1, A1 with
     * child A1a, and B give A, A1, A1a, B. The returned copy holds only the top-level items.
     */
    private List<InfoItem> getRowList() {
        if (this.insec == null) {
            // Without a matching section, rowListItem stays empty.
            return new ArrayList<>();
        }
        for (InfoItem item : this.insec.getItems()) {
            this.rowListItem.add(item);
            if (item.getItems() != null) {
                addChilds(item);
            }
        }
        return new ArrayList<>(this.insec.getItems());
    }

    /**
     * Recurses once per nesting level and stops at a null or empty child list.
     */
    private void addChilds(InfoItem item) {
        if (item.getItems() != null && item.getItems().size() > 0) {
            for (InfoItem child : item.getItems()) {
                this.rowListItem.add(child);
                addChilds(child);
            }
        }
    }
}
