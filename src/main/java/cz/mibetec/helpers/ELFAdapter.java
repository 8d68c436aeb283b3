/*
 * Fills the single meals group of ELBaseAdapter. Each Food becomes a list_food_item row with its
 * day and time taken from timeOrig, its type, a diet line, its amount and its place. An empty list
 * shows missingFood instead.
 */
package cz.mibetec.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.mibetec.AppCSM;
import cz.mibetec.R;
import cz.mibetec.structures.Food;

import java.util.List;

/**
 * The meals section of MyCSM: day and time, meal type, diet (hidden when none), amount and place.
 */
public class ELFAdapter extends ELBaseAdapter<Food> {

    public ELFAdapter(Context context, String title, List<Food> items) {
        super(context, title, items, R.string.missingFood);
    }

    @Override
    View getItemView(Food item, View convertView, ViewGroup parent) {
        View view = inflate(R.layout.list_food_item, convertView, parent);
        // The day text gets its first letter upper-cased and is followed by two spaces and the
        // full time, so "monday" becomes "Monday" before the time.
        String day = AppCSM.SDFDateTab.format(item.getTimeOrig());
        ((TextView) view.findViewById(R.id.date)).setText(day.substring(0, 1).toUpperCase() + day.substring(1) + "  " + AppCSM.SDFFullTime.format(item.getTimeOrig()));
        ((TextView) view.findViewById(R.id.foodType)).setText(item.getType());
        TextView diet = view.findViewById(R.id.diet);
        diet.setText(String.format("%s: %s", context.getString(R.string.diet), item.getDiet()));
        // The diet line is filled even for a null diet, but it is hidden when the diet is null or
        // empty, so a bare label never shows.
        diet.setVisibility(TextUtils.isEmpty(item.getDiet()) ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.amount)).setText(item.getAmount() != null ? item.getAmount() + "×" : null);
        ((TextView) view.findViewById(R.id.place)).setText(item.getPlace() != null ? item.getPlace().getName() : null);
        return view;
    }
}
