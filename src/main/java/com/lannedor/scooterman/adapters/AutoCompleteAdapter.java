/*
 * Supplies place suggestions for a filterable text view from one of two sources. Google place
 * predictions are used when there is search text or isGoogleSearch is set; otherwise the driver's
 * saved start or end locations come from the server. Each filter pass clears the list in
 * publishResults, and the Retrofit callbacks later replace it and notify observers. Every item is
 * a PlaceResult holding one of the two models, and isEdit records which source filled the list so
 * getDesc reads the matching text. type picks start (0) or end (any other value) for both the
 * server request and the saved-location text.
 */
package com.lannedor.scooterman.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.LocationListModel;
import com.lannedor.scooterman.models.Prediction;
import com.lannedor.scooterman.models.Predictions;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.RetroClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AutoCompleteAdapter extends BaseAdapter implements Filterable {
    private Context context;
    /**
     * Shared with the filter, which clears and refills it; getCount, getItem and getView read it.
     */
    private List<PlaceResult> predictions = new ArrayList<>();
    private boolean isGoogleSearch;
    /**
     * Set to true after Google results fill the list and to false after saved locations do. It
     * decides whether items are read as predictions or as locations.
     */
    public boolean isEdit;

    public AutoCompleteAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return predictions.size();
    }

    @Override
    public PlaceResult getItem(int i) {
        return predictions.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids don't distinguish rows.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; the recycled view passed in is not reused.
        view = LayoutInflater.from(context).inflate(R.layout.place_row_layout, null);

        if (predictions != null && predictions.size() > 0) {
            TextView textViewName = view.findViewById(R.id.textViewName);
            textViewName.setText(getDesc(i));

        }
        return view;
    }


    /**
     * This index form, used by getView, has no catch, unlike the PlaceResult form below, so an
     * item lacking the model that isEdit expects throws here.
     */
    private String getDesc(int i) {
        String desc = "";
        if (isEdit) {
            desc = predictions.get(i).prediction.getDescription();
        } else {
            desc = type == 0 ? predictions.get(i).locationListModel.getStartDefaults() : predictions.get(i).locationListModel.getEndDefaults();
        }
        return desc;
    }

    private String getDesc(PlaceResult p) {
        String desc = "";
        try {
            if (isEdit) {
                desc = p.prediction.getDescription();
            } else {
                desc = type == 0 ? p.locationListModel.getStartDefaults() : p.locationListModel.getEndDefaults();
            }
        } catch (Exception e) {
            Log.e("exception", e.getMessage());
        }
        return desc;
    }

    @Override
    public Filter getFilter() {
        return new PlacesAutoCompleteFilter(this);
    }

    private class PlacesAutoCompleteFilter extends Filter {
        private AutoCompleteAdapter placesAutoCompleteAdapter;

        public PlacesAutoCompleteFilter(AutoCompleteAdapter placesAutoCompleteAdapter) {
            this.placesAutoCompleteAdapter = placesAutoCompleteAdapter;
        }

        /**
         * Runs on the filter's worker thread. publishResults clears the list on the main thread,
         * and the asynchronous callbacks refill it and call notifyDataSetChanged. The returned
         * FilterResults stays empty.
         */
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            try {
                FilterResults filterResults = new FilterResults();
                // Blank text with isGoogleSearch off shows saved locations: a single space trims
                // to empty and goes to the server, while Lon goes to Google.
                if (!TextUtils.isEmpty(charSequence.toString().trim()) || isGoogleSearch) {
                    getResultFromGoogle(charSequence.toString());
                } else {
                    getResultFromServer();
                    Log.e("empty String", "charSequence == 0");
                }

                return filterResults;
            } catch (Exception e) {
                // Any exception, such as null text, yields null results instead of an empty set.
                return null;
            }

        }

        private void getResultFromServer() {
            String driverId = MyPref.getInstance().getPrefModel().getUserId();
            ApiService service = RetroClient.getRetroClient().create(ApiService.class);
            // type 0 requests start locations; any other value requests end locations.
            Call<List<LocationListModel>> call = type == 0 ? service.locationStartListService(driverId) : service.locationEndListService(driverId);
            call.enqueue(new Callback<List<LocationListModel>>() {
                @Override
                public void onResponse(Call<List<LocationListModel>> call, Response<List<LocationListModel>> response) {
                    // A null or empty reply skips the whole block, leaving the list as
                    // publishResults cleared it.
                    if (response.body() != null && response.body().size() > 0) {
                        Log.d("LocationList_Resp:", new Gson().toJson(predictions));

                        List<PlaceResult> placeResultsList = new ArrayList<>();
                        for (LocationListModel location : response.body()) {
                            placeResultsList.add(new PlaceResult(null, location));
                        }
                        if (placeResultsList.size() > 0) {
                            // isEdit is switched before the swap so getDesc reads the new items as
                            // locations.
                            isEdit = false;
                            placesAutoCompleteAdapter.predictions.clear();
                            placesAutoCompleteAdapter.predictions.addAll(placeResultsList);
                        }
                        placesAutoCompleteAdapter.notifyDataSetChanged();

                    }
                }

                @Override
                public void onFailure(Call<List<LocationListModel>> call, Throwable t) {

                }
            });

        }

        private void getResultFromGoogle(String searchVal) {
            ApiService service = RetroClient.getGoogleRetroClient().create(ApiService.class);
            // The search text is trimmed before sending, and geocode restricts predictions to
            // geocoding results.
            Call<Predictions> call = service.getCityResults("geocode", searchVal.trim(), "YOUR_GOOGLE_API_KEY", true);

            call.enqueue(new Callback<Predictions>() {
                @Override
                public void onResponse(Call<Predictions> call, Response<Predictions> response) {
                    // A reply with null predictions is ignored, while an empty predictions list
                    // still notifies and shows the cleared list.
                    if (response.body() != null && response.body().getPredictions() != null) {
                        List<PlaceResult> placeResultsList = new ArrayList<>();
                        Log.e("Place response", new Gson().toJson(response.body().getPredictions()));
                        for (Prediction p : response.body().getPredictions()) {
                            placeResultsList.add(new PlaceResult(p, null));
                        }

                        if (placeResultsList.size() > 0) {
                            isEdit = true;
                            placesAutoCompleteAdapter.predictions.clear();
                            placesAutoCompleteAdapter.predictions.addAll(placeResultsList);
                        }
                        placesAutoCompleteAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<Predictions> call, Throwable t) {

                }
            });
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // The value is a PlaceResult from getItem; the returned text is what the view inserts
            // when an item is picked.
            PlaceResult place = (PlaceResult) resultValue;
            return place == null ? "" : getDesc(place);
        }


        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the main thread after performFiltering returns. The FilterResults are
            // ignored, and the list stays empty until a callback refills it.
            placesAutoCompleteAdapter.predictions.clear();
            placesAutoCompleteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set by the caller: 0 selects start locations, and any other value selects end locations.
     */
    public int type = 0;

    public boolean isGoogleSearch() {
        return isGoogleSearch;
    }

    public void setGoogleSearch(boolean googleSearch) {
        this.isGoogleSearch = googleSearch;
    }

    /**
     * Each result built by the filter sets one field and leaves the other null: prediction for
     * Google results, locationListModel for saved locations.
     */
    public class PlaceResult {
        public Prediction prediction;
        public LocationListModel locationListModel;

        public PlaceResult(Prediction prediction, LocationListModel locationListModel) {
            this.prediction = prediction;
            this.locationListModel = locationListModel;
        }
    }
}
