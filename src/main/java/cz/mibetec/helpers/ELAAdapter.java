/*
 * Fills the single accommodation group of ELBaseAdapter. Each Accomodation becomes a
 * list_accomodation_item row with its from and to times, amount and place name, and an empty list
 * shows the missingAccomodation text instead.
 */
package cz.mibetec.helpers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.mibetec.R;
import cz.mibetec.structures.Accomodation;

import java.util.List;

/**
 * The accommodation section of MyCSM: arrival, departure, number of places and the place.
 */
public class ELAAdapter extends ELBaseAdapter<Accomodation> {

    public ELAAdapter(Context context, String title, List<Accomodation> items) {
        super(context, title, items, R.string.missingAccomodation);
    }

    @Override
    View getItemView(Accomodation item, View convertView, ViewGroup parent) {
        // In the rows below, a null amount or place leaves that field empty, and an amount of 2
        // reads "2×".
        View view = inflate(R.layout.list_accomodation_item, convertView, parent);
        ((TextView) view.findViewById(R.id.from)).setText(item.getTimeFrom());
        ((TextView) view.findViewById(R.id.to)).setText(item.getTimeTo());
        ((TextView) view.findViewById(R.id.amount)).setText(item.getAmount() != null ? item.getAmount() + "×" : null);
        ((TextView) view.findViewById(R.id.place)).setText(item.getPlace() != null ? item.getPlace().getName() : null);
        return view;
    }
}
