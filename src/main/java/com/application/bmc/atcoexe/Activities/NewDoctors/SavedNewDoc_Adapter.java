/*
 * Shows saved new doctors in a RecyclerView, one row per DocNew with the name, city, first mobile
 * number and execution status. The adapter keeps the caller's list by reference, so changes to
 * that list appear once the caller notifies the adapter. A row click goes to an optional
 * OnItemClickListener along with the row's adapter position.
 */
package com.application.bmc.atcoexe.Activities.NewDoctors;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.atcoexe.R;

import java.util.List;

public class SavedNewDoc_Adapter extends RecyclerView.Adapter<SavedNewDoc_Adapter.HomeViewHolder> {
    /**
     * Not copied, so the item count and every bind read this list directly.
     */
    private List<DocNew> data;
    OnItemClickListener onItemClickListener;
    private int rowLayout;
    private Context context;

    public SavedNewDoc_Adapter(Context context, List<DocNew> data) {
        this.data = data;
        // Every row uses this same layout, because viewType is ignored in onCreateViewHolder.
        rowLayout = R.layout.saved_new_doc_list_item;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * This method will give us a new view holder object ready to display an item in the list or called for every view holder
     */
    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new HomeViewHolder(view);
    }

    /**
     * Bind data to the UI
     */
    @Override
    public void onBindViewHolder(HomeViewHolder holder, final int position) {
        if (data.size() <= 0)
            holder.farmer_name_value.setText("No Data in Cache");
        else {
            holder.farmer_name_value.setText(data.get(position).getName());
            holder.doc_city.setText(data.get(position).getCity());
            holder.doc_phone.setText(data.get(position).getMobile1());
            // Only the exact string "Executed" counts as executed. Any other value, in any case,
            // shows UnExecuted, and a null status throws a NullPointerException here.
            if (data.get(position).getIsSend().equals("Executed")) {
                holder.executionStatus.setText("Executed");
                holder.executionStatus.setTextColor(Color.rgb(30, 156, 17));
            } else {
                // Both branches set the text and the color, so a recycled holder never keeps the
                // previous row's status.
                holder.executionStatus.setText("UnExecuted");
                holder.executionStatus.setTextColor(Color.rgb(156, 26, 17));
            }

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView farmer_name_value;
        TextView doc_cnic,doc_phone,doc_city,doc_add,doc_desig,executionStatus;
        View view;
        LinearLayout linearlayout;

        public HomeViewHolder(View v) {
            super(v);
            view = v;
            farmer_name_value = (TextView) view.findViewById(R.id.doc_name_value);
            doc_city = (TextView) view.findViewById(R.id.doc_city);
            doc_phone = (TextView) view.findViewById(R.id.doc_phone);
            // The status text goes into the view with id duration.
            executionStatus = (TextView) view.findViewById(R.id.duration);

            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped while no listener is set.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getPosition());
            }
        }


    }

    /**
     * Receives the clicked row view and that row's adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
