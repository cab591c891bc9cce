/*
 * Shows an untitled, non-cancelable, full-width dialog for editing a location and a meet point.
 * The location field autocompletes from AutoCompleteAdapter after one typed character, and picking
 * a suggestion replaces the held place id and location. OK dismisses the dialog, then passes the
 * listener the held id and location together with the trimmed meet-point text. The location
 * reported is the constructor value or the last picked suggestion, never free text typed into the
 * field.
 */
package com.lannedor.scooterman.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.lannedor.scooterman.R;
import com.lannedor.scooterman.adapters.AutoCompleteAdapter;

public class AddressDialog extends Dialog {
    private String location, geoCodeId, meetPoint;
    private Activity activity;

    private AddressListener addressListener;

    public void setAddressListener(AddressListener addressListener) {
        this.addressListener = addressListener;
    }

    /**
     * Leaves location, geoCodeId and meetPoint null, so OK reports null id and location unless a
     * suggestion is picked.
     */
    public AddressDialog(@NonNull Context context) {
        super(context);
    }

    public AddressDialog(Activity activity, String geoCodeId, String meetPoint, String location) {
        super(activity);
        this.meetPoint = meetPoint;
        this.location = location;
        this.geoCodeId = geoCodeId;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        // A transparent window background means only the layout's own drawing is visible, not the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.change_add_dialog);
        EditText editTextMeetPoint = findViewById(R.id.d_lastaddET);
        editTextMeetPoint.setText(meetPoint);
        AutoCompleteTextView locationEt = findViewById(R.id.d_firstaddET);
        locationEt.setText(location);
        findViewById(R.id.crossIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.d_okBT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no listener set, OK only closes the dialog.
                if (addressListener != null) {
                    addressListener.onSelectAddress(geoCodeId, location, editTextMeetPoint.getText().toString().trim());
                }
            }
        });
        AutoCompleteAdapter autoCompleteAdapter = new AutoCompleteAdapter(getContext());
        // Suggestions are requested from the first character typed.
        locationEt.setThreshold(1);
        locationEt.setAdapter(autoCompleteAdapter);
        locationEt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Concatenating with "" turns the place id into a String for the listener. A null
                // id becomes the text "null".
                geoCodeId = "" + autoCompleteAdapter.getItem(position).prediction.getPlaceId();
                location = autoCompleteAdapter.getItem(position).prediction.getDescription();
            }
        });
    }

    @Override
    public void show() {
        // The window attributes are copied and widened before super.show(), so the dialog opens at
        // full screen width with height fitted to its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        super.show();
    }

    public interface AddressListener {
        void onSelectAddress(String geoCodeId, String location, String meetPoint);
    }
}
