/*
 * Shows the given entries in a dialog without a title and narrows them as the user types. shown is
 * the list the adapter draws; every text change clears it and refills it from the full doctors
 * list, so the filters never stack. A tap reports the entry at the tapped position of shown, and
 * every dismissal sets the static Frag_Planned.docViewShowing flag to true.
 */
package com.application.bmc.atcoexe.Utils;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments.Frag_Planned;
import com.application.bmc.atcoexe.R;

import java.util.ArrayList;

/**
 * Searchable list of doctors ("code-name" entries). A tap hands the entry to the listener and
 * closes the dialog; however it closes, Frag_Planned may open it again.
 */
public class DoctorsSearchDialog extends DialogFragment {

    OnDoctorSearchSelectListener listener;
    ArrayList<String> doctors;
    /**
     * The adapter keeps this very list object, so it must be changed in place (clear, add) and
     * never replaced.
     */
    ArrayList<String> shown = new ArrayList<>();
    ArrayAdapter<String> adapter;

    public DoctorsSearchDialog(OnDoctorSearchSelectListener listener, ArrayList<String> doctors) {
        this.listener = listener;
        // Kept by reference, not copied, so later changes the caller makes show up in the next
        // filter pass.
        this.doctors = doctors;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features have to be requested before the dialog's content is set, which is why
        // this comes first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.doctors_search_dialog, container, false);
        EditText searchDoctor = (EditText) rootView.findViewById(R.id.searchDoctor);
        ListView doctorList = (ListView) rootView.findViewById(R.id.doctorList);
        ImageView closebtn = (ImageView) rootView.findViewById(R.id.closebtn);

        shown.addAll(doctors);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, shown);
        doctorList.setAdapter(adapter);
        doctorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes shown, not doctors: with entries "101-AB" and "102-CD", typing
                // "cd" leaves only "102-CD" at position 0, and that is what the listener gets.
                listener.onCityItemSetName(shown.get(position));
                dismiss();
            }
        });
        // entries containing the typed text, case ignored
        searchDoctor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                shown.clear();
                for (int i = 0; i < doctors.size(); i++) {
                    // Both sides are lowercased, so "ab" matches "101-AB"; an empty box keeps
                    // every entry, since any string contains the empty string.
                    if (doctors.get(i).toLowerCase().contains(s.toString().toLowerCase())) {
                        shown.add(doctors.get(i));
                    }
                }
                // Without this, the ListView would keep drawing the old rows.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog without calling the listener.
                dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Frag_Planned.docViewShowing = true;
    }
}
