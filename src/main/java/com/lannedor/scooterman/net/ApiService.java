/*
 * Declares the HTTP endpoints the app calls as a Retrofit interface, where each method returns a
 * Call that sends nothing until it is executed or enqueued. Relative paths resolve against the
 * base URL of whichever Retrofit instance builds the implementation. Replies are turned into the
 * model classes by that instance's converter, while methods returning ResponseBody hand the raw
 * bytes to the caller. Form-encoded methods send each argument under its @Field key, GET methods
 * put arguments in the query string, and Map-based methods send a serialized body.
 */
package com.lannedor.scooterman.net;

import com.lannedor.scooterman.models.AuthModel;
import com.lannedor.scooterman.models.AvailableServicesModel;
import com.lannedor.scooterman.models.BookingHistoryModel;
import com.lannedor.scooterman.models.BookingNewModel;
import com.lannedor.scooterman.models.BookingTimeOptionModel;
import com.lannedor.scooterman.models.BookingUpdateConfirmDetalisModel;
import com.lannedor.scooterman.models.BookingViewModel;
import com.lannedor.scooterman.models.CAnsDisplayModel;
import com.lannedor.scooterman.models.CardListModel;
import com.lannedor.scooterman.models.ChatModel;
import com.lannedor.scooterman.models.CommonQuesModel;
import com.lannedor.scooterman.models.CurrentBookingModel;
import com.lannedor.scooterman.models.CustomerFavLocationModel;
import com.lannedor.scooterman.models.DriverAccountModel;
import com.lannedor.scooterman.models.DriverBookingLiveModel;
import com.lannedor.scooterman.models.DriverBookingStageModel;
import com.lannedor.scooterman.models.DriverServiceDtlsModel;
import com.lannedor.scooterman.models.DriverServiceOptionModel;
import com.lannedor.scooterman.models.DriverSettDetailsModel;
import com.lannedor.scooterman.models.DriverShiftModel;
import com.lannedor.scooterman.models.ForgotPasswordModel;
import com.lannedor.scooterman.models.GeoCodeIdModel;
import com.lannedor.scooterman.models.GeoCodeNewModel;
import com.lannedor.scooterman.models.LocationListModel;
import com.lannedor.scooterman.models.LoginModel;
import com.lannedor.scooterman.models.Predictions;
import com.lannedor.scooterman.models.ProductOrderStatusModel;
import com.lannedor.scooterman.models.ProductStatusModel;
import com.lannedor.scooterman.models.ReatailProductTypeModel;
import com.lannedor.scooterman.models.RetailOrderModel;
import com.lannedor.scooterman.models.RetailOrderProductDetailsModel;
import com.lannedor.scooterman.models.RetailProductListFilterModel;
import com.lannedor.scooterman.models.RetailProductModel;
import com.lannedor.scooterman.models.RetailProductNewModel;
import com.lannedor.scooterman.models.RoutesDetail;
import com.lannedor.scooterman.models.SearchVehicleModel;
import com.lannedor.scooterman.models.SendMessageModel;
import com.lannedor.scooterman.models.SignupModel;
import com.lannedor.scooterman.models.UIMappingTemplateModel;
import com.lannedor.scooterman.models.UiDesignModel;
import com.lannedor.scooterman.models.UserModel;
import com.lannedor.scooterman.models.VehicleListModel;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every method returns a single-use Call: executing the same instance twice throws, so a retry
 * needs clone(). A ResponseBody result must be closed after reading so its connection is released.
 */
public interface ApiService {

    /**
     * Sends the eight arguments as form fields under the exact keys shown. Retrofit leaves out any
     * field whose value is null, so the server sees it as absent rather than empty.
     */
    @FormUrlEncoded
    @POST("CustomerNew")
    Call<SignupModel> customerSignup(@Field("FirstName") String firstname, @Field("Surname") String lastname,
                                     @Field("UserName") String username, @Field("EmailAddress") String emailaddress,
                                     @Field("PhoneNumber") String phoneNo, @Field("Password") String password,
                                     @Field("IPAddress") String ipAddress, @Field("AreaId") String areaId);

    /**
     * Same form as customer signup without AreaId, so no area is sent for a driver account.
     */
    @FormUrlEncoded
    @POST("DriverNew")
    Call<SignupModel> driverSignup(@Field("FirstName") String firstname, @Field("Surname") String lastname,
                                   @Field("UserName") String username, @Field("EmailAddress") String emailaddress,
                                   @Field("PhoneNumber") String phoneNo, @Field("Password") String password,
                                   @Field("IPAddress") String ipAddress);

    /**
     * Keys here are lower camel case (phoneOrEmail, password), unlike the capitalised signup keys.
     * Form keys are sent exactly as written, casing included.
     */
    @FormUrlEncoded
    @POST("LogIn")
    Call<LoginModel> loginService(@Field("phoneOrEmail") String email,
                                  @Field("password") String password);

    /**
     * Both values go in the query string. Either may be null and is then dropped, e.g. only
     * PhoneNumber appears when email is null.
     */
    @GET("forgetpassword")
    Call<ForgotPasswordModel> forgotPasswordService(@Query("PhoneNumber") String phone, @Query("EmailAddress") String email);

    /**
     * The argument order is userType then userId, the reverse of bookingsLiveService, so callers
     * must follow each signature separately.
     */
    @GET("BookingsCurrent")
    Call<List<CurrentBookingModel>> bookingsCurrentService(@Query("userType") String userType, @Query("userId") String userId);

    @GET("BookingsLive")
    Call<List<DriverBookingLiveModel>> bookingsLiveService(@Query("userId") String userid,
                                                           @Query("userType") String userType);

    /**
     * The map is serialized as the request body by the configured converter, so its keys become
     * the body's property names and no form encoding applies.
     */
    @POST("BookingNew")
    Call<BookingNewModel> bookingNewService(@Body Map<String,String> map);

    @GET("BookingServicesAvailable")
    Call<List<AvailableServicesModel>> bookingAvailableService(@Query("userId") String userId);

    /**
     * Returns one object rather than a list for the given bookingId.
     */
    @GET("BookingUpdateConfirmDetails")
    Call<BookingUpdateConfirmDetalisModel> bookingUpdateConfirmDetailsService(@Query("bookingId") String bookingId);

    /**
     * Posts six form fields, and the reply comes back unparsed so the caller decides how to read
     * its text.
     */
    @FormUrlEncoded
    @POST("BookingVerification")
    Call<ResponseBody> bookingVerificationService(@Field("BookingId") String BookingId, @Field("BookingTime") String BookingTime
            , @Field("GeoCodeFromId") String GeoCodeFromId, @Field("GeoCodeToId") String GeoCodeToId, @Field("StartMeetPoint") String StartMeetPoint
            , @Field("DestinationMeetPoint") String DestinationMeetPoint);

    /**
     * StatusId is an int and is sent as its decimal text, e.g. 3 becomes StatusId=3.
     */
    @FormUrlEncoded
    @POST("BookingConfirm")
    Call<ResponseBody> bookingConfirmService(@Field("BookingId") String bookingId, @Field("CustomerCardId") String customerCardId
            , @Field("CustomerVehicleId") String customerVehicleId, @Field("Telephone") String telephoneNo
            , @Field("Notes") String customerNote, @Field("StatusId") int statusId);

    /**
     * Only the annotation value reaches the URL, so the key is lowercase bookingId even though the
     * Java parameter is BookingId.
     */
    @GET("BookingTimeOptions")
    Call<List<BookingTimeOptionModel>> bookingTimeOptionService(@Query("bookingId") String BookingId);

    @GET("BookingDriverStageButtonText")
    Call<List<DriverBookingStageModel>> bookingDriverStageButtonTextService(@Query("bookingId") String bookingId);

    /**
     * A GET to BookingDriverStageButtonUpdate that carries bookingId and userId in the query
     * string.
     */
    @GET("BookingDriverStageButtonUpdate")
    Call<ResponseBody> bookingDriverStageButton1Service(@Query("bookingId") String bookingId, @Query("userId") String userId);

    /**
     * Two overloads share the BookingDriverStageButton2 path: this one adds But2_Action, and the
     * next sends only bookingId.
     */
    @GET("BookingDriverStageButton2")
    Call<ResponseBody> bookingDriverStageButton2Service(@Query("bookingId") String bookingId, @Query("But2_Action") String but2_Action);

    @GET("BookingDriverStageButton2")
    Call<ResponseBody> bookingDriverStageButton2Service(@Query("bookingId") String bookingId);

    /**
     * Sends the same userId and userType pair as the booking lists, and the reply is parsed as a
     * card array.
     */
    @GET("CustomerCardList")
    Call<List<CardListModel>> customerCardListService(@Query("userId") String userId, @Query("userType") String userType);

    /**
     * Card details travel as form fields, and the reply is parsed as a list of cards rather than a
     * single record.
     */
    @FormUrlEncoded
    @POST("CustomerCreditCardNew")
    Call<List<CardListModel>> customerCreditCardNewService(@Field("UserId") String userId, @Field("CardName") String cardname
            , @Field("CardNumber") String cardnumber, @Field("CardType") String cardType, @Field("CCNo") String cccvv
            , @Field("ExpiryMonth") String cardMonth, @Field("ExpiryYear") String cardYear, @Field("PostalCode") String postalCode);

    /**
     * Deletion is a GET keyed by customerCardId, and its reply is parsed as a card list.
     */
    @GET("CustomerCardDelete")
    Call<List<CardListModel>> customerCardDeleteService(@Query("customerCardId") String customerCardId);

    /**
     * Unlike the card list, this takes only userId.
     */
    @GET("CustomerVehicleList")
    Call<List<VehicleListModel>> vehicleListService(@Query("userId") String userId);

    /**
     * IsPrimary is a String, so whatever text the caller passes is sent unchanged alongside Id and
     * UserId.
     */
    @FormUrlEncoded
    @POST("CustomerVehicleNew")
    Call<List<VehicleListModel>> customerVehicleNewService(@Field("Id") String vehicleId, @Field("UserId") String userId,
                                                           @Field("VehiclePlateNo") String plateNo, @Field("Make") String make,
                                                           @Field("Model") String model, @Field("VehicleColor") String color,
                                                           @Field("Note") String note, @Field("IsPrimary") String isPrimary);

    /**
     * Sets the preference through a GET keyed by customerVehicleId, and the reply is parsed as the
     * vehicle list.
     */
    @GET("CustomerVehicleSetPreference")
    Call<List<VehicleListModel>> customerVehicleSetPreferenceService(@Query("customerVehicleId") String customerVehicleId);

    @GET("CustomerVehicleDelete")
    Call<List<VehicleListModel>> customerVehicleDeleteService(@Query("customerVehicleId") String customerVehicleId);

    /**
     * Works like the vehicle preference call, keyed by customerCardId and answered with a card
     * list.
     */
    @GET("CustomerCardSetPreference")
    Call<List<CardListModel>> customerCardSetPreferenceService(@Query("customerCardId") String customerCardId);

    @GET("UserDetails")
    Call<UserModel> userDetailsService(@Query("userId") String userId);

    /**
     * The token and any other values go in the map, which is serialized as the body.
     */
    @POST("UserDeviceToken")
    Call<ResponseBody> registerDeviceToken( @Body Map<String,String> map);

    /**
     * Posts seven form fields whose keys Email, LastName and TelNo differ from the EmailAddress,
     * Surname and PhoneNumber keys used at signup.
     */
    @FormUrlEncoded
    @POST("UserDetailsUpdate")
    Call<ResponseBody> userDetailsUpdateService(@Field("Id") String userId, @Field("Email") String email,
                                                @Field("FirstName") String firstName, @Field("LastName") String lastName,
                                                @Field("TelNo") String telNo, @Field("UserName") String userName,
                                                @Field("Title") String title);

    /**
     * Both passwords travel in the POST form body rather than in the URL.
     */
    @FormUrlEncoded
    @POST("ChangePassword")
    Call<ResponseBody> changePasswordService(@Field("userId") String userId,
                                             @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * Each of these driver lookups takes userId and parses a JSON array.
     */
    @GET("DriverAccount")
    Call<List<DriverAccountModel>> driverAccountService(@Query("userId") String userId);

    @GET("DriverServiceDetails")
    Call<List<DriverServiceDtlsModel>> driverServiceDetailsService(@Query("userId") String userId);

    @GET("DriverServicesOptions")
    Call<List<DriverServiceOptionModel>> driverServicesOptionsSertvice(@Query("userId") String userId);

    /**
     * Adds a driver service with a GET that carries userId and dTANewDefaultId, and returns the
     * raw reply.
     */
    @GET("DriverServiceNew")
    Call<ResponseBody> driverServiceNewService(@Query("userId") String userId, @Query("dTANewDefaultId") String dTANewDefaultId);

    /**
     * The query key is DTAId, not the userId used by the neighbouring driver calls.
     */
    @GET("DriverServiceDelete")
    Call<ResponseBody> driverServiceDeleteService(@Query("DTAId") String dTAId);

    /**
     * The reply is parsed as a single settings object.
     */
    @GET("DriverSettingDetails")
    Call<DriverSettDetailsModel> driverSettingDetailsService(@Query("userId") String userId);

    /**
     * Posts five form fields, and a null argument is dropped from the form.
     */
    @FormUrlEncoded
    @POST("DriverSettingUpdate")
    Call<ResponseBody> driverSettingUpdateService(@Field("UserId") String userId,@Field("Address1") String address1,
                                                  @Field("Address2") String address2,@Field("LicenseNo") String licenseNo,
                                                  @Field("DVLACheckCode") String dVLACheckCode);

    /**
     * Form-encoded overload with nineteen fields, where any null argument, such as an empty
     * via-point id, is left out entirely.
     */
    @FormUrlEncoded
    @POST("BookingUpdate")
    Call<ResponseBody> bookingUpdateService(@Field("BookingId") String bookingId,
                                            @Field("UserId") String userId,
                                            @Field("BookingTypeAreaId") String bookingTypeAreaId,
                                            @Field("BookingTime") String bookingTime,
                                            @Field("GeoCodeFromId") String geoCodeFromId,
                                            @Field("GeoCodeToId") String geoCodeToId,
                                            @Field("GeoCodeVia1Id") String geoCodeVia1Id,
                                            @Field("GeoCodeVia2Id") String geoCodeVia2Id,
                                            @Field("PreferedCustomerCardId") String preferedCustomerCardId,
                                            @Field("PreferedCustomerVehicleId") String preferedCustomerVehicleId,
                                            @Field("GeoCodeToAmdAddres") String geoCodeToAmdAddres,
                                            @Field("GeoCodeFromAmdAddres") String geoCodeFromAmdAddres,
                                            @Field("GeoCodeVia1AmdAddres") String geoCodeVia1AmdAddres,
                                            @Field("GeoCodeVia2AmdAddres") String geoCodeVia2AmdAddres,
                                            @Field("GeoCodeCarLocationId") String geoCodeCarLocationId,
                                            @Field("GeoCodeCarLocationAmdAddres") String geoCodeCarLocationAmdAddres,
                                            @Field("Distance")String distance,@Field("EstimatedTravelingTime")String estimatedTravelingTime,
                                            @Field("Telephone")String phoneNumber);

    /**
     * Uses the same BookingUpdate path, but the map is sent as a serialized body, so the two
     * overloads differ in content type.
     */
    @POST("BookingUpdate")
    Call<ResponseBody> bookingUpdateService( @Body Map<String,String> map);

    /**
     * Posts only BookingId and BookingTime.
     */
    @FormUrlEncoded
    @POST("BookingUpdateTime")
    Call<ResponseBody> bookingUpdateTime(@Field("BookingId") String bookingId,@Field("BookingTime") String bookingTime);

    /**
     * CQID carries the question id, while Scale and Text are sent as strings.
     */
    @FormUrlEncoded
    @POST("CommsAnswer")
    Call<ResponseBody> commsAnswerService(@Field("CQID") String commsQuestionId,@Field("UserId") String userId,
                                          @Field("BookingId") String bookingId,@Field("Scale") String scale,
                                          @Field("Text") String comments);

    /**
     * Two overloads hit CommsQuestion, and the int is converted to decimal text, so
     * commsQuestionService(2) and commsQuestionService("2") both send APIRef=2.
     */
    @GET("CommsQuestion")
    Call<List<CommonQuesModel>> commsQuestionService(@Query("APIRef") int apiRef);

    @GET("CommsQuestion")
    Call<List<CommonQuesModel>> commsQuestionService(@Query("APIRef") String apiRef);

    @GET("CustomerFavouriteLocationList")
    Call<List<CustomerFavLocationModel>> customerFavouriteLocationListService(@Query("userId") String userId);

    /**
     * Id is sent with the title and address fields, and the reply is parsed as a list of favourite
     * locations.
     */
    @FormUrlEncoded
    @POST("CustomerFavouriteLocationNew")
    Call<List<CustomerFavLocationModel>> customerFavouriteLocationNewService(@Field("UserId") String userId,
                                                                             @Field("Title") String title,
                                                                             @Field("Address") String address,
                                                                             @Field("Address1") String address1,
                                                                             @Field("Id") String id);

    /**
     * The query key is favouriteLocationId, and the reply is the favourites list.
     */
    @GET("CustomerFavouriteLocationDelete")
    Call<List<CustomerFavLocationModel>> customerFavouriteLocationDeleteService(@Query("favouriteLocationId") String favLocationId);

    /**
     * Sends three query parameters, and any null one is left off the URL.
     */
    @GET("CommsAnswerDisplay")
    Call<List<CAnsDisplayModel>> commsAnswerDisplayService(@Query("APIRef") String apiRef, @Query("bookingId") String bookingId
            , @Query("userId") String userId);

    //for scooterman bookng history
    @GET("BookingsHistory")
    Call<List<BookingHistoryModel>> bookingsHistoryService(@Query("userId") String userId, @Query("userType") String userType);

    //for booking view
    @GET("BookingView")
    Call<List<BookingViewModel>> bookingViewService(@Query("bookingId") String bookingId);

    /**
     * Both user and week go in the query string as text.
     */
    @GET("DriverShiftList")
    Call<List<DriverShiftModel>> driverShiftListService(@Query("userId")String userId,@Query("weekFirstDate")String weekFirstDate);

    /**
     * Puts userId and weekFirstDate in the URL and serializes the map, whose values are lists of
     * maps, into a body of nested arrays of objects.
     */
    @POST("DriverShiftUpdate")
    Call<ResponseBody> driverShiftUpdateService(@Query("userId")String userId,@Query("weekFirstDate")String weekFirstDate,
                                                @Body Map<String, List<Map<String,Object>>> map);


    /**
     * Fetches the design template per userId as a JSON array.
     */
    @GET("UIDesignTemplate")
    Call<List<UiDesignModel>> getUITemplate(@Query("userId") String userId);

    /**
     * Looks up the mapping template by bookingTypeAreaId rather than by user.
     */
    @GET("UIMappingTemplate")
    Call<List<UIMappingTemplateModel>> getUIMappingTemplate(@Query("bookingTypeAreaId") String bookingTypeAreaId);

    //For Retail product List
    @GET("RetailProductList")
    Call<List<RetailProductModel>> retailProductService(@Query("RetailProductTypeID") String retailProductId);

    //For Retail Product List Filter
    @GET("RetailProductListFilter")
    Call<List<RetailProductListFilterModel>> retailProductListFilterService(@Query("OrderId") String orderId,@Query("RetailProductTypeID") String retailProductId);

    //For Retail Order List
    @GET("RetailOrderDetails")
    Call<List<RetailOrderModel>> retailOrderDetailService(@Query("BookingId") String BookingId);

    //For Retail Order Product details from order id
    @GET("RetailOrderProductDetails")
    Call<List<RetailOrderProductDetailsModel>> retailOrderProductDetailsService(@Query("OrderId") String orderId);

    //For editing a product's quantity in a Retail Order
    @FormUrlEncoded
    @POST("RetailOrderProductsEdit")
    Call<ResponseBody> retailOrderProductsEditService(@Field("Id") String productId,@Field("OrderId") String orderId,@Field("ProductId") String retailProductId,
                                                      @Field("Quantity") String quantity,@Field("UserId") String userId,@Field("Price") String price);
    //For a new retail order
    @FormUrlEncoded
    @POST("RetailOrderNew")
    Call<RetailProductNewModel> retailOrderNewService(@Field("Id") String ORderId,@Field("BookingId") String bookingId,@Field("OrderStatusId") String OrderStatusId,
                                                      @Field("GrandTotalPrice") double GrandTotalPrice,@Field("UserIdOrderBy") String UserIdOrderBy,@Field("OrderNote") String OrderNote);
    /**
     * Takes GrandTotalPrice as a String, whereas retailOrderNewService sends a double through its
     * toString form, e.g. 10.0 becomes "10.0".
     */
    @FormUrlEncoded
    @POST("RetailOrderUpdate")
    Call<ResponseBody> retailOrderUpdateService(@Field("Id")String id,@Field("BookingId") String bookingId,
                                                @Field("OrderStatusId") String orderStatusId,@Field("UserIdOrderBy") String userId,
                                                @Field("OrderNote") String orderNote,@Field("GrandTotalPrice") String grandTotalPrice);

    /**
     * ImageUrl carries the file argument as plain form text, so no multipart upload is made.
     */
    @FormUrlEncoded
    @POST("MessageNew")
    Call<SendMessageModel> messageNewService(@Field("userId") String userId,@Field("BookingId") String bookingId,
                                             @Field("Message") String message,@Field("ImageUrl") String file);

    /**
     * Selects messages by userId, chatType and bookingId as query parameters.
     */
    @GET("MessageDisplay")
    Call<List<ChatModel>> messageDisplayService(@Query("userId") String userId,@Query("chatType") String chatType,@Query("bookingId") String bookingId);

    /**
     * Deletes one message through a GET keyed by liveChatId and returns the raw reply.
     */
    @GET("MessageDelete")
    Call<ResponseBody> messageDeleteService(@Query("liveChatId")String liveChatId);

    /**
     * The reply is one model, not a list.
     */
    @GET("VehicleDviSearch")
    Call<SearchVehicleModel> vehicleDviSearchService(@Query("vehiclePlateNo") String number);

    @GET("RetailProductTypes")
    Call<List<ReatailProductTypeModel>> retailProductTypesService(@Query("BTAId") String BTAId);

    /**
     * RetailOrderStatus is declared twice with the same BTAId query, and the two differ only in
     * the model class the reply is parsed into.
     */
    @GET("RetailOrderStatus")
    Call<List<ProductStatusModel>> orderStatusService(@Query("BTAId") String btaId);

    @GET("RetailOrderStatus")
    Call<List<ProductOrderStatusModel>> retailOrderStatusService(@Query("BTAId") String btaId);

    //location list

    @GET("LocationStartList")
    Call<List<LocationListModel>> locationStartListService(@Query("UserId") String userId);

    /**
     * Mirrors the start list on the LocationEndList path, using a capitalised UserId key.
     */
    @GET("LocationEndList")
    Call<List<LocationListModel>> locationEndListService(@Query("UserId") String userId);

    /**
     * The reply is parsed as a nested JSON array of strings, e.g. [["a","b"],["c"]].
     */
    @GET("DriverShiftWeekList")
    Call<List<List<String>>> driverShiftWeekListService(@Query("currentDate")String currentDate);

    /**
     * The reply for a single GeoCodeId is still parsed as a list.
     */
    @GET("GeoCodeDetails")
    Call<List<GeoCodeIdModel>> geoCodeIdDetailService(@Query("GeoCodeId") String geoCodeId);


    /**
     * The path has the Google Places Autocomplete form and resolves against the Retrofit base URL,
     * so it reaches that service only through an instance whose base URL is the Maps API host. The
     * sensor flag is sent as true or false.
     */
    @GET("maps/api/place/autocomplete/json")
    Call<Predictions> getCityResults(@Query("type") String type, @Query("input") String keyword, @Query("key") String apiKey, @Query("sensor") boolean sensor);

    /**
     * Changes a geocode's street name through a GET that carries Id and StreetName.
     */
    @GET("GeoCodeUpdate")
    Call<ResponseBody> geoCodeUpdateService(@Query("Id") String amendId, @Query("StreetName") String amendedTo);

    /**
     * Posts ten form fields, with latitude and longitude sent as the caller's strings exactly as
     * formatted.
     */
    @FormUrlEncoded
    @POST("GeoCodeNew")
    Call<GeoCodeNewModel> geoCodeNewService(@Field("Id") String userId, @Field("AmendedAddress") String AmndAdress,
                                            @Field("StreetName") String streetName, @Field("FormattedAddress") String formatAdress,
                                             @Field("Region") String region, @Field("Country") String country,
                                            @Field("Zip") String zip, @Field("Latitude") String latitude,
                                            @Field("Longitude") String longitude, @Field("PlaceId") String placcId);

    //google direction api
    @GET("maps/api/directions/json")
    Call<RoutesDetail> getDirections(@Query("origin")String originLatLng,@Query("destination")String destinationLatLng
            ,@Query("sensor")boolean sensor,@Query("mode")String method,@Query("key") String map_api_key);

    /**
     * Posts to the token endpoint in OAuth 2.0 style, with the caller supplying grant_type, e.g.
     * "password" together with username and password.
     */
    @FormUrlEncoded
    @POST("token")
    Call<AuthModel> authService(@Field("grant_type") String grant_type
            , @Field("username") String username, @Field("password") String password);

    /**
     * Calls the same token endpoint, where a grant_type such as "refresh_token" trades the refresh
     * token for a new AuthModel without resending credentials.
     */
    @FormUrlEncoded
    @POST("token")
    Call<AuthModel> refreshTokenService(@Field("grant_type") String grant_type
            , @Field("refresh_token") String refresh_token);


}
