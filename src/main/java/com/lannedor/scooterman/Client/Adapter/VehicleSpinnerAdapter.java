/*
 * Fills a Spinner with the customer's vehicles, one text row per VehicleListModel built from its
 * make, plate and colour. The closed spinner and its drop-down share one row builder, and counts
 * and items come straight from the list passed in.
 */
package com.lannedor.scooterman.Client.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lannedor.scooterman.R;
import com.lannedor.scooterman.models.VehicleListModel;

import java.util.List;

public class VehicleSpinnerAdapter extends ArrayAdapter<VehicleListModel> {
    Context context;
    /**
     * The same list handed to ArrayAdapter; counts and items are read from this field.
     */
    List<VehicleListModel> vehicleListModels;


    public VehicleSpinnerAdapter(Activity context, int resourceId, List<VehicleListModel> vehicleListModels) {
        super(context, resourceId, vehicleListModels);
        this.context = context;
        this.vehicleListModels = vehicleListModels;


    }

    @Override
    public int getCount() {
        return vehicleListModels.size();
    }

    @Override
    public VehicleListModel getItem(int i) {
        return vehicleListModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, not the vehicle's id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Delegating makes the selected item in the closed spinner look the same as its drop-down
        // row.
        return getDropDownView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A new row is inflated on every call, with no parent.
        View row = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.vehiclelistitem, null);
        holder.textTV = row.findViewById(R.id.textTV);
        // Make M, plate AB12 and colour red give the text M-AB12(red).
        holder.textTV.setText(vehicleListModels.get(position).getMake() + "-" + vehicleListModels.get(position).getVehiclePlateNo() + "(" + vehicleListModels.get(position).getVehicleColor() + ")");
        return row;

    }

    public class ViewHolder {
        TextView textTV;

    }
}
