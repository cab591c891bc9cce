/*
 * Bottom sheet offering two booking time options, which hands the chosen one to a listener after
 * closing itself. The options live in a field and are also stored as JSON in the fragment
 * arguments, and onCreate restores them from there when the field is empty. The listener is not
 * stored in the arguments. After the system recreates the sheet, picking an option only dismisses
 * it until setListener is called again.
 */
package com.lannedor.scooterman.dialogs;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.BookingTimeOptionModel;
import com.lannedor.scooterman.models.UiDesignModel;

import java.util.List;

public class TimeOptionDialog extends BottomSheetDialogFragment {
    private List<BookingTimeOptionModel> options;
    private TimeOptionListener listener;

    public void setListener(TimeOptionListener listener) {
        this.listener = listener;
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; the options
     * then come from the arguments.
     */
    public TimeOptionDialog() {
    }

    /**
     * The options also go into the arguments, so a sheet that the system recreates (rotation,
     * process restore) gets them back in onCreate.
     */
    public TimeOptionDialog(List<BookingTimeOptionModel> options) {
        this.options = options;
        Bundle arguments = new Bundle();
        arguments.putString("options", new Gson().toJson(options));
        setArguments(arguments);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.time_otoption_dialog_layout, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is already filled when the sheet was built with the options constructor, so
        // parsing only happens after a recreation.
        if (options == null && getArguments() != null)
            options = new Gson().fromJson(getArguments().getString("options"), new TypeToken<List<BookingTimeOptionModel>>(){}.getType());
        // setStyle must run before the dialog is created, which is why it is in onCreate rather
        // than onViewCreated.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back and outside taps do not close the sheet; only the two options and Cancel do.
        setCancelable(false);

        TextView t1 = view.findViewById(R.id.t1);
        TextView t2 = view.findViewById(R.id.t2);
        TextView headerTxt = view.findViewById(R.id.headerTxt);
        // Requires at least two options, since fewer throws IndexOutOfBoundsException. The header
        // text is taken from the second option.
        t1.setText(options.get(0).getTimeOptionText());
        t2.setText(options.get(1).getTimeOptionText());
        headerTxt.setText(options.get(1).getTimeHdrText());
        t1.setOnClickListener(v -> {
            // The sheet is dismissed before the listener runs, so the callback can safely open
            // other UI.
            dismiss();
            if (listener != null)
                listener.timeOptionSelected(options.get(0));
        });
        t2.setOnClickListener(v -> {
            dismiss();
            if (listener != null)
                listener.timeOptionSelected(options.get(1));
        });

        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            dismiss();
        });

        // Theme colours are strings read by Color.parseColor, which throws
        // IllegalArgumentException on a malformed value.
        UiDesignModel uiDesignModel = MyPref.getInstance().getUserAppTheme();
        if (null != uiDesignModel) {
            t1.setTextColor(Color.parseColor(uiDesignModel.getColourC()));
            t2.setTextColor(Color.parseColor(uiDesignModel.getColourC()));
            Button button = view.findViewById(R.id.cancel);
            button.setTextColor(Color.WHITE);
            AppConstant.setBackgroundTintColor(button, uiDesignModel.getColourA());

        }
    }


    public interface TimeOptionListener {
        void timeOptionSelected(BookingTimeOptionModel model);
    }

}
