/*
 * Fills the rows of a program detail list, one per ProgramFromCIDAS entry. Each row shows the
 * entry's name and, where present, its time, type, leader and capacity. Every optional field is
 * paired with an icon, and both are shown or hidden together. The adapter also hands each holder
 * its entry and the shared signed flag, which ProgramDetailRVH uses when the row is clicked to
 * open the detail dialog.
 */
package cz.mibetec.helpers;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cz.mibetec.AppCSM;
import cz.mibetec.R;
import cz.mibetec.structures.ProgramFromCIDAS;

import java.text.ParseException;
import java.util.List;

public class ProgramDetailRVA extends RecyclerView.Adapter<ProgramDetailRVH>{
    private List<ProgramFromCIDAS> itemList;
    private Activity context;
    /**
     * Passed unchanged to every holder on bind.
     */
    private boolean signed;


    public ProgramDetailRVA(Activity context, List<ProgramFromCIDAS> itemList, boolean signed) {
        this.itemList = itemList;
        this.context = context;
        this.signed = signed;
    }

    @Override
    public ProgramDetailRVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.program_detail_row, null);
        return new ProgramDetailRVH(view, context);
    }

    @Override
    public void onBindViewHolder(ProgramDetailRVH rvh, int position) {
        ProgramFromCIDAS programFromCIDAS = itemList.get(position);
        rvh.name.setText(programFromCIDAS.getProgramName());
        try {
            // Time and icon are made visible first because a recycled holder may have hidden them
            // for an entry without times.
            rvh.time.setVisibility(View.VISIBLE);
            rvh.itemView.findViewById(R.id.timeimage).setVisibility(View.VISIBLE);
            // Three layouts: with both ends, "date  start - end"; with only a start, "date  start
            // ->"; with only an end, "date  -> end", where the date is taken from the end time.
            if (programFromCIDAS.getStartTime() != null && programFromCIDAS.getEndTime() != null) {
                rvh.time.setText(String.format("%s  %s - %s", AppCSM.SDFDate.format(AppCSM.SDFParse.parse(programFromCIDAS.getStartTime())), AppCSM.SDFFullTime.format(AppCSM.SDFParse.parse(programFromCIDAS.getStartTime())), AppCSM.SDFFullTime.format(AppCSM.SDFParse.parse(programFromCIDAS.getEndTime()))));
            } else if (programFromCIDAS.getStartTime() != null) {
                rvh.time.setText(String.format("%s  %s ->", AppCSM.SDFDate.format(AppCSM.SDFParse.parse(programFromCIDAS.getStartTime())), AppCSM.SDFFullTime.format(AppCSM.SDFParse.parse(programFromCIDAS.getStartTime()))));
            } else if (programFromCIDAS.getEndTime() != null) {
                rvh.time.setText(String.format("%s  -> %s", AppCSM.SDFDate.format(AppCSM.SDFParse.parse(programFromCIDAS.getEndTime())), AppCSM.SDFFullTime.format(AppCSM.SDFParse.parse(programFromCIDAS.getEndTime()))));
            } else {
                rvh.time.setVisibility(View.GONE);
                rvh.itemView.findViewById(R.id.timeimage).setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            // A time that can't be read is hidden like a missing one, so the row doesn't keep
            // what the holder last showed.
            rvh.time.setVisibility(View.GONE);
            rvh.itemView.findViewById(R.id.timeimage).setVisibility(View.GONE);
            Log.d("DETAILDATEEXC", e.getLocalizedMessage());
        }
        // The holder's click handler reads these two fields, so they are set on every bind to
        // match the entry now shown.
        rvh.program = programFromCIDAS;
        rvh.signed = signed;
        if (programFromCIDAS.getProgramType() != null) {
            // The marker type "_other" is replaced by the localized programOther string; any other
            // type is shown as it is.
            rvh.type.setText(programFromCIDAS.getProgramType().equals("_other")?context.getString(R.string.programOther):programFromCIDAS.getProgramType());
            rvh.type.setVisibility(View.VISIBLE);
            rvh.itemView.findViewById(R.id.groupimage).setVisibility(View.VISIBLE);
        } else {
            rvh.type.setVisibility(View.GONE);
            rvh.itemView.findViewById(R.id.groupimage).setVisibility(View.GONE);
        }
        if (programFromCIDAS.getProgramLeader() != null) {
            rvh.leader.setText(programFromCIDAS.getProgramLeader());
            rvh.leader.setVisibility(View.VISIBLE);
            rvh.itemView.findViewById(R.id.leaderimage).setVisibility(View.VISIBLE);
        } else {
            rvh.leader.setVisibility(View.GONE);
            rvh.itemView.findViewById(R.id.leaderimage).setVisibility(View.GONE);
        }
        // Capacity shows as free/total when both are known (free 3 of 20 gives "3/20"), as the
        // total alone when free is unknown, and is hidden when there is no total.
        if (programFromCIDAS.getCapacity() != null) {
            if (programFromCIDAS.getCapacityFree() != null) {
                rvh.amount.setText(String.format("%s/%s", programFromCIDAS.getCapacityFree().toString(), programFromCIDAS.getCapacity().toString()));
            } else {
                rvh.amount.setText(programFromCIDAS.getCapacity().toString());
            }
            rvh.amount.setVisibility(View.VISIBLE);
            rvh.itemView.findViewById(R.id.capacityimage).setVisibility(View.VISIBLE);
        } else {
            rvh.amount.setVisibility(View.GONE);
            rvh.itemView.findViewById(R.id.capacityimage).setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
