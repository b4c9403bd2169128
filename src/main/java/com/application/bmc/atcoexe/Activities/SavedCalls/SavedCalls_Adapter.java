/*
 * Fills a ListView with saved calls, one row per CallJsonToSend. Each row shows the doctor name,
 * the start, end and execution times, the send status, whether the call was planned, and whether
 * it was single or multiple. The constructor keeps the caller's list as the live data and copies
 * its items into data1 as a fixed master list. filter rebuilds the live list from that master by
 * doctor name and planned state, then asks the ListView to redraw. getView reads only the live
 * list.
 */
package com.application.bmc.atcoexe.Activities.SavedCalls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.R;
import com.lid.lib.LabelImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SavedCalls_Adapter extends BaseAdapter {

    private Activity activity;
    /**
     * Static, so each new adapter replaces the inflater used by every instance.
     */
    private static LayoutInflater inflater = null;
    public List<CallJsonToSend> data;
    /**
     * Snapshot taken once in the constructor. Items the caller adds to its list later are not seen
     * by filter and are dropped by its next call.
     */
    public List<CallJsonToSend> data1;

    public SavedCalls_Adapter(Activity a, List<CallJsonToSend> list) {
        activity = a;
        this.data = list;
        data1 = new ArrayList<CallJsonToSend>();
        this.data1.addAll(data);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the call, so callers that need the call must index
        // data.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.saved_calls_list_item, null);
        LabelImageView image = (LabelImageView) vi.findViewById(R.id.image);
        ImageView list_image = (ImageView) vi.findViewById(R.id.list_image);
        ImageView callType_img = (ImageView) vi.findViewById(R.id.callType_img);
        TextView callType = (TextView) vi.findViewById(R.id.callType);
        TextView callType_value = (TextView) vi.findViewById(R.id.callType_value);
        TextView title = (TextView) vi.findViewById(R.id.title);
        TextView type = (TextView) vi.findViewById(R.id.type);
        TextView artist = (TextView) vi.findViewById(R.id.artist);
        TextView duration = (TextView) vi.findViewById(R.id.duration);
        if (data.size() <= 0)
            ExtraClass.isOk = false;
        else {
            image.setVisibility(View.VISIBLE);
            ExtraClass.isOk = true;
            title.setText(data.get(position).get_Docname());
            artist.setText(" Start Time : " + data.get(position).get_st() + "\n End Time: " + data.get(position).get_et() + "\n Execution Date Time: " + data.get(position).getExecutionDateTime());
            duration.setText("Is Send: " + data.get(position).get_issend());
            image.setLabelText(data.get(position).get_issend());
            list_image.setVisibility(View.VISIBLE);
            // Only the exact status "UnSync Call" gets color (156, 26, 17) on both the text and
            // the label. Every other status gets (30, 156, 17).
            if (data.get(position).get_issend().toString().equals("UnSync Call")) {
                duration.setTextColor(Color.rgb(156, 26, 17));
                image.setLabelBackgroundColor(Color.rgb(156, 26, 17));

            } else {
                duration.setTextColor(Color.rgb(30, 156, 17));
                image.setLabelBackgroundColor(Color.rgb(30, 156, 17));
            }
                // Only the text before the first "~" is checked. For example, "No~3" shows as
                // UnPlanned, and filter checks the same part.
                if (data.get(position).getIsPlanned().split("~")[0].equals("No")) {
                    type.setTextColor(Color.rgb(156, 26, 17));
                    type.setText("UnPlanned");
                } else {
                    type.setTextColor(Color.rgb(30, 156, 17));
                    type.setText("Planned");
                }
            // Only a call type of exactly "0" shows as Single. Any other value, such as "1" or "",
            // shows as Multiple.
            if(data.get(position).getCallType().contentEquals("0"))  {
                callType_value.setText("Single");
                callType_img.setImageResource(R.drawable.ic_user_silhouette);
            }
            else {
                callType_value.setText("Multiple");
                callType_img.setImageResource(R.drawable.ic_multiple_users_silhouette);
            }

        }

        return vi;
    }
    /**
     * charText is lowercased in the default locale and matched as a substring of the lowercased
     * doctor name. PlannedUnplanned must be exactly "planned" or "unplanned", and any other value
     * keeps both kinds.
     */
    public void filter(String charText, final String PlannedUnplanned) {
        charText = charText.toLowerCase(Locale.getDefault());
        // This also clears the caller's own list, since data is the same object passed to the
        // constructor.
        data.clear();
        // With empty search text, only the planned/unplanned choice decides which calls are kept.
        if (charText.length() == 0) {
            if(PlannedUnplanned.equals("planned"))
            {
                for (CallJsonToSend call : data1) {
                    if (!call.getIsPlanned().split("~")[0].equals("No"))
                    {
                        data.add(call);
                    }
                }
            }
            else if (PlannedUnplanned.equals("unplanned"))
            {
                for (CallJsonToSend call : data1) {
                    if (call.getIsPlanned().split("~")[0].equals("No"))
                    {
                        data.add(call);
                    }
                }
            }
            else
            {
                data.addAll(data1);
            }
        } else {
            for (CallJsonToSend call : data1) {
                // Example: with "Ali" marked "Yes" and "Alina" marked "No~2", filter("ALI",
                // "unplanned") lowercases the query to "ali". Both names match it, and only Alina
                // is kept.
                if (call.get_Docname().toLowerCase(Locale.getDefault()).contains(charText)) {
                    if(PlannedUnplanned.equals("planned"))
                    {
                        if (!call.getIsPlanned().split("~")[0].equals("No"))
                        {
                            data.add(call);

                        }
                    }
                    else if (PlannedUnplanned.equals("unplanned"))
                    {
                        if (call.getIsPlanned().split("~")[0].equals("No"))
                        {
                            data.add(call);
                        }
                    }
                    else
                    {
                        data.add(call);
                    }
                }
            }
        }
        // Needed so the ListView calls getCount and getView again against the rebuilt list.
        notifyDataSetChanged();
    }



}
