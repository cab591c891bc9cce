/*
 * Feeds a ListView of chat messages, choosing per row a layout for the signed-in user's own
 * messages or one for other people's. Each row shows the message text, its reference and a time
 * label. printDifference picks the label from the gap between the message's creation time and the
 * current UTC time. A row's cross icon calls the delete service through Retrofit. On a 200 reply
 * the message is removed from the shared list and the whole list is redrawn.
 */
package com.lannedor.scooterman.Driver.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.ChatModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatListAdapter extends BaseAdapter {

    private Activity context;
    private List<ChatModel> chatListModels;
    private String msg;

    public ChatListAdapter(Activity context, List<ChatModel> chatListModels) {
        this.context = context;
        this.chatListModels = chatListModels;
    }

    @Override
    public int getCount() {
        return chatListModels.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new holder and a new row are made on every call and convertView is not reused, since
        // the layout depends on who sent the message at this position.
        ViewHolder holder = new ViewHolder();
        LayoutInflater mInflater
                = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The message's user id is compared with the logged-in user id to choose between the own
        // and other layouts.
        String userId =  MyPref.getInstance().getPrefModel().getUserId();
        if (String.valueOf(chatListModels.get(position).getUserId()).equals(userId)) {
            convertView
                    = mInflater.inflate(R.layout.chatlist_item, parent, false);
        } else {
            convertView
                    = mInflater.inflate(R.layout.chatlist_otheritem, parent, false);
        }

        holder.messageTV = convertView.findViewById(R.id.messageTV);
        holder.timeTV = convertView.findViewById(R.id.timeTV);
        holder.chatrefTV = convertView.findViewById(R.id.chatrefTV);
        holder.crossIV = convertView.findViewById(R.id.crossIV);

        holder.messageTV.setText(chatListModels.get(position).getChatMsg());
        holder.chatrefTV.setText(chatListModels.get(position).getChatRef());

        // sdf renders now in UTC. Parsing that text back with the zone-less pattern ignores the
        // trailing milliseconds and zone and reads the UTC clock time as local, the same way
        // createdOnUtc is read. Both dates then sit on one scale, and their gap is the message
        // age.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        System.out.println("UTC Time is: "+sdf.format(date));

        Date startDate = null,endDate = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        // A null createdOnUtc raises NullPointerException and unreadable text raises
        // ParseException. Both leave startDate null.
        try {
            startDate = simpleDateFormat.parse(chatListModels.get(position).getCreatedOnUtc());
            endDate = simpleDateFormat.parse(sdf.format(date));

        } catch (ParseException | NullPointerException e) {

        }

        // A missing or unreadable time is shown as it came.
        if (startDate != null) {
            printDifference(startDate,endDate,holder,position);
        } else {
            holder.timeTV.setText(chatListModels.get(position).getCreatedOnUtc());
        }

        // The listener captures this row's position, so the delete targets whatever message is at
        // that index when the reply arrives.
        holder.crossIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    deletemessage_Api(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }

    /**
     * Splits the millisecond gap into days, hours, minutes and seconds, but only whole days decide
     * the label. For example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second, so the raw
     * text is shown. Under one day, including a negative gap, a formatted time is shown instead.
     */
    public void printDifference(Date startDate, Date endDate, ViewHolder holder,int pos){

        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        System.out.println("startDate : " + startDate);
        System.out.println("endDate : "+ endDate);
        System.out.println("different : " + different);

        long diffSeconds = different / 1000 % 60;
        long diffMinutes = different / (60 * 1000) % 60;
        long diffHours = different / (60 * 60 * 1000) % 24;
        long diffDays = different / (24 * 60 * 60 * 1000);

        System.out.printf("%d days, %d hours, %d minutes, %d seconds%n",
                diffDays,
                diffHours,
                diffMinutes,
                diffSeconds);

        if(diffDays<1)
        {

            // In the yyyy-MM-ddTHH:mm:ss form, characters 11 to 15 are HH:mm. This label stays
            // only if the parse below fails.
            holder.timeTV.setText(chatListModels.get(pos).getCreatedOnUtc().substring(11,16));

            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            SimpleDateFormat sdf2 = new SimpleDateFormat("E dd MMM @ HH:mm");
            try {
                //Convert to local Time
                Date dt1 = sdf1.parse(chatListModels.get(pos).getCreatedOnUtc());
                holder.timeTV.setText(sdf2.format(dt1));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        else
        {
            holder.timeTV.setText(chatListModels.get(pos).getCreatedOnUtc());

        }

    }


    /**
     * Sends the delete for the message id at pos asynchronously, so the callbacks run after
     * getView returned. remove(pos) shifts every later message up one index.
     */
    private void deletemessage_Api(int pos){
        ApiService api = RetroClient.getRetroClient().create(ApiService.class);
        Call<ResponseBody> call = api.messageDeleteService(""+chatListModels.get(pos).getId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // Only a message the server deleted leaves the list; an error status shows
                    // the server's message and keeps the row.
                    if (response.code() == 200) {
                        chatListModels.remove(pos);
                        notifyDataSetChanged();
                    } else {
                        // The error body is parsed for the server's message, which is shown as an
                        // alert. Any exception while doing so is only logged.
                        AppConstant.showalerter(context, ErrorUtils.build().parseError(response.errorBody()).getMessage());
                    }

                    Log.d("MessageDeleteResponse:",response.toString());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network or conversion failure shows the throwable's message and leaves the
                // list unchanged.
                AppConstant.showalerter(context, t.getMessage());
            }
        });
    }

    public class ViewHolder {
        TextView messageTV,timeTV,chatrefTV;
        ImageView crossIV;
    }
}
