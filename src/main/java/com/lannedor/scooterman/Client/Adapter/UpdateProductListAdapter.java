/*
 * Shows one row per retail product type, each with a spinner of that type's products, a quantity
 * field and a row price, and keeps a grand total in an EditText supplied by the caller. getView
 * inflates a new row and calls productvalues, which fetches the type's products and fills both the
 * spinner and a static list kept for that row position. When a row's quantity is typed,
 * setTotalvalues multiplies it by the selected product's price and writes the result into the row.
 * grandtotal_values then copies that row price into totalPrice_list and sums every slot into the
 * shared field. Only rows at positions 0 to 6 get product lists and non-zero totals.
 */
package com.lannedor.scooterman.Client.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lannedor.scooterman.Client.Activity.BookingUpdateView;
import com.lannedor.scooterman.Client.Model.RetailProductTypeModel;
import com.lannedor.scooterman.Client.Model.productModelList.FirstProductList;
import com.lannedor.scooterman.Client.Model.productModelList.FiveProductList;
import com.lannedor.scooterman.Client.Model.productModelList.ForProductList;
import com.lannedor.scooterman.Client.Model.productModelList.SecProductList;
import com.lannedor.scooterman.Client.Model.productModelList.SevenProductList;
import com.lannedor.scooterman.Client.Model.productModelList.SixProductList;
import com.lannedor.scooterman.Client.Model.productModelList.ThiProductList;
import com.lannedor.scooterman.Client.Model.productModelList.TotalPrice;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.models.RetailProductModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateProductListAdapter extends BaseAdapter {
    /**
     * Used for inflation, dialogs and string lookup, and cast to Activity whenever an error alert
     * is shown.
     */
    Context context;
    /**
     * One product type per row. A row's position indexes this list and also picks which static
     * product list and which total slot the row uses.
     */
    ArrayList<RetailProductTypeModel> retailProductTypeModels;
    /**
     * Running grand total, rebuilt from zero on every grandtotal_values call.
     */
    double total = 0;

    /**
     * Stores the caller's grand-total field and replaces every static list with a new empty one.
     * Lists filled by rows of an adapter built earlier are dropped for all readers.
     */
    public UpdateProductListAdapter(BookingUpdateView context, ArrayList<RetailProductTypeModel> retailProductTypeModels, EditText totalpriceET) {
        this.context = context;
        this.retailProductTypeModels = retailProductTypeModels;
        this.totalpriceET = totalpriceET;
        first_productlist = new ArrayList<>();
        sc_productlist = new ArrayList<>();
        thi_productlist = new ArrayList<>();
        for_productlist = new ArrayList<>();
        fiv_productlist = new ArrayList<>();
        six_productlist = new ArrayList<>();
        seven_productlist = new ArrayList<>();
        t_first_productlist = new ArrayList<>();
        t_sc_productlist = new ArrayList<>();
        t_thi_productlist = new ArrayList<>();
        t_for_productlist = new ArrayList<>();
        t_fiv_productlist = new ArrayList<>();
        t_six_productlist = new ArrayList<>();
        t_seven_productlist = new ArrayList<>();
        totalPrice_list = new ArrayList<>();
    }

    /**
     * The caller's grand-total field, not a row field; holder.totalpriceET is the field for each
     * row.
     */
    EditText totalpriceET;
    String msg;

    /**
     * One static list per row position from 0 to 6. Each holds that row's products in spinner
     * order, after the "---select---" entry.
     */
    public static ArrayList<FirstProductList> first_productlist;
    public static ArrayList<SecProductList> sc_productlist;
    public static ArrayList<ThiProductList> thi_productlist;
    public static ArrayList<ForProductList> for_productlist;
    public static ArrayList<FiveProductList> fiv_productlist;
    public static ArrayList<SixProductList> six_productlist;
    public static ArrayList<SevenProductList> seven_productlist;
    /**
     * Slot i holds the price of row i. grandtotal_values creates the slots as needed and sums them
     * into the grand total.
     */
    public static ArrayList<TotalPrice> totalPrice_list;

    /**
     * Per-adapter string lists, created empty in the constructor; unlike the product lists they
     * are not static.
     */
    ArrayList<String> t_first_productlist;
    ArrayList<String> t_sc_productlist;
    ArrayList<String> t_thi_productlist;
    ArrayList<String> t_for_productlist;
    ArrayList<String> t_fiv_productlist;
    ArrayList<String> t_six_productlist;
    ArrayList<String> t_seven_productlist;



    @Override
    public int getCount() {
        return retailProductTypeModels.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every row, so row data is read through
     * retailProductTypeModels instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder and view are built on every call because convertView is ignored. Each
        // call also repeats the product request in productvalues.
        final ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.productlist_item,parent,false);
        holder.timeTV = convertView.findViewById(R.id.timeTV);
        holder.quantityET = convertView.findViewById(R.id.quantityET);
        holder.totalpriceET = convertView.findViewById(R.id.totalpriceET);
        holder.typeSP = convertView.findViewById(R.id.typeSP);
        holder.timeTV.setText(retailProductTypeModels.get(position).getProductTypeName());

        // The spinner is filled asynchronously, only when the reply for this row arrives.
        productvalues(position,holder);

        // Only quantity edits trigger a recompute. Choosing another product in the spinner leaves
        // the row price and grand total unchanged until the quantity changes again.
        holder.quantityET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged fires before afterTextChanged, so the row price field already
                // holds the new "£" amount when grandtotal_values reads it back.
                setTotalvalues(position,holder);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs even while the spinner shows "---select---", when setTotalvalues did
                // nothing. A cleared quantity then still zeroes the slot and refreshes the grand
                // total.
                grandtotal_values(retailProductTypeModels.size(),holder,position);
            }
        });
        return convertView;
    }

    // Spinner position 0 is the "---select---" entry, so product lists are indexed at position - 1
    private void setTotalvalues(int position, ViewHolder holder) {
        // The seven branches differ only in which static list supplies the price. For any position
        // above 6 nothing is written.
        if (position == 0) {
            if (!holder.typeSP.getSelectedItem().equals("---select---")) {
                // An empty quantity counts as 0, so clearing the field shows "£0.0". Any other
                // text must parse with Double.parseDouble.
                Double count = holder.quantityET.getText().toString().isEmpty() ? (double)0 : Double.parseDouble(holder.quantityET.getText().toString());
                // Example: with spinner entries "---select---", "A" and "B", picking "B" gives
                // selected position 2, which reads list index 1.
                Double price = Double.parseDouble(first_productlist.get(holder.typeSP.getSelectedItemPosition() - 1).getProductPrice());
                Double total = count * price;
                // Double.toString formats the product, so 3 × 2.5 shows "£7.5" and 2 × 3 shows
                // "£6.0".
                holder.totalpriceET.setText("£" + total.toString());
                // This inner call refreshes the grand total during onTextChanged, before
                // afterTextChanged refreshes it again.
                grandtotal_values(retailProductTypeModels.size(), holder,position);
            }
        }else {
            if (position == 1) {
                if (!holder.typeSP.getSelectedItem().equals("---select---")) {
                    Double count = holder.quantityET.getText().toString().isEmpty() ? (double)0 : Double.parseDouble(holder.quantityET.getText().toString());
                    Double price = Double.parseDouble(sc_productlist.get(holder.typeSP.getSelectedItemPosition() - 1).getProductPrice());
                    Double total = count * price;
                    holder.totalpriceET.setText("£" + total.toString());
                    grandtotal_values(retailProductTypeModels.size(), holder,position);
                }
            } else {
                if (position == 2) {
                    if (!holder.typeSP.getSelectedItem().equals("---select---")) {
                        Double count = holder.quantityET.getText().toString().isEmpty() ? (double)0 : Double.parseDouble(holder.quantityET.getText().toString());
                        Double price = Double.parseDouble(thi_productlist.get(holder.typeSP.getSelectedItemPosition() - 1).getProductPrice());
                        Double total = count * price;
                        holder.totalpriceET.setText("£" + total.toString());
                        grandtotal_values(retailProductTypeModels.size(), holder,position);
                    }
                } else {
                    if (position == 3) {
                        if (!holder.typeSP.getSelectedItem().equals("---select---")) {
                            Double count = holder.quantityET.getText().toString().isEmpty() ? (double)0 : Double.parseDouble(holder.quantityET.getText().toString());
                            Double price = Double.parseDouble(for_productlist.get(holder.typeSP.getSelectedItemPosition() - 1).getProductPrice());
                            Double total = count * price;
                            holder.totalpriceET.setText("£" + total.toString());
                            grandtotal_values(retailProductTypeModels.size(), holder,position);
                        }
                    } else {
                        if (position == 4) {
                            if (!holder.typeSP.getSelectedItem().equals("---select---")) {
                                Double count = holder.quantityET.getText().toString().isEmpty() ? (double)0 : Double.parseDouble(holder.quantityET.getText().toString());
                                Double price = Double.parseDouble(fiv_productlist.get(holder.typeSP.getSelectedItemPosition() - 1).getProductPrice());
                                Double total = count * price;
                                holder.totalpriceET.setText("£" + total.toString());
                                grandtotal_values(retailProductTypeModels.size(), holder,position);
                            }
                        } else {
                            if (position == 5) {
                                if (!holder.typeSP.getSelectedItem().equals("---select---")) {
                                    Double count = holder.quantityET.getText().toString().isEmpty() ? (double)0 : Double.parseDouble(holder.quantityET.getText().toString());
                                    Double price = Double.parseDouble(six_productlist.get(holder.typeSP.getSelectedItemPosition() - 1).getProductPrice());
                                    Double total = count * price;
                                    holder.totalpriceET.setText("£" + total.toString());
                                    grandtotal_values(retailProductTypeModels.size(), holder,position);
                                }
                            } else {
                                if (position == 6) {
                                    if (!holder.typeSP.getSelectedItem().equals("---select---")) {
                                        Double count = holder.quantityET.getText().toString().isEmpty() ? (double)0 : Double.parseDouble(holder.quantityET.getText().toString());
                                        Double price = Double.parseDouble(seven_productlist.get(holder.typeSP.getSelectedItemPosition() - 1).getProductPrice());
                                        Double total = count * price;
                                        holder.totalpriceET.setText("£" + total.toString());
                                        grandtotal_values(retailProductTypeModels.size(), holder, position);

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies one row's price into its slot and rebuilds the grand total from all slots; the size
     * argument is not read.
     */
    private void grandtotal_values(int size, ViewHolder holder, int position) {
        // Zero entries are appended until the row's slot exists, so a first edit on any row finds
        // its slot. A cleared quantity sets the slot back to 0.
        while (totalPrice_list.size() <= position) totalPrice_list.add(new TotalPrice(0));
        // Runs for every position, including those above 6, so any row with an empty quantity adds
        // 0.
        if (holder.quantityET.getText().toString().equals("")) totalPrice_list.get(position).setTotalprice(0);
        // The position-0 test stands apart from the else-chain that starts at position 1. For
        // position 0 the chain is still walked but matches nothing, so each position from 0 to 6
        // updates its slot at most once.
        if (position == 0) {
            if (!holder.typeSP.getSelectedItem().equals("---select---")) {
                if (!holder.quantityET.getText().toString().equals("")) {
                    // substring(1, length) drops the leading "£" written by setTotalvalues, so
                    // "£7.5" becomes 7.5. While "---select---" is shown, the slot keeps its last
                    // value.
                    double total_price = Double.parseDouble(holder.totalpriceET.getText().toString().substring(1, holder.totalpriceET.length()));
                    totalPrice_list.get(position).setTotalprice(total_price);
                }
            }
        }
        if (position == 1) {
            if (!holder.typeSP.getSelectedItem().equals("---select---")) {
                if (!holder.quantityET.getText().toString().equals("")) {
                    double total_price = Double.parseDouble(holder.totalpriceET.getText().toString().substring(1, holder.totalpriceET.length()));
                    totalPrice_list.get(position).setTotalprice(total_price);
                }
            }
        } else {
            if (position == 2) {
                if (!holder.typeSP.getSelectedItem().equals("---select---")) {
                    if (!holder.quantityET.getText().toString().equals("")) {
                        double total_price = Double.parseDouble(holder.totalpriceET.getText().toString().substring(1, holder.totalpriceET.length()));
                        totalPrice_list.get(position).setTotalprice(total_price);
                    }
                }
            } else {
                if (position == 3) {
                    if (!holder.typeSP.getSelectedItem().equals("---select---")) {
                        if (!holder.quantityET.getText().toString().equals("")) {
                            double total_price = Double.parseDouble(holder.totalpriceET.getText().toString().substring(1, holder.totalpriceET.length()));
                            totalPrice_list.get(position).setTotalprice(total_price);
                        }
                    }
                } else {
                    if (position == 4) {
                        if (!holder.typeSP.getSelectedItem().equals("---select---")) {
                            if (!holder.quantityET.getText().toString().equals("")) {
                                double total_price = Double.parseDouble(holder.totalpriceET.getText().toString().substring(1, holder.totalpriceET.length()));
                                totalPrice_list.get(position).setTotalprice(total_price);
                            }
                        }
                    } else {
                        if (position == 5) {
                            if (!holder.typeSP.getSelectedItem().equals("---select---")) {
                                if (!holder.quantityET.getText().toString().equals("")) {
                                    double total_price = Double.parseDouble(holder.totalpriceET.getText().toString().substring(1, holder.totalpriceET.length()));
                                    totalPrice_list.get(position).setTotalprice(total_price);
                                }
                            }
                        } else {
                            if (position == 6){
                                if (!holder.typeSP.getSelectedItem().equals("---select---")) {
                                    if (!holder.quantityET.getText().toString().equals("")) {
                                        double total_price = Double.parseDouble(holder.totalpriceET.getText().toString().substring(1, holder.totalpriceET.length()));
                                        totalPrice_list.get(position).setTotalprice(total_price);
                                    }
                                }
                            }

                        }
                    }

                }

            }
        }

        // Example: slots 7.5, 0 and 6.0 add up to 13.5, which is written as "13.5" with no
        // currency sign.
        total = 0;
        for (int i = 0; i < totalPrice_list.size(); i++) {
            total = total + Double.parseDouble(String.valueOf(totalPrice_list.get(i).getTotalprice()));
        }

        totalpriceET.setText(Double.toString(total));
    }


    /**
     * getView fills only timeTV, quantityET, totalpriceET and typeSP.
     */
    public class ViewHolder{
        TextView timeTV;
        TextView totalpriceTV;
        TextView quantityTV;
        EditText quantityET;
        EditText totalpriceET;
        Spinner typeSP;
    }

    /**
     * The loading dialog is not dismissed by touching outside it. The request asks for products of
     * the row's type, with the id sent as text. The reply fills the row's product list and its
     * spinner: "---select---", then the products in the same order.
     */
    private void productvalues(int position, final ViewHolder holder) {
        // A dialog is shown for each row's request, so binding several rows opens several dialogs,
        // each closed when its own reply arrives.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiService service = RetroClient.getRetroClient().create(ApiService.class);
        Call<List<RetailProductModel>> call = service.retailProductService(retailProductTypeModels.get(position).getId()+"");
        // position is final and read inside the callback, so the reply fills the list and spinner
        // of the row that asked, whatever order the replies arrive in.
        call.enqueue(new Callback<List<RetailProductModel>>() {
            @Override
            public void onResponse(Call<List<RetailProductModel>> call, Response<List<RetailProductModel>> response) {
                // Dismissing before the branch closes the dialog on success and on error alike;
                // onFailure does the same.
                progressDialog.dismiss();
                if (response.code() == 200 && response.body() != null) {
                    ArrayList<String> names = new ArrayList<>();
                    names.add("---select---");
                    String typeId = retailProductTypeModels.get(position).getId() + "", typeName = retailProductTypeModels.get(position).getProductTypeName();
                    // Each product is added to the spinner names and to this row's static list in
                    // the same loop. This keeps each spinner index minus one equal to the matching
                    // list index, and each call appends to the row's list.
                    for (RetailProductModel p : response.body()) {
                        names.add(p.getProductName());
                        String id = p.getId() + "", price = p.getProductPrice() + "";
                        // The strings "0", price, "0" and "" are passed as given. price is turned
                        // into text by string concatenation, and setTotalvalues later reads it
                        // back with Double.parseDouble.
                        if (position == 0) first_productlist.add(new FirstProductList(typeId, typeName, id, p.getProductName(), "0", price, "0", ""));
                        if (position == 1) sc_productlist.add(new SecProductList(typeId, typeName, id, p.getProductName(), "0", price, "0", ""));
                        if (position == 2) thi_productlist.add(new ThiProductList(typeId, typeName, id, p.getProductName(), "0", price, "0", ""));
                        if (position == 3) for_productlist.add(new ForProductList(typeId, typeName, id, p.getProductName(), "0", price, "0", ""));
                        if (position == 4) fiv_productlist.add(new FiveProductList(typeId, typeName, id, p.getProductName(), "0", price, "0", ""));
                        if (position == 5) six_productlist.add(new SixProductList(typeId, typeName, id, p.getProductName(), "0", price, "0", ""));
                        if (position == 6) seven_productlist.add(new SevenProductList(typeId, typeName, id, p.getProductName(), "0", price, "0", ""));
                    }
                    // Setting the adapter selects entry 0, so each row starts at "---select---"
                    // and computes no price until a product is chosen and a quantity typed.
                    holder.typeSP.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, names));
                } else {
                    // Any code other than 200 shows the message that ErrorUtils parses from the
                    // error body, in an alert on the context cast to Activity.
                    AppConstant.showalerter((Activity) context, ErrorUtils.build().parseError(response.errorBody()).getMessage());
                }
            }

            // Network failures show the throwable's message in the same kind of alert.
            @Override
            public void onFailure(Call<List<RetailProductModel>> call, Throwable t) {
                progressDialog.dismiss();
                AppConstant.showalerter((Activity) context, t.getMessage());
            }
        });
    }

}
