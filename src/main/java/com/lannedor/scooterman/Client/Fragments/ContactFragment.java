/*
 * Runs the contact screen: four server-supplied questions with answer fields, a number field that
 * places a call when tapped, and three share buttons. onCreateView binds the views and sets the
 * title on DrwaerActivity, so that activity must be the host. It then loads the questions
 * asynchronously into contactFeedbackArrayLists, sorted by order of appearance. That list ties
 * each answer field to its question id when answers are posted, and it supplies the end text shown
 * afterwards. Calling goes through a runtime permission check with request code 9, and each share
 * button targets an installed app by package-name prefix.
 */
package com.lannedor.scooterman.Client.Fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lannedor.scooterman.Client.Activity.DrwaerActivity;
import com.lannedor.scooterman.Client.Model.ContactFeedbackArrayList;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.CommonQuesModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactFragment extends Fragment implements View.OnClickListener {
    private TextView firstquestTV, secquestTV, thirdquestTV, fourthquestTV;
    private EditText firstquestET, secquestET, thirdquestET, fourthquestET, numberET;
    private Button submitBT;
    private ImageView facebookIV, twitterIV, linkedinIV;
    private String msg;
    /**
     * Questions sorted by order of appearance, where index i matches the i-th question row and
     * answer field. The list stays empty until the question reply arrives.
     */
    private ArrayList<ContactFeedbackArrayList> contactFeedbackArrayLists;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contactfragment, container, false);
        ((DrwaerActivity) getActivity()).settitleactivity("Contact");
        firstquestTV = view.findViewById(R.id.firstquestTV);
        secquestTV = view.findViewById(R.id.secquestTV);
        thirdquestTV = view.findViewById(R.id.thirdquestTV);
        fourthquestTV = view.findViewById(R.id.fourthquestTV);
        firstquestET = view.findViewById(R.id.firstquestET);
        secquestET = view.findViewById(R.id.secquestET);
        thirdquestET = view.findViewById(R.id.thirdquestET);
        fourthquestET = view.findViewById(R.id.fourthquestET);
        numberET = view.findViewById(R.id.numberET);
        submitBT = view.findViewById(R.id.submitBT);

        facebookIV = view.findViewById(R.id.facebookIV);
        twitterIV = view.findViewById(R.id.twitterIV);
        linkedinIV = view.findViewById(R.id.linkedinIV);

        submitBT.setOnClickListener(this);
        facebookIV.setOnClickListener(this);
        twitterIV.setOnClickListener(this);
        linkedinIV.setOnClickListener(this);


        // A fresh list is created on each view creation, before the request, so each reply appends
        // to an empty list.
        contactFeedbackArrayLists = new ArrayList<>();

        comQuestionApi();


        // Tapping the number field starts a call to whatever number the field holds.
        numberET.setOnClickListener(view1 -> click());

        return view; }

    public void click(){
        // Below API 23 the permission is granted at install, so no runtime check is made.
        if (Build.VERSION.SDK_INT < 23) {
            phoneCall();
        } else
        {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                phoneCall();
            } else {
                final String[] PERMISSIONS_CALL = {Manifest.permission.CALL_PHONE};
                //Requesting permission through the fragment, so that its onRequestPermissionsResult gets the result
                requestPermissions(PERMISSIONS_CALL, 9);
            }
        }
    }


    /**
     * Places the call once the call permission has been granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // The result counts only for request code 9 and a non-empty grant array whose first entry
        // is granted. A cancelled request arrives with empty arrays and shows the toast.
        boolean isPermissionGranted = requestCode == 9 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        //Checking the request code

        if (isPermissionGranted) {
            phoneCall();

        }
        //If permission is not granted
        else {
            Toast.makeText(getActivity(), "You don't assign permission.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls the entered number if the call permission is granted.
     */
    private void phoneCall() {
        // Checked again because this method is also reached directly from click and after the
        // permission result.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // The field's text goes into the tel URI as typed, so 5551234 becomes tel:5551234.
            intent.setData(Uri.parse("tel:" + numberET.getText().toString()));
            getActivity().startActivity(intent);
        }
        //Else Permission is not granted
        else {
            Toast.makeText(getActivity(), "You don't assign permission.", Toast.LENGTH_SHORT).show();
        }
    }




    @Override
    public void onClick(View view) {
        // Only the four views registered in onCreateView reach here; any other id is ignored.
        switch (view.getId()) {
            case R.id.facebookIV:
                facebook();
                break;
            case R.id.twitterIV:
                twitter();
                break;
            case R.id.linkedinIV:
                linkedin();
                break;
            case R.id.submitBT:
                submitAnswers();
                break;
        }
    }


    /**
     * Looks for an activity that handles plain-text ACTION_SEND and whose package starts with
     * com.facebook.katana, and sends the text to it. If there is none, the same text is appended
     * to the web sharer URL and opened with ACTION_VIEW.
     */
    public void facebook() {
        String playstore_link = "playstore_link";
        String urlToShare = playstore_link;
        Intent feedIntent = new Intent(Intent.ACTION_SEND);
        feedIntent.setType("text/plain");
        feedIntent.putExtra(Intent.EXTRA_TEXT, urlToShare);
        PackageManager packManager = getActivity().getPackageManager();
        // Flags 0 lists every matching activity, not only those in the default category.
        List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(feedIntent, 0);

        boolean resolved = false;
        for (ResolveInfo resolveInfo : resolvedInfoList) {
            // The package name is lower-cased before the prefix test, and the first match wins.
            if (resolveInfo.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                feedIntent.setPackage(resolveInfo.activityInfo.packageName);
                resolved = true;
                break;
            }
        }
        if (resolved) {
            startActivity(feedIntent);
        } else {
            String link = "https://www.facebook.com/sharer/sharer.php?u=" + urlToShare;
            feedIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(feedIntent);
        }
    }

    /**
     * Sends the text to the first activity whose package starts with com.twitter.android, with an
     * explicit class so that no chooser appears; otherwise only a toast is shown.
     */
    public void twitter() {
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        String playstore_link = "playstore_link";
        sendIntent.putExtra(Intent.EXTRA_TEXT, playstore_link);
        sendIntent.setType("text/plain");

        PackageManager pm = getActivity().getPackageManager();
        // MATCH_DEFAULT_ONLY limits the list to activities that accept implicit intents.
        List<ResolveInfo> list = pm.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean installed = false;

        for (ResolveInfo resolveInfo : list) {
            if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                sendIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                installed = true;
                break;
            }
        }

        if (installed) {
            startActivity(sendIntent);
        } else {
            Toast.makeText(getActivity(), "Twitter app isn't found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as twitter, matching packages that start with com.linkedin.android.
     */
    public void linkedin() {
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        String playstore_link = "playstore_link";
        sendIntent.putExtra(Intent.EXTRA_TEXT, playstore_link);
        sendIntent.setType("text/plain");

        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean installed = false;

        for (ResolveInfo resolveInfo : list) {
            if (resolveInfo.activityInfo.packageName.startsWith("com.linkedin.android")) {
                sendIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                installed = true;
                break;
            }
        }

        if (installed) {
            startActivity(sendIntent);
        } else {
            Toast.makeText(getActivity(), "Linkedin app isn't found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the contact questions (APIRef 8) into the four question rows, in their order of
     * appearance.
     */
    private void comQuestionApi() {
        // The request is asynchronous, so the question rows keep their layout text until the reply
        // arrives.
        RetroClient.getRetroClient().create(ApiService.class).commsQuestionService("8").enqueue(new Callback<List<CommonQuesModel>>() {
            @Override
            public void onResponse(Call<List<CommonQuesModel>> call, Response<List<CommonQuesModel>> response) {
                // Only HTTP 200 with a body is used; any other code shows the message parsed from
                // the error body.
                if (response.code() == 200 && response.body() != null) {
                    for (CommonQuesModel q : response.body()) {
                        // Concatenating with an empty string stores the numeric fields as strings,
                        // so CQID 12 becomes 12 as text, while order of appearance stays an int
                        // for sorting.
                        contactFeedbackArrayLists.add(new ContactFeedbackArrayList("" + q.getCQID(), q.getInfoText(), q.getEndText(), q.getCommsQuestion(), "" + q.getScaleIsActive(),
                                "" + q.getScale(), q.getOrderOfAppearance().intValue(), "" + q.getTextIsActive(), "" + q.getAppearSeconds()));
                    }
                    // Sorts ascending by order of appearance, so orders 3, 1, 2 fill the rows as
                    // 1, 2, 3.
                    Collections.sort(contactFeedbackArrayLists, (a, b) -> a.getOrderOfAppearance() - b.getOrderOfAppearance());
                    TextView[] questions = {firstquestTV, secquestTV, thirdquestTV, fourthquestTV};
                    // At most four questions are shown and any extra ones are dropped. With fewer
                    // than four, the remaining rows keep their layout text.
                    for (int i = 0; i < questions.length && i < contactFeedbackArrayLists.size(); i++) {
                        questions[i].setText(contactFeedbackArrayLists.get(i).getCommsQuestion());
                    }
                } else {
                    ErrorModel error = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.showalerter(getActivity(), error.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<CommonQuesModel>> call, Throwable t) {
                AppConstant.showalerter(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * Posts each typed answer with CommsAnswer; when all are answered, the fields are cleared and
     * the first question's end text is shown.
     */
    private void submitAnswers() {
        // Field i answers question i of the sorted list; its CQID is sent along with the user id
        // from MyPref.
        EditText[] answers = {firstquestET, secquestET, thirdquestET, fourthquestET};
        final List<Call<ResponseBody>> calls = new ArrayList<>();
        for (int i = 0; i < answers.length && i < contactFeedbackArrayLists.size(); i++) {
            // A field that is blank after trimming sends nothing, so answering only the second
            // question posts a single call.
            if (!answers[i].getText().toString().trim().equals("")) {
                calls.add(RetroClient.getRetroClient().create(ApiService.class).commsAnswerService(contactFeedbackArrayLists.get(i).getCqid(),
                        "" + MyPref.getInstance().getPrefModel().getUserId(), "1", "0", answers[i].getText().toString().trim()));
            }
        }
        // With nothing typed, no dialog is shown and no request is made.
        if (calls.isEmpty()) return;
        AppConstant.progressbar(getActivity(), getString(R.string.loading));
        // A one-element array lets the anonymous callbacks decrement a shared count. Retrofit
        // delivers these callbacks on the Android main thread, so no locking is used.
        final int[] left = {calls.size()};
        for (Call<ResponseBody> call : calls) {
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Any HTTP reply counts, including error codes. The last one dismisses the
                    // dialog, clears all four fields and shows the end text of the first sorted
                    // question. With three posts, left goes 3, 2, 1, 0, and only the third reply
                    // enters this branch.
                    if (--left[0] == 0) {
                        AppConstant.progressbar_dismiss();
                        for (EditText answer : answers) answer.setText("");
                        AppConstant.showalerter(getActivity(), contactFeedbackArrayLists.get(0).getEndText());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failure does not decrement left, so if any call fails, the fields are not
                    // cleared and the end text is not shown.
                    AppConstant.progressbar_dismiss();
                    AppConstant.showalerter(getActivity(), t.getMessage());
                }
            });
        }
    }
}
