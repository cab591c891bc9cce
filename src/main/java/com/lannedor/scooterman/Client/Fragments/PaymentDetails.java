/*
 * Shows the customer's saved payment cards and a form for adding a new one. initui binds the form,
 * makes the two card-type radio buttons exclude each other, and moves focus from card number to
 * expiry month, expiry year, CSV and postal code as each field reaches its length. It also applies
 * the stored theme colours and loads the card list straight away. The add button runs a fixed
 * chain of empty-field checks before addcard_Api posts the form, and a 200 reply makes
 * cardList_Api fetch the list again so the screen shows the server's copy.
 */
package com.lannedor.scooterman.Client.Fragments;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.scooterman.Client.Adapter.CardListAdapter;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.CardListModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.models.UiDesignModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentDetails extends Fragment implements View.OnClickListener {
    private RecyclerView cardRV;
    private Button addBT;
    private CardListAdapter adapter;
    private EditText nameET,cardnoET,postalcodeET,expirydateET,expiryyearET,csvET;
    private RadioButton visaRB,maestreoRB;
    /**
     * 0 until either card-type button is checked, then 1. The listeners never set it back to 0, so
     * once a type has been picked the check in onClick passes.
     */
    private int cardTypeChosen=0;
    /**
     * Sent as the card type. It holds "VISA" or "MasterCard" after a choice and the empty string
     * before one.
     */
    private String msg,card_type="";

    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.paymentdetails_fragment, container, false);
        initui(v);
        return v;
    }

    private void initui(View v) {
        cardRV=v.findViewById(R.id.cardRV);
        addBT=v.findViewById(R.id.addBT);
        postalcodeET=v.findViewById(R.id.postalcodeET);
        expirydateET=v.findViewById(R.id.expirydateET);
        expiryyearET=v.findViewById(R.id.expiryyearET);
        nameET=v.findViewById(R.id.nameET);
        cardnoET=v.findViewById(R.id.cardnoET);
        csvET=v.findViewById(R.id.csvET);
        visaRB=v.findViewById(R.id.visaRB) ;
        maestreoRB=v.findViewById(R.id.maestreoRB);
        // Checking one button unchecks the other, so at most one type is selected. The unchecked
        // callback (b false) changes neither card_type nor the flag.
        visaRB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    cardTypeChosen=1;
                    card_type="VISA";
                    maestreoRB.setChecked(false);
                }
            }
        });
        maestreoRB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    card_type="MasterCard";
                    cardTypeChosen=1;
                    visaRB.setChecked(false);
                }
            }
        });


        cardnoET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when the text is exactly 16 characters long, so a paste that jumps
                // straight to 17 does not move focus. setSelection puts the cursor after any text
                // already in the next field.
                if(s.length()==16){
                    expirydateET.requestFocus();

                    int position = expirydateET.getText().length();
                    expirydateET.setSelection(position);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        expirydateET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Two characters of expiry month, for example "07", move focus on to the two-digit
                // year.
                if(s.length()==2){
                    expiryyearET.requestFocus();

                    int position = expiryyearET.getText().length();
                    expiryyearET.setSelection(position);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        expiryyearET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Two characters of year move focus to the CSV field. The year is later sent with
                // "20" in front.
                if(s.length()==2){
                    csvET.requestFocus();

                    int position = csvET.getText().length();
                    csvET.setSelection(position);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        csvET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A three-character CSV moves focus to the postal code. Longer codes would not
                // trigger the jump.
                if(s.length()==3){
                    postalcodeET.requestFocus();

                    int position = postalcodeET.getText().length();
                    postalcodeET.setSelection(position);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        // With no stored theme the layout's own colours stay. Otherwise each colour string must be
        // one Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
        UiDesignModel model= MyPref.getInstance().getUserAppTheme();
        if (model!=null){
            TextView textCardType = v.findViewById(R.id.textCardType);
            textCardType.setTextColor(Color.parseColor(model.getColourC()));

            TextView textCardNumber = v.findViewById(R.id.textCardNumber);
            textCardNumber.setTextColor(Color.parseColor(model.getColourC()));

            TextView textMM = v.findViewById(R.id.textMM);
            textMM.setTextColor(Color.parseColor(model.getColourC()));

            TextView textYY = v.findViewById(R.id.textYY);
            textYY.setTextColor(Color.parseColor(model.getColourC()));

            TextView textCSV = v.findViewById(R.id.textCSV);
            textCSV.setTextColor(Color.parseColor(model.getColourC()));

            TextView textPinCode = v.findViewById(R.id.textPinCode);
            textPinCode.setTextColor(Color.parseColor(model.getColourC()));

            TextView txtName = v.findViewById(R.id.txtName);
            txtName.setTextColor(Color.parseColor(model.getColourC()));


            AppConstant.setBackgroundTintColor(addBT,model.getColourA());
        }
        addBT.setOnClickListener(this);
        // The card list is requested as soon as the views are bound, so the dialog shows while the
        // screen opens.
        cardList_Api();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.addBT:
                // Checks run in this order and only the first failing one shows its status-code
                // message. The fields are tested for emptiness only, with no check of length or
                // digits, and both expiry fields report code 59.
                if(cardTypeChosen==0){
                    AppConstant.passstatus_code(getActivity(),192);
                }else if(cardnoET.getText().toString().equals("")){
                    AppConstant.passstatus_code(getActivity(),190);
                }else if(csvET.getText().toString().equals("")){
                    AppConstant.passstatus_code(getActivity(),58);
                }else if(nameET.getText().toString().equals("")){
                    AppConstant.passstatus_code(getActivity(),191);
                }else if(expirydateET.getText().toString().equals("")){
                    AppConstant.passstatus_code(getActivity(),59);
                }else if(expiryyearET.getText().toString().equals("")){
                    AppConstant.passstatus_code(getActivity(),59);
                } else if(postalcodeET.getText().toString().equals("")){
                    AppConstant.passstatus_code(getActivity(),226);
                }else{
                    addcard_Api();
                }
                break;
        }
    }

    /**
     * Fetches the user's cards for the "customer" role behind a modal progress dialog. Every
     * success builds a new adapter and layout manager, replacing whatever list was shown. The
     * adapter also receives this fragment.
     */
    public void cardList_Api() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        String userId = MyPref.getInstance().getPrefModel().getUserId();

        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        Call<List<CardListModel>> call = service.customerCardListService(userId,"customer");
        call.enqueue(new Callback<List<CardListModel>>() {
            @Override
            public void onResponse(Call<List<CardListModel>> call, Response<List<CardListModel>> response) {
                pDialog.dismiss();
                // The reply can arrive after the fragment has been detached, when getActivity is
                // null. Returning here avoids touching views or building an adapter without a
                // context.
                if (getActivity() == null) return;
                // A 200 with no body falls through to the error branch, which parses errorBody.
                if (response.code() == 200 && response.body() != null) {
                    List<CardListModel> cardListModels = response.body();
                    adapter = new CardListAdapter(getActivity(), cardListModels,PaymentDetails.this);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
                    cardRV.setLayoutManager(mLayoutManager);
                    cardRV.setItemAnimator(new DefaultItemAnimator());
                    cardRV.setNestedScrollingEnabled(false);
                    cardRV.setAdapter(adapter);
                } else {
                    ErrorModel error = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(getActivity(), error.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<CardListModel>> call, Throwable t) {
                pDialog.dismiss();
                if (getActivity() == null) return;
                AppConstant.showalerter(getActivity(), t.getMessage());
            }
        });
    }


    /**
     * Sends the new card with the user id and all form values, each turned into a string by the ""
     * prefix. The dialog blocks the screen until the reply arrives.
     */
    private void addcard_Api() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        String userId = MyPref.getInstance().getPrefModel().getUserId();
        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        // The expiry year is widened to four digits: "27" becomes "2027".
        Call<List<CardListModel>> call = service.customerCreditCardNewService(""+userId,""+nameET.getText().toString(),""+cardnoET.getText().toString(),""+card_type,""+csvET.getText().toString(),""+expirydateET.getText().toString(),"20"+expiryyearET.getText().toString(),""+postalcodeET.getText().toString());
        call.enqueue(new Callback<List<CardListModel>>() {
            @Override
            public void onResponse(Call<List<CardListModel>> call, Response<List<CardListModel>> response) {
                pDialog.dismiss();
                if (getActivity() == null) return;
                // Only the status code is checked. The returned list is not used; the displayed
                // card list is reloaded from the server.
                if (response.code()==200) {
                    AppConstant.passstatus_code(getActivity(), 101);
                    cardList_Api();
                }else {
                    // The message shown comes from the server's error body, parsed into
                    // ErrorModel.
                    ErrorModel error = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(getActivity(), error.getMessage());
                }
            }
            @Override
            public void onFailure(Call<List<CardListModel>> call, Throwable t) {
                // On a network failure the exception's own message is shown, and the form keeps
                // its contents for another try.
                pDialog.dismiss();
                if (getActivity() == null) return;
                AppConstant.showalerter(getActivity(),t.getMessage());
            }
        });

    }
}
