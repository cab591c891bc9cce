/*
 * Binds a list of past bookings into rows showing addresses, cost, customer, service, a vehicle
 * icon loaded by Glide and a formatted booking time. Each row has two buttons. One opens
 * DrvrBookingViewScreen with the booking id and area type id. The other opens FeedBackActivity
 * with the id, plus the date and addresses read back from the row's own text views. Start, end and
 * via sections are shown or hidden from the geocodes and via text, and a stored theme, when
 * present, recolours the service name, amount and both buttons.
 */
package com.lannedor.scooterman.Driver.Adapter;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lannedor.scooterman.Client.Activity.FeedBackActivity;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.Driver.Activity.DrvrBookingViewScreen;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.BookingHistoryModel;
import com.lannedor.scooterman.models.UiDesignModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BookingHistoryListAdapter extends RecyclerView.Adapter<BookingHistoryListAdapter.MyViewHolder> {
    private Context context;
    private List<BookingHistoryModel> historyBookingModels;
    private Activity activity;
    /**
     * Read once in the constructor, so a theme saved later is applied only by a new adapter. When
     * null, rows keep the layout's colours.
     */
    private UiDesignModel appTheme;

    /**
     * The one Activity serves as the Context for Glide and intents and as the Activity for
     * overridePendingTransition. The list is held by reference, so changes show only after the
     * owner notifies the adapter.
     */
    public BookingHistoryListAdapter(Activity context, List<BookingHistoryModel> historyBookingModels) {
        this.context = context;
        this.historyBookingModels = historyBookingModels;
        this.activity = context;
        appTheme = MyPref.getInstance().getUserAppTheme();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bookinghistry_listitem, parent, false);
        return new MyViewHolder(itemView);
    }

    public BookingHistoryModel getItem(int position) {
        return historyBookingModels.get(position);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final BookingHistoryModel m = getItem(position);
        holder.pickaddTV.setText(m.getPickupAddress());
        holder.dropaddTV.setText(m.getDropOffAddress());
        holder.amountTV.setText(m.getCostBasic());
        holder.customernameTV.setText(m.getCustomerName());
        holder.servicenameTV.setText(m.getServiceName());

        // The model's icon name is appended to a fixed image base address. The scooter drawable
        // shows while loading and when the load fails.
        final String icounrl = "https://api.ride-service.example/Images/"+m.getBTAIcon();
        Glide.with(context)
                .load(icounrl)
                .error(R.drawable.greenscooter)
                .placeholder(R.drawable.greenscooter)
                .into(holder.scooterIV);

        holder.viewTV.setOnClickListener(view -> {
            Bundle b = new Bundle();
            b.putString("booking_id",""+m.getId());
            b.putString("bookingTypeAreaId",""+m.getBookingTypeAreaId());
            Intent intent = new Intent(context,DrvrBookingViewScreen.class);
            intent.putExtras(b);
            context.startActivity(intent);
            activity.overridePendingTransition(R.anim.enter, R.anim.exit);

        });

        holder.feedbackTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("booking_id",""+m.getId());
                // Date and addresses are read from the row's text views at click time, so they
                // carry the formatted time set below, not the raw booking time.
                b.putString("date",holder.dateTV.getText().toString());
                b.putString("first_address",holder.pickaddTV.getText().toString());
                b.putString("last_address",holder.dropaddTV.getText().toString());
                b.putString("Api_ref","4");
                Intent intent = new Intent(context, FeedBackActivity.class);
                intent.putExtras(b);
                context.startActivity(intent);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        // The booking time is parsed with the T-separated pattern and shown as abbreviated
        // weekday, two-digit day, abbreviated month, "@" and 24-hour time. If parsing fails or the
        // time is null, the exception is only logged and dateTV keeps the text it already had.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("E dd MMM @ HH:mm");
        try {
            Date dt1 = sdf1.parse(m.getBookingTime());
            holder.dateTV.setText(sdf2.format(dt1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null start geocode hides start, end and via. Equal geocodes show the start and leave
        // the end section as it was. Different ones show both. The via block after this sets
        // viaView afresh, so non-empty via text shows it even in the null case.
        if(m.getGeoCodeStart() == null)
        {
            holder.itemView.findViewById(R.id.textStartLoc).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.endlocationLL).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.viaView).setVisibility(View.GONE);

        }
        else if (m.getGeoCodeStart().equals(m.getGeoCodeEnd())) {
            holder.itemView.findViewById(R.id.textStartLoc).setVisibility(View.VISIBLE);
        } else {
            holder.itemView.findViewById(R.id.textStartLoc).setVisibility(View.VISIBLE);

            holder.itemView.findViewById(R.id.endlocationLL).setVisibility(View.VISIBLE);
        }



        if (!TextUtils.isEmpty(m.getVias())) {

            holder.itemView.findViewById(R.id.viaView).setVisibility(View.VISIBLE);
            ((TextView)holder.itemView.findViewById(R.id.textVia)).setText(m.getVias());
        } else {
            holder.itemView.findViewById(R.id.viaView).setVisibility(View.GONE);

        }


        // Color.parseColor throws IllegalArgumentException for a colour string it cannot read.
        if(appTheme != null)
        {
            holder.servicenameTV.setTextColor(Color.parseColor(appTheme.getColourC()));
            holder.amountTV.setTextColor(Color.parseColor(appTheme.getColourC()));
            AppConstant.setBackgroundTintColor(holder.feedbackTV,  appTheme.getColourA());
            AppConstant.setBackgroundTintColor(holder.viewTV, appTheme.getColourA());
        }
    }

    @Override
    public int getItemCount() {
        return historyBookingModels.size();
    }

    /**
     * Finds each row view once when the holder is made, so binding only sets data.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView dateTV,pickaddTV,dropaddTV,customernameTV,amountTV,viewTV,feedbackTV,servicenameTV;
        RelativeLayout scooterRL;
        ImageView scooterIV;

        public MyViewHolder(View view) {
            super(view);

            dateTV = view.findViewById(R.id.dateTV);
            pickaddTV = view.findViewById(R.id.pickaddTV);
            dropaddTV = view.findViewById(R.id.dropaddTV);
            customernameTV = view.findViewById(R.id.customernameTV);
            amountTV = view.findViewById(R.id.amountTV);
            scooterRL = view.findViewById(R.id.scooterRL);
            scooterIV = view.findViewById(R.id.scooterIV);
            viewTV = view.findViewById(R.id.viewTV);
            feedbackTV = view.findViewById(R.id.feedbackTV);
            servicenameTV = view.findViewById(R.id.servicenameTV);

        }
    }

}
