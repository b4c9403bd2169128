/*
 * Binds the day's planned calls to rows of a RecyclerView and opens ExePlannedActivity for the row
 * whose button is pressed. Each row's button text and enabled state come from the row's plan type
 * and whether it is already stored locally. For a group call, the row turns a comma-separated list
 * of doctor ids into names through the Database. An empty data list still produces one row, which
 * shows a "no data" message. The click handler re-reads the row's model by the position stored on
 * the button, copies its fields into a Bundle and sets static flags on ExtraClass before starting
 * the activity.
 */
package com.application.bmc.atcoexe.Activities.DayView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.R;

import java.util.ArrayList;

public class Dv_Adapter extends RecyclerView.Adapter<Dv_Adapter.HomeViewHolder> {
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    /**
     * Each element is cast to Dv_Model while binding and on click, so the list must hold only
     * Dv_Model items.
     */
    private ArrayList data;
    private int rowLayout;
    private Context context;
    /**
     * Shared reference to the model currently being bound or clicked; onBindViewHolder and the
     * click handler both overwrite it, so it keeps no lasting state for any one row.
     */
    Dv_Model tempValues = null;

    public Dv_Adapter(Context context, ArrayList details) {
        this.data = details;
        rowLayout = R.layout.dayview_list_item;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(rowLayout, viewGroup, false);
        return new HomeViewHolder(view);
    }

    /**
     * Returns 1 for an empty list so the adapter still lays out one placeholder row; with three
     * items it returns 3.
     */
    @Override
    public int getItemCount() {
        if (data.size() <= 0) {
            return 1;
        }
        return data.size();
    }

    @Override
    public void onBindViewHolder(HomeViewHolder viewHolder, final int position) {

        // For an empty list, position 0 has no model, so the row shows the no-data text, clears
        // every text field, and disables and hides the button.
        if (data.size() <= 0) {
            viewHolder.noText.setVisibility(View.VISIBLE);
            viewHolder.text.setText("");
            viewHolder.text1.setText("");
            viewHolder.text2.setText("");
            viewHolder.city.setText("");
            viewHolder.brick.setText("");
            viewHolder.edit.setEnabled(false);
            viewHolder.edit.setBackgroundResource(R.color.disabled_color);
            viewHolder.edit.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.noText.setVisibility(View.GONE);
            tempValues = null;
            tempValues = (Dv_Model) data.get(position);

            viewHolder.edit.setVisibility(View.VISIBLE);
            // An "unExecutedPlan" with an empty isStoredatLocal gets an enabled Submit button, one
            // with any stored marker shows a disabled Saved button, and every other type shows a
            // disabled Submit button.
            if (tempValues.getType().toString().equals("unExecutedPlan")) {
                if (tempValues.getIsStoredatLocal().toString().equals("")) {
                    viewHolder.edit.setText("Submit");
                    viewHolder.edit.setEnabled(true);
                    viewHolder.edit.setBackgroundResource(R.color.colorPrimaryDark);
                } else {
                    viewHolder.edit.setText("Saved");
                    viewHolder.edit.setEnabled(false);
                    viewHolder.edit.setBackgroundResource(R.color.disabled_red);
                }
            } else {
                viewHolder.edit.setText("Submit");
                viewHolder.edit.setEnabled(false);
                viewHolder.edit.setBackgroundResource(R.color.disabled_color);
            }

            tempValues.getclass().toCharArray();
            // For a group call, docArray holds doctor ids separated by commas, and each id is
            // looked up by name; names are joined with commas and no trailing comma, so "12,34"
            // becomes "NameA,NameB".
            if (tempValues.getdocname().contentEquals("Group Call")) {
                String[] a = new String[tempValues.getdocArray().split(",").length];
                a = tempValues.getdocArray().split(",");
                Database database = new Database(context);
                database.open();
                String displayString = "";
                for (int i = 0; i < a.length; i++) {
                    if (i == a.length - 1) {
                        displayString += database.getAllDoctorsOfEmployeeByObjectByDocID(a[i]).getDocname();
                    } else {
                        displayString += database.getAllDoctorsOfEmployeeByObjectByDocID(a[i]).getDocname() + ",";
                    }
                }
                database.close();
                viewHolder.text.setText(displayString);
            } else {
                viewHolder.text.setText(tempValues.getdocname());
            }

            // A "P" in the class is shown as a trailing "+"
            viewHolder.text1.setText(tempValues.getclass().contains("P") ? tempValues.getclass().replace("P", "") + "+" :
                    tempValues.getclass());

            viewHolder.text2.setText(tempValues.getspec());

            viewHolder.brick.setText(tempValues.getDoctorBrick());
            viewHolder.city.setText(tempValues.getCity());
            viewHolder.edit.setVisibility(View.VISIBLE);
            // The position is stored on the button, and each rebind of a recycled view overwrites
            // it, so the click handler reads the position from the row's latest bind.
            viewHolder.edit.setTag(position);



           viewHolder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The model is fetched again by the tag rather than taken from tempValues,
                    // because tempValues points at whichever row was bound last.
                    int position = (int) view.getTag();
                    tempValues = (Dv_Model) data.get(position);
                    tempValues.getplanid();

                    // Each model field is passed under its own string key, so changing a key here
                    // means changing it wherever these extras are read.
                    Bundle bundle = new Bundle();
                    bundle.putString("pk_CPA_CallPlannerActivityID", tempValues.getPk_CPA_CallPlannerActivityID());
                    bundle.putString("docode", tempValues.getdocode());
                    bundle.putString("docname", tempValues.getdocname());
                    bundle.putString("docid", tempValues.getdocid());
                    bundle.putString("spec", tempValues.getspec());
                    bundle.putString("class", tempValues.getclass());
                    bundle.putString("plannerid", tempValues.getplanid());
                    bundle.putString("st", tempValues.getst());
                    bundle.putString("et", tempValues.getet());
                    bundle.putString("type", tempValues.getType());
                    bundle.putString("desc", tempValues.getdesc());
                    bundle.putString("p1", tempValues.getp1());
                    bundle.putString("p2", tempValues.getp2());
                    bundle.putString("p3", tempValues.getp3());
                    bundle.putString("r1", tempValues.getr1());
                    bundle.putString("r2", tempValues.getr2());
                    bundle.putString("r3", tempValues.getr3());
                    bundle.putString("s1", tempValues.gets1());
                    bundle.putString("s2", tempValues.gets2());
                    bundle.putString("s3", tempValues.gets3());
                    bundle.putString("g1", tempValues.getg1());
                    bundle.putString("g2", tempValues.getg2());
                    bundle.putString("g3", tempValues.getg3());
                    bundle.putString("callType", tempValues.getcalltype());
                    bundle.putString("docArray", tempValues.getdocArray());
                    // These static flags are set just before launch and describe this call; a
                    // calltype of "0" sets isSingle, and any other value, including empty, clears
                    // it.
                    ExtraClass.isplanned = true;

                    if(tempValues.getcalltype().contentEquals("0")){
                        ExtraClass.isSingle=true;
                    }else{
                        ExtraClass.isSingle=false;
                    }

                    Intent intent = new Intent(context, ExePlannedActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });
        }
    }

    /**
     * Callbacks for row, delete and update clicks; they fire only through HomeViewHolder.onClick,
     * and only when the clicked view's id matches.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onDeleteClick(View view, int position);

        void onUpdateClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Finds the row's views once when the holder is created, so binding reuses them without
     * searching the layout again.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        LinearLayout linearlayout;
        LinearLayout thumbnail;
        ImageView list_image;
        ImageView delete;
        TextView text;
        TextView text1;
        TextView text2;
        TextView edit;
        TextView brick;
        TextView noText;
        TextView city;
        View view;
        View left_border;

        public HomeViewHolder(View view) {
            super(view);
            this.view = view;
            text = view.findViewById(R.id.name);
            text1 = view.findViewById(R.id.sp);
            text2 = view.findViewById(R.id.cl);
            edit = view.findViewById(R.id.ec);
            brick = view.findViewById(R.id.brick);
            noText = view.findViewById(R.id.noText);
            city = view.findViewById(R.id.city);
            // Only the row's root view has this holder as its click listener, so the switch in
            // onClick sees the root view's id.
            this.view.setOnClickListener(this);
        }

        /**
         * Sends the click to the callback that matches the clicked view's id, passing the holder's
         * position; nothing happens if no listener is set or the id matches none of the three
         * cases.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.delete:
                    if (onItemClickListener != null) {
                        onItemClickListener.onDeleteClick(this.view, getPosition());
                    }
                    break;
                case R.id.linearlayout:
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(this.view, getPosition());
                    }
                    break;
                case R.id.update:
                    if (onItemClickListener != null) {
                        onItemClickListener.onUpdateClick(this.view, getPosition());
                    }
                    break;
            }
        }

        /**
         * Calls the long-click callback only for the linearlayout id, and returns true either way,
         * so the long press counts as handled.
         */
        @Override
        public boolean onLongClick(View view) {
            if (view.getId() == R.id.linearlayout) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(this.view, getPosition());
                }
            }
            return true;
        }
    }
}
