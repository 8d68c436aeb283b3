/*
 * Holds the views of one program detail row and handles a click on it. The click builds a dialog
 * from the program that the adapter set on the holder: time, free and total capacity, leader, and
 * the note and annotation rendered from markdown. It then adds buttons for closing, for signing in
 * or out, and for the map. Signing in or out goes through AppCSM. The map opens the Map activity
 * with the place data as extras. If no program was set, the click only shows a toast.
 */
package cz.mibetec.helpers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.vladsch.flexmark.util.ast.Document;

import cz.mibetec.AppCSM;
import cz.mibetec.R;
import cz.mibetec.activities.Map;
import cz.mibetec.structures.ProgramFromCIDAS;

import java.io.Serializable;
import java.text.ParseException;

public class ProgramDetailRVH extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView name;
    public TextView time;
    public TextView amount;
    public TextView type;
    public TextView leader;
    public Activity context;
    /**
     * Set by ProgramDetailRVA on every bind; null makes onClick show the notFound toast instead of
     * a dialog.
     */
    public ProgramFromCIDAS program;
    public boolean signed;

    public ProgramDetailRVH(View view, Activity context) {
        super(view);
        // The holder listens to the whole row view, so a tap anywhere on the row reaches onClick.
        view.setOnClickListener(this);
        time = view.findViewById(R.id.time);
        amount = view.findViewById(R.id.capacity);
        name = view.findViewById(R.id.name);
        type = view.findViewById(R.id.type);
        leader = view.findViewById(R.id.leader);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (program != null) {
            // The layout is inflated again on each click, so visibility changes made for an
            // earlier dialog never carry over.
            View modal = LayoutInflater.from(context).inflate(R.layout.program_detail_modal, null);
            try {
                // Same three time layouts as in the row: both ends, start only with a trailing
                // arrow, or end only with a leading arrow.
                if (program.getStartTime() != null && program.getEndTime() != null) {
                    ((TextView)modal.findViewById(R.id.when)).setText(String.format("%s  %s - %s", AppCSM.SDFDate.format(AppCSM.SDFParse.parse(program.getStartTime())), AppCSM.SDFFullTime.format(AppCSM.SDFParse.parse(program.getStartTime())), AppCSM.SDFFullTime.format(AppCSM.SDFParse.parse(program.getEndTime()))));
                } else if (program.getStartTime() != null) {
                    ((TextView)modal.findViewById(R.id.when)).setText(String.format("%s  %s ->", AppCSM.SDFDate.format(AppCSM.SDFParse.parse(program.getStartTime())), AppCSM.SDFFullTime.format(AppCSM.SDFParse.parse(program.getStartTime()))));
                } else if (program.getEndTime() != null) {
                    ((TextView)modal.findViewById(R.id.when)).setText(String.format("%s  -> %s", AppCSM.SDFDate.format(AppCSM.SDFParse.parse(program.getEndTime())), AppCSM.SDFFullTime.format(AppCSM.SDFParse.parse(program.getEndTime()))));
                } else {
                    // The label is hidden along with the value, so no empty "when" heading
                    // remains.
                    modal.findViewById(R.id.when).setVisibility(View.GONE);
                    modal.findViewById(R.id.whenPopis).setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                // Uses the same log tag as the row adapter's parse failures.
                Log.d("DETAILDATEEXC", e.getLocalizedMessage());
            }

            // Free capacity and total capacity are shown independently; each one appears with its
            // label only when it is non-null.
            if (program.getCapacityFree() != null) {
                ((TextView)modal.findViewById(R.id.capacityFree)).setText(program.getCapacityFree().toString());
                modal.findViewById(R.id.capacityFree).setVisibility(View.VISIBLE);
                modal.findViewById(R.id.capacityFreePopis).setVisibility(View.VISIBLE);
            } else {
                modal.findViewById(R.id.capacityFree).setVisibility(View.GONE);
                modal.findViewById(R.id.capacityFreePopis).setVisibility(View.GONE);
            }
            if (program.getCapacity() != null) {
                ((TextView) modal.findViewById(R.id.capacity)).setText(program.getCapacity().toString());
                modal.findViewById(R.id.capacity).setVisibility(View.VISIBLE);
                modal.findViewById(R.id.capacityPopis).setVisibility(View.VISIBLE);
            } else {
                modal.findViewById(R.id.capacity).setVisibility(View.GONE);
                modal.findViewById(R.id.capacityPopis).setVisibility(View.GONE);
            }
            if (program.getProgramLeader() != null) {
                ((TextView) modal.findViewById(R.id.leader)).setText(program.getProgramLeader());
                modal.findViewById(R.id.leader).setVisibility(View.VISIBLE);
                modal.findViewById(R.id.leaderPopis).setVisibility(View.VISIBLE);
            } else {
                modal.findViewById(R.id.leader).setVisibility(View.GONE);
                modal.findViewById(R.id.leaderPopis).setVisibility(View.GONE);
            }
            // The note comes first, followed by a markdown horizontal rule, and only if a note
            // exists. For example, note "A" with annotation "B" gives "A\n\n---\n\nB"; with
            // neither, the text is empty.
            String render = (program.getNote()!=null?program.getNote()+"\n\n---\n\n":"")+(program.getAnnotation() != null?program.getAnnotation():"");
            // The flexmark parser and renderer shared in AppCSM turn the markdown into HTML.
            // Html.fromHtml then turns that HTML into spans, and LinkMovementMethod makes the
            // links in them tappable.
            Document document = AppCSM.parser.parse(render);
            render = AppCSM.renderer.render(document);
            ((TextView)modal.findViewById(R.id.popis)).setText(Html.fromHtml(render));
            ((TextView)modal.findViewById(R.id.popis)).setMovementMethod(new LinkMovementMethod());
            MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_App_MaterialAlertDialog);
            alert.setTitle(program.getProgramName());
            alert.setView(modal);
            // The dialog can't be dismissed by the back key or an outside touch, so the close
            // button, whose null listener only dismisses, is the way out.
            alert.setCancelable(false).setNegativeButton(R.string.close,null);
            // Sign-in and sign-out buttons appear only while both AppHash and user are set.
            if (AppCSM.AppHash != null && AppCSM.user !=null) {
                // With a known free capacity, a signed-in user gets logout; otherwise login
                // appears only when places are left. For example, free 0 and not signed in gives
                // the loginFull button, which only dismisses.
                if (program.getCapacityFree() != null) {
                    if (program.isSignedIn()) {
                        alert.setNeutralButton(R.string.logout, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The anonymous listener reads the holder's program field when the
                                // button is pressed, not when the dialog was built.
                                AppCSM.logoutProgram(program.getId(), program.getActionId(), context);
                            }
                        });
                    } else {
                        if (program.getCapacityFree() > 0) {
                            alert.setNeutralButton(R.string.login, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppCSM.loginProgram(program.getId(), program.getActionId(), context);
                                }
                            });
                        } else {
                            alert.setNeutralButton(R.string.loginFull, null);
                        }

                    }
                } else {
                    // With unknown free capacity there is no fullness check: the user is offered
                    // logout or login based only on the signed-in state.
                    if (program.isSignedIn()) {
                        alert.setNeutralButton(R.string.logout, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppCSM.logoutProgram(program.getId(), program.getActionId(), context);
                            }
                        });
                    } else {
                        alert.setNeutralButton(R.string.login, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppCSM.loginProgram(program.getId(), program.getActionId(), context);
                            }
                        });
                    }
                }
            }
            // A map button appears when the single place has both lat and lon, or when the places
            // list is non-empty. A single place without coordinates and no list gives no map
            // button.
            if (program.getProgramPlace() != null || (program.getProgramPlaces() != null && program.getProgramPlaces().size() >0)) {
                if ((program.getProgramPlace() != null && program.getProgramPlace().getLat() != null && program.getProgramPlace().getLon() != null) || (program.getProgramPlaces() != null && program.getProgramPlaces().size() >0)) {
                    alert.setPositiveButton(R.string.map, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent myIntent = new Intent(context, Map.class);
                            // Both kinds of extras can be sent together: name, lat and lon for the
                            // single place, plus the places list under "list" inside the "array"
                            // bundle.
                            if (program.getProgramPlace() != null) {
                                myIntent.putExtra("name", program.getProgramPlace().getName());
                                myIntent.putExtra("lat", program.getProgramPlace().getLat());
                                myIntent.putExtra("lon", program.getProgramPlace().getLon());
                            }
                            if (program.getProgramPlaces() != null && program.getProgramPlaces().size() >0) {
                                Bundle bundle = new Bundle();
                                // The cast needs the list object returned by getProgramPlaces to
                                // be Serializable, otherwise it throws ClassCastException.
                                bundle.putSerializable("list", (Serializable) program.getProgramPlaces());
                                myIntent.putExtra("array", bundle);
                            }
                            context.startActivity(myIntent);
                        }
                    });

                }
            }
            alert.create().show();

        } else {
            Toast.makeText(context, R.string.notFound, Toast.LENGTH_LONG).show();
        }
    }
}
