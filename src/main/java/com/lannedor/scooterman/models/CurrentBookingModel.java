/*
 * Carries one booking record decoded from JSON by Gson, with each field tied to the JSON key in
 * its @SerializedName and wrapped in plain getters and setters. No method computes or validates
 * anything: costs, times, addresses and statuses are held exactly as the payload sent them, so any
 * formatting or arithmetic is left to callers. Fields are wrapper types or String, so absent keys
 * come through as null rather than 0 or false. Gson writes the fields directly by reflection,
 * which means renaming a Java field or accessor does not affect parsing, while editing an
 * annotation string changes which JSON key is read.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentBookingModel {

    /**
     * Bound to the literal key "$id", the same key mapped in the other two model classes of this
     * package.
     */
    @SerializedName("$id")
    @Expose
    private String $id;
    @SerializedName("LocationQuantity")
    @Expose
    private Integer locationQuantity;
    /**
     * Reached through two getter/setter pairs, getbTAIcon/setbTAIcon and getBTAIcon/setBTAIcon,
     * which all touch this one field, so a write through either pair is seen by both getters.
     */
    @SerializedName("BTAIcon")
    @Expose
    private String bTAIcon;
    /**
     * The field name starts with a capital letter, which is why setPriceDescOps can assign it
     * without this: the parameter priceDescOps differs in case and so does not shadow it.
     */
    @SerializedName("PriceDescOps")
    @Expose
    private String PriceDescOps;
    @SerializedName("Id")
    @Expose
    private Integer id;
    /**
     * Kept as raw text; no date parsing happens here, so the format is whatever the payload uses.
     */
    @SerializedName("BookingTime")
    @Expose
    private String bookingTime;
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
     * The four cost fields from here to CostTotal are Strings, so summing them means parsing each
     * one first, and a null or non-numeric value would make that parsing fail. CostTotal2 is the
     * only Cost field held as a number.
     */
    @SerializedName("CostBasic")
    @Expose
    private String costBasic;
    @SerializedName("CostWaiting")
    @Expose
    private String costWaiting;
    @SerializedName("CostDiscount")
    @Expose
    private String costDiscount;
    @SerializedName("CostTotal")
    @Expose
    private String costTotal;
    @SerializedName("StatusId")
    @Expose
    private Integer statusId;
    @SerializedName("BookingTypeAreaId")
    @Expose
    private Integer bookingTypeAreaId;
    /**
     * Integer rather than Boolean, as is BkgLive. A missing key gives null, which is neither 0 nor
     * 1 and throws NullPointerException if unboxed for a comparison.
     */
    @SerializedName("IsLiveBooking")
    @Expose
    private Integer isLiveBooking;
    @SerializedName("PickupAddress")
    @Expose
    private String pickupAddress;
    @SerializedName("DropOffAddress")
    @Expose
    private String dropOffAddress;
    /**
     * All via stops arrive in this one String; no splitting into separate stops happens in this
     * class.
     */
    @SerializedName("Vias")
    @Expose
    private String vias;
    @SerializedName("BkgLive")
    @Expose
    private Integer bkgLive;
    /**
     * The four GeoCode fields are Integers bound to GeoCodeStart, GeoCodeEnd, GeoCodeVia1 and
     * GeoCodeVia2, giving two via slots next to the start and end ones.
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
    /**
     * Boolean wrapper, so it is null when MeetByCar is absent; check for null before unboxing.
     */
    @SerializedName("MeetByCar")
    @Expose
    private Boolean meetByCar;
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
     * Integer, so it cannot hold a fraction. For example, 12.50 sent in CostTotal stays the text
     * "12.50", while this field holds only a whole number.
     */
    @SerializedName("CostTotal2")
    @Expose
    private Integer costTotal2;
    /**
     * Distance and GoogleDistance are separate Doubles filled from separate keys; nothing here
     * reconciles them or picks which one to use.
     */
    @SerializedName("Distance")
    @Expose
    private Double distance;
    @SerializedName("GoogleDistance")
    @Expose
    private Double googleDistance;
    @SerializedName("BkgTimeText")
    @Expose
    private String bkgTimeText;
    /**
     * StatusCus and StatusOps sit alongside StatusName and the numeric StatusId; this class keeps
     * all four independent and never derives one from another.
     */
    @SerializedName("StatusCus")
    @Expose
    private String statusCus;
    @SerializedName("StatusOps")
    @Expose
    private String statusOps;
    /**
     * Integer, with the same null caution on unboxing as the other Integer fields.
     */
    @SerializedName("BkgOpAvailable")
    @Expose
    private Integer bkgOpAvailable;

    /**
     * LocationQuantity is stored as given; nothing here checks it against the address or via
     * fields.
     */
    public Integer getLocationQuantity() {
        return locationQuantity;
    }

    public void setLocationQuantity(Integer locationQuantity) {
        this.locationQuantity = locationQuantity;
    }

    public String getbTAIcon() {
        return bTAIcon;
    }

    public void setbTAIcon(String bTAIcon) {
        this.bTAIcon = bTAIcon;
    }

    public String getPriceDescOps() {
        return PriceDescOps;
    }

    public void setPriceDescOps(String priceDescOps) {
        PriceDescOps = priceDescOps;
    }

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

    /**
     * Second getter for bTAIcon, differing from getbTAIcon only in the case of the b; both return
     * the same field.
     */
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

    public Integer getCostTotal2() {
        return costTotal2;
    }

    public void setCostTotal2(Integer costTotal2) {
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

    public Integer getBkgOpAvailable() {
        return bkgOpAvailable;
    }

    public void setBkgOpAvailable(Integer bkgOpAvailable) {
        this.bkgOpAvailable = bkgOpAvailable;
    }
}
