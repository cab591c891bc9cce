/*
 * Lets a driver pick a week and edit each day's shift start time, end time and note for that week,
 * then send the edits to the server. On creation it requests the week list for today's date and
 * fills the spinner. Choosing a week stores its first date in selectedDate and loads that week's
 * shifts, each drawn as one row in the container. The update button reads every row back into a
 * request body and posts it with selectedDate, and a 200 reply reloads the same week. Each row
 * carries its DriverShiftModel as its view tag, which is how getRequestBody recovers the Id and
 * day fields that the row does not show.
 */
package com.lannedor.scooterman.Driver.Fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.Driver.Activity.DriverDrawerActivity;
import com.lannedor.scooterman.Driver.Adapter.DriverWeekListAdapter;
import com.lannedor.scooterman.Driver.Adapter.WeekDayAdapter;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.DriverShiftModel;
import com.lannedor.scooterman.models.DriverWeekListModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.models.UiDesignModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateDrvrShifts extends Fragment {
    /**
     * Holds one inflated weekday row per shift. It is cleared and refilled on each shift load and
     * walked in order by getRequestBody.
     */
    private LinearLayout linearLayout;
    private WeekDayAdapter adapter;
    private Spinner shiftSP;
    /**
     * First date of the week chosen in the spinner. Only the spinner selection listener sets it,
     * and it is used both to load shifts and as the week of the update call.
     */
    private String selectedDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.drver_updateshfts_fragment, container, false);
        ((DriverDrawerActivity) getActivity()).settitleactivity("Update Shifts");
        adapter = new WeekDayAdapter();
        linearLayout = rootView.findViewById(R.id.container);
        shiftSP = rootView.findViewById(R.id.shiftSP);
        rootView.findViewById(R.id.updateshiftBT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The body is built at click time, so it holds whatever the user has typed into
                // the rows at that moment.
                updateShift(getRequestBody());
            }
        });

        UiDesignModel appTheme = MyPref.getInstance().getUserAppTheme();
        // Without a saved theme, the button and spinner keep their layout colours.
        if (appTheme != null) {
            AppConstant.setBackgroundTintColor(rootView.findViewById(R.id.updateshiftBT), appTheme.getColourA());
            AppConstant.setBackgroundTintColor(rootView.findViewById(R.id.shiftSP), appTheme.getColourA());

            // The spinner popup reuses the tinted button background so both show the theme colour.
            shiftSP.setPopupBackgroundDrawable(rootView.findViewById(R.id.updateshiftBT).getBackground());
        }

        // Starts the chain of week list, then spinner selection, then shift rows.
        getDriverShiftWeekList();
        return rootView;
    }

    private Map<String, List<Map<String, Object>>> getRequestBody() {
        List<Map<String, Object>> shiftList = new ArrayList<>();
        Map<String, List<Map<String, Object>>> body = new HashMap<>();
        // Collect the edit text values of each day row
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View view = linearLayout.getChildAt(i);
            // The tag was set by addView; a row whose tag is not a DriverShiftModel fails on this
            // cast or on the getters below.
            DriverShiftModel driverShiftModel = (DriverShiftModel) view.getTag();
            EditText startHH = view.findViewById(R.id.startHH);
            EditText startMM = view.findViewById(R.id.startMM);
            EditText endHH = view.findViewById(R.id.endHH);
            EditText endMM = view.findViewById(R.id.endMM);
            EditText etNote = view.findViewById(R.id.etNote);
            Map<String, Object> shiftMap = new HashMap<>();
            shiftMap.put("Id", driverShiftModel.getId());
            shiftMap.put("$id", driverShiftModel.get$id());
            shiftMap.put("DayOfWeek", driverShiftModel.getDayOfWeek());
            // Times are rebuilt from the two fields, so 08 and 30 give 08:30, and two empty fields
            // give a bare colon.
            shiftMap.put("StartTime", startHH.getText().toString() + ":" + startMM.getText().toString());
            shiftMap.put("EndTime", endHH.getText().toString() + ":" + endMM.getText().toString());
            shiftMap.put("NameOfDay", driverShiftModel.getNameOfDay());
            shiftMap.put("Note", etNote.getText().toString());
            shiftList.add(shiftMap);
        }
        // The result has the shape shifts mapped to a list of one map per row, in row order.
        body.put("shifts", shiftList);
        return body;
    }


    /**
     * Splits "08:30" into {"08", "30"}. Returns two empty parts when the value is unset or has no
     * colon.
     */
    private String[] splitVal(String val) {
        String[] times = {"", ""};
        if (val != null && val.contains(":")) {
            // A limit of -1 keeps trailing empty parts, so 08: yields 08 and an empty string, and
            // index 1 always exists once a colon is present; 08:30:00 yields three parts, and
            // callers use only the first two.
            times = val.split(":", -1);
            return times;
        }
        return times;
    }

    /**
     * Inflates one weekday row for a shift, fills its fields from the model's HH:MM times and
     * note, and appends the row to the container.
     */
    private void addView(DriverShiftModel model) {
        View inflateView = LayoutInflater.from(getActivity()).inflate(R.layout.weekday_layout,null);
        // The tag lets getRequestBody map the row back to its shift's Id, $id, DayOfWeek and
        // NameOfDay.
        inflateView.setTag(model);

        String startTime = model.getStartTime();
        String endTime = model.getEndTime();

        TextView selDayTV = inflateView.findViewById(R.id.dayName);
        EditText startHH = inflateView.findViewById(R.id.startHH);
        EditText startMM = inflateView.findViewById(R.id.startMM);
        EditText endHH = inflateView.findViewById(R.id.endHH);
        EditText endMM = inflateView.findViewById(R.id.endMM);
        EditText etNote = inflateView.findViewById(R.id.etNote);

        selDayTV.setText(model.getNameOfDay());
        // An unset or colon-free time leaves both of its fields empty.
        startHH.setText(splitVal(startTime)[0]);
        startMM.setText(splitVal(startTime)[1]);
        endHH.setText(splitVal(endTime)[0]);
        endMM.setText(splitVal(endTime)[1]);
        etNote.setText(model.getNote());

        // Watchers are attached after the fields are filled, so the setText calls above cause no
        // focus jumps. The chain moves focus from start hour to start minute, end hour, end minute
        // and then the note.
        startHH.addTextChangedListener(new TxtWatcher(startMM));
        startMM.addTextChangedListener(new TxtWatcher(endHH));
        endHH.addTextChangedListener(new TxtWatcher(endMM));
        endMM.addTextChangedListener(new TxtWatcher(etNote));
        linearLayout.addView(inflateView);
    }

    /**
     * Loads the shifts of the week starting at selweekday for the stored driver and rebuilds the
     * rows from the reply.
     */
    private void getDriverShiftServices(String selweekday) {

        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.loading));
        // The loader can't be dismissed by tapping outside it; it closes only in the callbacks.
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        String driverId = MyPref.getInstance().getPrefModel().getUserId();
        ApiService api = RetroClient.getRetroClient().create(ApiService.class);
        retrofit2.Call<List<DriverShiftModel>> call = api.driverShiftListService(driverId, selweekday);
        call.enqueue(new Callback<List<DriverShiftModel>>() {
            @Override
            public void onResponse(Call<List<DriverShiftModel>> call, Response<List<DriverShiftModel>> response) {
                if (pDialog != null)
                    pDialog.dismiss();
                if (response.body() != null) {
                    // Old rows are removed first so that a reload, such as the one after an
                    // update, does not duplicate days.
                    linearLayout.removeAllViews();
                    for (DriverShiftModel model : response.body()) {
                        addView(model);
                    }
                } else {
                    // A null body means an error reply, so the error body is parsed for a message
                    // to show.
                    ErrorModel em = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(getActivity(), em.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<DriverShiftModel>> call, Throwable t) {
                if (pDialog != null)
                    pDialog.dismiss();
                AppConstant.showalerter(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * Fetches the weeks offered for today's date and binds them to the spinner; shift rows load
     * only once a week is selected.
     */
    private void getDriverShiftWeekList() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        Date today = Calendar.getInstance().getTime();
        // Today's date is sent as a zero-padded year-month-day string.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(today);
        System.out.println("Current date => " + formattedDate);

        ApiService api = RetroClient.getRetroClient().create(ApiService.class);
        retrofit2.Call<List<List<String>>> call = api.driverShiftWeekListService(formattedDate);
        call.enqueue(new Callback<List<List<String>>>() {
            @Override
            public void onResponse(Call<List<List<String>>> call, Response<List<List<String>>> response) {
                if (pDialog != null)
                    pDialog.dismiss();
                if (response.body() != null) {
                    final List<DriverWeekListModel> driverWeekListModels = new ArrayList<DriverWeekListModel>();
                    for (List<String> weekm : response.body()) {
                        // Each inner list must hold at least two strings; its first two become the
                        // model's constructor arguments.
                        DriverWeekListModel model = new DriverWeekListModel(weekm.get(0), weekm.get(1));
                        driverWeekListModels.add(model);
                    }
                    DriverWeekListAdapter driverWeekListAdapter = new DriverWeekListAdapter(getActivity(),
                            android.R.layout.simple_spinner_item, driverWeekListModels);
                    shiftSP.setAdapter(driverWeekListAdapter);
                    // A Spinner reports its initial selection once a non-empty adapter is set, so
                    // the first week's shifts load without a tap.
                    shiftSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                            // Load the shifts of the selected week
                            ((TextView) view).setTextColor(Color.WHITE);
                            // pos indexes the same final list the adapter was built from, so it
                            // picks the shown week.
                            selectedDate = driverWeekListModels.get(pos).getWeekFirstDate();
                            Log.e("selectedDate", "" + selectedDate);
                            getDriverShiftServices(selectedDate);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                            // Do Nothing
                        }
                    });
                } else {
                    ErrorModel em = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(getActivity(), em.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<List<String>>> call, Throwable t) {
                if (pDialog != null)
                    pDialog.dismiss();
                AppConstant.showalerter(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * Sends the edited rows for selectedDate and, on HTTP 200, reloads that week so the rows show
     * what the server stored.
     */
    private void updateShift(Map<String, List<Map<String, Object>>> shiftsBody) {
        Log.e("shift-body", new Gson().toJson(shiftsBody));
        final ProgressDialog progress = ProgressDialog.show(getActivity(), "", "Please wait");
        // Unlike the loaders, this dialog can be cancelled with back; cancelling it does not stop
        // the request.
        progress.setCancelable(true);
        String driverId = MyPref.getInstance().getPrefModel().getUserId();
        ApiService api = RetroClient.getRetroClient().create(ApiService.class);
        retrofit2.Call<ResponseBody> call = api.driverShiftUpdateService(driverId, selectedDate, shiftsBody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (progress != null)
                    progress.dismiss();
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // goes to the error branch.
                if (response.code() == 200) {
                    getDriverShiftServices(selectedDate);
                    AppConstant.passstatus_code(getActivity(), 258);
                } else {
                    ErrorModel em = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(getActivity(), em.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (progress != null)
                    progress.dismiss();
                AppConstant.showalerter(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * Moves focus to the next field when the watched field's text becomes two characters long, so
     * times can be typed digit by digit without tapping each box.
     */
    private class TxtWatcher implements TextWatcher {
        private EditText et;

        public TxtWatcher(EditText et) {
            this.et = et;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The guard allows a watcher with no next field.
            if (et == null)
                return;
            // The length is that of the whole field text, so typing 0 then 8 in the hour field
            // jumps to minutes on the second key; shrinking the text to two characters also jumps.
            if (charSequence.length() == 2) {
                et.requestFocus();
                // Puts the cursor at the end of the next field's existing text.
                et.setSelection(et.getText().toString().length());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
