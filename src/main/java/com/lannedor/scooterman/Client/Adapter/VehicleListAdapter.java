/*
 * Shows a customer's vehicles in a RecyclerView, one row per VehicleListModel with the plate, make
 * and model, a colour swatch or colour text, a primary checkbox and a delete control. Tapping
 * delete or the checkbox sends that row's vehicle id to the server through Retrofit. The list in
 * the reply then replaces vehicleListModels, and notifyDataSetChanged redraws every row. Both
 * calls show the shared AppConstant progress dialog first and dismiss it in each callback. Text
 * colours come from the theme read from MyPref once, in the constructor.
 */
package com.lannedor.scooterman.Client.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.models.UiDesignModel;
import com.lannedor.scooterman.models.VehicleListModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleListAdapter extends RecyclerView.Adapter<VehicleListAdapter.MyViewHolder> {
    /**
     * Backing list. The constructor keeps the caller's list, but each accepted server reply swaps
     * in a new ArrayList, so later changes to the caller's list no longer reach the adapter.
     */
    private List<VehicleListModel> vehicleListModels;
    /**
     * Activity used for colour lookups, the progress dialog, string resources and alerts.
     */
    private Activity context;
    /**
     * Theme read once at construction; when it is null, rows keep the layout's own text colours.
     */
    private UiDesignModel uiDesign;

    public VehicleListAdapter(Activity context, List<VehicleListModel> vehicleListModels) {
        this.context = context;
        this.vehicleListModels = vehicleListModels;
        uiDesign = MyPref.getInstance().getUserAppTheme();
    }

    /**
     * Holds the row's views, looked up once per inflated row so that each bind does not search the
     * view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView noplateTV;
        TextView makemodelTV;
        TextView colorTV;
        CheckBox primaryCB;
        LinearLayout deleteLL;
        /**
         * colorRL takes the swatch colour, and vehcolorRL is shown for a known colour name and
         * hidden for an empty one, while colorTV does the opposite.
         */
        RelativeLayout colorRL, vehcolorRL;

        public MyViewHolder(View view) {
            super(view);
            noplateTV = view.findViewById(R.id.noplateTV);
            makemodelTV = view.findViewById(R.id.makemodelTV);
            colorTV = view.findViewById(R.id.colorTV);
            primaryCB = view.findViewById(R.id.primaryCB);
            deleteLL = view.findViewById(R.id.deleteLL);
            colorRL = view.findViewById(R.id.colorRL);
            vehcolorRL = view.findViewById(R.id.vehcolorRL);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params apply.
        final View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehiclelist_item, parent, false);
        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.noplateTV.setText(vehicleListModels.get(position).getVehiclePlateNo());
        // Make and model are joined by one space, so make X and model Y show as X Y.
        holder.makemodelTV.setText(vehicleListModels.get(position).getMake() + " " + vehicleListModels.get(position).getModel());
        holder.colorTV.setText(vehicleListModels.get(position).getVehicleColor());

        // Matching uses the lower-cased name, so Red and RED both take the red case, and a known
        // name paints the swatch and hides the text label. getVehicleColor must not return null
        // here, because toLowerCase would throw.
        switch (vehicleListModels.get(position).getVehicleColor().toLowerCase()) {
            case "orange":
                holder.colorRL.setBackgroundColor(getColor(R.color.orange));
                holder.vehcolorRL.setVisibility(View.VISIBLE);
                holder.colorTV.setVisibility(View.GONE);
                break;
            case "red":
                holder.colorRL.setBackgroundColor(getColor(R.color.red));
                holder.vehcolorRL.setVisibility(View.VISIBLE);
                holder.colorTV.setVisibility(View.GONE);
                break;
            case "purple":
                holder.colorRL.setBackgroundColor(getColor(R.color.purple));
                holder.vehcolorRL.setVisibility(View.VISIBLE);
                holder.colorTV.setVisibility(View.GONE);
                break;
            case "green":
                holder.colorRL.setBackgroundColor(getColor(R.color.green));
                holder.vehcolorRL.setVisibility(View.VISIBLE);
                holder.colorTV.setVisibility(View.GONE);
                break;
            // The name blue maps to the darkblue colour resource.
            case "blue":
                holder.colorRL.setBackgroundColor(getColor(R.color.darkblue));
                holder.vehcolorRL.setVisibility(View.VISIBLE);
                holder.colorTV.setVisibility(View.GONE);
                break;
            case "grey":
                holder.colorRL.setBackgroundColor(getColor(R.color.grey));
                holder.vehcolorRL.setVisibility(View.VISIBLE);
                holder.colorTV.setVisibility(View.GONE);
                break;
            case "brown":
                holder.colorRL.setBackgroundColor(getColor(R.color.brown));
                holder.vehcolorRL.setVisibility(View.VISIBLE);
                holder.colorTV.setVisibility(View.GONE);
                break;
            case "pink":
                holder.colorRL.setBackgroundColor(getColor(R.color.pink));
                holder.vehcolorRL.setVisibility(View.VISIBLE);
                holder.colorTV.setVisibility(View.GONE);
                break;
            case "white":
                holder.colorRL.setBackgroundColor(getColor(R.color.white));
                holder.vehcolorRL.setVisibility(View.VISIBLE);
                holder.colorTV.setVisibility(View.GONE);
                break;
            case "black":
                holder.colorRL.setBackgroundColor(getColor(R.color.black));
                holder.vehcolorRL.setVisibility(View.VISIBLE);
                holder.colorTV.setVisibility(View.GONE);
                break;
            case "silver":
                holder.colorRL.setBackgroundColor(getColor(R.color.silver));
                holder.vehcolorRL.setVisibility(View.VISIBLE);
                holder.colorTV.setVisibility(View.GONE);
                break;
            case "skyblue":
                holder.colorRL.setBackgroundColor(getColor(R.color.skyblue));
                holder.vehcolorRL.setVisibility(View.VISIBLE);
                holder.colorTV.setVisibility(View.GONE);
                break;
            case "yellow":
                holder.colorRL.setBackgroundColor(getColor(R.color.yellow));
                holder.vehcolorRL.setVisibility(View.VISIBLE);
                holder.colorTV.setVisibility(View.GONE);
                break;
            // An empty colour hides the swatch and shows No Color in place of the name set above.
            // A name with no case, such as maroon, changes neither visibility nor background here.
            case "":
                holder.vehcolorRL.setVisibility(View.GONE);
                holder.colorTV.setVisibility(View.VISIBLE);
                holder.colorTV.setText("No Color");
                break;
        }

        // The checked state comes from the model's primary flag. A click then asks the server to
        // make this vehicle primary, and the rows are redrawn from its reply.
        holder.primaryCB.setChecked(vehicleListModels.get(position).getIsPrimary());
        holder.deleteLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete_vehicle_Api(position);
            }
        });
        holder.primaryCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setprefrence_vehicle(position);
            }
        });

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // getColourC must hold a colour string such as #FF0000.
        if (uiDesign != null) {
            holder.noplateTV.setTextColor(Color.parseColor(uiDesign.getColourC()));
            holder.makemodelTV.setTextColor(Color.parseColor(uiDesign.getColourC()));
            holder.primaryCB.setTextColor(Color.parseColor(uiDesign.getColourC()));
            ((TextView) holder.itemView.findViewById(R.id.txtColor)).setTextColor(Color.parseColor(uiDesign.getColourC()));
        }
    }

    /**
     * Resolves a colour resource id to an ARGB int through ContextCompat, which also works below
     * API 23.
     */
    private int getColor(int color) {
        return ContextCompat.getColor(context, color);
    }

    @Override
    public int getItemCount() {
        return vehicleListModels.size();
    }


    /**
     * On a non-empty list reply, the reply becomes the whole data set, so the server's primary
     * flags drive every checkbox. A null or empty reply, and any failure, only dismiss the dialog
     * and leave the rows, including the checkbox's toggled state, as they are.
     */
    private void setprefrence_vehicle(final int position) {
        AppConstant.progressbar(context, "Loading");
        // Adding an empty string turns the id into its text form, so id 42 is sent as 42.
        Call<List<VehicleListModel>> call = RetroClient.getRetroClient().create(ApiService.class).customerVehicleSetPreferenceService(vehicleListModels.get(position).getId() + "");
        call.enqueue(new Callback<List<VehicleListModel>>() {
            @Override
            public void onResponse(Call<List<VehicleListModel>> call, Response<List<VehicleListModel>> response) {
                AppConstant.progressbar_dismiss();
                if (response.body() != null && response.body().size() > 0) {
                    vehicleListModels = new ArrayList<>();
                    vehicleListModels.addAll(response.body());
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<VehicleListModel>> call, Throwable t) {
                AppConstant.progressbar_dismiss();
            }
        });
    }

    /**
     * Deletes the vehicle at position and redraws from the list the server returns. Unlike the
     * preference call, an empty reply is accepted here and clears every row. After a reply with a
     * body it also passes 255 and the activity to AppConstant.passstatus_code.
     */
    private void delete_vehicle_Api(final int position) {
        AppConstant.progressbar(context, context.getString(R.string.loading));
        Call<List<VehicleListModel>> call = RetroClient.getRetroClient().create(ApiService.class).customerVehicleDeleteService(vehicleListModels.get(position).getId() + "");
        call.enqueue(new Callback<List<VehicleListModel>>() {
            @Override
            public void onResponse(Call<List<VehicleListModel>> call, Response<List<VehicleListModel>> response) {
                AppConstant.progressbar_dismiss();
                // Retrofit leaves body null for a non-2xx reply, so the else branch reads the
                // message from the error body instead.
                if (response.body() != null) {
                    vehicleListModels = new ArrayList<>();
                    vehicleListModels.addAll(response.body());
                    notifyDataSetChanged();
                    AppConstant.passstatus_code(context, 255);
                } else {
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(context, errorModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<VehicleListModel>> call, Throwable t) {
                AppConstant.progressbar_dismiss();
                // Network and conversion failures show the throwable's own message in the alert.
                AppConstant.showalerter(context, t.getMessage());
            }
        });
    }
}
