/*
 * Gson data holder for one booking in a history list. It covers the customer and driver, service
 * and status, pickup, drop-off and via addresses with their geocode ids, cost texts, distances and
 * notes. Every field is bound to its JSON key by @SerializedName and exposed through a plain
 * getter and setter with no logic. Missing keys leave fields null because all of them are boxed or
 * String, so callers must null-check before unboxing or formatting.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingHistoryModel {

    @Expose
    @SerializedName("$id")
    private String $id;
    @Expose
    @SerializedName("Id")
    private Integer id;
    /**
     * Kept as raw text, with no parsing here. Any date handling needs a format the server must
     * keep stable.
     */
    @Expose
    @SerializedName("BookingTime")
    private String bookingTime;
    @Expose
    @SerializedName("UserIdCustomer")
    private Integer userIdCustomer;
    @Expose
    @SerializedName("UserIdDriver")
    private Integer userIdDriver;
    @Expose
    @SerializedName("CustomerName")
    private String customerName;
    @Expose
    @SerializedName("DriverName")
    private String driverName;
    @Expose
    @SerializedName("ServiceName")
    private String serviceName;
    @Expose
    @SerializedName("StatusName")
    private String statusName;
    @Expose
    @SerializedName("CarDetails")
    private String carDetails;
    @Expose
    @SerializedName("PayDetails")
    private String payDetails;
    /**
     * The basic, waiting, discount and total costs are text, so any sum or comparison must parse
     * them first. CostTotal2 is the only cost Gson reads as a number, and a fractional JSON value
     * there fails to parse into an Integer.
     */
    @Expose
    @SerializedName("CostBasic")
    private String costBasic;
    @Expose
    @SerializedName("CostWaiting")
    private String costWaiting;
    @Expose
    @SerializedName("CostDiscount")
    private String costDiscount;
    @Expose
    @SerializedName("CostTotal")
    private String costTotal;
    @Expose
    @SerializedName("CostTotal2")
    private Integer costTotal2;
    @Expose
    @SerializedName("BTAIcon")
    private String bTAIcon;
    @Expose
    @SerializedName("StatusId")
    private Integer statusId;
    @Expose
    @SerializedName("BookingTypeAreaId")
    private Integer bookingTypeAreaId;
    /**
     * Its getter and setter come first in the class; method order has no effect on the mapping.
     */
    @Expose
    @SerializedName("LocationQuantity")
    private Integer locationQuantity;
    @Expose
    @SerializedName("IsLiveBooking")
    private Integer isLiveBooking;
    @Expose
    @SerializedName("PickupAddress")
    private String pickupAddress;
    @Expose
    @SerializedName("DropOffAddress")
    private String dropOffAddress;
    /**
     * Vias is one string, while the via geocodes are two separate ids. Nothing here keeps the two
     * in step, so a reader must not assume the text and the ids match.
     */
    @Expose
    @SerializedName("Vias")
    private String vias;
    @Expose
    @SerializedName("BkgLive")
    private Integer bkgLive;
    @Expose
    @SerializedName("GeoCodeStart")
    private Integer geoCodeStart;
    @Expose
    @SerializedName("GeoCodeEnd")
    private Integer geoCodeEnd;
    @Expose
    @SerializedName("GeoCodeVia1")
    private Integer geoCodeVia1;
    @Expose
    @SerializedName("GeoCodeVia2")
    private Integer geoCodeVia2;
    /**
     * A JSON true or false lands here; a missing key gives null. Using it directly in an if
     * statement unboxes it and throws NullPointerException when it is null.
     */
    @Expose
    @SerializedName("MeetByCar")
    private Boolean meetByCar;
    @Expose
    @SerializedName("Promo_Code")
    private String promoCode;
    @Expose
    @SerializedName("Instructions")
    private String instructions;
    @Expose
    @SerializedName("PriceDesc")
    private String priceDesc;
    /**
     * Double accepts both whole and fractional JSON numbers. The class keeps Distance and
     * GoogleDistance separately and does nothing to reconcile them.
     */
    @Expose
    @SerializedName("Distance")
    private Double distance;
    @Expose
    @SerializedName("GoogleDistance")
    private Double googleDistance;
    @Expose
    @SerializedName("BkgTimeText")
    private String bkgTimeText;
    /**
     * The customer and operations texts for status and price are stored side by side; which one is
     * shown is up to the caller.
     */
    @Expose
    @SerializedName("StatusCus")
    private String statusCus;
    @Expose
    @SerializedName("StatusOps")
    private String statusOps;
    @Expose
    @SerializedName("PriceDescOps")
    private String priceDescOps;

    public Integer getLocationQuantity() {
        return locationQuantity;
    }

    public void setLocationQuantity(Integer locationQuantity) {
        this.locationQuantity = locationQuantity;
    }

    /**
     * Gson writes the fields directly, so these accessors are only for app code and are bypassed
     * during parsing.
     */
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

    public String getCostDiscount() {
        return costDiscount;
    }

    public void setCostDiscount(String costDiscount) {
        this.costDiscount = costDiscount;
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

    /**
     * Returns the boxed Boolean, which may be null; Boolean.TRUE.equals(getMeetByCar()) avoids
     * unboxing.
     */
    public Boolean getMeetByCar() {
        return meetByCar;
    }

    public void setMeetByCar(Boolean meetByCar) {
        this.meetByCar = meetByCar;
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

    /**
     * This is the only numeric total. getCostTotal returns the text form, and the class does not
     * tie the two together.
     */
    public Integer getCostTotal2() {
        return costTotal2;
    }

    public void setCostTotal2(Integer costTotal2) {
        this.costTotal2 = costTotal2;
    }

    /**
     * Null when the JSON has no Distance key, even though the field type is numeric.
     */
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

    public String getBkgTimeText() {
        return bkgTimeText;
    }

    public void setBkgTimeText(String bkgTimeText) {
        this.bkgTimeText = bkgTimeText;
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
