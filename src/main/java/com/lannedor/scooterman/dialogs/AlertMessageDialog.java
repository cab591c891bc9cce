package com.lannedor.scooterman.dialogs;

import android.app.Activity;

import com.lannedor.scooterman.models.CommonQuesModel;

/**
 * A plain message with an OK button: a MessageDialog over a model that holds only the text and
 * stays until OK is pressed.
 */
public class AlertMessageDialog extends MessageDialog {

    public AlertMessageDialog(Activity activity, String message) {
        super(activity, plainMessage(message));
    }

    private static CommonQuesModel plainMessage(String message) {
        CommonQuesModel model = new CommonQuesModel();
        model.setTextMsg(message);
        model.setAppearSeconds(1);
        return model;
    }
}
