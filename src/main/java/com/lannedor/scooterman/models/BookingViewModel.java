/*
 * Represents one booking as the JSON describes it: route points and addresses, people, status
 * texts, cost lines, distances and geocode numbers, mapped by Gson through the @SerializedName
 * keys. Every accessor reads or writes its one field with no check, conversion or side effect, so
 * Gson can fill the object through its implicit no-argument constructor. Every field is a String
 * or a boxed number, so any key the JSON omits becomes null and must be checked before unboxing or
 * formatting. Money appears both as text in the Cost fields and as a number in costTotal2.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingViewModel {

    @SerializedName("$id")
    @Expose
    private String $id;
    /**
     * Maps to the key "Id" with a capital I. Gson matches keys exactly, so a JSON "id" would leave
     * this field null.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("StartPoint")
    @Expose
    private String startPoint;

    /**
     * Getters and setters placed before their fields work the same, because Gson binds by field
     * through reflection and not by method or declaration order.
     */
    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    @SerializedName("EndPoint")
    @Expose
    private String endPoint;

    /**
     * The booking time stays a String and nothing here parses it. Its format is whatever the JSON
     * supplies, so callers must parse it before comparing times.
     */
    @SerializedName("BookingTime")
    @Expose
    private String bookingTime;
    /**
     * The customer and driver ids are boxed. JSON without a UserIdDriver key leaves userIdDriver
     * null, and unboxing it would throw NullPointerException.
     */
    @SerializedName("UserIdCustomer")
    @Expose
    private Integer userIdCustomer;
    @SerializedName("UserIdDriver")
    @Expose
    private Integer userIdDriver;
    @SerializedName("CustomerName")
    @Expose
    private String customerName;
    @SerializedName("DriverName")
    @Expose
    private String driverName;
    @SerializedName("ServiceName")
    @Expose
    private String serviceName;
    @SerializedName("StatusName")
    @Expose
    private String statusName;
    @SerializedName("CarDetails")
    @Expose
    private String carDetails;
    @SerializedName("PayDetails")
    @Expose
    private String payDetails;
    /**
     * Costs are Strings, not numbers, so they are shown as received. To add or compare them a
     * caller must parse them, and non-numeric text such as a currency sign would make a plain
     * Double.parseDouble fail.
     */
    @SerializedName("CostBasic")
    @Expose
    private String costBasic;
    @SerializedName("CostWaiting")
    @Expose
    private String costWaiting;

    public String getCostDiscount() {
        return costDiscount;
    }

    public void setCostDiscount(String costDiscount) {
        this.costDiscount = costDiscount;
    }

    /**
     * The cost lines are independent. No total is computed from the others, so each reflects only
     * its own JSON key.
     */
    @SerializedName("CostDiscount")
    @Expose
    private String costDiscount;

    @SerializedName("CostTotal")
    @Expose
    private String costTotal;
    /**
     * The field starts with a lower-case b while the accessors are getBTAIcon and setBTAIcon. The
     * key BTAIcon is fixed by the annotation, not by these names.
     */
    @SerializedName("BTAIcon")
    @Expose
    private String bTAIcon;
    @SerializedName("StatusId")
    @Expose
    private Integer statusId;

    public String getBkgTimeText() {
        return bkgTimeText;
    }

    public void setBkgTimeText(String bkgTimeText) {
        this.bkgTimeText = bkgTimeText;
    }

    @SerializedName("BkgTimeText")
    @Expose
    private String bkgTimeText;

    @SerializedName("BookingTypeAreaId")
    @Expose
    private Integer bookingTypeAreaId;
    /**
     * IsLiveBooking and BkgLive are Integer, not Boolean, so Gson needs a JSON number for each. A
     * JSON true or false in these keys makes the parse fail.
     */
    @SerializedName("IsLiveBooking")
    @Expose
    private Integer isLiveBooking;
    /**
     * PickupAddress and DropOffAddress are separate keys from StartPoint and EndPoint. The class
     * keeps both pairs and never fills one from the other.
     */
    @SerializedName("PickupAddress")
    @Expose
    private String pickupAddress;
    @SerializedName("DropOffAddress")
    @Expose
    private String dropOffAddress;
    /**
     * Vias is one String, while the via geocodes are two separate Integer fields. The class
     * neither splits the text nor links it to those codes.
     */
    @SerializedName("Vias")
    @Expose
    private String vias;
    @SerializedName("BkgLive")
    @Expose
    private Integer bkgLive;
    /**
     * Geocodes are whole numbers. A JSON value with a fractional part here makes Gson throw
     * JsonSyntaxException instead of rounding.
     */
    @SerializedName("GeoCodeStart")
    @Expose
    private Integer geoCodeStart;
    @SerializedName("GeoCodeEnd")
    @Expose
    private Integer geoCodeEnd;
    @SerializedName("GeoCodeVia1")
    @Expose
    private Integer geoCodeVia1;
    @SerializedName("GeoCodeVia2")
    @Expose
    private Integer geoCodeVia2;
    @SerializedName("Promo_Code")
    @Expose
    private String promoCode;
    @SerializedName("Instructions")
    @Expose
    private String instructions;
    @SerializedName("PriceDesc")
    @Expose
    private String priceDesc;
    /**
     * costTotal2 is the only cost held as a Double, so arithmetic on it needs no parsing. Being
     * boxed, it is null when the key is absent.
     */
    @SerializedName("CostTotal2")
    @Expose
    private Double costTotal2;
    /**
     * Distance and GoogleDistance are read from two keys and are never compared or merged here, so
     * they may differ.
     */
    @SerializedName("Distance")
    @Expose
    private Double distance;
    @SerializedName("GoogleDistance")
    @Expose
    private Double googleDistance;
    @SerializedName("GeoCodeCarLocation")
    @Expose
    private Integer geoCodeCarLocation;
    /**
     * The Cus and Ops pairs of status and price text map to distinct keys, and setting one never
     * changes its partner.
     */
    @SerializedName("StatusCus")
    @Expose
    private String statusCus;
    @SerializedName("StatusOps")
    @Expose
    private String statusOps;
    @SerializedName("PriceDescOps")
    @Expose
    private String priceDescOps;

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getStatusButtonText() {
        return statusButtonText;
    }

    public void setStatusButtonText(String statusButtonText) {
        this.statusButtonText = statusButtonText;
    }

    /**
     * Like the other texts, the button label is stored as sent. An absent key leaves it null, so a
     * view reading it must allow for that.
     */
    @SerializedName("StatusButtonText")
    @Expose
    private String statusButtonText;

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public Integer getUserIdCustomer() {
        return userIdCustomer;
    }

    public void setUserIdCustomer(Integer userIdCustomer) {
        this.userIdCustomer = userIdCustomer;
    }

    public Integer getUserIdDriver() {
        return userIdDriver;
    }

    public void setUserIdDriver(Integer userIdDriver) {
        this.userIdDriver = userIdDriver;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getCarDetails() {
        return carDetails;
    }

    public void setCarDetails(String carDetails) {
        this.carDetails = carDetails;
    }

    public String getPayDetails() {
        return payDetails;
    }

    public void setPayDetails(String payDetails) {
        this.payDetails = payDetails;
    }

    public String getCostBasic() {
        return costBasic;
    }

    public void setCostBasic(String costBasic) {
        this.costBasic = costBasic;
    }

    public String getCostWaiting() {
        return costWaiting;
    }

    public void setCostWaiting(String costWaiting) {
        this.costWaiting = costWaiting;
    }

    public String getCostTotal() {
        return costTotal;
    }

    public void setCostTotal(String costTotal) {
        this.costTotal = costTotal;
    }

    public String getBTAIcon() {
        return bTAIcon;
    }

    public void setBTAIcon(String bTAIcon) {
        this.bTAIcon = bTAIcon;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public Integer getBookingTypeAreaId() {
        return bookingTypeAreaId;
    }

    public void setBookingTypeAreaId(Integer bookingTypeAreaId) {
        this.bookingTypeAreaId = bookingTypeAreaId;
    }

    public Integer getIsLiveBooking() {
        return isLiveBooking;
    }

    public void setIsLiveBooking(Integer isLiveBooking) {
        this.isLiveBooking = isLiveBooking;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getDropOffAddress() {
        return dropOffAddress;
    }

    public void setDropOffAddress(String dropOffAddress) {
        this.dropOffAddress = dropOffAddress;
    }

    public String getVias() {
        return vias;
    }

    public void setVias(String vias) {
        this.vias = vias;
    }

    public Integer getBkgLive() {
        return bkgLive;
    }

    public void setBkgLive(Integer bkgLive) {
        this.bkgLive = bkgLive;
    }

    public Integer getGeoCodeStart() {
        return geoCodeStart;
    }

    public void setGeoCodeStart(Integer geoCodeStart) {
        this.geoCodeStart = geoCodeStart;
    }

    public Integer getGeoCodeEnd() {
        return geoCodeEnd;
    }

    public void setGeoCodeEnd(Integer geoCodeEnd) {
        this.geoCodeEnd = geoCodeEnd;
    }

    public Integer getGeoCodeVia1() {
        return geoCodeVia1;
    }

    public void setGeoCodeVia1(Integer geoCodeVia1) {
        this.geoCodeVia1 = geoCodeVia1;
    }

    public Integer getGeoCodeVia2() {
        return geoCodeVia2;
    }

    public void setGeoCodeVia2(Integer geoCodeVia2) {
        this.geoCodeVia2 = geoCodeVia2;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public Double getCostTotal2() {
        return costTotal2;
    }

    public void setCostTotal2(Double costTotal2) {
        this.costTotal2 = costTotal2;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Double getGoogleDistance() {
        return googleDistance;
    }

    public void setGoogleDistance(Double googleDistance) {
        this.googleDistance = googleDistance;
    }

    public Integer getGeoCodeCarLocation() {
        return geoCodeCarLocation;
    }

    public void setGeoCodeCarLocation(Integer geoCodeCarLocation) {
        this.geoCodeCarLocation = geoCodeCarLocation;
    }

    public String getStatusCus() {
        return statusCus;
    }

    public void setStatusCus(String statusCus) {
        this.statusCus = statusCus;
    }

    public String getStatusOps() {
        return statusOps;
    }

    public void setStatusOps(String statusOps) {
        this.statusOps = statusOps;
    }

    public String getPriceDescOps() {
        return priceDescOps;
    }

    public void setPriceDescOps(String priceDescOps) {
        this.priceDescOps = priceDescOps;
    }

}
