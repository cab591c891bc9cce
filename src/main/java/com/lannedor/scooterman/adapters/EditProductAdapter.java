/*
 * Shows the product types of a retail order as rows labelled with name and count, and passes a
 * tapped item and its index to an optional listener. setItems replaces the whole list and redraws
 * it.
 */
package com.lannedor.scooterman.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.scooterman.R;
import com.lannedor.scooterman.models.RetailOrderProductDetailsModel;

import java.util.ArrayList;
import java.util.List;

public class EditProductAdapter extends RecyclerView.Adapter<EditProductAdapter.ViewHolder> {

    /**
     * The adapter's own list: setItems copies the elements into it rather than keeping the
     * caller's list.
     */
    private List<RetailOrderProductDetailsModel> items = new ArrayList<>();
    private ItemClickListener listener;

    public void setItems(List<RetailOrderProductDetailsModel> productDetailsModels) {
        // Clearing before addAll replaces the contents instead of appending, so passing an empty
        // list empties the view.
        items.clear();
        items.addAll(productDetailsModels);
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_row_layout, parent, false);
        return new ViewHolder(mItem);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        int cnt = getItem(i).getProductsCount();
        // The label is the name followed by the count in brackets, so a type named Shoes with 3
        // products shows Shoes(3).
        holder.productName.setText(getItem(i).getProductyTypeName() + "(" + cnt + ")");

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item and index are those this row was bound with; with no listener set, the
                // tap does nothing.
                if (listener != null)
                    listener.onItemClick(getItem(i), i);
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when it moves.
        return position;
    }

    public RetailOrderProductDetailsModel getItem(int position) {
        return items.get(position);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(RetailOrderProductDetailsModel model, int i);
    }

    /**
     * Looks up the name view once per holder so binds reuse it instead of searching the row each
     * time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView productName;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            productName = view.findViewById(R.id.productName);
        }
    }
}
