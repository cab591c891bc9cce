/*
 * Static helpers shared across the app: backend and Google base URLs, dialog and Alerter
 * shortcuts, server-driven status messages, date formatting, and colour and drawable tinting.
 * passstatus_code and dialogstatus_code both call getMessage, which asks the backend for the
 * messages tied to a code, sorts them by order of appearance and shows each one in its own
 * MessageDialog. One ProgressDialog is kept in the static pDialog field. progressbar must
 * therefore run before progressbar_dismiss, and a second progressbar call replaces the reference
 * to the first dialog.
 */
package com.lannedor.scooterman.Controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lannedor.scooterman.R;
import com.lannedor.scooterman.dialogs.AlertMessageDialog;
import com.lannedor.scooterman.dialogs.MessageDialog;
import com.lannedor.scooterman.models.CommonQuesModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;
import com.tapadoo.alerter.Alerter;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppConstant
{
    static ProgressDialog pDialog;
    public static int show=0;
    public static int count=0;
    /**
     * Root of the REST API. AUTH_URL is the same host without the api/ path, and IMAGE_URL is the
     * prefix for relative image paths such as the theme background.
     */
    public static final String BASE_URL = "https://api.backend.example/api/";

    public static final String AUTH_URL = "https://api.backend.example/";

    public static final String IMAGE_URL = "https://api.backend.example/Images/";

    public static final String GOOGLE_PLACE_URL = "https://maps.googleapis.com/";

    public static final String BROUSER_KEY="YOUR_GOOGLE_API_KEY";

    /**
     * Shows the text in an AlertMessageDialog; showAlerter below does exactly the same.
     */
    public static void showalerter(Activity activity, String msg)
    {
        AlertMessageDialog alertMessageDialog=new AlertMessageDialog(activity,msg);
        alertMessageDialog.show();
    }

    public static void showAlerter(Activity activity, String msg)
    {
        AlertMessageDialog alertMessageDialog=new AlertMessageDialog(activity,msg);
        alertMessageDialog.show();
    }

    /**
     * Shows one server message model in a MessageDialog. getMessage calls this once per entry, so
     * a list of three entries opens three dialogs.
     */
    public static void showalerter(Activity activity, CommonQuesModel stat_code_data)
    {
        MessageDialog messageDialog=new MessageDialog(activity,stat_code_data);
        messageDialog.show();
    }

    /**
     * Shows a banner at the top of the screen. The show parameter hides the static field of the
     * same name and works as both a switch and a duration: 1 keeps the banner until it is swiped
     * away, and any other value goes to setDuration in milliseconds, such as 3000 for three
     * seconds.
     */
    public static void showalerter(Activity activity, String title, String body, int show)
    {
        Alerter.create(activity)
                .setTitle(title)
                .setText(body)
                        .enableSwipeToDismiss()
                .enableInfiniteDuration(show==1? true:false)
                .setDuration(show)
                .setBackgroundColorRes(R.color.colorAccent)
                .show();
    }

    /**
     * Screens call this to show the server messages for status code num. It returns at once, and
     * the dialogs appear when the reply arrives. context must be an Activity, because getMessage
     * casts it.
     */
    public static void passstatus_code(final Context context, final int num)
    {
        getMessage(context,num);
    }

    /**
     * Identical to passstatus_code.
     */
    public static void dialogstatus_code(final Context context, final int num)
    {
        getMessage(context,num);
    }

    // Fetches the messages for a status code from the server and shows them in order
    private static void getMessage(final Context context, final int num)
    {
        RetroClient.getRetroClient().create(ApiService.class).commsQuestionService(num)
                .enqueue(new Callback<List<CommonQuesModel>>() {
                    @Override
                    public void onResponse(Call<List<CommonQuesModel>> call, Response<List<CommonQuesModel>> response) {
                        if (response.code() == 200 && response.body() != null) {

                            List<CommonQuesModel> stat_code_datas= response.body();
                            // A 200 reply with an empty list shows nothing. Otherwise the list is
                            // sorted in place and each entry gets its own dialog, in ascending
                            // order.
                            if(!stat_code_datas.isEmpty()) {

                                Collections.sort(stat_code_datas, new CustomComparator());
                                for (int i=0;i<stat_code_datas.size();i++)
                                {
                                    AppConstant.showalerter((Activity) context,stat_code_datas.get(i));
                                }


                            }
                        }
                        else
                            {


                            // The num check stops the recursion: if the request for code 90 itself
                            // gets a non-200 reply, no further request is made.
                            ErrorUtils.build().parseError(response.errorBody());
                            // A non-200 reply falls back to the message for status code 90, once.
                            if (num != 90)
                                AppConstant.passstatus_code(context,90);

                            }

                    }

                    @Override
                    public void onFailure(Call<List<CommonQuesModel>> call, Throwable t) {


                        // On a network failure the throwable's message is shown as a banner rather
                        // than a dialog; context is cast to Activity here too.
                        Alerter.create((Activity) context)
                                .setTitle("ScooterMan")
                                .setText(t.getMessage())
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();



                    }
                });
    }

    /**
     * Sorts ascending by getOrderOfAppearance, using whatever ordering that value's own compareTo
     * defines.
     */
    private static class CustomComparator implements Comparator<CommonQuesModel> {
        @Override
        public int compare(CommonQuesModel o1, CommonQuesModel o2) {
            return o1.getOrderOfAppearance().compareTo(o2.getOrderOfAppearance());
        }
    }

    /**
     * Creates and shows a progress dialog that outside taps can't close, and keeps it in pDialog
     * for progressbar_dismiss.
     */
    public static void progressbar(Context context, String msg)
    {
        pDialog = new ProgressDialog(context);
        pDialog.setMessage(msg);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
    }

    /**
     * Dismisses the dialog most recently created by progressbar.
     */
    public static void progressbar_dismiss()
    {
        pDialog.dismiss();
    }

    /**
     * Shows a cancelable message dialog whose OK button cancels it. The negative button gets an
     * empty label and an empty handler.
     */
    public static void dialog_alertmessage(Context context, String message)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();

                    }
                });

        builder.setNegativeButton(
                "",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {

                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Turns server text of the form yyyy-MM-ddTHH:mm:ss into dd/MM/yyyy HH:mm, which puts the day
     * first and drops the seconds. Any text after the seconds, such as a fraction, is ignored
     * because parse stops there. Both formats use the default time zone, so the clock time is not
     * shifted. Null or unreadable input returns "".
     */
    public static String parseDate(String time){
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
        String outputPattern = "dd/MM/yyyy HH:mm";

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        String str = "";
        try {
            Date date = inputFormat.parse(time);
            str = outputFormat.format(date);
            return str;
        } catch (Exception e){
            return "";
        }

    }

    /**
     * Formats the current moment with the given pattern. An invalid pattern makes SimpleDateFormat
     * throw, and "" is returned instead.
     */
    public static String timeNow(String pattern){
        try {
            return new SimpleDateFormat(pattern).format(new Date());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same conversion as parseDate above, but with an output pattern the caller chooses. Both
     * formatters are built inside the try, so a bad output pattern also yields "".
     */
    public static String parseDate(String time, String outputPattern){
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";

        String str = "";
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
            Date date = inputFormat.parse(time);
            str = outputFormat.format(date);
            return str;
        } catch (Exception e){
            return "";
        }
    }

    /**
     * Loads the drawable through the application context, wraps it and tints it with the parsed
     * colour. The colour must be in a form Color.parseColor accepts, otherwise the call throws.
     */
    public static Drawable setDrawableTint(int id, String colour){
        Drawable wrapped = AppCompatResources.getDrawable(MyApplication.get(), id);
        Drawable mutable = DrawableCompat.wrap(wrapped);
        int colorFilter = android.graphics.Color.parseColor(colour);
        DrawableCompat.setTint(mutable, colorFilter);
        return mutable;
    }
    /**
     * Tints the view's current background. Any exception, such as one from a bad colour string, is
     * swallowed and the view is left as it was.
     */
    public static void setBackgroundTintColor(View view, String c){
        try {
            DrawableCompat.setTint(DrawableCompat.wrap(view.getBackground()), Color.parseColor(c));
        } catch (Exception e){}
    }

    /**
     * Applies only on Lollipop and later. Drawing system bar backgrounds must be on and the
     * translucent status flag off for setStatusBarColor to take effect; older versions are left
     * untouched.
     */
    public static void setStatusBarColor(Activity activity, String c){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(c));
        }
    }
    /**
     * Builds a vertical gradient running from c1 at the top to c2 at the bottom, with square
     * corners.
     */
    public static GradientDrawable getGradient(String c1, String c2){
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {android.graphics.Color.parseColor(c1),android.graphics.Color.parseColor(c2)});
        gd.setCornerRadius(0f);
        return gd;
    }
    /**
     * Keeps hue and saturation and scales brightness by 0.8; for example, a value of 1.0 becomes
     * 0.8 and 0.5 becomes 0.4.
     */
    private static int getDarkerColor(int color){
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(color,hsv);
        hsv[2] *= 0.8f;
        return android.graphics.Color.HSVToColor(hsv);
    }

}
