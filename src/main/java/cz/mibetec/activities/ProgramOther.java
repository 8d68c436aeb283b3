/*
 * Lists the other program entries fetched by AppCSM.getOtherProgram, with the same loading and
 * no-answer handling as ProgramDetail but without narrowing the list. onCreate shows the loading
 * text and starts the fetch with this activity as target. showResult then reads the public pfc
 * field and marks each entry as signed in when its id appears in AppCSM.userProgram.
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

import java.util.List;

public class ProgramOther extends AppCompatActivity {

    Toolbar toolbar;
    public TextView errorMessage;
    public ProgressBar spinning;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    public List<ProgramFromCIDAS> pfc = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initialize views
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_signin);

        // initialize all component
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.programOther));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        errorMessage = findViewById(R.id.errorMessage);
        errorMessage.setText(getString(R.string.loadingCIDAS));
        spinning = findViewById(R.id.spining);
        recyclerView = findViewById(R.id.recycler_view);
        Log.d("OTHERS", "Stahuji others a budu je sortit");
        AppCSM.getOtherProgram(this);
    }

    public void showResult() {
        // A null pfc means the fetch gave no data. The spinner goes and the message switches to
        // no-answer, while the list stays hidden.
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

        Log.d("OTHER RESULT", pfc.size() + "  -  " + AppCSM.userProgram.size());
        // Each entry ends as signed in only if some registered id matches it, because the break
        // stops the false writes at the first match. Unlike ProgramDetail, every entry stays in
        // the list. An empty userProgram leaves all flags as they were.
        for (ProgramFromCIDAS p : pfc) {
            for (ProgramFromCIDAS registered : AppCSM.userProgram)
                if (registered.getId().equals(p.getId())) {
                    p.setSignedIn(true);
                    break;
                } else {
                    p.setSignedIn(false);
                }
        }

        // The third argument is always false here, the same value ProgramDetail passes when its
        // list was not narrowed to signed entries.
        ProgramDetailRVA adapter = new ProgramDetailRVA(this, pfc, false);
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        recyclerView.setAdapter(adapter);
    }
}
