/*
 * Builds one day page of the program. It looks up the day's item list through the tab chosen by
 * the "day" argument and sorts it. Each item becomes a ProgramRowData with its times formatted by
 * AppCSM.SDFTime and its name and place in AppCSM.locale. The rows are shown in a vertical
 * RecyclerView through ProgramRVA. Whether PT-only items appear depends on AppCSM.user at the
 * moment the view is created.
 */
package cz.mibetec.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.mibetec.AppCSM;
import cz.mibetec.R;
import cz.mibetec.helpers.ProgramRVA;
import cz.mibetec.structures.ProgramItem;
import cz.mibetec.structures.ProgramRowData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One page of the day program: the items of the day at the "day" argument's tab index.
 */
public class ProgramFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program, container, false);
        // The argument is an index into AppCSM.tabs, and that entry is the key into
        // AppCSM.polozky, so day 1 shows the items of the second tab; a fragment created without
        // an arguments bundle fails here.
        ArrayList<ProgramItem> items = AppCSM.polozky.get(AppCSM.tabs.get(getArguments().getInt("day")));
        // Sorts the list held in AppCSM.polozky itself, not a copy, so that map's list keeps this
        // order afterwards.
        Collections.sort(items, AppCSM.ProgramSort);

        List<ProgramRowData> list = new ArrayList<>();
        for (ProgramItem pi : items) {
            // PT-only items are shown only to a user whose person type is "PT", as in News and Map.
            boolean ptOnly = pi.getIsForPTOnly() != null && pi.getIsForPTOnly();
            if (ptOnly && (AppCSM.user == null || !AppCSM.user.getPersonType().equals("PT")))
                continue;
            // A null end time stays null instead of being formatted, a null CIDAS flag counts as
            // false, and the note is always null.
            list.add(new ProgramRowData(
                    pi.get_id(),
                    AppCSM.SDFTime.format(pi.getStartTime()),
                    pi.getEndTime() != null ? AppCSM.SDFTime.format(pi.getEndTime()) : null,
                    pi.getProgramNameLocalized().get(AppCSM.locale),
                    pi.getProgramPlaceLocalized().get(AppCSM.locale),
                    pi.getPjsInput(),
                    pi.getShouldLoadFromCIDAS() != null && pi.getShouldLoadFromCIDAS(),
                    null,
                    ptOnly
            ));
        }

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new ProgramRVA(getContext(), list, false));
        return view;
    }
}
