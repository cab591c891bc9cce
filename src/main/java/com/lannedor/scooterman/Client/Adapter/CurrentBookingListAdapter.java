/*
 * Shows the user's current bookings as cards with pickup and drop-off addresses, vias, cost,
 * driver name, payment details, service name, booking time text and a service icon. Tapping the
 * view button opens UpdateBookingActivity with the booking id and booking-type-area id. Tapping
 * the chat icon opens ChatActivity with the booking id, and both use the enter and exit
 * animations. When a theme is stored, its three colours recolour texts and icons. The location
 * count and the via text decide which address sections are shown.
 */
package com.lannedor.scooterman.Client.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lannedor.scooterman.Client.Activity.UpdateBookingActivity;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.Driver.Activity.ChatActivity;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.CurrentBookingModel;
import com.lannedor.scooterman.models.UiDesignModel;

import java.util.ArrayList;

public class CurrentBookingListAdapter extends RecyclerView.Adapter<CurrentBookingListAdapter.MyViewHolder> {
    Context context;
    ArrayList<CurrentBookingModel> currentBookingModels;
    Activity activity;
    UiDesignModel uiDesignModel;

    public CurrentBookingListAdapter(Context context, ArrayList<CurrentBookingModel> currentBookingModels) {
        this.context = context;
        this.currentBookingModels = currentBookingModels;
        // The context must be an Activity: the cast throws ClassCastException otherwise, and the
        // Activity is needed for overridePendingTransition.
        activity = (Activity) context;
        // The theme is read once here; a theme saved later is not applied to this adapter.
        uiDesignModel= MyPref.getInstance().getUserAppTheme();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.currentbooking_listitem, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        CurrentBookingModel model = currentBookingModels.get(position);
        holder.pickaddTV.setText(model.getPickupAddress());
        holder.dropaddTV.setText(model.getDropOffAddress());
        // Null or empty values become an empty string.
        holder.costTV.setText(TextUtils.isEmpty(model.getCostTotal()) ? "" : model.getCostTotal());
        holder.drivernameTV.setText(TextUtils.isEmpty(model.getDriverName()) ? "" : model.getDriverName());
        holder.paymentTV.setText(TextUtils.isEmpty(model.getPayDetails()) ? "" : model.getPayDetails());
        holder.servicenameTV.setText(!TextUtils.isEmpty(model.getServiceName()) ? model.getServiceName() : "");

        holder.dateTV.setText(currentBookingModels.get(position).getBkgTimeText());

        // Fixed image path followed by the booking's icon file name.
        String imagestr= "https://apidev.rideservice.example/Images/"+currentBookingModels.get(position).getBTAIcon();


        // The scooter drawable is shown while loading and again if the load fails.
        Glide.with(context).load(imagestr).error(R.drawable.greenscooter).placeholder(R.drawable.greenscooter).into(holder.scooterIV);

        // Both ids travel as strings. This intent uses the key "bookingId", while the chat intent
        // uses "booking_id".
        holder.viewTV.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("bookingId", currentBookingModels.get(position).getId() + "");
            bundle.putString("bta_id", currentBookingModels.get(position).getBookingTypeAreaId() + "");
            Intent intent = new Intent(context, UpdateBookingActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
            activity.overridePendingTransition(R.anim.enter, R.anim.exit);

        });


        holder.chatIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("booking_id", currentBookingModels.get(position).getId() + "");
                Intent intent1 = new Intent(context, ChatActivity.class);
                intent1.putExtras(bundle);
                context.startActivity(intent1);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });


        // Colour A goes to the service name, the cost and the view button; B to the stage text and
        // the chat and date icons; C to the date, the addresses and the via text. Color.parseColor
        // throws IllegalArgumentException if a stored colour string is not a valid colour.
        if (uiDesignModel!=null) {

            holder.servicenameTV.setTextColor(Color.parseColor(uiDesignModel.getColourA()));
            holder.dateTV.setTextColor(Color.parseColor(uiDesignModel.getColourC()));
            holder.pickaddTV.setTextColor(Color.parseColor(uiDesignModel.getColourC()));
            holder.paymentTV.setTextColor(Color.parseColor(uiDesignModel.getColourC()));
            holder.costTV.setTextColor(Color.parseColor(uiDesignModel.getColourA()));
            View view = holder.itemView;
            TextView textVia = view.findViewById(R.id.textVia);

            textVia.setTextColor(Color.parseColor(uiDesignModel.getColourC()));
            holder.dropaddTV.setTextColor(Color.parseColor(uiDesignModel.getColourC()));
            holder.stagetextTV.setTextColor(Color.parseColor(uiDesignModel.getColourB()));
            AppConstant.setBackgroundTintColor(holder.viewTV,uiDesignModel.getColourA());
            ImageView chatIV=holder.itemView.findViewById(R.id.chatIV);
            // MULTIPLY tints the icon by multiplying its pixels with the colour, so transparent
            // areas stay transparent.
            chatIV.setColorFilter(Color.parseColor(uiDesignModel.getColourB()), PorterDuff.Mode.MULTIPLY);
            ImageView dateIV=holder.itemView.findViewById(R.id.dateIV);
            dateIV.setColorFilter(Color.parseColor(uiDesignModel.getColourB()), PorterDuff.Mode.MULTIPLY);

        }

        View itemView=holder.itemView;
        // Count 0 hides the start, end and via sections; 1 sets only the start section visible;
        // more than 1 shows both start and end.
        if (currentBookingModels.get(position).getLocationQuantity()==0){

            itemView.findViewById(R.id.startLocationView).setVisibility(View.GONE);
            itemView.findViewById(R.id.endlocationLL).setVisibility(View.GONE);
            itemView.findViewById(R.id.viaView).setVisibility(View.GONE);
        }else if (currentBookingModels.get(position).getLocationQuantity()==1){

            itemView.findViewById(R.id.startLocationView).setVisibility(View.VISIBLE);

        }else if (currentBookingModels.get(position).getLocationQuantity()>1){
            itemView.findViewById(R.id.startLocationView).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.endlocationLL).setVisibility(View.VISIBLE);

        }

        // Runs after the count check and overrides it for the via section: with count 0 and a
        // non-empty via text, the via section is shown again.
        if (!TextUtils.isEmpty(currentBookingModels.get(position).getVias())){
            itemView.findViewById(R.id.viaView).setVisibility(View.VISIBLE);
            TextView textViA = itemView.findViewById(R.id.textVia);
            textViA.setText(currentBookingModels.get(position).getVias());
        }else {
            itemView.findViewById(R.id.viaView).setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return currentBookingModels.size();
    }

    /**
     * Looks up the row's views once, so binding does not repeat the searches.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView dateTV,pickaddTV,dropaddTV,costTV,viewTV,drivernameTV,paymentTV,stagetextTV,servicenameTV;
        ImageView scooterIV,chatIV;
        LinearLayout endlocationLL;
        public MyViewHolder(View view) {
            super(view);
            dateTV=view.findViewById(R.id.dateTV);
            pickaddTV=view.findViewById(R.id.pickaddTV);
            dropaddTV=view.findViewById(R.id.dropaddTV);
            costTV=view.findViewById(R.id.costTV);
            viewTV=view.findViewById(R.id.viewTV);
            drivernameTV=view.findViewById(R.id.drivernameTV);
            paymentTV=view.findViewById(R.id.paymentTV);
            stagetextTV=view.findViewById(R.id.stagetextTV);
            scooterIV=view.findViewById(R.id.scooterIV);
            chatIV=view.findViewById(R.id.chatIV);
            servicenameTV=view.findViewById(R.id.servicenameTV);
            endlocationLL=view.findViewById(R.id.endlocationLL);



        }
    }
}
