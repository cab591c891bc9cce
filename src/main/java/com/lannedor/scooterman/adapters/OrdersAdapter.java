/*
 * Shows product types as expandable rows: each row has the type name, a count in brackets and a
 * nested RecyclerView that a tap on the row container shows or hides. Counts and prices are kept
 * in maps keyed by adapter position and set from outside through updateCount and updatePrice, each
 * of which redraws every row. Each bind also starts an asynchronous request for the products of
 * that type, hiding the row's progress bar when a response arrives.
 */
package com.lannedor.scooterman.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.scooterman.R;
import com.lannedor.scooterman.models.ReatailProductTypeModel;
import com.lannedor.scooterman.models.RetailProductModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.RetroClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.ViewHolder> {

    private List<ReatailProductTypeModel> items;
    /**
     * Keyed by adapter position, not by type id, so entries stay with the slot if setItems
     * reorders or replaces the list.
     */
    private Map<Integer, Integer> countMap;
    private Map<Integer, Double> price;

    /**
     * Copies the given elements into a new list, so later changes to the caller's list do not
     * reach the adapter.
     */
    public OrdersAdapter(List<ReatailProductTypeModel> data) {
        items = new ArrayList<>();
        countMap = new HashMap<>();
        price = new HashMap<>();

        items.clear();
        items.addAll(data);
    }

    /**
     * Redraws all rows, and each rebind issues a fresh product request.
     */
    public void updateCount(int pos, int count) {
        countMap.put(pos, count);
        notifyDataSetChanged();
    }

    public void updatePrice(int pos, double p) {
        price.put(pos, p);
        notifyDataSetChanged();
    }

    public List<ReatailProductTypeModel> getItems() {
        return items;
    }

    public void setItems(List<ReatailProductTypeModel> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_item_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.orderNameTxt.setText(getItem(position).getProductTypeName());

        // A position never passed to updateCount has no entry, and String.valueOf of a null
        // Integer makes the label read "(null)".
        holder.totalOrderTxt.setText("("+String.valueOf(countMap.get(position))+")");

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open state lives in the container's tag: "close" means collapsed, so a tap
                // shows the nested list, switches the icon and sets the tag to "open". The layout
                // must give the container a tag before the first tap, since toString on a null tag
                // throws.
                boolean isOpen = v.getTag().toString().equals("close");
                holder.rcv.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                holder.icImg.setImageResource(isOpen ? R.drawable.crossicon : R.drawable.lessthen_icon);
                v.setTag(isOpen ? "open" : "close");

                // This rebinds every row, which starts one more product request per bound row.
                notifyDataSetChanged();
            }
        });

        // Called on every bind, so scrolling and every notifyDataSetChanged send requests again.
        getProducts(holder.rcv, getItem(position).getId()+"", holder.pb);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ReatailProductTypeModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView icImg;
        TextView orderNameTxt, totalOrderTxt;
        RecyclerView rcv;
        ProgressBar pb;
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.itemContainer);
            orderNameTxt = itemView.findViewById(R.id.orderName);
            totalOrderTxt = itemView.findViewById(R.id.totalQty);
            icImg = itemView.findViewById(R.id.ic_indicator);

            rcv = itemView.findViewById(R.id.recyclerView);
            pb = itemView.findViewById(R.id.progress_circular);
        }
    }

    /**
     * Builds the API from RetroClient per call and queues the request; Retrofit on Android
     * delivers callbacks on the main thread, which lets onResponse change the progress bar.
     */
    private void getProducts(RecyclerView rv, String id, final ProgressBar pb) {
        ApiService api = RetroClient.getRetroClient().create(ApiService.class);
        Call<List<RetailProductModel>> call = api.retailProductService(id);

        call.enqueue(new Callback<List<RetailProductModel>>() {
            @Override
            public void onResponse(Call<List<RetailProductModel>> call, Response<List<RetailProductModel>> response) {
                pb.setVisibility(View.GONE);
                response.body();
            }

            // On failure the progress bar keeps its current visibility.
            @Override
            public void onFailure(Call<List<RetailProductModel>> call, Throwable t) {

            }
        });
    }
}
