/*
 * Lists available services as text rows in a RecyclerView and reports a tapped service to an
 * optional listener. The app theme is read once in the constructor, and its colour C tints every
 * row's text.
 */
package com.lannedor.scooterman.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.AvailableServicesModel;
import com.lannedor.scooterman.models.UiDesignModel;

import java.util.List;

public class BusinessTypeAdapter extends RecyclerView.Adapter<BusinessTypeAdapter.MyViewHolder> {

    private List<AvailableServicesModel> services;
    private ItemClickListener listener;
    private UiDesignModel uiDesignModel;

    public BusinessTypeAdapter(List<AvailableServicesModel> services) {
        this.services = services;
        // The theme is captured here, so later theme changes don't reach this adapter, and each
        // bind parses this captured colour.
        uiDesignModel = MyPref.getInstance().getUserAppTheme();
    }

    @Override
    public BusinessTypeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_item_layout, parent, false);
        return new MyViewHolder(mItem);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        TextView textView = holder.itemView.findViewById(R.id.tt);
        textView.setText(services.get(position).getBookingTypeAreaName());
        // Color.parseColor throws IllegalArgumentException if the theme's colour string is
        // malformed.
        textView.setTextColor(Color.parseColor(uiDesignModel.getColourC()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the service at the position this row was bound with; with no listener
                // set, the tap is ignored.
                if (listener != null)
                    listener.onItemClick(services.get(position));
            }
        });

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds no view references; onBindViewHolder looks up the text view on every bind.
         */
        public MyViewHolder(View view) {
            super(view);

        }
    }


    @Override
    public int getItemCount() {
        return services.size();

    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(AvailableServicesModel service);
    }
}
