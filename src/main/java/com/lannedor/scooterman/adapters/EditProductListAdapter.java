/*
 * Shows the products of an existing order in a RecyclerView, one row per item with name, unit
 * price, quantity and line total in pounds, plus minus and plus controls. Each click edits the
 * quantity shown in the row, recomputes the row total and reports the new quantity through the
 * UpdatePrice listener; the adapter's items themselves are not changed. At bind time a matching
 * entry in the shared MyPref.Order.cartProducts map, keyed by order id and product id, overrides
 * the item's own quantity and total, so setOrderId should be called before rows are bound.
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
import com.lannedor.scooterman.models.RetailOrderProductDetailsModel;

import java.util.ArrayList;
import java.util.List;

public class EditProductListAdapter extends RecyclerView.Adapter<EditProductListAdapter.ViewHolder> {

    /**
     * Filled only through setItems, which copies the elements, so later changes to the caller's
     * list do not reach the rows until setItems is called again.
     */
    private List<RetailOrderProductDetailsModel.ProductList> items;
    private UpdatePrice updatePrice;

    /**
     * Receives the currency sign, order product id, unit price, product id as text and the new
     * quantity after each minus or plus click.
     */
    public interface UpdatePrice {
        public void onPriceChanged(String currencySign, String orderProductId, double unitPrice, String id, int qty);
    }

    /**
     * -1 matches no adapter position and nothing in this class changes it, so every row's radio
     * button binds unchecked.
     */
    private int checkedPotion = -1;
    private final String POUND = "\u00A3";
    /**
     * First half of the cart key looked up in onBindViewHolder, joined to the product id with an
     * underscore.
     */
    private String orderId = "";

    public EditProductListAdapter() {
        items = new ArrayList<>();
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUpdatePrice(UpdatePrice updatePrice) {
        this.updatePrice = updatePrice;
    }

    public void setItems(List<RetailOrderProductDetailsModel.ProductList> data) {
        items.clear();
        items.addAll(data);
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
        final RetailOrderProductDetailsModel.ProductList item = getItem(position);

        holder.name.setText(item.getProductName());
        holder.unitPrice.setText(POUND + item.getProductPrice()+"");
        holder.rb.setChecked(position == checkedPotion);
        holder.quantity.setText(item.getQnty()+"");
        holder.totalPrice.setText(POUND + item.getProdPriceTot()+"");

        holder.subtraction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current quantity is read back from the TextView, so a step starts from
                // whatever was last shown, including a quantity restored from the cart.
                int q = Integer.parseInt(holder.quantity.getText().toString());
                // Zero is the floor; a click at 0 changes nothing and sends no callback.
                if(q == 0) {
                    return;
                }
                q -= 1;

                holder.quantity.setText(String.valueOf(q));
                
                // The total is unit price times the new quantity, e.g. a unit price of 2.5 with
                // the quantity dropping from 3 to 2 shows £5.00.
                String price = String.format("%.2f", item.getProductPrice() * q);
                holder.totalPrice.setText(POUND+price);
                // The literal "£" is the same character as POUND, so the callback gets the sign
                // the row shows.
                updateTotalPrice("£", "" + item.getOrderProductId(), item.getProductPrice(), item.getProdId(), q);
            }
        });

        holder.addition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper limit applies here: each click adds one and reports the new quantity.
                int q = Integer.parseInt(holder.quantity.getText().toString());
                q += 1;

                holder.quantity.setText(String.valueOf(q));
                
                String price = String.format("%.2f", item.getProductPrice() * q);
                holder.totalPrice.setText(POUND+price);
                updateTotalPrice("£", "" + item.getOrderProductId(), item.getProductPrice(), item.getProdId(), q);
            }
        });

        // Runs after the defaults above so that a cart entry, e.g. key "12_7" for order 12 and
        // product 7, replaces the quantity and total; that total uses the cart's stored price, not
        // the item's.
        CartProductModel model = MyPref.Order.cartProducts.get(orderId + "_" + item.getProdId());
        if(model != null) {
            holder.quantity.setText(String.valueOf(model.quantity));
            String price = String.format("%.2f", model.price * model.quantity);
            holder.totalPrice.setText(POUND+price);
        }
    }

    /**
     * Turns the int product id into text and forwards; without a listener the change only shows in
     * the row.
     */
    private void updateTotalPrice(String currencySign, String orderProductId, double unitPrice, int id, int qnty) {
        if(updatePrice != null) {
            updatePrice.onPriceChanged(currencySign, orderProductId, unitPrice, id + "", qnty);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public RetailOrderProductDetailsModel.ProductList getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the slot, not the product, after setItems.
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
