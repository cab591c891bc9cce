/*
 * Shows a bottom sheet with two editable fields, meet point and address, filled from the
 * constructor arguments. When a theme is stored, the submit button is tinted with the theme's
 * getColourA value. Submit reads both fields, trims them, passes them to the listener if one is
 * set, and then dismisses the sheet.
 */
package com.lannedor.scooterman.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.UiDesignModel;

public class MeetPointDialog extends BottomSheetDialogFragment {
    private String meetPoint, address;
    private SubmitListener listener;

    /**
     * For the system, which recreates the sheet (rotation, process restore) through this one; the
     * two edit texts then get back the text they showed from their saved state.
     */
    public MeetPointDialog() {
    }

    /**
     * The values live only in these fields and not in the fragment's arguments, so a sheet rebuilt
     * through the no-argument constructor starts with them null.
     */
    public MeetPointDialog(String meetPoint, String address) {
        this.address = address;
        this.meetPoint = meetPoint;
    }

    /**
     * The listener is a plain field, so it is also absent after the system recreates the sheet,
     * and submit then only dismisses.
     */
    public void setListener(SubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style must be in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.meet_point_dialog_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null when no theme has been saved, since the empty stored string parses to null. The
        // button then keeps its layout tint.
        UiDesignModel uiDesignModel = MyPref.getInstance().getUserAppTheme();
        if (uiDesignModel != null) {
            AppConstant.setBackgroundTintColor(view.findViewById(R.id.submitBtn), uiDesignModel.getColourA());
        }
        final EditText editTextMeetPoint = view.findViewById(R.id.etMeetPoint);
        editTextMeetPoint.setText(meetPoint);
        final EditText editTextAddress = view.findViewById(R.id.etAddress);
        editTextAddress.setText(address);
        view.findViewById(R.id.submitBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The texts are read at the moment of the click, so any user edits are included.
                if (listener != null) {
                    listener.onResult(editTextMeetPoint.getText().toString().trim(), editTextAddress.getText().toString().trim());
                }
                // Runs after the listener, so the values are handed over before the sheet goes
                // away.
                dismiss();
            }
        });
    }

    public interface SubmitListener {
        void onResult(String meetPoint, String address);
    }
}
