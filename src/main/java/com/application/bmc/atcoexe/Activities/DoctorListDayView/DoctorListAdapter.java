/*
 * Binds a list of doctors to RecyclerView rows and narrows them by a text filter on name or
 * speciality. The full list is kept in data and doclistModels and the shown one in
 * contactListFiltered. Rows, count and taps all work on the shown list, and
 * getFileteredArrayListIndex maps the last tapped row back to its place in the full list. Taps on
 * the map, dialer and background areas go to OnItemClickListener, and a tap elsewhere on the row
 * goes to ContactsAdapterListener with that row's doctor.
 */
package com.application.bmc.atcoexe.Activities.DoctorListDayView;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.R;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;
import java.util.List;

/****Recycler View Adapter****/
public class DoctorListAdapter extends RecyclerView.Adapter<DoctorListAdapter.HomeViewHolder> implements Filterable {
    /**
     * Position in contactListFiltered of the last tapped row, updated by each click handler below.
     */
    int index = 0;
    private Context context;
    private int rowLayout;
    private ArrayList data;
    OnItemClickListener onItemClickListener;
    SharedPreferences sharedpreferences;
    ArrayList<doclistModel> doclistModels;
    private List<doclistModel> contactListFiltered;


    //Constructor
    public DoctorListAdapter(Context context, ArrayList<doclistModel> data) {
        // All three fields start as the same list object, so before any filtering the shown list
        // and the full list are one and the same.
        this.context = context;
        this.data = data;
        this.rowLayout = R.layout.doctorlistitem;
        this.doclistModels = data;
        this.contactListFiltered = data;
    }

    //Filter Implementation
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Runs on a background thread, and constraint must be non-null.
                // contactListFiltered is assigned only in publishResults on the main thread.
                String charString = constraint.toString();
                List<doclistModel> resultList;

                if (charString.isEmpty()) {

                    // An empty query restores the full list itself rather than a copy of it.
                    resultList = doclistModels;
                } else {

                    List<doclistModel> filteredList = new ArrayList<>();
                    for (doclistModel row : doclistModels) {

                        // match on doctor name or speciality
                        if (row.getDocName().toLowerCase().contains(charString.toLowerCase()) || row.getDocSpeciality().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Both branches above produce an ArrayList, so this cast holds; filtering never
                // changes the full list in doclistModels.
                contactListFiltered = (ArrayList) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onDialerClick(View view, int position);

        void onListClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    //Home View Holder
    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout layout, maps, dialer;
        TextView sno;
        TextView doccode;
        TextView docname;
        TextView docspeciality;
        TextView docAddress;
        ImageView imageView;
        RippleBackground rippleBackground;
        ImageView imageViews;

        public HomeViewHolder(View itemView) {
            super(itemView);
            sno = (TextView) itemView.findViewById(R.id.doclistID);
            doccode = (TextView) itemView.findViewById(R.id.doclistCode);
            docname = (TextView) itemView.findViewById(R.id.doclistNames);
            docspeciality = (TextView) itemView.findViewById(R.id.doclistSpeciality);
            docAddress = (TextView) itemView.findViewById(R.id.doclistAddress);
            imageView = (ImageView) itemView.findViewById(R.id.docImgView);
            layout = (LinearLayout) itemView.findViewById(R.id.backlayout);
            dialer = (LinearLayout) itemView.findViewById(R.id.dialer);
            maps = (LinearLayout) itemView.findViewById(R.id.location);
            maps.setOnClickListener(this);
            dialer.setOnClickListener(this);
            layout.setOnClickListener(this);
            sharedpreferences = context.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

            rippleBackground = (RippleBackground) itemView.findViewById(R.id.content);
            imageViews = (ImageView) itemView.findViewById(R.id.centerImage);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fires only for taps outside the clickable maps, dialer and backlayout views.
                    index = getAdapterPosition();
                    // listener must be set before such a tap; the doctor is taken from the shown
                    // list at the holder's current position.
                    listener.onContactSelected(contactListFiltered.get(getAdapterPosition()));
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Dispatches by view id; each branch records the tapped position in index before
            // calling out, and nothing happens when no OnItemClickListener is set.
            if (v.getId() == R.id.location) {
                if (onItemClickListener != null) {
                    index = getPosition();
                    onItemClickListener.onItemClick(v, getPosition());
                }
            } else if (v.getId() == R.id.dialer) {
                if (onItemClickListener != null) {
                    index = getPosition();
                    onItemClickListener.onDialerClick(v, getPosition());

                }
            } else if (v.getId() == R.id.backlayout) {
                if (onItemClickListener != null) {
                    index = getPosition();
                    onItemClickListener.onListClick(v, getPosition());

                }
            }
        }
    }


    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new HomeViewHolder(v);
    }

    public interface ContactsAdapterListener {
        void onContactSelected(doclistModel contact);
    }

    public interface Dr {
        void onContactSelected(doclistModel contact);
    }

    public ContactsAdapterListener listener;

    @Override
    public void onBindViewHolder(final HomeViewHolder holder, final int position) {

        // Rows are bound only while the full list is non-empty; the position itself indexes
        // contactListFiltered.
        if (data.size() != 0) {
            final doclistModel contact = contactListFiltered.get(position);

            holder.sno.setText(contact.getSno());
            holder.doccode.setText(contact.getDocCode());
            holder.docname.setText(contact.getDocName());

            holder.docAddress.setText(contact.getDocAddress());
            holder.docspeciality.setText(contact.getDocSpeciality());


            // The dialer is disabled for an empty mobile number or a single dash; both branches
            // set state and colour, so a rebound holder doesn't keep stale settings.
            if (contact.getDocMobile().equals("") || contact.getDocMobile().equals("-")) {
                holder.dialer.setEnabled(false);
                holder.dialer.setBackgroundResource(R.color.disabled_color);

            } else {
                holder.dialer.setEnabled(true);
                holder.dialer.setBackgroundResource(R.color.colorPrimary);
            }
            // The map button is disabled only when both coordinates are empty; one empty
            // coordinate leaves it enabled.
            if (contact.getDocLati().equals("") && contact.getDocLongi().equals("")) {
                holder.maps.setEnabled(false);
                holder.maps.setBackgroundResource(R.color.disabled_color);
            } else {
                holder.maps.setEnabled(true);
                holder.maps.setBackgroundResource(R.color.colorPrimary);
            }
            // A row ripples when its distance is set and stops otherwise.
            if (contact.getDistance() != null) {
                holder.rippleBackground.startRippleAnimation();
            } else {
                holder.rippleBackground.stopRippleAnimation();
            }
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position it was built for.
        return position;
    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

    /**
     * Maps index back to the full list with indexOf, which uses equals: with data A B C D E
     * filtered to C E, tapping E gives index 1 and returns 4. A duplicate entry yields its first
     * occurrence.
     */
    public int getFileteredArrayListIndex() {
        return data.indexOf(contactListFiltered.get(index));
    }
}
