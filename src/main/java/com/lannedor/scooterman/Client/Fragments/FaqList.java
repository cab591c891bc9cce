/*
 * Loads the FAQ questions from the API when the view is created, sorts them by their
 * order-of-appearance value, and shows them in an expandable list. The request runs once per view
 * creation. The list view is found before the call is made, because the callback attaches its
 * adapter.
 */
package com.lannedor.scooterman.Client.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.lannedor.scooterman.Client.Activity.DrwaerActivity;
import com.lannedor.scooterman.Client.Adapter.FaqListAdapter;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.models.CommonQuesModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaqList extends Fragment {

    private ExpandableListView faqEL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.faq_fragment, container, false);
        ((DrwaerActivity) getActivity()).settitleactivity("FAQ");

        faqEL = view.findViewById(R.id.faqEL);
        comQuestionApi();

        return view;
    }

    private void comQuestionApi() {

        AppConstant.progressbar(getActivity(), getString(R.string.loading));

        ApiService apiService = RetroClient.getRetroClient().create(ApiService.class);
        Call<List<CommonQuesModel>> call = apiService.commsQuestionService("6");
        call.enqueue(new Callback<List<CommonQuesModel>>() {
            @Override
            public void onResponse(Call<List<CommonQuesModel>> call, Response<List<CommonQuesModel>> response) {
                AppConstant.progressbar_dismiss();

                // Both a 200 code and a non-null body are needed to build the list; otherwise the
                // parsed error message is shown.
                if (response.code() == 200 && response.body() != null) {

                    List<CommonQuesModel> queList = response.body();
                    // Sorts the response list in place, ascending by order of appearance, before
                    // the adapter receives it, so groups appear in that order.
                    Collections.sort(queList, new CustomComparator());
                    faqEL.setAdapter(new FaqListAdapter(getActivity(), queList));

                } else {
                    ErrorModel error = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(getActivity(), error.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<CommonQuesModel>> call, Throwable t) {
                AppConstant.progressbar_dismiss();
                AppConstant.showalerter(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * Ordering follows getOrderOfAppearance's own compareTo; a null value in the first argument
     * throws NullPointerException during the sort.
     */
    public class CustomComparator implements Comparator<CommonQuesModel> {
        @Override
        public int compare(CommonQuesModel o1, CommonQuesModel o2) {
            return o1.getOrderOfAppearance().compareTo(o2.getOrderOfAppearance());
        }
    }
}
