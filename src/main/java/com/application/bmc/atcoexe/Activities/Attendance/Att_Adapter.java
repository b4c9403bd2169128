/*
 * Binds a list of Att_Model records to saved_attendance_list_item rows, with one placeholder row
 * when the list is empty. getCount reports one row for an empty list so that getView runs once and
 * writes "No Data in Cache". getView also sets the shared flag ExtraClass.isOk: false for the
 * placeholder and true when a real row is drawn. Rows are recycled through convertView, so each
 * branch of getView rewrites all five text fields.
 */
package com.application.bmc.atcoexe.Activities.Attendance;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.R;

import java.util.List;

public class Att_Adapter extends BaseAdapter {

    private Activity activity;
    public List<Att_Model> data;
    /**
     * Static, so every new adapter replaces the inflater used by all instances.
     */
    private static LayoutInflater inflater = null;

    public Att_Adapter(Activity a, List<Att_Model> d) {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // One placeholder row is shown when there is no data
        if (data.size() <= 0)
            return 1 ;
        else
            return data.size();
    }

    /**
     * Returns the position itself, not the Att_Model; callers that need the record read it from
     * data.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row keeps the text and colours of whatever it last showed; only a missing
        // convertView is inflated fresh.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.saved_attendance_list_item, null);
        }

        TextView title = (TextView) vi.findViewById(R.id.title); // title
        TextView artist = (TextView) vi.findViewById(R.id.artist);
        TextView duration = (TextView) vi.findViewById(R.id.duration);
        TextView endDate = (TextView) vi.findViewById(R.id.endDate); // endDate
        TextView expactivityId = (TextView) vi.findViewById(R.id.activityStatus);
        // The empty case pairs with getCount returning 1, so position 0 is never used to index the
        // empty list.
        if (data.size() <= 0) {
            ExtraClass.isOk = false;

            title.setText("No Data in Cache");
            artist.setText("");
            duration.setText("");
            endDate.setText("");
            expactivityId.setText("");
        } else {
            ExtraClass.isOk = true;
            title.setText(data.get(position).getType());
            artist.setText("DateTime : " + data.get(position).getSt());
            duration.setText("Status : " + data.get(position).getStatus());

            // The status line gets one colour for exactly "UnExecuted" and another for anything
            // else; both branches set it because recycled rows keep their old colour.
            if (data.get(position).status.toString().equals("UnExecuted")) {
                duration.setTextColor(Color.rgb(156,26,17));
            } else {
                duration.setTextColor(Color.rgb(30,156,17));
            }

            // Only type id "11" shows an end time. It reads "Completed" only when the end time is
            // non-empty and the expense activity type id is not "-1". For example, an end time of
            // "" stays blank even with a type id of "5".
            if (data.get(position).getTypeid().equals("11")) {
                endDate.setText("End Time : " + data.get(position).getEt());
                boolean isPresent;
                isPresent = !data.get(position).getEt().equals("");
                if ((!data.get(position).getExpenseActivityTypeId().equals("-1")) & isPresent) {
                    expactivityId.setText("Completed");
                }else{
                    expactivityId.setText("");
                }
            }else{
                endDate.setText("");
                expactivityId.setText("");
            }
        }
        return vi;
    }
}
