/*
 * Shows the driver's live bookings in a RecyclerView, one card per DriverBookingLiveModel, with
 * addresses, customer, payment, cost, service, time text, status text and a vehicle icon loaded by
 * Glide. Each card has a chat icon that opens ChatActivity and a view button that opens
 * DrvrBookingViewScreen, and both pass the booking id as a string extra. The constructor reads the
 * app theme once from MyPref, and each bind applies its colours to the view button and to the
 * service and cost text when a theme is set. Start, end and via rows are shown or hidden per card
 * from the booking's geocodes and via text.
 */
package com.lannedor.scooterman.Driver.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.Driver.Activity.ChatActivity;
import com.lannedor.scooterman.Driver.Activity.DrvrBookingViewScreen;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.DriverBookingLiveModel;
import com.lannedor.scooterman.models.UiDesignModel;

import java.util.List;

public class LiveBooking_Adapter extends RecyclerView.Adapter<LiveBooking_Adapter.MyViewHolder> {

    /**
     * Read once in the constructor, so a theme change after the adapter is built is not seen until
     * a new adapter is made.
     */
    private UiDesignModel userAppTheme;
    private List<DriverBookingLiveModel> liveBookingModels;
    private Context context;
    /**
     * Same object as context, kept as an Activity so overridePendingTransition can be called after
     * a screen is started.
     */
    private Activity activity;

    /*
    Live Booking List
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView dateTV;
        TextView servicenameTV;
        TextView pickaddTV;
        TextView dropaddTV;
        TextView customernameTV;
        TextView paymentTV;
        TextView costTV;
        TextView stagetextTV;

        TextView viewTV;
        ImageView scooterIV;
        ImageView chatIV;


        public MyViewHolder(View view) {
            super(view);
            dateTV = view.findViewById(R.id.dateTV);
            servicenameTV = view.findViewById(R.id.servicenameTV);
            pickaddTV = view.findViewById(R.id.pickaddTV);
            dropaddTV = view.findViewById(R.id.dropaddTV);
            customernameTV = view.findViewById(R.id.customernameTV);
            paymentTV = view.findViewById(R.id.paymentTV);
            costTV = view.findViewById(R.id.costTV);
            scooterIV = view.findViewById(R.id.scooterIV);
            stagetextTV = view.findViewById(R.id.stagetextTV);
            viewTV = view.findViewById(R.id.viewTV);
            chatIV = view.findViewById(R.id.chatIV);
        }
    }

    public LiveBooking_Adapter(FragmentActivity context, List<DriverBookingLiveModel> liveBookingModelList) {

        this.context = context;
        this.liveBookingModels = liveBookingModelList;
        activity = context;
        userAppTheme = MyPref.getInstance().getUserAppTheme();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // inflate the layout view inside the holder
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.drclivebooking_listitem, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.pickaddTV.setText(liveBookingModels.get(position).getPickupAddress());
        holder.dropaddTV.setText(liveBookingModels.get(position).getDropOffAddress());

        // Unset fields arrive as the literal text "null" and are shown as empty text. For the
        // cost, the basic cost is what is tested, but the price description is what is shown.
        if (liveBookingModels.get(position).getCostBasic().equals("null")) {
            holder.costTV.setText("");
        } else {
            holder.costTV.setText(liveBookingModels.get(position).getPriceDescOps());
        }

        if (liveBookingModels.get(position).getCustomerName().equals("null")) {
            holder.customernameTV.setText("");
        } else {
            holder.customernameTV.setText(liveBookingModels.get(position).getCustomerName());
        }

        if (liveBookingModels.get(position).getPayDetails().equals("null")) {
            holder.paymentTV.setText("");
        } else {
            holder.paymentTV.setText(liveBookingModels.get(position).getPayDetails());
        }

        if (liveBookingModels.get(position).getServiceName().equals("null")) {
            holder.servicenameTV.setText("");
        } else {
            holder.servicenameTV.setText(liveBookingModels.get(position).getServiceName());
        }

        holder.chatIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                // The id is put in as text, so the receiving screen reads it with getString.
                args.putString("booking_id", "" + liveBookingModels.get(position).getId());

                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtras(args);
                context.startActivity(intent);
                // Called right after startActivity so the enter and exit animations replace the
                // default transition for the screen being opened.
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        // The booking's icon name is appended to the image base address. While it loads, or if
        // loading fails, the green scooter drawable is shown.
        String picurl = "https://api.fleet-app.example/Images/" + liveBookingModels.get(position).getBTAIcon();
        Glide
                .with(context)
                .load(picurl)
                .error(R.drawable.greenscooter)
                .placeholder(R.drawable.greenscooter)
                .into(holder.scooterIV);

        holder.dateTV.setText(liveBookingModels.get(position).getBkgTimeText());

        holder.viewTV.setOnClickListener(view -> {
            Bundle args = new Bundle();
            args.putString("booking_id", "" + liveBookingModels.get(position).getId());
            // Unlike the chat icon, the view screen also receives the booking type area id.
            args.putString("bookingTypeAreaId", "" + liveBookingModels.get(position).getBookingTypeAreaId());
            Intent intent = new Intent(context, DrvrBookingViewScreen.class);
            intent.putExtras(args);
            context.startActivity(intent);
            activity.overridePendingTransition(R.anim.enter, R.anim.exit);

        });

        holder.stagetextTV.setText(liveBookingModels.get(position).getStatusOps());

        DriverBookingLiveModel bookingLiveModel = liveBookingModels.get(position);

        // With no start geocode, the start, end and via rows are all hidden. Equal start and end
        // geocodes set only the start row visible, so the end row keeps the visibility it had from
        // the last bind of this view. Different geocodes show both rows.
        if (bookingLiveModel.getGeoCodeStart() == null) {
            holder.itemView.findViewById(R.id.textStartLoc).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.endlocationLL).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.viaView).setVisibility(View.GONE);
        } else if (bookingLiveModel.getGeoCodeStart().equals(bookingLiveModel.getGeoCodeEnd())) {
            holder.itemView.findViewById(R.id.textStartLoc).setVisibility(View.VISIBLE);
        } else {
            holder.itemView.findViewById(R.id.textStartLoc).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.endlocationLL).setVisibility(View.VISIBLE);
        }
        // Runs after the geocode checks, so a non-empty via text shows the via row even when a
        // missing start geocode hid it just above.
        if (!TextUtils.isEmpty(bookingLiveModel.getVias())) {
            holder.itemView.findViewById(R.id.viaView).setVisibility(View.VISIBLE);
            ((TextView) holder.itemView.findViewById(R.id.textVia)).setText(bookingLiveModel.getVias());
        } else {
            holder.itemView.findViewById(R.id.viaView).setVisibility(View.GONE);
        }

        // Colours come as strings for Color.parseColor, such as "#RRGGBB". Without a theme, the
        // layout's own colours stay.
        if (userAppTheme != null) {
            AppConstant.setBackgroundTintColor(holder.viewTV, userAppTheme.getColourA());
            holder.servicenameTV.setTextColor(Color.parseColor(userAppTheme.getColourC()));
            holder.costTV.setTextColor(Color.parseColor(userAppTheme.getColourC()));
        }

    }

    @Override
    public int getItemCount() {
        return liveBookingModels.size();
    }
}
