package cz.mibetec.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.vladsch.flexmark.util.ast.Document;

import cz.mibetec.AppCSM;
import cz.mibetec.R;
import cz.mibetec.activities.InfoDetail;
import cz.mibetec.activities.Map;
import cz.mibetec.activities.ProgramDetail;
import cz.mibetec.structures.PlaceItem;
import cz.mibetec.structures.ProgramItem;
import cz.mibetec.structures.ProgramPlace;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Row holder for a program list. A tap opens an info detail, a program detail or an in-place
 * dialog, depending on which ids were bound and on cidas.
 */
public class ProgramRVH extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView start, konec, name, place;
    public ImageView pt;
    public boolean favorites, cidas;
    public Context context;
    public String pjs, id;
    public String itemId;

    public ProgramRVH(View itemView, Context context, boolean favorites) {
        super(itemView);
        itemView.setOnClickListener(this);
        start = itemView.findViewById(R.id.start);
        konec = itemView.findViewById(R.id.konec);
        name = itemView.findViewById(R.id.name);
        place = itemView.findViewById(R.id.place);
        pt = itemView.findViewById(R.id.pt);
        this.context = context;
        this.favorites = favorites;
    }

    @Override
    public void onClick(View view) {

        // If both id and itemId are null, the tap does nothing. When id is null, itemId is used
        // instead and the info detail screen opens.
        if (id != null || itemId != null) {
            if (id == null) {
                Intent i = new Intent(context, InfoDetail.class);
                i.putExtra("id", itemId);
                context.startActivity(i);
            } else if (cidas) {
                Intent i = new Intent(context, ProgramDetail.class);
                i.putExtra("id", id);
                i.putExtra("pjs", pjs);
                context.startActivity(i);
            } else {
                ProgramItem pi = AppCSM.getProgramItem(id);
                if (pi != null) {

                    // Inflated without a parent because the dialog builder supplies the container.
                    View modalView = LayoutInflater.from(context).inflate(R.layout.program_modal, null);

                    ((TextView) modalView.findViewById(R.id.start)).setText(start.getText());
                    // "TextView" is the layout's placeholder text, meaning no end time was set
                    if (!konec.getText().toString().equals("TextView")) {
                        ((TextView) modalView.findViewById(R.id.konec)).setText(konec.getText());
                        modalView.findViewById(R.id.konec).setVisibility(View.VISIBLE);
                        modalView.findViewById(R.id.konecPopis).setVisibility(View.VISIBLE);
                    } else {
                        modalView.findViewById(R.id.konec).setVisibility(View.GONE);
                        modalView.findViewById(R.id.konecPopis).setVisibility(View.GONE);
                    }

                    HashMap<String, String> programPlaceLocalized = pi.getProgramPlaceLocalized();
                    // The localized place text comes first, followed by a blank line only when it
                    // exists. The localized note follows it. If both are absent, an empty string
                    // is parsed.
                    String newtext = (programPlaceLocalized.get(AppCSM.locale) != null ? programPlaceLocalized.get(AppCSM.locale) + "\n\n" : "");
                    newtext += (pi.getNoteLocalized() != null && pi.getNoteLocalized().get(AppCSM.locale) != null ? pi.getNoteLocalized().get(AppCSM.locale) : "");

                    // The combined text is treated as Markdown, rendered to HTML, and then shown
                    // as spanned text. LinkMovementMethod makes its links tappable.
                    Document document = AppCSM.parser.parse(newtext);
                    String html = AppCSM.renderer.render(document);
                    ((TextView) modalView.findViewById(R.id.popis)).setText(Html.fromHtml(html));
                    ((TextView) modalView.findViewById(R.id.popis)).setMovementMethod(new LinkMovementMethod());

                    MaterialAlertDialogBuilder b = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_App_MaterialAlertDialog);
                    b.setTitle(name.getText());
                    b.setView(modalView);
                    // Not cancelable, so the dialog closes only through its buttons and not by
                    // back or an outside tap.
                    b.setCancelable(false)
                            .setNegativeButton(R.string.close, null).create();
                    // A non-empty places list takes precedence over the program's own coordinates.
                    // The map button is added only when one of the two exists.
                    if(pi.getPlaces() != null && pi.getPlaces().size() > 0){
                        b.setPositiveButton(R.string.map, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent(context, Map.class);
                                ArrayList<ProgramPlace> list = new ArrayList<>();
                                for(PlaceItem p : pi.getPlaces()){
                                    ProgramPlace pp = new ProgramPlace();
                                    pp.setName(p.getNameLocalized().get(AppCSM.locale));
                                    pp.setLon(p.getLon());
                                    pp.setLat(p.getLat());
                                    list.add(pp);
                                }
                                // The Map activity reads the list from the "list" key inside the
                                // Bundle stored under "array".
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("list", list);
                                i.putExtra("array", bundle);
                                context.startActivity(i);
                            }
                        });
                    }else{
                        if(pi.getProgramLon() != null && pi.getProgramLat() != null) {
                            b.setPositiveButton(R.string.map, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(context, Map.class);
                                    // A single point is passed as separate "lat", "lon" and "name"
                                    // extras instead of a list.
                                    i.putExtra("lat", pi.getProgramLat());
                                    i.putExtra("lon", pi.getProgramLon());
                                    i.putExtra("name", pi.getProgramNameLocalized().get(AppCSM.locale));
                                    context.startActivity(i);
                                }
                            });
                        }
                    }
                    b.show();

                } else {
                    // Shown when the id no longer resolves to a program item.
                    Toast.makeText(context, R.string.notFound, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
