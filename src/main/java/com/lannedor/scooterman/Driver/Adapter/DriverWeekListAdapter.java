/*
 * Adapts week entries for a spinner-style view. getView and getDropDownView each build a new
 * single-line white TextView with 20-pixel padding on every call, filled with the entry's label,
 * and convertView is never reused.
 */
package com.lannedor.scooterman.Driver.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannedor.scooterman.models.DriverWeekListModel;

import java.util.List;

public class DriverWeekListAdapter extends BaseAdapter {

    private Context context;
    private List<DriverWeekListModel> driverWeekListModels;

    public DriverWeekListAdapter(Activity context, int textViewResourceId, List<DriverWeekListModel> driverWeekListModels) {
        this.context = context;
        this.driverWeekListModels = driverWeekListModels;

    }

    @Override
    public int getCount() {
        return driverWeekListModels.size();
    }

    @Override
    public Object getItem(int position) {
        return driverWeekListModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays with an entry only while the list order
        // is unchanged.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        TextView tv = new TextView(context);

            tv.setTextColor(Color.WHITE);
            tv.setGravity(4);
            tv.setSingleLine(true);

        tv.setText(driverWeekListModels.get(position).getLabel());
        tv.setPadding(20,20,20,20);

        return tv;
    }

    /**
     * Builds the same kind of view as getView, so the open list and the closed selection look
     * alike.
     */
    public View getDropDownView(int position, View convertView,ViewGroup parent) {

        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(20,20,20,20);
        tv.setText(driverWeekListModels.get(position).getLabel());
        tv.setGravity(4);
        tv.setSingleLine(true);
        return tv;
    }

}
