/*
 * Shows the message thread for one booking and lets the driver post new messages to it. onCreate
 * reads booking_id from the intent and starts two Timers: one only logs every four seconds, the
 * other reloads the thread every seven seconds by handing message_display_Api to
 * BackgroundPerformExecutor. Sending through newmessage_APi clears the text field and triggers an
 * immediate reload on success. Each reload replaces the list adapter with the latest server list.
 * onDestroy cancels both timers and their tasks.
 */
package com.lannedor.scooterman.Driver.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.Controller.BackgroundPerformExecutor;
import com.lannedor.scooterman.Driver.Adapter.ChatListAdapter;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.ChatModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.models.SendMessageModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatActivity extends Activity implements View.OnClickListener {
    private LinearLayout backLL;
    private ListView chatRV;
    private EditText messageET;
    private ImageView sendIV;
    private ChatListAdapter adapter;
    /**
     * booking_id stays null when the intent has no extras, and the "" + booking_id concatenations
     * then send the text "null".
     */
    private  String  booking_id,msg;
    private Timer timerAsync;// runBackground  for another thread
    /**
     * Created with the field so it exists before onCreate schedules the polling task on it;
     * timerAsync is instead created in startBackgroundPerform.
     */
    private Timer timerExecutor = new Timer();// runBackground for executor
    private TimerTask timerTaskAsync, doAsynchronousTaskExecutor;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        chatRV = findViewById(R.id.chatRV);
        backLL = findViewById(R.id.backLL);
        messageET = findViewById(R.id.messageET);
        sendIV = findViewById(R.id.sendIV);
        backLL.setOnClickListener(this);
        sendIV.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            booking_id = bundle.getString("booking_id");
        }

        startBackgroundPerform();
        startBackgroundPerformExecutor();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLL:
                onBackPressed();
                break;
            case R.id.sendIV:
                newmessage_APi();
                break;
        }
    }
    public void startBackgroundPerformExecutor() {
        // Built on the calling thread, which is the main thread when reached from onCreate, so
        // posted runnables run on the UI looper rather than the Timer thread.
        final Handler handler = new Handler();

        doAsynchronousTaskExecutor = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            BackgroundPerformExecutor myTask = new BackgroundPerformExecutor(ChatActivity.this.getApplicationContext());
                            myTask.execute(new Runnable() {
                                public void run() {
                                    Log.i("Executor Perform", "<~~~~~~~~~ Text from Background Perform");
                                    message_display_Api();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        // Fixed-delay schedule: the first reload runs two seconds after start, then about every
        // seven seconds after each previous run.
        timerExecutor.schedule(doAsynchronousTaskExecutor, 2000, 7000); //execute in every 7000 ms
    }

    /**
     * Cancels the same task and timer as onDestroy; a Timer cannot be rescheduled after cancel, so
     * polling stays off for the rest of this activity.
     */
    public void stopExecutorClicked(View v){
        Toast.makeText(ChatActivity.this, "stop Executor clicked !", Toast.LENGTH_SHORT).show();
        doAsynchronousTaskExecutor.cancel();
        timerExecutor.cancel();
    }

    public void startBackgroundPerform() {
        final Handler handler = new Handler();

        timerAsync = new Timer();
        timerTaskAsync = new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.i("Background Perform", "-------> Text from Background Perform");

                    }
                });
            }
        };
        // Fires immediately and then every four seconds; its body only writes a log line on the UI
        // thread.
        timerAsync.schedule(timerTaskAsync, 0, 4000); //execute in every 4000 ms
    }



    public void stopAsyntaskClicked(View v){
        Toast.makeText(ChatActivity.this, "stop asyn task clicked !", Toast.LENGTH_SHORT).show();
        timerAsync.cancel();
        timerTaskAsync.cancel();
    }



    private void  newmessage_APi(){
        // Shown before the request and dismissed in both callbacks, so it also clears when the
        // call fails.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        Call<SendMessageModel> call = RetroClient.getRetroClient().create(ApiService.class).messageNewService(""+ MyPref.getInstance().getPrefModel().getUserId(), ""+booking_id,""+
                messageET.getText().toString(),"");
        call.enqueue(new Callback<SendMessageModel>() {
            @Override
            public void onResponse(Call<SendMessageModel> call, Response<SendMessageModel> response) {
                pDialog.dismiss();
                // A null body is treated as an error and the server's error body is parsed for a
                // message to show.
                if(response.body()!=null){
                    messageET.setText("");
                    // Reloads at once so the sent message appears without waiting for the next
                    // seven-second poll.
                    message_display_Api();
                }else{
                    ErrorModel error = ErrorUtils.build().parseError(response.errorBody());
                   AppConstant.showalerter(ChatActivity.this,error.getMessage());
                }
            }
            @Override
            public void onFailure(Call<SendMessageModel> call, Throwable t) {
                pDialog.dismiss();
              AppConstant.showalerter(ChatActivity.this,t.getMessage());
            }
        });
    }


    private void message_display_Api() {

        // Requests the thread for the current user and booking with the fixed type text "chatbkg".
        Call<List<ChatModel>> call = RetroClient.getRetroClient().create(ApiService.class).messageDisplayService("" +MyPref.getInstance().getPrefModel().getUserId(), "chatbkg",""+booking_id);
        call.enqueue(new Callback<List<ChatModel>>() {
            @Override
            public void onResponse(Call<List<ChatModel>> call, Response<List<ChatModel>> response) {
                if (response.body() != null) {

                    // A new adapter is created for each response, so the list shows exactly the
                    // latest server result rather than merging into earlier data.
                    adapter = new ChatListAdapter(ChatActivity.this, response.body());
                    chatRV.setAdapter(adapter);

                } else {
                    ErrorModel error = ErrorUtils.build().parseError(response.errorBody());
                  AppConstant.showalerter(ChatActivity.this,error.getMessage());
                }
            }

            // Failures are left silent here; the timer simply tries again on its next run.
            @Override
            public void onFailure(Call<List<ChatModel>> call, Throwable t) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both tasks and both timers are cancelled so no further reloads or log lines fire after
        // the activity is gone; calling cancel again after a stop method has no further effect.
        doAsynchronousTaskExecutor.cancel();
        timerExecutor.cancel();
        timerTaskAsync.cancel();
        timerAsync.cancel();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.exit2, R.anim.enter2);
    }
}
