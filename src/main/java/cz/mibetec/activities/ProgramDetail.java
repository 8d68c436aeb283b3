/*
 * Lists the entries of one program item, loaded by AppCSM.getProgramList, and marks the ones the
 * user is signed in to. onCreate reads the "id" and "pjs" extras, titles the toolbar from the
 * matching ProgramItem and starts the load with this activity as target. showResult reads the
 * public pfc field: when it is null it shows a no-answer message, otherwise it shows the list.
 */
package cz.mibetec.activities;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.mibetec.AppCSM;
import cz.mibetec.R;
import cz.mibetec.helpers.ProgramDetailRVA;
import cz.mibetec.structures.ProgramFromCIDAS;
import cz.mibetec.structures.ProgramItem;

import java.util.ArrayList;
import java.util.List;

public class ProgramDetail extends AppCompatActivity {

    Toolbar toolbar;
    public TextView errorMessage;
    public ProgressBar spinning;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    public List<ProgramFromCIDAS> pfc = null;

    String id;
    String pjs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initialize views
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_signin);

        id = getIntent().getStringExtra("id");
        pjs = getIntent().getStringExtra("pjs");

        ProgramItem pr = AppCSM.getProgramItem(id);
        Log.d("PROGIT", String.valueOf(pr));

        // initialize all component
        toolbar = findViewById(R.id.toolbar);
        // Falls back to the generic program title when no item matches the id or the item has no
        // localized names.
        if (pr != null && pr.getProgramNameLocalized() != null) {
            toolbar.setTitle(pr.getProgramNameLocalized().get(AppCSM.locale));
        } else {
            toolbar.setTitle(getString(R.string.program));
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        errorMessage = findViewById(R.id.errorMessage);
        errorMessage.setText(getString(R.string.loadingCIDAS));
        spinning = findViewById(R.id.spining);

        recyclerView = findViewById(R.id.recycler_view);

        // The loader receives this activity, and the result is shown through showResult and pfc.
        AppCSM.getProgramList(pjs, this);
    }

    public void showResult() {
        // On failure the spinner is hidden and the loading text becomes the no-answer text, while
        // the list stays hidden.
        if (pfc == null) {
            spinning.setVisibility(View.GONE);
            errorMessage.setText(getString(R.string.noAnswer));
            return;
        }
        errorMessage.setVisibility(View.GONE);
        spinning.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // set up the RecyclerView
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // keep only the programs the user is signed in to, if there are any
        ArrayList<ProgramFromCIDAS> signed = new ArrayList<>();
        // For each entry, the inner loop sets signedIn to false on every non-matching registered
        // id and to true at the first match, then stops. For example, with registered ids [A, B],
        // entry B is set false at A, then true at B, and is added. An empty userProgram leaves
        // signedIn untouched.
        for (ProgramFromCIDAS p : pfc) {
            for (ProgramFromCIDAS registered : AppCSM.userProgram)
                if (registered.getId().equals(p.getId())) {
                    p.setSignedIn(true);
                    signed.add(p);
                    break;
                } else {
                    p.setSignedIn(false);
                }
        }
        // When nothing matches, the full list is kept and the adapter is told it was not narrowed
        // to signed entries.
        boolean hasSigned = true;
        if (signed.size() > 0)
            pfc = signed;
        else
            hasSigned = false;

        ProgramDetailRVA adapter = new ProgramDetailRVA(this, pfc, hasSigned);
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        recyclerView.setAdapter(adapter);
    }
}
