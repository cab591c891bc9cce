/*
 * Shows the feedback questions for a booking, fills in any saved answers, and posts the user's
 * answers one at a time. onCreate reads the booking id, date, addresses and reference from the
 * extras, then calls comQuestionApi, which sorts the questions and adds one row per question,
 * tagged with its model. Only after that reply does ansDisplayApi fetch earlier answers, and
 * renderAns copies them into the matching rows. Submitting walks the rows in the same order,
 * builds one map per row, and postAnswer sends them in sequence. The row tags are the shared state
 * that ties display, saved answers and submission together.
 */
package com.lannedor.scooterman.Client.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.dialogs.MessageDialog;
import com.lannedor.scooterman.models.CAnsDisplayModel;
import com.lannedor.scooterman.models.CommonQuesModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView dateTV;
    private EditText firstaddET, lastaddET;
    private LinearLayout backLL, quesContainer;
    private Button submitBT;
    private String booking_id, userId, Api_ref;

    /**
     * Saved answers are only ever added here, never cleared, so renderAns walks everything fetched
     * so far.
     */
    private List<CAnsDisplayModel> ansList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        quesContainer = findViewById(R.id.quesContainer);

        // The stored user id is used both to fetch saved answers and to post new ones.
        userId = MyPref.getInstance().getPrefModel().getUserId();
        backLL = findViewById(R.id.backLL);
        dateTV = findViewById(R.id.dateTV);
        firstaddET = findViewById(R.id.firstaddET);
        lastaddET = findViewById(R.id.lastaddET);
        submitBT = findViewById(R.id.submitBT);
        backLL.setOnClickListener(this);
        submitBT.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        // Without extras, booking_id and Api_ref stay null and the address rows keep their layout
        // visibility.
        if (null != bundle) {
            booking_id = bundle.getString("booking_id");
            String date = bundle.getString("date");
            String first_ad = bundle.getString("first_address");
            String last_ad = bundle.getString("last_address");
            Api_ref = bundle.getString("Api_ref");
            dateTV.setText(date);
            firstaddET.setText(first_ad);
            lastaddET.setText(last_ad);

            // An empty or missing address hides its whole row rather than showing a blank field.
            if (TextUtils.isEmpty(first_ad))
                findViewById(R.id.adr1).setVisibility(View.GONE);

            if (TextUtils.isEmpty(last_ad))
                findViewById(R.id.adr2).setVisibility(View.GONE);

        }

        // This starts after the extras are read because the chained ansDisplayApi sends booking_id
        // and Api_ref.
        comQuestionApi();
    }

    private void addChild(CommonQuesModel model) {
        getLayoutInflater();
        // Inflating with a null parent means the child layout's root layout attributes are not
        // applied when it is added to quesContainer.
        final View view = LayoutInflater.from(FeedBackActivity.this).inflate(R.layout.feedback_child_layout, null);
        TextView quesTxt = view.findViewById(R.id.quesTxt);
        quesTxt.setText(model.getCommsQuestion());
        // Stars show only for active questions with scale 5, radios only for scale 1, and the text
        // box only when text is active. Other scales, and a missing one, show no score control.
        int scale = model.getScale() == null ? -1 : model.getScale();
        boolean rateVisibility = model.getScaleIsActive() && scale == 5;
        view.findViewById(R.id.rating).setVisibility(rateVisibility ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.editTxt).setVisibility(model.getTextIsActive() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.radioView).setVisibility(scale == 1 ? View.VISIBLE : View.GONE);
        // The question model stored as the tag is read back by renderAns to match saved answers
        // and by makeAnsRequest to get the question id and scale.
        view.setTag(model);
        quesContainer.addView(view);
    }

    /**
     * Sorts ascending by the value's own compareTo; a question with a null order of appearance
     * makes the sort throw.
     */
    public class CustomComparator implements Comparator<CommonQuesModel> {
        @Override
        public int compare(CommonQuesModel comsQModel1, CommonQuesModel comsQModel2) {
            return comsQModel1.getOrderOfAppearance().compareTo(comsQModel2.getOrderOfAppearance());
        }
    }

    private void comQuestionApi() {
        // The progress bar opened here is closed in both callbacks.
        AppConstant.progressbar(FeedBackActivity.this, getString(R.string.loading));
        RetroClient.getRetroClient()
                .create(ApiService.class)
                .commsQuestionService("3")
                .enqueue(new Callback<List<CommonQuesModel>>() {
                    @Override
                    public void onResponse(Call<List<CommonQuesModel>> call, Response<List<CommonQuesModel>> response) {
                        AppConstant.progressbar_dismiss();
                        // The submit button is made visible on any reply, even an error; a failed
                        // request never reaches this line.
                        findViewById(R.id.submitBT).setVisibility(View.VISIBLE);
                        if (response.code() == 200 && response.body() != null) {
                            List<CommonQuesModel> questions = response.body();

                            // Sorting in place fixes the row order, and with it the posting order.
                            // For example, orders 3, 1, 2 become rows 1, 2, 3.
                            Collections.sort(questions, new CustomComparator());

                            for (CommonQuesModel commonQuesModel : questions) {

                                addChild(commonQuesModel);
                                // A MessageDialog is built and shown for each question, so n
                                // questions open n dialogs, each given its question and the
                                // booking id.
                                MessageDialog dialog = new MessageDialog(FeedBackActivity.this, commonQuesModel, booking_id);
                                dialog.show();
                            }

                        } else {
                            ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(FeedBackActivity.this, errorModel.getMessage());
                        }

                        // This runs after both success and error replies but not from onFailure,
                        // so a network failure leaves saved answers unloaded.
                        ansDisplayApi();
                    }

                    @Override
                    public void onFailure(Call<List<CommonQuesModel>> call, Throwable t) {
                        AppConstant.progressbar_dismiss();
                        AppConstant.showalerter(FeedBackActivity.this, t.getMessage());
                    }
                });
    }

    private void ansDisplayApi() {

        AppConstant.progressbar(FeedBackActivity.this, getString(R.string.loading));
        RetroClient.getRetroClient()
                .create(ApiService.class)
                .commsAnswerDisplayService(Api_ref + "", booking_id + "", userId + "")
                .enqueue(new Callback<List<CAnsDisplayModel>>() {
                    @Override
                    public void onResponse(Call<List<CAnsDisplayModel>> call, Response<List<CAnsDisplayModel>> response) {
                        AppConstant.progressbar_dismiss();
                        Log.e("ANSDisplay", "" + new Gson().toJson(response.body()));
                        // Retrofit gives a null body for unsuccessful replies, so those, and an
                        // empty list, render nothing and show no alert.
                        if (response.body() != null && response.body().size() > 0) {
                            ansList.addAll(response.body());
                            renderAns();
                        }

                    }

                    @Override
                    public void onFailure(Call<List<CAnsDisplayModel>> call, Throwable t) {
                        AppConstant.progressbar_dismiss();
                        Log.e("ANSDisplay", t.getMessage());
                    }
                });
    }

    private void renderAns() {

        // Each saved answer is checked against every row, and every row whose question id matches
        // receives it.
        for (CAnsDisplayModel ansDisplayModel : ansList) {


            for (int i = 0; i < quesContainer.getChildCount(); i++) {

                View view = quesContainer.getChildAt(i);
                CommonQuesModel model = (CommonQuesModel) view.getTag();
                if (ansDisplayModel.getCQId().equals(model.getCQID())) {

                    EditText answer = view.findViewById(R.id.editTxt);
                    RatingBar ratingBar = view.findViewById(R.id.rating);
                    RadioButton yes = view.findViewById(R.id.yesRB);
                    RadioButton no = view.findViewById(R.id.noRB);

                    answer.setText(ansDisplayModel.getTEXT());
                    // One scale value drives all three controls. 1 checks yes and sets one star; 0
                    // checks no and sets no stars; 4 sets four stars and checks neither radio;
                    // negative values set no stars.
                    yes.setChecked(ansDisplayModel.getScale() == 1);
                    no.setChecked(ansDisplayModel.getScale() == 0);
                    ratingBar.setRating(ansDisplayModel.getScale() > 0 ? ansDisplayModel.getScale() : 0f);

                    Log.e("renderAns", "found CQID: " + ansDisplayModel.getCQId());
                }
            }

        }

    }

    /**
     * Posts the first answer, removes it in the callback, then recurses, so requests go strictly
     * one after another. A failure stops the chain and is shown to the user.
     */
    private void postAnswer(List<Map<String, String>> list) {
        if (!list.isEmpty()) {
        } else {
            AppConstant.progressbar_dismiss();
            return;
        }

        // The head is always taken first. The callback removes it only after a 200, so when a post
        // fails the list still holds that answer and all the ones after it. A missing map value is
        // sent as the text "null".
        Map<String, String> model = list.get(0);
        RetroClient.getRetroClient()
                .create(ApiService.class)
                .commsAnswerService(model.get("cqid") + "", userId + "",
                        booking_id + "", model.get("scale") + "", model.get("txt") + "")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only 200 counts as success; any other code, including other 2xx codes,
                        // stops the chain with the server's message.
                        if (response.code() != 200) {
                            AppConstant.progressbar_dismiss();
                            ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                            AppConstant.showalerter(FeedBackActivity.this, errorModel.getMessage());
                            return;
                        }

                        Log.e("postAns", "success " + list.size());
                        // The list is the local one built by makeAnsRequest, so shrinking it here
                        // affects only this chain.
                        list.remove(0);
                        postAnswer(list);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        AppConstant.progressbar_dismiss();
                        AppConstant.showalerter(FeedBackActivity.this, t.getMessage());
                        Log.e("postAns", "fail " + t.getMessage());
                    }
                });

    }

    private void makeAnsRequest() {

        List<Map<String, String>> answers = new ArrayList<>();
        for (int i = 0; i < quesContainer.getChildCount(); i++) {
            View view = quesContainer.getChildAt(i);
            EditText answer = view.findViewById(R.id.editTxt);
            RatingBar ratingBar = view.findViewById(R.id.rating);
            RadioButton yes = view.findViewById(R.id.yesRB);
            CommonQuesModel commonQuesModel = (CommonQuesModel) view.getTag();

            // Scale-1 questions send "1" when yes is checked and "0" otherwise, including when
            // neither radio is checked. Every other scale, including null, sends the star count
            // cut to an int, so 3.5 stars sends "3". Rating bars that are hidden still send their
            // value.
            String ans = commonQuesModel.getScale() != null && commonQuesModel.getScale() == 1 ?
                    yes.isChecked() ? 1 + "" : 0 + "" :
                    (int) ratingBar.getRating() + "";

            Map<String, String> map = new HashMap<>();
            map.put("cqid", commonQuesModel.getCQID() + "");
            map.put("scale", ans);
            // The trimmed text is sent even when the text box is hidden for that question.
            map.put("txt", answer.getText().toString().trim());
            // One map per row, in row order, so answers are posted in order of appearance.
            answers.add(map);
        }

        // This progress bar is closed by postAnswer once its list is empty or a post fails; the
        // former also happens at once when there are no rows.
        AppConstant.progressbar(FeedBackActivity.this, getString(R.string.loading));
        postAnswer(answers);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLL:
                onBackPressed();
                break;
            case R.id.submitBT:
                makeAnsRequest();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit2/enter2 transition follows the finish, so the back control and the system back
        // key close the screen the same way.
        overridePendingTransition(R.anim.exit2, R.anim.enter2);
    }
}
