/*
 * Lists product types, each labelled with its name and, in brackets, the total quantity held in
 * the shared cart map for that type. The total comes from scanning every cart entry whose key
 * starts with the type id and an underscore. Row taps are passed to the ItemClickListener with the
 * item and its position.
 */
package com.lannedor.scooterman.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.CartProductModel;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.ReatailProductTypeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

    private List<ReatailProductTypeModel> items;
    private ProductAdapter.ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(ReatailProductTypeModel item, int position);
    }

    public ProductAdapter() {
        items = new ArrayList<>();
    }

    public void setItems(List<ReatailProductTypeModel> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_row_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Recomputed on every bind, so the label reflects the cart as it is when the row is drawn;
        // a cart change shows only after a rebind.
        int total = getQuantity(getItem(position).getId() + "");
        holder.productName.setText(getItem(position).getProductTypeName() + "(" + total + ")");

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // Uses the position captured at bind time.
                    listener.onItemClick(getItem(position), position);
                }
            }
        });
    }

    /**
     * Sums quantities over all cart keys starting with id plus "_"; for id "3", entries "3_10"
     * with 2 and "3_11" with 1 give 3, while "31_5" is skipped because the underscore stops a
     * longer id from matching.
     */
    private int getQuantity(String id) {
        int total = 0;
        for(Map.Entry<String, CartProductModel> entry : MyPref.Order.cartProducts.entrySet()) {
            if(entry.getKey().startsWith(id + "_")) {
                CartProductModel model = entry.getValue();

                // Null cart values are skipped instead of counted.
                if(model != null) {
                    total += model.quantity;
                }
            }
        }
        return total;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ReatailProductTypeModel getItem(int position) {
        return items.get(position);
    }

    public void setListener(ProductAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView productName;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            productName = itemView.findViewById(R.id.productName);
        }
    }
}
