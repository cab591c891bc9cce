/*
 * Backs a selection widget with a list of product statuses, showing each status name in its own
 * inflated row; setList copies in new contents and redraws.
 */
package com.lannedor.scooterman.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannedor.scooterman.R;
import com.lannedor.scooterman.models.ProductStatusModel;

import java.util.ArrayList;
import java.util.List;

public class ProductSpinnerAdapter extends BaseAdapter {

    private List<ProductStatusModel> list;

    public ProductSpinnerAdapter() {
        list = new ArrayList<>();
    }

    public void setList(List<ProductStatusModel> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ProductStatusModel getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so the id cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on each call and the recycled view argument is not used.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_spinner_item_layout, null);

        TextView name = v.findViewById(R.id.name);
        name.setText(getItem(i).getStatusName());

        return v;
    }
}
