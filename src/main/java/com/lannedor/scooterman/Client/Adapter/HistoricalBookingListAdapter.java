/*
 * Binds a list of past bookings into cards showing the date, the addresses, any via stops, the
 * cost, the driver, the payment and the service, with a scooter icon loaded by Glide. Each bind
 * fills every field and sets every visibility again, because rows are recycled. The "View" button
 * opens the booking screen for that row, and the "Feedback" button fetches a question set from the
 * server. It then shows one dialog per question, sorted by order of appearance. The theme colours
 * are read once in the constructor and applied on every bind.
 */
package com.lannedor.scooterman.Client.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lannedor.scooterman.Client.Activity.CstmrBookingView;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.dialogs.MessageDialog;
import com.lannedor.scooterman.models.BookingHistoryModel;
import com.lannedor.scooterman.models.CommonQuesModel;
import com.lannedor.scooterman.models.UiDesignModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.RetroClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The list is held by reference, so the caller's later changes to it only show after that caller
 * notifies the adapter.
 */
public class HistoricalBookingListAdapter extends RecyclerView.Adapter<HistoricalBookingListAdapter.MyViewHolder> {

    private List<BookingHistoryModel> cHistoryBookingModels;
    private Context context;
    private UiDesignModel uiDesignModel;
    private Activity activity;

    public HistoricalBookingListAdapter(Context context, List<BookingHistoryModel> cHistoryBookingModels) {
        this.context = context;
        this.cHistoryBookingModels = cHistoryBookingModels;
        // The context must be an Activity; any other Context throws ClassCastException here. The
        // cast copy is used for the screen transition, the progress bar and the dialogs.
        this.activity = (Activity) context;
        // The theme is read once, so a theme change made while this adapter exists does not reach
        // its rows. When it is null, the layout's own colours are kept.
        uiDesignModel = MyPref.getInstance().getUserAppTheme();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.oldbooking_listitem, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The literal text "null" marks a missing value and clears the field, so a recycled row
        // keeps no text of another booking. This raw value is overwritten below if it parses as a
        // timestamp.
        String date = cHistoryBookingModels.get(position).getBookingTime();
        if (!date.equals("null")) {
            holder.dateTV.setText(date);
        } else {
            holder.dateTV.setText("");
        }
        String pickupAddress = cHistoryBookingModels.get(position).getPickupAddress();
        if (!TextUtils.isEmpty(pickupAddress)) {
            // A leading comma is stripped once, so ",High St" shows as "High St". replaceFirst
            // treats the comma as a plain character.
            if (String.valueOf(pickupAddress.charAt(0)).equals(",")) {
                holder.pickaddTV.setText(pickupAddress.replaceFirst(",", ""));
            } else {
                holder.pickaddTV.setText(pickupAddress);
            }
        } else {
            holder.pickaddTV.setText("");
        }
        // As with the cost below, String.valueOf turns a null address into the text "null",
        // which the check skips.
        String endLoc = String.valueOf(cHistoryBookingModels.get(position).getDropOffAddress());
        if (!endLoc.equals("null") && !endLoc.isEmpty()) {
            if (String.valueOf(endLoc.charAt(0)).equals(",")) {
                holder.dropaddTV.setText(endLoc.replaceFirst(",", ""));
            } else {
                holder.dropaddTV.setText(endLoc);
            }
        } else {
            holder.dropaddTV.setText("");
        }
        String price = String.valueOf(cHistoryBookingModels.get(position).getCostBasic());
        if (!price.equals("null")) {
            holder.amountTV.setText(price);
        } else {
            holder.amountTV.setText("");
        }
        String driverName = String.valueOf(cHistoryBookingModels.get(position).getDriverName());
        if (!driverName.equals("null")) {
            holder.drivernameTV.setText(driverName);
        } else {
            holder.drivernameTV.setText("");
        }
        String payDetails = String.valueOf(cHistoryBookingModels.get(position).getPayDetails());
        if (!payDetails.equals("null")) {
            holder.paymentTV.setText(payDetails);
        } else {
            holder.paymentTV.setText("");
        }

        String serviceName = String.valueOf(cHistoryBookingModels.get(position).getServiceName());
        if (!serviceName.equals("null")) {
            holder.servicenameTV.setText(serviceName);
        } else {
            holder.servicenameTV.setText("");
        }

        // The icon file name is appended to a fixed image base path. The same scooter drawable
        // serves as both placeholder and error image, so a missing or failed icon still shows a
        // scooter.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load("https://apidev.ride-app.example/Images/" + cHistoryBookingModels.get(position).getBTAIcon()).error(R.drawable.greenscooter);
        requestBuilder.placeholder(R.drawable.greenscooter).into(holder.scooterIV);

        // If the pickup address is null, the comparison throws and the drop-off row keeps whatever
        // visibility it had before. The location-count block further down can override this either
        // way.
        try {
            // A booking whose pickup and drop-off match, ignoring case, hides the drop-off line,
            // since it would repeat the pickup.
            if (cHistoryBookingModels.get(position).getPickupAddress().equalsIgnoreCase(cHistoryBookingModels.get(position).getDropOffAddress())) {
                holder.endlocationLL.setVisibility(View.GONE);
            } else {
                holder.endlocationLL.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
        holder.viewTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // Concatenating with "" turns the ids into strings, so a null id is sent as the
                // text "null".
                b.putString("booking_id", "" + cHistoryBookingModels.get(position).getId());
                b.putString("bta_id", "" + cHistoryBookingModels.get(position).getBookingTypeAreaId());
                Intent intent = new Intent(context, CstmrBookingView.class);
                intent.putExtras(b);
                context.startActivity(intent);
                // This must run after startActivity, so the custom enter and exit animations
                // replace the default transition.
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        holder.feedbackBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The id is passed so that each feedback dialog can be tied to this booking.
                comQuestionApi("" + cHistoryBookingModels.get(position).getId());

            }
        });


        // The formats use the device's default locale, so the day and month names in the output
        // follow the phone's language. A new pair is created on every bind.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("E dd MMM @ HH:mm");

        try {
            // On success, this replaces the raw text set earlier with a form like "Mon 05 Jun @
            // 14:30". If parsing fails, the raw booking time stays in the field.
            Date d = sdf.parse(cHistoryBookingModels.get(position).getBookingTime());

            holder.dateTV.setText(sdf2.format(d));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The location count runs after the address comparison and overrides it. With 0, the
        // start, end and via rows are all hidden. With 1, only the start row is forced visible and
        // the end row keeps the address-based choice. With 2 or more, both are forced visible even
        // when the addresses match.
        if (cHistoryBookingModels.get(position).getLocationQuantity() == 0) {
            holder.itemView.findViewById(R.id.startLocationView).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.endlocationLL).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.viaView).setVisibility(View.GONE);
        } else if (cHistoryBookingModels.get(position).getLocationQuantity() == 1) {
            holder.itemView.findViewById(R.id.startLocationView).setVisibility(View.VISIBLE);
        } else if (cHistoryBookingModels.get(position).getLocationQuantity() > 1) {
            holder.itemView.findViewById(R.id.startLocationView).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.endlocationLL).setVisibility(View.VISIBLE);
        }

        // The via row depends only on the vias text, so it undoes the hiding done for a count of 0
        // whenever vias are present.
        if (!TextUtils.isEmpty(cHistoryBookingModels.get(position).getVias())) {
            holder.itemView.findViewById(R.id.viaView).setVisibility(View.VISIBLE);
            ((TextView) holder.itemView.findViewById(R.id.textVia)).setText(cHistoryBookingModels.get(position).getVias());

        } else {
            holder.itemView.findViewById(R.id.viaView).setVisibility(View.GONE);
        }

        // Colour A styles the service name and both buttons, and colour C styles the other texts.
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        if (uiDesignModel != null) {
            holder.servicenameTV.setTextColor(Color.parseColor(uiDesignModel.getColourA()));
            holder.dateTV.setTextColor(Color.parseColor(uiDesignModel.getColourC()));
            holder.pickaddTV.setTextColor(Color.parseColor(uiDesignModel.getColourC()));
            holder.textVia.setTextColor(Color.parseColor(uiDesignModel.getColourC()));
            holder.dropaddTV.setTextColor(Color.parseColor(uiDesignModel.getColourC()));
            holder.drivernameTV.setTextColor(Color.parseColor(uiDesignModel.getColourC()));
            holder.paymentTV.setTextColor(Color.parseColor(uiDesignModel.getColourC()));
            holder.amountTV.setTextColor(Color.parseColor(uiDesignModel.getColourC()));


            AppConstant.setBackgroundTintColor(holder.feedbackBT, uiDesignModel.getColourA());
            AppConstant.setBackgroundTintColor(holder.viewTV, uiDesignModel.getColourA());
        }


    }


    @Override
    public int getItemCount() {
        return cHistoryBookingModels.size();
    }


    /**
     * The holder looks up each view once, so binding avoids repeated searches except for the
     * location rows and the via text, which are looked up by id on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView dateTV, servicenameTV, amountTV, textVia, dropaddTV, drivernameTV, paymentTV, viewTV, pickaddTV;
        ImageView scooterIV;
        Button feedbackBT;
        LinearLayout endlocationLL;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.dateTV = itemView.findViewById(R.id.dateTV);
            this.pickaddTV = itemView.findViewById(R.id.pickaddTV);
            this.textVia = itemView.findViewById(R.id.textVia);
            this.dropaddTV = itemView.findViewById(R.id.dropaddTV);
            this.amountTV = itemView.findViewById(R.id.amountTV);
            this.drivernameTV = itemView.findViewById(R.id.drivernameTV);
            this.paymentTV = itemView.findViewById(R.id.paymentTV);
            this.viewTV = itemView.findViewById(R.id.viewTV);
            this.servicenameTV = itemView.findViewById(R.id.servicenameTV);
            this.scooterIV = itemView.findViewById(R.id.scooterIV);
            this.feedbackBT = itemView.findViewById(R.id.feedbackBT);

            this.endlocationLL = itemView.findViewById(R.id.endlocationLL);


        }
    }


    /**
     * Asks the server for question set "3", then shows one MessageDialog per question, each
     * carrying the booking id. The dialogs are shown in sorted order, so the later ones open on
     * top of the earlier ones. A non-200 status or an empty body only dismisses the progress bar.
     */
    private void comQuestionApi(final String bookingId) {

        AppConstant.progressbar(activity, activity.getString(R.string.loading));
        Call<List<CommonQuesModel>> call = RetroClient.getRetroClient().create(ApiService.class).commsQuestionService("3");

        call.enqueue(new Callback<List<CommonQuesModel>>() {
            @Override
            public void onResponse(Call<List<CommonQuesModel>> call, Response<List<CommonQuesModel>> response) {
                AppConstant.progressbar_dismiss();
                if (response.code() == 200) {
                    if (response.body() != null) {
                        List<CommonQuesModel> commonList = response.body();
                        Collections.sort(commonList, new CustomComparator());

                        for (CommonQuesModel model : commonList) {
                            MessageDialog d = new MessageDialog(activity, model, bookingId);
                            d.show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CommonQuesModel>> call, Throwable t) {
                AppConstant.progressbar_dismiss();
                AppConstant.showalerter(activity, t.getMessage());
            }
        });
    }


    /**
     * Orders questions ascending by their order of appearance, using that value's natural
     * ordering. A null value in the first argument throws during the sort.
     */
    public class CustomComparator implements Comparator<CommonQuesModel> {
        @Override
        public int compare(CommonQuesModel o1, CommonQuesModel o2) {
            return o1.getOrderOfAppearance().compareTo(o2.getOrderOfAppearance());
        }
    }
}
