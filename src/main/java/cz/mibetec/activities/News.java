/*
 * Shows a list of news rows built from the shared AppCSM.news list, filtered by visibility, time
 * window and the user's person type. onCreate builds the rows with getRowList and hands them to a
 * ProgramRVA inside a RecyclerView. The refresh menu action rebuilds the rows with the same method
 * and swaps them into the same adapter. If AppCSM.news is still null, the activity starts Splash
 * and closes itself instead.
 */
package cz.mibetec.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.mibetec.AppCSM;
import cz.mibetec.R;
import cz.mibetec.helpers.ProgramRVA;
import cz.mibetec.structures.NewsItem;
import cz.mibetec.structures.ProgramRowData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class News extends AppCompatActivity {

    Toolbar toolbar;
    ProgramRVA adapter;
    LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // initialize views
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.news);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Tints the up arrow white; it relies on the navigation icon that the previous line's
        // setDisplayHomeAsUpEnabled(true) puts on the toolbar, so the two lines must stay in this
        // order.
        toolbar.getNavigationIcon().setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        List<ProgramRowData> list = getRowList();

        layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProgramRVA(this, list, false);
        // The adapter's saved scroll state is restored only once it has items, so an empty first
        // pass does not consume it.
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds one row per news item that passes the filters, in the order of AppCSM.news. It
     * returns an empty list only when AppCSM.news is null; otherwise a single placeholder row
     * stands in when nothing passes.
     */
    private List<ProgramRowData> getRowList() {
        List<ProgramRowData> list = new ArrayList<>();

        // The time is read once, so every item is compared against the same instant.
        Date now = Calendar.getInstance().getTime();

        // An empty list is still returned so that onCreate can finish building the adapter before
        // the activity closes.
        if (AppCSM.news == null) {
            startActivity(new Intent(News.this, Splash.class));
            finish();
            return list;
        }

        for (NewsItem next : AppCSM.news) {
            // Skips PT-only items unless a user with person type "PT" is logged in, and skips
            // hidden items and those starting later than now; an item starting exactly now is
            // kept.
            if ((next.getIsForPTOnly() && (AppCSM.user == null || !AppCSM.user.getPersonType().equals("PT"))) || !next.getIsVisible() || next.getStartTime().compareTo(now) > 0)
                continue;
            // A null end time means the item never expires; only an end time strictly before now
            // drops it.
            if ((next.getEndTime() != null && next.getEndTime().compareTo(now) < 0))
                continue;

            // A null survey flag counts as not a survey. Survey rows need a logged-in user,
            // because the {check_code} placeholder in their message is replaced with that user's
            // QR check code.
            if (next.getIsSurvey() != null && next.getIsSurvey()) {
                if (AppCSM.user != null) {
                    ProgramRowData row = new ProgramRowData(
                            null,
                            AppCSM.SDFDateTime.format(next.getStartTime()),
                            next.getEndTime() != null ? AppCSM.SDFDateTime.format(next.getEndTime()) : null,
                            next.getTitleLocalized().get(AppCSM.locale),
                            next.getMessageLocalized().get(AppCSM.locale).replace("{check_code}", AppCSM.user.getQrCode().getCheckCode()),
                            null,
                            false,
                            null,
                            next.getIsForPTOnly()
                    );
                    list.add(row);
                }
            } else {
                ProgramRowData row = new ProgramRowData(
                        null,
                        AppCSM.SDFDateTime.format(next.getStartTime()),
                        next.getEndTime() != null ? AppCSM.SDFDateTime.format(next.getEndTime()) : null,
                        next.getTitleLocalized().get(AppCSM.locale),
                        next.getMessageLocalized().get(AppCSM.locale),
                        null,
                        false,
                        null,
                        next.getIsForPTOnly()
                );
                list.add(row);
            }
        }

        // The placeholder has only a title, with the no-news text, and no times or message.
        if (list.size() == 0) {
            ProgramRowData row = new ProgramRowData(
                    null,
                    null,
                    null,
                    getString(R.string.noNews),
                    null,
                    null,
                    false,
                    null,
                    false
            );
            list.add(row);
        }
        return list;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Hides the logout and QR entries of the inflated menu, while its other entries stay
        // visible.
        getMenuInflater().inflate(R.menu.logout, menu);
        MenuItem ml = menu.findItem(R.id.action_logout);
        ml.setVisible(false);
        ml = menu.findItem(R.id.action_qr);
        ml.setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Re-running the filters against the current time drops expired news and adds news that
        // has started since. If AppCSM.news has become null, this also starts Splash again.
        if (id == R.id.action_refresh) {
            adapter.setListItem(getRowList());
            // The whole list is replaced, so every row is redrawn.
            adapter.notifyDataSetChanged();
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
