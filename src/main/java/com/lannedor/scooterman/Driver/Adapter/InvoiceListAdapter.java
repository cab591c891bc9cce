package com.lannedor.scooterman.Driver.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.models.DriverAccountModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Read-only list of a driver's account entries. Each row shows booking number, gross, cash,
 * balance, start and transaction dates, and a scooter image.
 */
public class InvoiceListAdapter extends RecyclerView.Adapter<InvoiceListAdapter.MyViewHolder> {

    private List<DriverAccountModel> invoiceListModels;
    private Context context;

    /*
    Invoice List
     */
    //-----------------------------------BEGIN this.code to access Invoice List holder widget objects------------------------//
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView bookingnoTV;
        TextView grossTV;
        TextView cashTV;
        TextView balanceTV;
        TextView startdateTV;
        TextView transdateTV;

        ImageView scooterIV;

        public MyViewHolder(View view) {
            super(view);
            startdateTV = view.findViewById(R.id.startdateTV);
            bookingnoTV = view.findViewById(R.id.bookingnoTV);
            grossTV = view.findViewById(R.id.grossTV);
            cashTV = view.findViewById(R.id.cashTV);
            balanceTV = view.findViewById(R.id.balanceTV);
            transdateTV = view.findViewById(R.id.transdateTV);

            scooterIV = view.findViewById(R.id.scooterIV);


        }
    }
    //-----------------------------------END this.code to access Invoice List holder widget objects------------------------//

    public InvoiceListAdapter(FragmentActivity context, List<DriverAccountModel> accountModelList) {

        this.context = context;
        this.invoiceListModels = accountModelList;
    }

    //-----------------------------------BEGIN this.code to listen and interact with Invoice List holder widget objects------------------------//
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // inflate the layout view inside the holder
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.drvrinvoice_listitem, parent, false);

        return new MyViewHolder(itemView);
    }

    //---this.code to expose the holder object model---------//
    public DriverAccountModel getItem(int position) {
        return invoiceListModels.get(position);
    }
    //-----------------------------------END this.code to listen and interact with Invoice List holder widget objects------------------------//

    //-----------------------------------BEGIN binding values to Invoice List holder widget objects------------------------//
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.bookingnoTV.setText("Booking no: " + getItem(position).getDrAccountId());
        holder.grossTV.setText(getItem(position).getGross());
        holder.cashTV.setText(getItem(position).getCash());
        holder.balanceTV.setText(getItem(position).getBalance());
        // Timestamps are read without zone or fraction in the input pattern. They are shown as
        // weekday and month abbreviations with a 24-hour time. The formats are rebuilt on every
        // bind and use the device locale and time zone, except that the transaction time is read
        // as UTC.
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat utcDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        utcDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("E dd MMM @ HH:mm");
        try {
            // Both strings are parsed before either field is set, so a parse failure on either
            // leaves both date fields unchanged, and the error is only printed. Parsing reads from
            // the start of the string, so trailing text after the seconds is ignored.
            Date date = inputDateFormat.parse(getItem(position).getDateStart());
            Date transdate = utcDateFormat.parse(getItem(position).getTransactedOnUtc());

            holder.startdateTV.setText(outputDateFormat.format(date));
            holder.transdateTV.setText(outputDateFormat.format(transdate));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The image name is appended to the fixed images path as is. Glide shows the scooter
        // drawable while loading and when the load fails.
        String picurl = "https://api.fleet-app.example/Images/" + getItem(position).getDrAccountImage();
        Glide
                .with(context)
                .load(picurl)
                .error(R.drawable.greenscooter)
                .placeholder(R.drawable.greenscooter)
                .into(holder.scooterIV);

    }
    //-----------------------------------END binding values to Invoice List holder widget objects------------------------//

    @Override
    public int getItemCount() {
        return invoiceListModels.size();
    }
}
