/*
 * Shows InfoItem contacts in a RecyclerView. Each row's title is the item's title in
 * AppCSM.locale. Its text is the localized Markdown, parsed by AppCSM.parser, rendered to HTML by
 * AppCSM.renderer and turned into a Spanned whose links respond to taps. The list and context are
 * kept as passed, and the adapter never changes the list.
 */
package cz.mibetec.helpers;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import cz.mibetec.AppCSM;
import cz.mibetec.R;
import cz.mibetec.structures.InfoItem;

import java.util.List;

/**
 * Binds the contact list: each item's localized title and its Markdown text with clickable links.
 */
public class ContactRVA extends RecyclerView.Adapter<ContactRVA.ContactRVH> {
    private List<InfoItem> itemList;
    private Context context;

    public ContactRVA(List<InfoItem> itemList, Context context) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public ContactRVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactRVH(LayoutInflater.from(context).inflate(R.layout.info_row_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactRVH holder, int position) {
        InfoItem item = itemList.get(position);
        holder.title.setText(item.getTitleLocalized().get(AppCSM.locale));
        String text = item.getTextLocalized().get(AppCSM.locale);
        // A locale with no text is parsed as an empty string, so the row shows blank text and null
        // never reaches the parser.
        String html = AppCSM.renderer.render(AppCSM.parser.parse(text == null ? "" : text));
        holder.text.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT));
        // Without this movement method the link spans would be drawn but would not react to taps.
        holder.text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public static class ContactRVH extends RecyclerView.ViewHolder {
        public TextView title, text;

        public ContactRVH(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            text = itemView.findViewById(R.id.text);
        }
    }
}
