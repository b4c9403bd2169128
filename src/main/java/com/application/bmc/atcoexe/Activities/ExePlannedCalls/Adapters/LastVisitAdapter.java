/*
 * Binds LastVisitModel items to cards that show four text values each. The list is displayed
 * exactly as given, and nothing on a card responds to taps.
 */
package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.atcoexe.R;

import java.util.List;

/**
 * Read-only cards of a doctor's earlier visits: date and time, type, territory and address.
 */
public class LastVisitAdapter extends RecyclerView.Adapter<LastVisitAdapter.LastVisitHolder> {
    /**
     * The caller's list is used directly, so changes to it appear once the adapter is notified.
     */
    private List<LastVisitModel> visits;
    private Activity activity;

    public LastVisitAdapter(Activity activity, List<LastVisitModel> visits) {
        this.activity = activity;
        this.visits = visits;
    }

    @Override
    public LastVisitHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.last_visit_item, viewGroup, false);
        return new LastVisitHolder(view);
    }

    @Override
    public void onBindViewHolder(LastVisitHolder holder, int position) {
        // All four text fields are set on every bind, so a recycled card never keeps values from
        // another visit.
        LastVisitModel visit = visits.get(position);
        holder.visitDate.setText(visit.getExecDateTime());
        holder.visitType.setText(visit.getType());
        holder.visitTerritory.setText(visit.getTerritory());
        holder.visitAddress.setText(visit.getAddress());
    }

    @Override
    public int getItemCount() {
        return visits.size();
    }

    class LastVisitHolder extends RecyclerView.ViewHolder {
        TextView visitDate, visitType, visitTerritory, visitAddress;

        /**
         * The views are looked up once per holder, not on every bind.
         */
        public LastVisitHolder(View itemView) {
            super(itemView);
            visitDate = (TextView) itemView.findViewById(R.id.visitDate);
            visitType = (TextView) itemView.findViewById(R.id.visitType);
            visitTerritory = (TextView) itemView.findViewById(R.id.visitTerritory);
            visitAddress = (TextView) itemView.findViewById(R.id.visitAddress);
        }
    }
}
