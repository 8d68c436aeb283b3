/*
 * Binds ProgramRowData entries to program rows, which take one of three shapes. An entry with an
 * id is a program item with start, optional end, place, a pt marker, and ids kept on the holder.
 * An entry without an id but with a start is a text row, whose "from-to" range fills start and end
 * while its place is rendered from markdown. An entry with neither is a name-only row. The
 * favorite flag is fixed per adapter and given to each holder when it is created.
 */
package cz.mibetec.helpers;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vladsch.flexmark.util.ast.Document;

import cz.mibetec.AppCSM;
import cz.mibetec.R;
import cz.mibetec.structures.ProgramRowData;

import java.util.List;

public class ProgramRVA extends RecyclerView.Adapter<ProgramRVH> {
    private List<ProgramRowData> itemList;
    private Context context;
    private boolean favorite;

    public ProgramRVA(Context context, List<ProgramRowData> itemList, boolean favorite) {
        this.itemList = itemList;
        this.context = context;
        this.favorite = favorite;
    }

    @Override
    public ProgramRVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.program_row, null);
        // Holders are created with the adapter's favorite flag, so every row of one adapter shares
        // it.
        return new ProgramRVH(view, context, favorite);
    }

    /**
     * Only the list reference is replaced; the caller must notify the adapter afterwards for the
     * rows to change.
     */
    public void setListItem(List<ProgramRowData> itemList) {
        this.itemList = itemList;
    }

    @Override
    public void onBindViewHolder(ProgramRVH rvh, int position) {
        ProgramRowData rowItem = itemList.get(position);
        if (rowItem.getId() != null) {
            rvh.start.setText(rowItem.getStart());
            // A reused row may have hidden start as a name-only row, or enlarged place as a text
            // row.
            rvh.start.setVisibility(View.VISIBLE);
            // Reset to 14 sp because text rows enlarge the place view to 17 sp.
            rvh.place.setTextSize(14);
            if (rowItem.getEnd() != null) {
                rvh.konec.setText(rowItem.getEnd());
                rvh.konec.setVisibility(View.VISIBLE);
            } else {
                // ProgramRVH reads the layout's text "TextView" as "no end time".
                rvh.konec.setText("TextView");
                rvh.konec.setVisibility(View.GONE);
            }
            rvh.name.setText(rowItem.getName());
            if (rowItem.getPlace()!= null) {
                rvh.place.setText(rowItem.getPlace());
                rvh.place.setVisibility(View.VISIBLE);
            } else {
                rvh.place.setVisibility(View.GONE);
            }
            if (rowItem.isPtOnly()) {
                rvh.pt.setVisibility(View.VISIBLE);
            } else {
                rvh.pt.setVisibility(View.GONE);
            }
            // These holder fields mark where the entry comes from and identify it; they are set
            // only for rows that have an id.
            rvh.cidas = rowItem.isFromCidas();

            rvh.pjs = rowItem.getPjs_input();
            rvh.id = rowItem.getId();
        } else {
            if (rowItem.getStart() != null) {
                // start holds a "from-to" time range, place holds markdown text
                String[] time = rowItem.getStart().split("-");
                // For example, "10:00-12:00" puts "10:00" into start and "12:00" into konec.
                rvh.start.setText(time[0]);
                rvh.konec.setText(time[1]);
                // A reused row may have hidden these as a row without a start.
                rvh.start.setVisibility(View.VISIBLE);
                rvh.konec.setVisibility(View.VISIBLE);
                rvh.place.setVisibility(View.VISIBLE);
                rvh.name.setText(rowItem.getName());
                // A null place is parsed as an empty string, so the row shows empty text.
                Document document = AppCSM.parser.parse(rowItem.getPlace()!=null?rowItem.getPlace():"");
                String render = AppCSM.renderer.render(document);
                rvh.place.setText(HtmlCompat.fromHtml(render, HtmlCompat.FROM_HTML_MODE_COMPACT));
                rvh.place.setMovementMethod(new LinkMovementMethod());
                // Text rows use 17 sp; item rows reset it to 14.
                rvh.place.setTextSize(17);
                if (rowItem.isPtOnly()) {
                    rvh.pt.setVisibility(View.VISIBLE);
                } else {
                    rvh.pt.setVisibility(View.GONE);
                }
            } else {
                rvh.start.setVisibility(View.GONE);
                rvh.konec.setVisibility(View.GONE);
                rvh.name.setText(rowItem.getName());
                rvh.place.setVisibility(View.GONE);
                rvh.pt.setVisibility(View.GONE);
                // The place string is not displayed here; it is kept on the holder as itemId.
                rvh.itemId = rowItem.getPlace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
