/*
 * Renders each SpinnerItemModel as a spinner_item row showing its title. getView inflates a fresh
 * row on each call. The dropdown rows come from ArrayAdapter, using resouceId and textviewId with
 * the item's toString.
 */
package com.application.bmc.atcoexe.Activities;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.application.bmc.atcoexe.R;

import java.util.List;

public class SpinnerItemsCustomAdapter extends ArrayAdapter<SpinnerItemModel> {

    LayoutInflater flater;

    public SpinnerItemsCustomAdapter(Activity context, int resouceId, int textviewId, List<SpinnerItemModel> list){

        super(context,resouceId,textviewId, list);
        // The inflater comes from the Activity, so rows take that activity's theme.
        flater = context.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SpinnerItemModel rowItem = getItem(position);

        // Inflating with a null parent means the row's layout parameters from its XML root are not
        // applied.
        View rowview = flater.inflate(R.layout.spinner_item,null,true);

        TextView txtTitle = (TextView) rowview.findViewById(R.id.title);
        txtTitle.setText(rowItem.getTitle());
        return rowview;

    }
}
