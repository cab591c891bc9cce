/*
 * Fills the navigation drawer list, giving each row a DrwaerModel's name and icon, both tinted
 * with theme colour C when a theme is stored. getView inflates a new row on every call and ignores
 * convertView. getItem returns null and getItemId returns 0 for every row, so only the position in
 * the list identifies a row.
 */
package com.lannedor.scooterman.Client.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannedor.scooterman.Client.Model.DrwaerModel;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.UiDesignModel;

import java.util.ArrayList;

public class DrawerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<DrwaerModel> navigationHome_models;
    private UiDesignModel uiDesignModel;


    public DrawerAdapter(Activity context, ArrayList<DrwaerModel> navigationHome_models) {
        this.context=context;
        this.navigationHome_models=navigationHome_models;
        // The theme is read once; a later change is not applied to this adapter.
        uiDesignModel= MyPref.getInstance().getUserAppTheme();

    }
    @Override
    public int getCount() {
        return navigationHome_models.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        @SuppressLint("ViewHolder") ViewHolder holder = new ViewHolder();
        LayoutInflater inflater = LayoutInflater.from(context);
        View rowView = inflater.inflate(R.layout.drwerlist_item, parent, false);

        holder.textnameTV = rowView.findViewById(R.id.textnameTV);
        holder.imageViewIcon = rowView.findViewById(R.id.imageViewIcon);

        holder.textnameTV.setText(navigationHome_models.get(position).getName());
        // getImage supplies a drawable resource id, which setImageResource loads.
        holder.imageViewIcon.setImageResource(navigationHome_models.get(position).getImage());
        if (uiDesignModel!=null) {
            // Color.parseColor throws IllegalArgumentException on a malformed stored colour. With
            // no stored theme, the layout's own colours remain.
            holder.textnameTV.setTextColor(Color.parseColor(uiDesignModel.getColourC()));
            holder.imageViewIcon.setColorFilter(Color.parseColor(uiDesignModel.getColourC()), PorterDuff.Mode.MULTIPLY);

        }



        return rowView;
    }

    public class ViewHolder {
        TextView textnameTV;
        ImageView imageViewIcon;

    }


}
