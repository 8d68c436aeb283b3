/*
 * Fills the surveys group of ELBaseAdapter from ProgramRowData rows, where place holds the
 * survey's Markdown message; an empty list shows missingSurvey. Each row shows the name, a time
 * span and the message rendered to HTML with tappable links.
 */
package cz.mibetec.helpers;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import cz.mibetec.AppCSM;
import cz.mibetec.R;
import cz.mibetec.structures.ProgramRowData;

import java.util.List;

/**
 * The surveys section of MyCSM: title, time span and the Markdown message (held in place).
 */
public class ELSAdapter extends ELBaseAdapter<ProgramRowData> {

    public ELSAdapter(Context context, String title, List<ProgramRowData> items) {
        super(context, title, items, R.string.missingSurvey);
    }

    @Override
    View getItemView(ProgramRowData item, View convertView, ViewGroup parent) {
        View view = inflate(R.layout.list_item, convertView, parent);
        ((TextView) view.findViewById(R.id.name)).setText(item.getName());
        TextView date = view.findViewById(R.id.date);
        // With an end the line reads start, " - ", end, such as "10:00 - 11:30"; without an end it
        // shows only the start.
        date.setText(item.getEnd() != null ? item.getStart() + " - " + item.getEnd() : item.getStart());
        date.setVisibility(View.VISIBLE);
        TextView text = view.findViewById(R.id.text);
        // A null message is parsed as an empty string, so the text view shows nothing and null
        // never reaches the parser.
        String html = AppCSM.renderer.render(AppCSM.parser.parse(item.getPlace() != null ? item.getPlace() : ""));
        text.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT));
        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setVisibility(View.VISIBLE);
        return view;
    }
}
