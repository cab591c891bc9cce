/*
 * Fills a RecyclerView of place suggestions from one of two sources, chosen by the text passed to
 * setText: the user's saved start or end locations from the app server when the text is empty, or
 * predictions from the Google client otherwise. Each request runs asynchronously and is kept in
 * pending so that the next setText can cancel it. A reply that is accepted swaps out the whole row
 * list and sets isGoogleResult. onBindViewHolder and the click handler then read that flag to
 * decide which half of each PlaceResult holds data. Failed replies leave the current rows as they
 * are, and so do cancelled ones, which Retrofit routes to onFailure.
 */
package com.lannedor.scooterman.Client.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.LocationListModel;
import com.lannedor.scooterman.models.Prediction;
import com.lannedor.scooterman.models.Predictions;
import com.lannedor.scooterman.models.UiDesignModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.RetroClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchLocationAdapter extends RecyclerView.Adapter<SearchLocationAdapter.MyViewHolder> {
    private Context context;
    /**
     * Each accepted reply replaces this list as a whole; it is never edited item by item.
     */
    private List<PlaceResult> predictions = new ArrayList<>();
    /**
     * May stay null; clicks are then ignored.
     */
    private SetOnItemClickListener listener;

    /**
     * Tells onBindViewHolder and the click listener which field of PlaceResult is filled. It is
     * set only when a request's rows replace the list, so it always matches the rows on screen.
     */
    public boolean isGoogleResult;
    /**
     * Picks the saved list: 0 loads start locations and any other value loads end locations. Set
     * it before the first setText.
     */
    public int type = 0;

    /**
     * Read once in the constructor. When it is null the rows keep the layout's text colours.
     * Otherwise getColourC must be a string that Color.parseColor accepts, such as "#FF0000".
     */
    private UiDesignModel theme;
    /**
     * Every setText cancels the call held here before storing a new one, so only the latest
     * request is left uncancelled.
     */
    private Call<?> pending;

    public SearchLocationAdapter(Context context) {
        this.context = context;
        theme = MyPref.getInstance().getUserAppTheme();
    }

    /**
     * synchronized guards only the cancel-and-start pair against another setText; the reply
     * callbacks do not take this lock.
     */
    synchronized public void setText(String s) {
        // A reply to an earlier text no longer replaces the rows.
        if (pending != null) pending.cancel();
        // TextUtils.isEmpty treats null and "" alike, so null also loads the saved list. A string
        // of spaces is not empty and goes to Google, where trim turns it into "".
        if (TextUtils.isEmpty(s)) {
            getResultFromServer();
        } else {
            getResultFromGoogle(s);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pick_location_row_item_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Views are looked up on every bind because MyViewHolder keeps no references to them.
        TextView line1 = holder.itemView.findViewById(R.id.textView2);
        TextView line2 = holder.itemView.findViewById(R.id.textView3);

        if (theme != null) {
            line1.setTextColor(Color.parseColor(theme.getColourC()));
            line2.setTextColor(Color.parseColor(theme.getColourC()));
        }

        // Google rows show the full description above the secondary text. Saved rows hide line1
        // and use it only to carry getStartDefaults into line2, so that line is the only one
        // visible.
        if (isGoogleResult) {
            line1.setText(predictions.get(position).prediction.getDescription());
            line1.setVisibility(View.VISIBLE);
            line2.setText(predictions.get(position).prediction.getStructuredFormatting().getSecondaryText());
        } else {
            line1.setText(predictions.get(position).locationListModel.getStartDefaults());
            line1.setVisibility(View.GONE);
            line2.setText(line1.getText());
        }

        // The listener is rebuilt on each bind and captures this bind's position. At click time it
        // hands over whatever PlaceResult is at that index in predictions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(isGoogleResult, predictions.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return predictions.size();
    }

    public void setListener(SetOnItemClickListener listener) {
        this.listener = listener;
    }

    public interface SetOnItemClickListener {
        void onItemClick(boolean isGoogleResult, PlaceResult placeResult);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Exactly one side is filled: prediction for Google rows, locationListModel for saved rows.
     * isGoogleResult tells which one.
     */
    public class PlaceResult {
        public Prediction prediction;
        public LocationListModel locationListModel;

        public PlaceResult(Prediction prediction, LocationListModel locationListModel) {
            this.prediction = prediction;
            this.locationListModel = locationListModel;
        }
    }

    private void getResultFromServer() {
        // The user id read from stored preferences decides whose saved locations are fetched.
        final String acId = MyPref.getInstance().getPrefModel().getUserId();
        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        Call<List<LocationListModel>> call = type == 0 ? service.locationStartListService(acId) : service.locationEndListService(acId);
        pending = call;
        call.enqueue(new Callback<List<LocationListModel>>() {
            @Override
            public void onResponse(Call<List<LocationListModel>> call, Response<List<LocationListModel>> response) {
                // A null or empty list leaves the old rows in place, so clearing the text when
                // nothing is saved keeps showing the last Google suggestions.
                if (response.body() != null && response.body().size() > 0) {
                    List<LocationListModel> list = response.body();
                    sortList(list);
                    List<PlaceResult> placeResults = new ArrayList<>();
                    for (LocationListModel model : list) {
                        placeResults.add(new PlaceResult(null, model));
                    }
                    predictions.clear();
                    predictions.addAll(placeResults);
                    // The flag changes only together with the list swap, just before
                    // notifyDataSetChanged.
                    isGoogleResult = false;
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<LocationListModel>> call, Throwable t) {
            }
        });
    }

    // Sorts by order value, highest first
    private void sortList(List<LocationListModel> list) {
        // compareTo is called on o2's value, so every entry needs a non-null getOrderBy. For order
        // values 1, 5, 3 the result is 5, 3, 1.
        Collections.sort(list, (o1, o2) -> o2.getOrderBy().compareTo(o1.getOrderBy()));
    }

    private void getResultFromGoogle(String query) {
        String key = "YOUR_GOOGLE_API_KEY";
        ApiService service = RetroClient.getGoogleRetroClient().create(ApiService.class);
        // The query is trimmed before it is sent; "geocode", the key and true are passed to
        // getCityResults as given.
        Call<Predictions> call = service.getCityResults("geocode", query.trim(), key, true);
        pending = call;
        call.enqueue(new Callback<Predictions>() {
            @Override
            public void onResponse(Call<Predictions> call, Response<Predictions> response) {
                if (response.body() != null && response.body().getPredictions() != null) {
                    List<PlaceResult> placeResults = new ArrayList<>();
                    // Logs the predictions as JSON at error level on every reply.
                    Log.e("Place response", new Gson().toJson(response.body().getPredictions()));
                    // Unlike the server path, an empty prediction list is accepted and clears the
                    // rows.
                    for (Prediction prediction : response.body().getPredictions())
                        placeResults.add(new PlaceResult(prediction, null));

                    predictions.clear();
                    predictions.addAll(placeResults);
                    isGoogleResult = true;
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Predictions> call, Throwable t) {

            }
        });
    }
}
