/*
 * Supplies place suggestions to an autocomplete text field. Its filter sends the typed text to a
 * places autocomplete endpoint from the Filter's worker thread, and publishResults then refills
 * the list the adapter was built with, on the main thread, and redraws. Rows show each
 * prediction's description, which is also the text put into the field when a suggestion is chosen.
 */
package com.lannedor.scooterman.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.models.Prediction;
import com.lannedor.scooterman.models.Predictions;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.RetroClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PlacesAutoCompleteAdapter extends ArrayAdapter<Prediction> {

    private Context context;
    /**
     * The same list object passed to the constructor and to ArrayAdapter; the filter clears and
     * refills it in place.
     */
    private List<Prediction> predictions;

    public PlacesAutoCompleteAdapter(@NonNull Context context, List<Prediction> list) {
        super(context, R.layout.place_row_layout, list);
        this.context = context;
        this.predictions = list;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Inflates a new row on every call rather than reusing convertView.
        View v = LayoutInflater.from(context).inflate(R.layout.place_row_layout, null);

        // With an empty list the row is returned with no text set.
        if (predictions != null && predictions.size() > 0) {
            Prediction prediction = predictions.get(position);

            TextView tv = v.findViewById(R.id.textViewName);
            tv.setText(prediction.getDescription());
        }
        return v;
    }

    @Override
    public Filter getFilter() {
        return new PlacesAutoCompleteFilter(this);
    }

    private class PlacesAutoCompleteFilter extends Filter {

        private PlacesAutoCompleteAdapter placesAutoCompleteAdapter;

        public PlacesAutoCompleteFilter(PlacesAutoCompleteAdapter placesAutoCompleteAdapter) {
            this.placesAutoCompleteAdapter = placesAutoCompleteAdapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            try {
                FilterResults results = new FilterResults();
                // Empty or null input gives an empty result without any network call.
                if (charSequence == null || charSequence.length() == 0) {
                    results.values = new ArrayList<>();
                    results.count = 0;
                } else {
                    ApiService api = RetroClient.getGoogleRetroClient().create(ApiService.class);
                    Call<Predictions> call = api.getCityResults("geocode", charSequence.toString(), "YOUR_GOOGLE_API_KEY", true);
                    // execute blocks until the response arrives, which is allowed because
                    // performFiltering runs off the main thread.
                    Response<Predictions> reponse = call.execute();

                    Predictions predictions = reponse.body();
                    // A missing body leaves values null and count 0, so publishResults empties the
                    // list.
                    if(predictions != null) {
                        Log.e("AutoCompleteResponse: ", new Gson().toJson(predictions.getPredictions()));
                        results.values = predictions.getPredictions();
                        results.count = predictions.getPredictions().size();
                    }
                }
                return results;
            }catch (Exception e) {
                // Any failure, network or parsing, yields null, which publishResults treats as no
                // results.
                return null;
            }
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // filterResults is null when the lookup failed
            List<?> list = filterResults != null ? (List<?>) filterResults.values : null;
            // The list is cleared here, on the main thread, and only non-empty results are copied
            // in, so an empty or failed lookup leaves it empty.
            placesAutoCompleteAdapter.predictions.clear();
            if(list != null && list.size() > 0) {
                placesAutoCompleteAdapter.predictions.addAll((List<Prediction>) filterResults.values);
            }
            placesAutoCompleteAdapter.notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // The text placed in the field when a suggestion is picked is its description.
            return ((Prediction) resultValue).getDescription();
        }
    }
}
