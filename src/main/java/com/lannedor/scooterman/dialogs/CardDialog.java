/*
 * Collects a new payment card in a full-screen, non-cancelable dialog. Focus steps from field to
 * field as each one reaches its expected length. Pressing add checks the card type and every field
 * in a fixed order, then posts the card through Retrofit while a progress indicator shows. On HTTP
 * 200 the dialog closes and the listener receives the returned card list. Any other code shows the
 * parsed server message, and a transport failure shows the throwable's message. The two card-type
 * radio buttons clear each other and record the choice in cardType.
 */
package com.lannedor.scooterman.dialogs;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.lannedor.scooterman.Controller.AppConstant;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.CardListModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardDialog extends Dialog {
    private Activity context;
    private CardListener listener;
    /**
     * Null until a radio button is checked. TextUtils.isEmpty treats null as empty, so add is
     * refused until a type is picked.
     */
    private String cardType;


    public CardDialog(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(R.layout.add_card_dialog);
        // Applied after setContentView so the window fills the screen instead of wrapping the
        // layout.
        getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        initView();
    }

    private EditText getEditText(int id) {
        return findViewById(id);
    }

    private String getTxt(int id) {
        // Trimmed, so surrounding spaces are neither validated nor sent.
        return getEditText(id).getText().toString().trim();
    }

    private boolean isEmptyTxt(int id) {
        // True for fields holding only whitespace, because getTxt trims first.
        return TextUtils.isEmpty(getTxt(id));
    }

    private void initView() {
        RadioButton dvisaRB = findViewById(R.id.dvisaRB);
        RadioButton dmaestreoRB = findViewById(R.id.dmaestreoRB);
        findViewById(R.id.card_crossIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dvisaRB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the other button fires its listener with isChecked false, which
                // leaves cardType alone. Only the newly checked button sets the type.
                if (isChecked) {
                    dmaestreoRB.setChecked(false);
                    cardType = "VISA";
                }
            }
        });
        dmaestreoRB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dvisaRB.setChecked(false);
                    cardType = "Maestro";
                }
            }
        });

        getEditText(R.id.card_noET).addTextChangedListener(new TxtWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Focus advances only at exactly 16 characters. For example, typing the 16th digit
                // moves to the month field, while pasting 17 characters at once does not move
                // focus.
                if (s.length() == 16) {
                    EditText editText = getEditText(R.id.card_expirydateET);
                    editText.requestFocus();
                    // Places the cursor after any text already in the next field.
                    editText.setSelection(editText.getText().length());
                }
            }
        });
        getEditText(R.id.card_expirydateET).addTextChangedListener(new TxtWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Two characters of month move on to the year field.
                if (s.length() == 2) {
                    EditText editText = getEditText(R.id.card_expiryyearET);
                    editText.requestFocus();
                    editText.setSelection(editText.getText().length());
                }
            }
        });
        getEditText(R.id.card_expiryyearET).addTextChangedListener(new TxtWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Two characters of year move on to the CSV field.
                if (s.length() == 2) {
                    EditText editText = getEditText(R.id.card_csvET);
                    editText.requestFocus();
                    editText.setSelection(editText.getText().length());
                }
            }
        });
        getEditText(R.id.card_csvET).addTextChangedListener(new TxtWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Three characters of CSV move on to the postal code field, the last in the chain.
                if (s.length() == 3) {
                    EditText editText = getEditText(R.id.card_postalcodeET);
                    editText.requestFocus();
                    editText.setSelection(editText.getText().length());
                }
            }
        });
        findViewById(R.id.card_addBT)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the first failing check shows a status dialog, in this order: type,
                        // name, number, month, year, CSV, postal code. Month and year share status
                        // code 59.
                        if (TextUtils.isEmpty(cardType)) {
                            AppConstant.dialogstatus_code(context, 192);
                        } else if (isEmptyTxt(R.id.card_nameET)) {
                            AppConstant.dialogstatus_code(context, 191);
                        } else if (isEmptyTxt(R.id.card_noET)) {
                            AppConstant.dialogstatus_code(context, 190);
                        } else if (isEmptyTxt(R.id.card_expirydateET)) {
                            AppConstant.dialogstatus_code(context, 59);
                        } else if (isEmptyTxt(R.id.card_expiryyearET)) {
                            AppConstant.dialogstatus_code(context, 59);
                        } else if (isEmptyTxt(R.id.card_csvET)) {
                            AppConstant.dialogstatus_code(context, 58);
                        } else if (isEmptyTxt(R.id.card_postalcodeET)) {
                            AppConstant.dialogstatus_code(context, 226);
                        } else {
                            addCard();
                        }
                    }
                });
    }

    private void addCard() {
        // The indicator must be dismissed in every callback branch below, or it stays on screen.
        AppConstant.progressbar(context, "Loading...");
        // Arguments go in this order: user id, holder name, number, type, CSV, month, year and
        // postal code. Each one is concatenated to "" so that a String is always passed.
        RetroClient.getRetroClient().create(ApiService.class).customerCreditCardNewService(
                "" + MyPref.getInstance().getPrefModel().getUserId(),
                "" + getTxt(R.id.card_nameET),
                "" + getTxt(R.id.card_noET),
                "" + cardType,
                "" + getTxt(R.id.card_csvET),
                "" + getTxt(R.id.card_expirydateET),
                "" + getTxt(R.id.card_expiryyearET),
                "" + getTxt(R.id.card_postalcodeET)
        ).enqueue(new Callback<List<CardListModel>>() {
            @Override
            public void onResponse(Call<List<CardListModel>> call, Response<List<CardListModel>> response) {
                Log.e("addCard", "" + response.body());
                // Only exactly 200 counts as success. Any other code, including other 2xx codes,
                // goes to the error branch.
                if (response.code() == 200) {
                    AppConstant.progressbar_dismiss();
                    dismiss();
                    if (listener != null) {
                        listener.onCardListUpdate(response.body());
                    }
                } else {
                    AppConstant.progressbar_dismiss();
                    // The error body is parsed into an ErrorModel, and its message is shown while
                    // the dialog stays open for correction.
                    ErrorModel errorModel = ErrorUtils.build().parseError(response.errorBody());
                    AppConstant.dialog_alertmessage(context, errorModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<CardListModel>> call, Throwable t) {
                // A network or conversion failure also leaves the dialog open, showing the
                // throwable's message.
                AppConstant.progressbar_dismiss();
                AppConstant.dialog_alertmessage(context, t.getMessage());
            }
        });
    }

    /**
     * Must be set before a successful add, or the returned card list is dropped.
     */
    public void setListener(CardListener listener) {
        this.listener = listener;
    }

    public interface CardListener {
        void onCardListUpdate(List<CardListModel> cardListModels);
    }

    /**
     * Gives empty implementations of all three TextWatcher callbacks, so each anonymous watcher
     * above overrides only onTextChanged.
     */
    public abstract class TxtWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

}
