/*
 * Runs a chat screen that sends the user's messages and keeps the shown conversation current by
 * polling. onCreateView loads the messages once, starts two timers and attaches the adapter that
 * message_display_Api fills. One timer only logs, every 4 seconds. The other starts after 2
 * seconds and then repeats every 7: it posts to the main thread and hands a message reload to
 * BackgroundPerformExecutor. A successful send clears the field and reloads at once. onDestroyView
 * and onDestroy stop the timers in two stages, matching per-view and per-fragment state.
 */
package com.lannedor.scooterman.Client.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lannedor.scooterman.Client.Adapter.LiveChatAdapter;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.Controller.BackgroundPerformExecutor;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.ChatModel;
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

public class LiveChat extends Fragment implements View.OnClickListener{

    /**
     * Empty until onCreateView reads the stored user id; every request in this class sends it.
     */
    private String userId= "";
    private EditText messageET;
    private ImageView sendIV;

    /**
     * Created per view in onCreateView; the first load, each poll and the refresh after sending
     * all push results into this instance.
     */
    private LiveChatAdapter adapter;

    // ** Both using TimerTask
    private TimerTask doAsynchronousTaskExecutor, timerTaskAsync;
    /**
     * timerExecutor is created with the fragment and cancelled only in onDestroy, so a recreated
     * view can schedule a new task on it. timerAsync is built anew in each startBackgroundPerform
     * call because onDestroyView cancels it outright.
     */
    private Timer timerExecutor = new Timer(), timerAsync;
    private String msg;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.livechatlist, container, false);

        userId = MyPref.getInstance().getPrefModel().getUserId();

        messageET = rootview.findViewById(R.id.messageET);
        sendIV = rootview.findViewById(R.id.sendIV);
        sendIV.setOnClickListener(this);

        adapter = new LiveChatAdapter(getActivity());

        message_display_Api();

        startBackgroundPerform();
        startBackgroundPerformExecutor();

        // ** Recyclerview
        RecyclerView chatView = rootview.findViewById(R.id.chatRV);
        chatView.setLayoutManager(new LinearLayoutManager(getActivity()));
        chatView.setAdapter(adapter);

        return rootview;
    }
    /**
     * Stops both timers' tasks when the view goes; onCreateView schedules them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // timerAsync is cancelled as a whole, while the executor timer only loses its task and
        // stays usable until onDestroy.
        timerAsync.cancel();
        doAsynchronousTaskExecutor.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timerExecutor.cancel();
    }

    // ** logs a message on the UI thread at a fixed interval while the activity is attached
    public void startBackgroundPerform()
    {
        final Handler handler = new Handler();

        timerAsync = new Timer();

        timerTaskAsync = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread; this check keeps it from calling
                // runOnUiThread on a null activity after detach.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("Background Perform", "-------> Text from Background Perform");
                        }
                    });
                }
            }
        };

        // Execute the timerTaskAsync as per the time specified below
        timerAsync.schedule(timerTaskAsync, 0, 4000); //Executes task every 4000 milliseconds
    }

    // ** periodically reloads the chat messages through BackgroundPerformExecutor
    public void startBackgroundPerformExecutor()
    {
        // The no-argument Handler binds to the calling thread's Looper; called from onCreateView,
        // that is the main thread, so posts from the timer thread run there.
        final Handler handler = new Handler();

        doAsynchronousTaskExecutor = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            BackgroundPerformExecutor performBackgroundTask = new BackgroundPerformExecutor(getActivity());
                            performBackgroundTask.execute(new Runnable() {
                                @Override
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

        // Execute the doAsynchronousTaskExecutor as per the time specified below
        timerExecutor.schedule(doAsynchronousTaskExecutor, 2000, 7000);
    }

    private void message_display_Api() {
        // Fetches the conversation with the fixed arguments "chatgen" and "1".
        RetroClient.getRetroClient().create(ApiService.class).messageDisplayService(userId,"chatgen","1").enqueue(new Callback<List<ChatModel>>() {
            @Override
            public void onResponse(Call<List<ChatModel>> call, Response<List<ChatModel>> response) {
                // An empty or missing body leaves the messages already shown, and failures are
                // ignored, so a dropped poll just waits for the next one.
                if (response.body() != null && response.body().size() > 0){
                    adapter.setData(response.body());
                    System.out.println("chatData=> "+new Gson().toJson(response.body()));
                }
            }

            @Override
            public void onFailure(Call<List<ChatModel>> call, Throwable t) {

            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.sendIV:
                newmessage_APi();
                break;
        }
    }
    private void newmessage_APi() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.loading));
        // Touching outside does not dismiss the dialog; each callback dismisses it.
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        // Sends the trimmed text with the fixed value "1" and an empty final argument.
        RetroClient.getRetroClient().create(ApiService.class).messageNewService(userId,"1",messageET.getText().toString().trim(),"").enqueue(new Callback<SendMessageModel>() {
            @Override
            public void onResponse(Call<SendMessageModel> call, Response<SendMessageModel> response) {
                // onResponse runs for every HTTP status; a rejected message stays in the field and
                // the server's reason is shown.
                pDialog.dismiss();
                if (getActivity() == null) return;
                if (!response.isSuccessful()) {
                    AppConstant.showalerter(getActivity(), ErrorUtils.build().parseError(response.errorBody()).getMessage());
                    return;
                }
                // Clearing and reloading right away refreshes the conversation without waiting up
                // to 7 seconds for the next poll.
                messageET.setText("");
                message_display_Api();
            }

            @Override
            public void onFailure(Call<SendMessageModel> call, Throwable t) {
                pDialog.dismiss();
                if (getActivity() == null) return;
                AppConstant.showalerter(getActivity(),t.getMessage());
            }
        });
    }
}
