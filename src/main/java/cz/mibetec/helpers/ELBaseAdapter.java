/*
 * Base of the MyCSM expandable sections: exactly one group whose header is title, with one child
 * row per item, which subclasses bind in getItemView. For an empty list the group still has one
 * child, a list_item row showing the missing string. That child cannot be selected, and getChild
 * returns null for it. Ids are plain positions and are declared unstable.
 */
package cz.mibetec.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cz.mibetec.R;

import java.util.List;

/**
 * One group titled by title with one child row per item. An empty list shows the single row
 * missing (a string resource; 0 where the list is never empty) instead, which cannot be clicked.
 */
abstract class ELBaseAdapter<T> extends BaseExpandableListAdapter {

    protected Context context;
    private String title;
    private List<T> items;
    private int missing;

    ELBaseAdapter(Context context, String title, List<T> items, int missing) {
        this.context = context;
        this.title = title;
        this.items = items;
        this.missing = missing;
    }

    /**
     * Binds item to a row, inflating one when convertView is null.
     */
    abstract View getItemView(T item, View convertView, ViewGroup parent);

    protected View inflate(int layout, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty list still reports one child so the group expands to the missing row: 0 items
        // give 1 child, 3 items give 3.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return title;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null for the placeholder row of an empty list.
        return items.isEmpty() ? null : items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = inflate(R.layout.list_group, convertView, parent);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (items.isEmpty()) {
            // The placeholder is inflated fresh instead of reusing convertView, so it never takes
            // over a recycled row of a subclass's item layout. missing is set as a string resource
            // id, so it must name a real string whenever items can be empty.
            View view = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
            ((TextView) view.findViewById(R.id.name)).setText(missing);
            return view;
        }
        // convertView is passed on, and subclasses reuse it through inflate, which inflates only
        // when it is null.
        return getItemView(items.get(childPosition), convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // False for the placeholder, so the missing row cannot be picked.
        return !items.isEmpty();
    }
}
