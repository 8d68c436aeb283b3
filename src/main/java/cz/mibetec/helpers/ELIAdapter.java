/*
 * Backs the Info expandable list: one group per InfoSection, headed by the title at the same index
 * in titles, and one child per item of that section showing the item's title in AppCSM.locale.
 * titles and sections are parallel lists, and titles needs at least as many entries as sections or
 * a header lookup fails. Views are recycled through convertView, and positions serve as ids.
 */
package cz.mibetec.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cz.mibetec.AppCSM;
import cz.mibetec.R;
import cz.mibetec.structures.InfoItem;
import cz.mibetec.structures.InfoSection;

import java.util.ArrayList;

/**
 * Expandable list of Info and InfoPT: a group per section with its title, a child per item of that
 * section with the item's localized title.
 */
public class ELIAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<String> titles;
    private ArrayList<InfoSection> sections;

    public ELIAdapter(Context context, ArrayList<String> titles, ArrayList<InfoSection> sections) {
        this.context = context;
        this.titles = titles;
        this.sections = sections;
    }

    @Override
    public int getGroupCount() {
        return sections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A section whose items are null counts as having no children.
        return sections.get(groupPosition).getItems() == null ? 0 : sections.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes items is non-null, which holds whenever getChildrenCount reported a child for
        // this group.
        return sections.get(groupPosition).getItems().get(childPosition);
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.info_row, parent, false);
        }
        InfoItem item = (InfoItem) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitleLocalized().get(AppCSM.locale));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every item row can be tapped, unlike the placeholder row of ELBaseAdapter.
        return true;
    }
}
