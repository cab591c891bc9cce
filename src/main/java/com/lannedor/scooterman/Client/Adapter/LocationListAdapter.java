/*
 * Lists a customer's saved favourite locations with a title and a combined address, each with a
 * cross icon. Tapping the cross deletes that location on the server with no confirmation step. The
 * server then answers with the remaining locations, which replace the list contents. Errors are
 * shown from the parsed error body or from the failure's message.
 */
package com.lannedor.scooterman.Client.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.models.CustomerFavLocationModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.MyViewHolder> {
    /**
     * The caller's list is kept and changed in place, so a delete also updates the list the caller
     * holds.
     */
    private List<CustomerFavLocationModel> myLocationModels;
    private Activity context;

    public LocationListAdapter(Activity context, List<CustomerFavLocationModel> myLocationModels) {
        this.context = context;
        this.myLocationModels = myLocationModels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.locationlist_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.typeTV.setText(myLocationModels.get(position).getTitle());
        // The two address parts are joined with a comma; a null part is shown as the text "null".
        holder.locationTV.setText(myLocationModels.get(position).getAddress() + "," + myLocationModels.get(position).getAddress1());

        holder.crossIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open_delete_Dialog(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return myLocationModels.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView typeTV, locationTV;
        ImageView crossIV;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.typeTV = itemView.findViewById(R.id.typeTV);
            this.locationTV = itemView.findViewById(R.id.locationTV);
            this.crossIV = itemView.findViewById(R.id.crossIV);

      }
    }


    /**
     * Goes straight to the delete request, without showing any dialog first.
     */
    private void open_delete_Dialog(final int position) {

        deletelocation_api(position);

    }


    private void deletelocation_api(final int position) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The id at the bound position is sent as a string. The server answers with the full
        // updated list.
        Call<List<CustomerFavLocationModel>> call = RetroClient.getRetroClient().create(ApiService.class).customerFavouriteLocationDeleteService("" + myLocationModels.get(position).getId());

        call.enqueue(new Callback<List<CustomerFavLocationModel>>() {
            @Override
            public void onResponse(Call<List<CustomerFavLocationModel>> call, Response<List<CustomerFavLocationModel>> response) {
                progressDialog.dismiss();
                if (response.code() == 200 && response.body() != null) {
                    // Clearing and refilling keeps the same list object, so the caller's list and
                    // the adapter's list stay the same object.
                    myLocationModels.clear();
                    myLocationModels.addAll(response.body());
                    notifyDataSetChanged();
                } else {
                    // A 200 status with an empty body also comes here, and is handled as an error
                    // body.
                    ErrorModel error = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(context, error.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<CustomerFavLocationModel>> call, Throwable t) {
                progressDialog.dismiss();
                AppConstant.showalerter(context, t.getMessage());
            }
        });


    }

}
