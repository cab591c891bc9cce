/*
 * Binds a driver's current bookings into RecyclerView rows showing addresses, customer, payment
 * details, price description, service, status text and a preformatted booking time. A row's view
 * button opens DrvrBookingViewScreen with the booking id and area type id. The end and via
 * sections are set from the area type, then the geocodes, then the via text. A theme stored in
 * MyPref, when present, tints the view button and recolours the service name and amount.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.Driver.Activity.DrvrBookingViewScreen;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.CurrentBookingModel;
import com.lannedor.scooterman.models.UiDesignModel;

import java.util.List;

public class DrvrCurrentBookingAdapter extends RecyclerView.Adapter<DrvrCurrentBookingAdapter.MyViewHolder> {
    private Context context;
    private List<CurrentBookingModel> driverCurrentBookingModels;
    private Activity activity;
    /**
     * Loaded once in the constructor. Null leaves the layout's colours in place.
     */
    private UiDesignModel appTheme;

    /**
     * The FragmentActivity is kept as the Context for starting the screen and as the Activity for
     * the transition animation.
     */
    public DrvrCurrentBookingAdapter(FragmentActivity context, List<CurrentBookingModel> driverCurrentBookingModels) {
        this.context = context;
        this.driverCurrentBookingModels = driverCurrentBookingModels;
        this.activity = context;
        appTheme = MyPref.getInstance().getUserAppTheme();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.drcurrentbooking_listitem, parent, false);
        return new MyViewHolder(itemView);
    }

    public CurrentBookingModel getItem(int position) {
        return driverCurrentBookingModels.get(position);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CurrentBookingModel m = getItem(position);
        holder.pickaddTV.setText(m.getPickupAddress());
        holder.dropaddTV.setText(m.getDropOffAddress());
        holder.customernameTV.setText(m.getCustomerName());
        holder.paymentTV.setText(m.getPayDetails());
        holder.amountTV.setText(m.getPriceDescOps());
        holder.servicenameTV.setText(m.getServiceName());
        // feedbackCB is a TextView here and shows the booking's status text.
        holder.feedbackCB.setText(m.getStatusOps());

        // The geocode block below can make endlocationLL visible again. So this hide only holds
        // when the start geocode is null or equals the end geocode.
        if(Integer.valueOf(13).equals(m.getBookingTypeAreaId()))
        {
            // Calling equals on the constant means an area id that is not 13, or is missing, just
            // skips this branch instead of throwing.
            holder.endlocationLL.setVisibility(View.GONE);
        }


        // The time text arrives already formatted, so unlike the history adapter, nothing is
        // parsed here.
        holder.dateTV.setText(m.getBkgTimeText());
        holder.viewTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                // Both values are sent as strings under the same keys the history adapter uses for
                // this screen.
                b.putString("booking_id",""+m.getId());
                b.putString("bookingTypeAreaId",""+m.getBookingTypeAreaId());
                Intent intent = new Intent(context,DrvrBookingViewScreen.class);
                intent.putExtras(b);
                context.startActivity(intent);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);


            }
        });

        // A null start geocode hides start, end and via. Equal geocodes show the start and leave
        // the end section as the area check or the recycled row left it. Different geocodes show
        // both.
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


        // Unlike the history adapter, only the view button is tinted. Color.parseColor throws on a
        // colour string it cannot read.
        if(appTheme != null)
        {
        AppConstant.setBackgroundTintColor(holder.viewTV,  appTheme.getColourA());
        holder.servicenameTV.setTextColor(Color.parseColor(appTheme.getColourC()));
        holder.amountTV.setTextColor(Color.parseColor(appTheme.getColourC()));}
    }

    @Override
    public int getItemCount() {
        return driverCurrentBookingModels.size();
    }

    /**
     * Caches the row views once per holder. onBindViewHolder also reaches endlocationLL through
     * findViewById, which returns the same view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView dateTV, pickaddTV, dropaddTV, customernameTV, paymentTV, amountTV, viewTV, servicenameTV;
        TextView feedbackCB;
        LinearLayout  endlocationLL;
        public MyViewHolder(View view) {
            super(view);

            dateTV = view.findViewById(R.id.dateTV);
            pickaddTV = view.findViewById(R.id.pickaddTV);
            dropaddTV = view.findViewById(R.id.dropaddTV);
            customernameTV = view.findViewById(R.id.customernameTV);
            paymentTV = view.findViewById(R.id.paymentTV);
            amountTV = view.findViewById(R.id.amountTV);
            viewTV = view.findViewById(R.id.viewTV);
            servicenameTV = view.findViewById(R.id.servicenameTV);
            feedbackCB = view.findViewById(R.id.feedbackCB);
            endlocationLL = view.findViewById(R.id.endlocationLL);


        }

    }

}
