/*
 * Lists a driver's services by name in a RecyclerView, each row with a delete icon. Tapping the
 * icon calls delete_service_Api with the row's bound position. That method shows a blocking
 * progress dialog and sends the row's DTAId to the delete endpoint through Retrofit. On a 200
 * reply it removes that entry from the list passed to the constructor and redraws every row. Other
 * replies and network failures close the dialog and show the message in an alert.
 */
package com.lannedor.scooterman.Driver.Adapter;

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
import com.lannedor.scooterman.models.DriverServiceDtlsModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DrvrServicesAdapter extends RecyclerView.Adapter<DrvrServicesAdapter.MyViewHolder> {
    /**
     * The caller's list object itself is kept, so a removal after a successful delete also changes
     * the caller's list.
     */
    private List<DriverServiceDtlsModel> servicesModels;
    /**
     * Kept as an Activity rather than a plain Context because it hosts the progress dialog and the
     * alerts.
     */
    private Activity context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView servicenameTV;
        ImageView deleteIV;

        public MyViewHolder(View view) {
            super(view);

            servicenameTV = view.findViewById(R.id.servicenameTV);
            deleteIV = view.findViewById(R.id.deleteIV);
        }
    }

    private String msg;

    public DrvrServicesAdapter(Activity context, List<DriverServiceDtlsModel> servicesModels) {
        this.context = context;
        this.servicesModels = servicesModels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.servicelist_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.servicenameTV.setText(servicesModels.get(position).getServiceName());

        holder.deleteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is the one captured when this row was last bound.
                delete_service_Api(position);

            }
        });


    }

    @Override
    public int getItemCount() {
        return servicesModels.size();
    }

    private void delete_service_Api(final int position) {
        final ProgressDialog pDialog = new ProgressDialog(context);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        ApiService api = RetroClient.getRetroClient().create(ApiService.class);
        // The id is turned into text by concatenation and sent as that string.
        String dtaId = "" + servicesModels.get(position).getDTAId();
        Call<ResponseBody> call = api.driverServiceDeleteService(dtaId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pDialog.dismiss();
                // Only status 200 counts as success. Any other code, including other 2xx codes,
                // goes to the error branch, which parses the message from the error body.
                if (response.code() == 200) {
                    servicesModels.remove(position);
                    // notifyDataSetChanged rebinds all rows, so each remaining row's delete
                    // listener picks up the position it now sits at after the removal.
                    notifyDataSetChanged();
                    AppConstant.passstatus_code(context, 203);
                } else {
                    ErrorModel error = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(context, error.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pDialog.dismiss();
                AppConstant.showalerter(context, t.getMessage());
            }
        });
    }

}
