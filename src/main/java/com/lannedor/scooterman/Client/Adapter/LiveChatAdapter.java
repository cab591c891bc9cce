/*
 * Shows chat messages, placing the current user's messages on the right and everyone else's on the
 * left, with a date header at the start of each day group. setData swaps in the whole list and
 * redraws. Each row's delete buttons ask the server to delete that message by id and, on success,
 * remove it locally.
 */
package com.lannedor.scooterman.Client.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.ChatModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveChatAdapter extends RecyclerView.Adapter<LiveChatAdapter.MyViewHolder> {
    /**
     * This starts empty so getItemCount returns 0 until setData is called.
     */
    private List<ChatModel> chatListModels = new ArrayList<>();
    private Activity act;

    public LiveChatAdapter(Activity act) {
        this.act = act;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.live_chat_row_item_layout, viewGroup, false));
    }

    public void setData(List<ChatModel> chatListModels) {
        // The caller's list is kept by reference, and successful deletes remove items from that
        // same list.
        this.chatListModels = chatListModels;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {
        // The id is turned into a string to compare it with the stored user id. When they match,
        // only the right bubble shows; otherwise only the left one does.
        String userId = "" + chatListModels.get(i).getUserId();
        View viewLhs = myViewHolder.itemView.findViewById(R.id.lhsView);
        View viewRhs = myViewHolder.itemView.findViewById(R.id.rhsView);
        viewLhs.setVisibility(userId.equals(MyPref.getInstance().getPrefModel().getUserId()) ? View.GONE : View.VISIBLE);
        viewRhs.setVisibility(userId.equals(MyPref.getInstance().getPrefModel().getUserId()) ? View.VISIBLE : View.GONE);

        TextView dateHeader = myViewHolder.itemView.findViewById(R.id.dateHeaderTxt);
        dateHeader.setText(chatListModels.get(i).getDateGroupText());

        TextView userTxtRhs = myViewHolder.itemView.findViewById(R.id.txtMessageRhs);
        TextView userTxtLhs = myViewHolder.itemView.findViewById(R.id.txtMessageLhs);

        // Both bubbles get the same text and time, and the visibility above decides which one is
        // seen.
        userTxtRhs.setText(chatListModels.get(i).getChatMsg());
        userTxtLhs.setText(chatListModels.get(i).getChatMsg());

        TextView timeTxtRhs = myViewHolder.itemView.findViewById(R.id.txtTimeRhs);
        TextView timeTxtLhs = myViewHolder.itemView.findViewById(R.id.txtTimeLhs);

        timeTxtRhs.setText(chatListModels.get(i).getDateDesc());
        timeTxtLhs.setText(chatListModels.get(i).getDateDesc());

        // A header shows on the first row and wherever the date group changes from the previous
        // row. For groups 5, 5, 6, headers appear at rows 0 and 2. intValue compares the numbers,
        // not the Integer objects.
        if (i == 0) {
            dateHeader.setVisibility(View.VISIBLE);
        } else {
            dateHeader.setVisibility(chatListModels.get(i).getDateGroup().intValue() != chatListModels.get(i - 1).getDateGroup().intValue() ? View.VISIBLE : View.GONE);
        }

        myViewHolder.itemView.findViewById(R.id.deleteMsgLhs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the row is bound and is used to look up the message
                // id and the item to remove.
                deletemessage_Api(i);
            }
        });
        myViewHolder.itemView.findViewById(R.id.deleteMsgRhs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletemessage_Api(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return chatListModels.size();
    }

    private void deletemessage_Api(final int pos) {
        // Touches outside the dialog do not dismiss it, so it stays up until the request answers.
        final ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage(act.getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Call<ResponseBody> call = RetroClient.getRetroClient().create(ApiService.class).messageDeleteService("" + chatListModels.get(pos).getId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    // The row is removed locally only once the server has deleted the message;
                    // an error status shows the server's message and keeps the row.
                    chatListModels.remove(pos);
                    notifyDataSetChanged();
                } else {
                    AppConstant.showalerter(act, ErrorUtils.build().parseError(response.errorBody()).getMessage());
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the dialog and shows no message.
                progressDialog.dismiss();
            }
        });
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
