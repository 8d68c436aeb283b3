/*
 * Fills the own-program group of ELBaseAdapter from the list AppCSM.userProgram refers to when the
 * adapter is built, so rows follow that list's order; an empty list shows missingProgram. Each row
 * gets the program name and a date line, parsed from the start time text with AppCSM.SDFParse and
 * shown as day and full time.
 */
package cz.mibetec.helpers;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.mibetec.AppCSM;
import cz.mibetec.R;
import cz.mibetec.structures.ProgramFromCIDAS;

import java.text.ParseException;
import java.util.List;

/**
 * The own program section of MyCSM: the rows of AppCSM.userProgram in its order, each with its
 * name and start.
 */
public class ELPAdapter extends ELBaseAdapter<ProgramFromCIDAS> {

    public ELPAdapter(Context context, String title) {
        super(context, title, AppCSM.userProgram, R.string.missingProgram);
    }

    @Override
    View getItemView(ProgramFromCIDAS item, View convertView, ViewGroup parent) {
        View view = inflate(R.layout.list_item, convertView, parent);
        ((TextView) view.findViewById(R.id.name)).setText(item.getProgramName());
        // The date line falls back to the noTime text when the start is null or cannot be parsed,
        // and a parse failure is only logged.
        String when = context.getString(R.string.noTime);
        try {
            if (item.getStartTime() != null) {
                when = AppCSM.SDFDateTab.format(AppCSM.SDFParse.parse(item.getStartTime())) + "  " + AppCSM.SDFFullTime.format(AppCSM.SDFParse.parse(item.getStartTime()));
            }
        } catch (ParseException ex) {
            Log.d("DATE EXCEPTION", ex.getLocalizedMessage());
        }
        TextView date = view.findViewById(R.id.date);
        date.setText(when);
        // Made visible on every bind, because the same list_item layout also serves rows that
        // leave the date untouched.
        date.setVisibility(View.VISIBLE);
        return view;
    }
}
