/*
 * Fills the single name group of ELBaseAdapter with one list_item row per PAttributes, showing
 * only its text and not its place.
 */
package cz.mibetec.helpers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.mibetec.R;
import cz.mibetec.structures.PAttributes;

import java.util.List;

/**
 * The name section of MyCSM: one text row per attribute.
 */
public class ELAdapter extends ELBaseAdapter<PAttributes> {

    public ELAdapter(Context context, String title, List<PAttributes> items) {
        // Passing 0 gives no missing text, so this section relies on its list never being empty.
        super(context, title, items, 0);
    }

    @Override
    View getItemView(PAttributes item, View convertView, ViewGroup parent) {
        View view = inflate(R.layout.list_item, convertView, parent);
        ((TextView) view.findViewById(R.id.name)).setText(item.getText());
        return view;
    }
}
