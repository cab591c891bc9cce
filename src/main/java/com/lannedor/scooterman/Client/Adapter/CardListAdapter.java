/*
 * Lists saved payment cards in a RecyclerView, each with a masked number, the expiry as
 * month/year, the card type, a primary checkbox and a delete link. Checking a box or tapping
 * delete sends that card's id to the server. A 200 reply with a body replaces the contents of the
 * list passed to the constructor with the server's list and redraws every row. Any other reply
 * shows the parsed error message, and a network failure shows the exception message. A progress
 * dialog opens before each request and is dismissed in both callbacks.
 */
package com.lannedor.scooterman.Client.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.scooterman.Client.Fragments.PaymentDetails;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.CardListModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.models.UiDesignModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied: the server callbacks clear and refill this same list, so the
     * caller's list changes with it.
     */
    private List<CardListModel> cardListModels;
    private Activity context;
    private PaymentDetails paymentDetails;
    private UiDesignModel uiDesignModel;
    public CardListAdapter(Activity context, List<CardListModel> cardListModels, PaymentDetails paymentDetails) {
        this.context=context;
        this.cardListModels=cardListModels;
        this.paymentDetails=paymentDetails;
        uiDesignModel= MyPref.getInstance().getUserAppTheme();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardlist_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The stored card number is appended after three masked groups of four asterisks.
        holder.cardnoTV.setText("**** **** **** "+cardListModels.get(position).getCardNumber());
        // "yyyy-MM..." -> "MM/yyyy"
        String date=cardListModels.get(position).getExpiryDate().substring(0, 7).replace("-","/");

        // Example: an expiry starting "1234-56" becomes "1234/56" after the step above, then "56"
        // + "/" + "1234" gives "56/1234". An expiry shorter than seven characters throws
        // StringIndexOutOfBoundsException.
        holder.expirydateTV.setText(date.substring(5)+"/"+date.substring(0,4));
        holder.cardtypeTV.setText(cardListModels.get(position).getCardType());
        // detach the recycled listener before restoring the checked state
        holder.primaryCB.setOnCheckedChangeListener(null);
        // Only true counts as primary; false or null unchecks the box.
        if(Boolean.TRUE.equals(cardListModels.get(position).getIsPrimary())){
            holder.primaryCB.setChecked(true);
        }else {
            holder.primaryCB.setChecked(false);
        }
        // Only a check fires a request; unchecking does nothing, and the boxes change only when
        // the server reply reloads the list. The position used is the one captured at bind time.
        holder.primaryCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b) setprefrence_card(position);


            }
        });
        // The first row cannot be deleted from here. Visibility is set both ways because rows are
        // recycled.
        if (position==0){
            holder.deleteTV.setVisibility(View.GONE);
        }else {
            holder.deleteTV.setVisibility(View.VISIBLE);
        }

        holder.deleteTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Deletes at once, with no confirmation step.
                    deletecard_api(position);



            }
        });

    }
    /**
     * Sends the card's id to the delete service as a string, built by appending an empty string to
     * the id, and on success shows the list the server returns.
     */
    private void deletecard_api(int position) {
        AppConstant.progressbar(context, context.getString(R.string.loading));
        RetroClient.getRetroClient().create(ApiService.class).customerCardDeleteService(cardListModels.get(position).getId()+"").enqueue(new Callback<List<CardListModel>>() {
            @Override
            public void onResponse(Call<List<CardListModel>> call, Response<List<CardListModel>> response) {
                AppConstant.progressbar_dismiss();
                // Success needs exactly code 200 and a non-null body; any other code, including
                // other 2xx codes, goes to the error branch.
                if (response.code()==200 && response.body() != null) {
                    // Clearing and refilling keeps the same list object. All rows are then
                    // rebound, which also reattaches the listeners with fresh positions.
                    cardListModels.clear();
                    cardListModels.addAll(response.body());
                    notifyDataSetChanged();

                } else {
                    ErrorModel errorModel= ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(context, errorModel.getMessage());
                }


            }

            @Override
            public void onFailure(Call<List<CardListModel>> call, Throwable t) {
                AppConstant.progressbar_dismiss();
                AppConstant.showalerter(context, t.getMessage());
            }
        });
    }

    @Override
    public int getItemCount() {
        return cardListModels.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView cardnoTV,expirydateTV,cardtypeTV,deleteTV;
        CheckBox primaryCB;
        public MyViewHolder(View view) {
            super(view);
            cardnoTV=view.findViewById(R.id.cardnoTV);
            expirydateTV=view.findViewById(R.id.expirydateTV);
            primaryCB=view.findViewById(R.id.primaryCB);
            cardtypeTV=view.findViewById(R.id.cardtypeTV);
            deleteTV=view.findViewById(R.id.deleteTV);

        }
    }
    /**
     * Marks the card at this position as preferred on the server and handles the reply the same
     * way as deletion.
     */
    private void setprefrence_card(int position) {
        AppConstant.progressbar(context, context.getString(R.string.loading));
        RetroClient.getRetroClient().create(ApiService.class).customerCardSetPreferenceService(cardListModels.get(position).getId()+"").enqueue(new Callback<List<CardListModel>>() {
            @Override
            public void onResponse(Call<List<CardListModel>> call, Response<List<CardListModel>> response) {
                AppConstant.progressbar_dismiss();
                if (response.code()==200 && response.body() != null) {
                    cardListModels.clear();
                    cardListModels.addAll(response.body());
                    notifyDataSetChanged();

                } else {
                    ErrorModel errorModel= ErrorUtils.build().parseError(response.errorBody());
                   AppConstant.showalerter(context, errorModel.getMessage());
                }


            }

            @Override
            public void onFailure(Call<List<CardListModel>> call, Throwable t) {
                AppConstant.progressbar_dismiss();
                AppConstant.showalerter(context, t.getMessage());
            }
        });
    }
}
