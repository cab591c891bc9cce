/*
 * Backs a spinner of saved cards, showing each as its card type and number separated by a space.
 * The closed view and the drop-down rows both come from getDropDownView. That method inflates a
 * fresh row on every call, ignores convertView and reads items from the list given to the
 * constructor.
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
import com.lannedor.scooterman.models.CardListModel;

import java.util.List;

public class CardSpinnerAdapter extends ArrayAdapter<CardListModel> {


    Context context;
    List<CardListModel> cardListModels;


    public CardSpinnerAdapter(Activity context, int resource, List<CardListModel> cardListModels) {
        super(context, resource, cardListModels);
        this.context=context;
        this.cardListModels=cardListModels;
    }

    public int getCount(){
        return cardListModels.size();
    }
    public CardListModel getItem(int position){
        return cardListModels.get(position);
    }
    public long getItemId(int position){
        // Row ids are simply the positions, so they change if the list is reordered.
        return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        return getDropDownView(position, convertView, parent);
    }
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        CardSpinnerAdapter.ViewHolder holder = new CardSpinnerAdapter.ViewHolder();
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout parameters of the row's root are not applied
        // against the spinner.
        View row= inflater.inflate(R.layout.vehiclelistitem, null);
        holder.textTV = row.findViewById(R.id.textTV);
        holder.textTV.setText(cardListModels.get(position).getCardType() +" "+cardListModels.get(position).getCardNumber());


        return row;
    }

    public class ViewHolder {
        TextView textTV;


    }
}
