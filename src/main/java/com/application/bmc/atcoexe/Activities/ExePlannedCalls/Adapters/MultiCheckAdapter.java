/*
 * Shows a list of MultiCheck doctors, one check box each, labelled with the doctor's code and
 * name. Each box writes its state back into its own MultiCheck item, so the selection outlives
 * view recycling. getCheckedList then collects the selected items from that shared list. Whether
 * the boxes can be changed is read from the static Frag_Planned.setCheckBoxEnableDisable each time
 * a row is bound.
 */
package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments.Frag_Planned;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.atcoexe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Doctors with a check box each. While Frag_Planned.setCheckBoxEnableDisable is true (a planned
 * group) the boxes are shown read-only.
 */
public class MultiCheckAdapter extends RecyclerView.Adapter<MultiCheckAdapter.MultiCheckHolder> {
    private List<MultiCheck> doctors;
    private Activity activity;

    public MultiCheckAdapter(Activity activity, List<MultiCheck> doctors) {
        this.activity = activity;
        this.doctors = doctors;
    }

    // the checked doctors, in list order
    public List<MultiCheck> getCheckedList() {
        // A new list is built on each call; it holds the same MultiCheck objects, so changing them
        // changes the adapter's items.
        List<MultiCheck> checked = new ArrayList<>();
        for (int i = 0; i < doctors.size(); i++) {
            if (doctors.get(i).isCheckSelection()) {
                checked.add(doctors.get(i));
            }
        }
        return checked;
    }

    @Override
    public MultiCheckHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.multi_check_item, viewGroup, false);
        return new MultiCheckHolder(view);
    }

    @Override
    public void onBindViewHolder(MultiCheckHolder holder, int position) {
        final MultiCheck doctor = doctors.get(position);
        // the listener is dropped first so that binding a recycled row changes no item
        holder.checkDoc.setOnCheckedChangeListener(null);
        // The label is code and name joined by a dash, as in "12-Smith" for code 12 and name
        // Smith.
        holder.checkDoc.setText(doctor.getDoccode() + "-" + doctor.getDocname());
        holder.checkDoc.setChecked(doctor.isCheckSelection());
        // The static flag is read only when a row is bound, so rows already on screen follow a
        // change to it only after they are rebound.
        holder.checkDoc.setEnabled(!Frag_Planned.setCheckBoxEnableDisable);
        holder.checkDoc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writing the state into the item is what lets a recycled row show it again and
                // lets getCheckedList see it.
                doctor.setCheckSelection(isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return doctors.size();
    }

    class MultiCheckHolder extends RecyclerView.ViewHolder {
        CheckBox checkDoc;

        public MultiCheckHolder(View itemView) {
            super(itemView);
            checkDoc = (CheckBox) itemView.findViewById(R.id.checkDoc);
        }
    }
}
