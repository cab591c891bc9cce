/*
 * Keeps a process-wide handle to the running application object and offers helpers that use stored
 * preferences and Retrofit calls. getPrefModel supplies the signed-in user id that updateProduct
 * and other callers attach to requests. updateProduct works through the shared cart map in
 * MyPref.Order one entry per network round trip, each response triggering the next call.
 * registerDeviceToken gathers device facts through getSecureIds and getOsName and posts them once,
 * only logging the outcome.
 */
package com.lannedor.scooterman.Controller;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.lannedor.scooterman.constants.CartProductModel;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.constants.PrefModel;
import com.lannedor.scooterman.models.ErrorModel;
import com.lannedor.scooterman.net.ApiService;
import com.lannedor.scooterman.net.ErrorUtils;
import com.lannedor.scooterman.net.RetroClient;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyApplication extends Application {
    /**
     * Set in onCreate, so get() returns null if called before the application object is created.
     */
    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }


    public static synchronized MyApplication get() {
        return mInstance;
    }


    /**
     * Returns a fresh empty PrefModel when nothing is stored, so callers can read fields such as
     * the user id without a null check.
     */
    public PrefModel getPrefModel() {
        PrefModel prefModel = MyPref.getInstance().getMyPrefrences();
        if (prefModel == null) {
            prefModel = new PrefModel();
        }
        return prefModel;

    }

    /**
     * Sends an edit request for the first cart entry against the given order id. Its response
     * removes the entry and calls this method again, so the map drains one entry at a time and
     * each entry is sent once. An empty map sends nothing.
     */
    public void updateProduct(String orderId) {
        Log.e("cartProducts",new Gson().toJson(MyPref.Order.cartProducts));
        // An empty map skips the request, which also ends the chain of recursive calls.
        if (MyPref.Order.cartProducts.size() > 0) {
            for (final Map.Entry<String, CartProductModel> entry : MyPref.Order.cartProducts.entrySet()) {
                CartProductModel value = entry.getValue();
                // A null value still reaches the break below without a request and without
                // removal, so the chain stops with that entry left in the map.
                if (value != null) {
                    Call<ResponseBody> call = RetroClient.getRetroClient().create(ApiService.class).retailOrderProductsEditService("" + value.orderProductId, "" + orderId, ""+value.productId, ""+value.quantity,""+
                            getPrefModel().getUserId(), ""+value.price);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            Log.d("RetailOrd_Edit_resp", "" + new Gson().toJson(response.body()));
                            if (response.code() == 200) {
                                Log.e("RetailOrd_success", "true");
                            } else {
                                ErrorModel error = ErrorUtils.build().parseError(response.errorBody());
                                Log.e("RetailOrd_Edit_error", "" + new Gson().toJson(error));
                            }
                            // The entry is removed whatever the response code, so an edit rejected
                            // with a non-200 status is logged and not sent again.
                            MyPref.Order.cartProducts.remove(entry.getKey());
                            updateProduct(orderId);

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // A transport failure neither removes the entry nor calls
                            // updateProduct again, so the remaining entries wait for the next
                            // outside call.
                            Log.d("RetailOrd_fail", t.getMessage());
                        }
                    });
                }
                // Leaving after the first entry means only one request is in flight at a time; the
                // next entry is sent from onResponse.
                break;

            }
        }

    }

    private String getOsName() {
        // Starts as the bare API level number, which is what gets returned if the lookup below
        // throws.
        String OsName = "" + android.os.Build.VERSION.SDK_INT;
        try {
            Field[] fields = android.os.Build.VERSION_CODES.class.getFields();
            // Picks a VERSION_CODES field by array position SDK_INT + 1; for API level 30 this
            // reads fields[31] and yields "NAME(30)". An index past the end throws and is
            // swallowed.
            String codeName = fields[android.os.Build.VERSION.SDK_INT + 1].getName();
            OsName = codeName + "(" + android.os.Build.VERSION.SDK_INT + ")";
            Log.d("Android OsName:", OsName);
        } catch (Exception e) {

        }
        return OsName;

    }


    private String getSecureIds() {
        String deviceId = "";
        try {
            // Any exception leaves the id as an empty string instead of failing registration.
            deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        }
        return deviceId;
    }


    public void registerDeviceToken() {
        Map<String, String> deviceDetails = new HashMap<>();

        deviceDetails.put("UserId", "" + MyPref.getInstance().getPrefModel().getUserId());
        deviceDetails.put("DeviceID", getSecureIds());
        deviceDetails.put("PushToken", MyPref.getInstance().getFcmToken());
        deviceDetails.put("Platform", "Android");
        deviceDetails.put("DeviceOSVersion", getOsName());
        deviceDetails.put("DeviceModel", Build.MANUFACTURER.toUpperCase() + "-" + Build.MODEL.toUpperCase());
        // The app version is sent as the fixed text "2" and Status as an empty string, whatever is
        // installed.
        deviceDetails.put("AppVersion", 2 + "");
        deviceDetails.put("Status", "");

        Log.e("deviceDetails", new Gson().toJson(deviceDetails));
        Call<ResponseBody> call = RetroClient.getRetroClient().create(ApiService.class).registerDeviceToken(deviceDetails);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e("registerDeviceToken:onResponse", "" + response.code());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("registerDeviceToken:onFailure", "" + t.getMessage());
            }
        });
    }


}
