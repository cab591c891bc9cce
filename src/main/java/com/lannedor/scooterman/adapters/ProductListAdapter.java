/*
 * Lists products sorted by their order value, where each row is either a quantity stepper or a
 * radio button depending on getRadioButtonStyle. Radio rows form a single choice: checkedPotion
 * holds the chosen position, and a tap reports quantity 1 and redraws all rows so only that row
 * stays checked and shows its price. Stepper rows move between 0 and the product's maximum and
 * report each new quantity through UpdatePrice. At bind time a cart entry keyed by order id and
 * product id restores the quantity and total, so setOrderId should be set before binding.
 */
package com.lannedor.scooterman.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.CartProductModel;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.RetailProductModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {

    private List<RetailProductModel> items;
    private UpdatePrice updatePrice;

    /**
     * Called with the currency sign, unit price, product id as text and quantity, which is 1 for a
     * radio choice.
     */
    public interface UpdatePrice {
        public void onPriceChanged(String currencySign, double unitPrice, String id, int qty);
    }

    /**
     * Adapter position of the selected radio row; -1 means none is selected.
     */
    private int checkedPotion = -1;
    private String orderId = "";

    public ProductListAdapter() {
        items = new ArrayList<>();
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUpdatePrice(UpdatePrice updatePrice) {
        this.updatePrice = updatePrice;
    }

    public void setItems(List<RetailProductModel> data) {
        items.clear();
        items.addAll(data);

        // sort the list
        Collections.sort(items, new Comparator<RetailProductModel>() {
            @Override
            public int compare(RetailProductModel retailProductModel, RetailProductModel t1) {
                // Ascending by getOdrerBy, so display order comes from the data and not from the
                // order received.
                return retailProductModel.getOdrerBy().compareTo(t1.getOdrerBy());
            }
        });

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_item_row_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final RetailProductModel item = getItem(position);
        holder.name.setText(item.getProductName());
        holder.unitPrice.setText(item.getCurrencySign() + item.getProductPrice()+"");
        // Style 0 shows the stepper and hides the radio button; any other value does the reverse.
        holder.quantityView.setVisibility(item.getRadioButtonStyle() == 0 ? View.VISIBLE : View.GONE);
        holder.rb.setVisibility(item.getRadioButtonStyle() == 0 ? View.GONE : View.VISIBLE);
        holder.rb.setChecked(position == checkedPotion);
        final String currencySign = item.getCurrencySign();
        final double price = item.getProductPrice();
        String totalPrice = String.format("%.2f", price);
        // Only the checked row shows its price as total; e.g. a price of 4.5 on the checked row
        // shows the sign then 4.50, all other rows show 0.00.
        holder.totalPrice.setText(item.getCurrencySign()+""+(position == checkedPotion ? totalPrice : "0.00"));

        holder.rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was bound; notifyDataSetChanged
                // then rebinds every row so the previous choice unchecks.
                checkedPotion = position;
                updateTotalPrice(currencySign, price, item.getId(), 1);
                notifyDataSetChanged();
            }
        });

        holder.subtraction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the quantity from the TextView, which the bind sets from the cart or to 0.
                int q = Integer.parseInt(holder.quantity.getText().toString());
                if(q == 0) {
                    return;
                }
                q -= 1;

                holder.quantity.setText(String.valueOf(q));

                String price = String.format("%.2f", item.getProductPrice() * q);
                holder.totalPrice.setText(currencySign+price);

                updateTotalPrice(currencySign, item.getProductPrice(), item.getId(), q);
            }
        });

        holder.addition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int q = Integer.parseInt(holder.quantity.getText().toString());
                // Stops when the quantity equals getMaxQnty; e.g. with a maximum of 5 a click at 5
                // does nothing and sends no callback.
                if(q == item.getMaxQnty()) {
                    return;
                }
                q += 1;

                holder.quantity.setText(String.valueOf(q));

                String price = String.format("%.2f", item.getProductPrice() * q);
                holder.totalPrice.setText(currencySign+price);

                updateTotalPrice(currencySign, item.getProductPrice(), item.getId(), q);
            }
        });

        // Runs last so a cart entry overrides the quantity and the total set above, using the
        // cart's stored price.
        CartProductModel model = MyPref.Order.cartProducts.get(orderId + "_" + item.getId());
        if(model != null) {
            holder.quantity.setText(String.valueOf(model.quantity));
            String cartPrice = String.format("%.2f", model.price * model.quantity);
            holder.totalPrice.setText(currencySign+cartPrice);
        } else {
            // Resetting to 0 matters because holders are reused and the stepper starts from the
            // TextView text; without it a row could inherit another product's quantity.
            holder.quantity.setText("0");
        }
    }

    /**
     * Forwards only when a listener is set, turning the int id into text.
     */
    private void updateTotalPrice(String currencySign, double unitPrice, int id, int qty) {
        if(updatePrice != null) {
            updatePrice.onPriceChanged(currencySign, unitPrice, id + "", qty);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public RetailProductModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, totalPrice, unitPrice, quantity;
        ImageView subtraction, addition;
        RadioButton rb;
        View quantityView;
        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            totalPrice = itemView.findViewById(R.id.totalPrice);
            unitPrice = itemView.findViewById(R.id.unitPrice);

            quantity = itemView.findViewById(R.id.quantity);
            subtraction = itemView.findViewById(R.id.subtraction);
            addition = itemView.findViewById(R.id.addition);
            rb = itemView.findViewById(R.id.radio);
            quantityView = itemView.findViewById(R.id.quantityView);
        }
    }
}
