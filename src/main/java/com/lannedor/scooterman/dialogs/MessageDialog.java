/*
 * Shows one question from a CommonQuesModel in a themed dialog and posts the user's answer to the
 * server when OK is pressed. The model's flags decide which answer inputs are shown: a star rating
 * bar, a yes/no radio group, or a free-text box. onCreate looks up those views and stores them in
 * fields, and replyAnswer later reads them to build the request, so replyAnswer depends on
 * onCreate having run first. The server's reply is only logged.
 */
package com.lannedor.scooterman.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.CommonQuesModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.RetroClient;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageDialog extends Dialog {
    private RatingBar ratingBar;
    private RadioButton radioButtonYes;
    private CommonQuesModel model;
    private EditText editText;
    /**
     * Stays null with the two-argument constructor, in which case replyAnswer sends "1" as the
     * booking id.
     */
    private String bookingId;

    public MessageDialog(@NonNull Context context, CommonQuesModel model) {
        super(context, R.style.DialogTheme);
        this.model = model;
    }

    public MessageDialog(@NonNull Context context, CommonQuesModel model, String bookingId) {
        super(context, R.style.DialogTheme);
        this.model = model;
        this.bookingId = bookingId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_dialog_layout);
        ((TextView) this.findViewById(R.id.textTitle)).setText(model.getTextMsg());
        ((TextView) this.findViewById(R.id.textHeader)).setText(model.getTextHeader());

        ratingBar = findViewById(R.id.rating);
        radioButtonYes = findViewById(R.id.checkYes);
        // Missing flags count as inactive, a missing scale as -1 and a missing appear value as 1,
        // so a model with no settings shows only the title, header and OK button until OK.
        boolean scaleIsActive = model.getScaleIsActive() == null ? false : model.getScaleIsActive();
        boolean textIsActive = model.getTextIsActive() == null ? false : model.getTextIsActive();
        int scale = model.getScale() == null ? -1 : model.getScale();
        int appearSeconds = model.getAppearSeconds() == null ? 1 : model.getAppearSeconds();
        // The rating bar needs both the active flag and a scale of exactly 5, so a scale of 5 with
        // scaleIsActive false hides it.
        ratingBar.setVisibility((scaleIsActive && scale == 5 )?View.VISIBLE:View.GONE);
        editText = findViewById(R.id.editText);
        editText.setVisibility(textIsActive?View.VISIBLE:View.GONE);
        // The yes/no group depends only on scale being 1 and ignores scaleIsActive.
        findViewById(R.id.radioGroup).setVisibility((scale == 1)?View.VISIBLE:View.GONE);
        findViewById(R.id.textHeader).setVisibility(TextUtils.isEmpty(model.getTextHeader())?View.GONE:View.VISIBLE);
        // The separator copies the header's visibility, so an empty header also removes the
        // divider under it.
        findViewById(R.id.viewSep).setVisibility(findViewById(R.id.textHeader).getVisibility());
        // An appear value of 1 keeps the dialog open until OK is pressed. Any other value
        // schedules an automatic dismiss after that many seconds, and that dismiss sends no answer.
        if (appearSeconds != 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MessageDialog.this.dismiss();
                }
            }, appearSeconds * 1000L);
        }
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request is sent, so OK is never pressed twice for
                // one answer.
                MessageDialog.this.dismiss();
                // An answer is posted only if some input could have been shown, so a plain message
                // dialog sends nothing.
                if(scaleIsActive || textIsActive || scale == 1)
                replyAnswer();
            }
        });
    }

    private void replyAnswer() {
        AppConstant.progressbar(getContext(), getContext().getString(R.string.loading));
        // Default booking id used when none was passed in or it is empty.
        String bookingId = "1";
        if (!TextUtils.isEmpty(this.bookingId)) {
            bookingId = this.bookingId;
        }
        // A scale of 1 answers "1" or "0" from the Yes button. Otherwise the rating is truncated
        // to an int, so 3.5 stars sends "3", and this happens even when the bar was hidden.
        String answer = model.getScale() != null && model.getScale() == 1 ? ((radioButtonYes.isChecked()) ? "1" : "0") : "" + (int) ratingBar.getRating();

        // The typed text is trimmed and sent even when the text box was hidden.
        RetroClient.getRetroClient().create(ApiService.class).commsAnswerService("" + model.getCQID(), "" + MyPref.getInstance().getPrefModel().getUserId(), "" + bookingId,
                "" + answer,"" + editText.getText().toString().trim()
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress indicator is closed on both the response and the failure path, so
                // it never stays on screen.
                AppConstant.progressbar_dismiss();
                if (response.isSuccessful()) {
                    Log.e("CommsAnswer", "success " + response.body());
                } else {
                    try {
                        // Reading the error body can throw IOException, which is why it is wrapped
                        // in try/catch.
                        Log.e("CommsAnswer:Error", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppConstant.progressbar_dismiss();
                Log.e("CommsAnswer:onFailure", t.getMessage());
            }
        });
    }
}
