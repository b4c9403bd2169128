/*
 * Binds a list of saved doctor location reset records to list rows, one row per record, with the
 * doctor name, date, address and a status coloured by its value. The adapter keeps the caller's
 * list by reference in the public data field, so changes to that list show once the list view is
 * notified.
 */
package com.application.bmc.atcoexe.Activities.DocLoctionReset;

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

public class SavedDocLocReset_Adapter extends BaseAdapter {

    private Activity activity;
    private static LayoutInflater inflater;
    public List<SavedDocLocReset_Model> data;

    public SavedDocLocReset_Adapter(Activity a, List<SavedDocLocReset_Model> data) {
        activity = a;
        this.data = data;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the record; callers that need the record read data at
        // that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its texts and colour are set again below; a
        // new row is inflated without a parent.
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.saved_doc_loc_reset_list_item, null);
        TextView title = (TextView) vi.findViewById(R.id.title);
        TextView Date = (TextView) vi.findViewById(R.id.artist);
        TextView DocAddress = (TextView) vi.findViewById(R.id.type);
        TextView Status = (TextView) vi.findViewById(R.id.duration);

        // Setting all values in listview
        if (data.size() != 0) {
            // Set on every bind while the list is non-empty, whatever the row's status.
            ExtraClass.isOk = true;
            title.setText(data.get(i).doctorname);
            Date.setText("DateTime : " + data.get(i).date);
            DocAddress.setText("Address : " + data.get(i).address);
            Status.setText("Status : " + data.get(i).Status);
            // Only the exact text UnExecuted gives red; any other status, including the same word
            // in another case, shows green.
            if (data.get(i).Status.toString().equals("UnExecuted")) {
                Status.setTextColor(Color.rgb(156, 26, 17));
            } else {
                Status.setTextColor(Color.rgb(30, 156, 17));
            }
        }

        return vi;
    }
}
