/*
 * Gson data holder for one service entry in a JSON reply. The entry covers the name, image URL,
 * booking-time limits with their messages, amendment limits and a set of integer flags and ids.
 * Each field is bound to a JSON key by @SerializedName and is read or written only through its
 * plain getter and setter; none of the methods hold logic. The numbers are boxed Integer, so a key
 * missing from the JSON leaves null, and unboxing that into an int throws NullPointerException.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AvailableServicesModel {
    @Expose
    @SerializedName("$id")
    private String $id;
    @Expose
    @SerializedName("BookingTypeAreaId")
    private Integer bookingTypeAreaId;
    @Expose
    @SerializedName("BookingTypeAreaName")
    private String bookingTypeAreaName;
    @Expose
    @SerializedName("BTADefault")
    private Integer bTADefault;
    @Expose
    @SerializedName("LocationSingle")
    private Integer locationSingle;
    /**
     * Gson matches key names literally, so the key must stay "LocationDesciption" exactly as the
     * server sends it. Any other spelling leaves this field null.
     */
    @Expose
    @SerializedName("LocationDesciption")
    private String locationDesciption;
    @Expose
    @SerializedName("Image_url")
    private String imageUrl;
    /**
     * The getter and setter for this field sit near the end of the class; the order of methods has
     * no effect on the mapping.
     */
    @Expose
    @SerializedName("MapDisplayOptions")
    private Integer mapDisplayOptions;

    /**
     * These three fields go together: a flag, the prompt text and a minimum time with its error
     * text. The class does not compare them with each other; whatever uses them must.
     */
    @Expose
    @SerializedName("TimeBoxActive")
    private Integer timeBoxActive;
    @Expose
    @SerializedName("TimeReqText")
    private String timeReqText;
    @Expose
    @SerializedName("MinBkTime")
    private Integer minBkTime;
    @Expose
    @SerializedName("MinTimeErrorMsg")
    private String minTimeErrorMsg;

    /**
     * Gson's Integer handling rejects a fractional JSON number such as 2.5 with a parse exception,
     * so these limits must arrive as whole numbers.
     */
    @Expose
    @SerializedName("BkgAmendMinTime")
    private Integer bkgAmendMinTime;
    @Expose
    @SerializedName("BkgAmendMinDistanceStart")
    private Integer bkgAmendMinDistanceStart;
    @Expose
    @SerializedName("BkgAmendMinDistanceEnd")
    private Integer bkgAmendMinDistanceEnd;
    @Expose
    @SerializedName("BkgAdvanceMins")
    private Integer bkgAdvanceMins;
    @Expose
    @SerializedName("IsProduct")
    private Integer isProduct;
    @Expose
    @SerializedName("GeoCodeId")
    private Integer geoCodeId;
    @Expose
    @SerializedName("IsVehicle")
    private Integer isVehicle;
    @Expose
    @SerializedName("SelectList")
    private Integer selectList;
    @Expose
    @SerializedName("BasketTitle")
    private String basketTitle;

    @Expose
    @SerializedName("CQID_Confirm")
    private Integer cQIDConfirm;
    @Expose
    @SerializedName("CQID_Cancel")
    private Integer cQIDCancel;
    @Expose
    @SerializedName("CQID_Bid")
    private Integer cQIDBid;
    @Expose
    @SerializedName("StatusIdRefCF")
    private Integer statusIdRefCF;
    @Expose
    @SerializedName("StatusIdRefBid")
    private Integer statusIdRefBid;

    /**
     * Gson fills fields by reflection, not through setters, so any check added to a setter does
     * not run while a reply is parsed.
     */
    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public Integer getBookingTypeAreaId() {
        return bookingTypeAreaId;
    }

    public void setBookingTypeAreaId(Integer bookingTypeAreaId) {
        this.bookingTypeAreaId = bookingTypeAreaId;
    }

    public String getBookingTypeAreaName() {
        return bookingTypeAreaName;
    }

    public void setBookingTypeAreaName(String bookingTypeAreaName) {
        this.bookingTypeAreaName = bookingTypeAreaName;
    }

    public Integer getBTADefault() {
        return bTADefault;
    }

    public void setBTADefault(Integer bTADefault) {
        this.bTADefault = bTADefault;
    }

    public Integer getLocationSingle() {
        return locationSingle;
    }

    public void setLocationSingle(Integer locationSingle) {
        this.locationSingle = locationSingle;
    }

    public String getLocationDesciption() {
        return locationDesciption;
    }

    public void setLocationDesciption(String locationDesciption) {
        this.locationDesciption = locationDesciption;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getTimeBoxActive() {
        return timeBoxActive;
    }

    public void setTimeBoxActive(Integer timeBoxActive) {
        this.timeBoxActive = timeBoxActive;
    }

    public String getTimeReqText() {
        return timeReqText;
    }

    public void setTimeReqText(String timeReqText) {
        this.timeReqText = timeReqText;
    }

    public Integer getMinBkTime() {
        return minBkTime;
    }

    public void setMinBkTime(Integer minBkTime) {
        this.minBkTime = minBkTime;
    }

    public String getMinTimeErrorMsg() {
        return minTimeErrorMsg;
    }

    public void setMinTimeErrorMsg(String minTimeErrorMsg) {
        this.minTimeErrorMsg = minTimeErrorMsg;
    }

    public Integer getBkgAmendMinTime() {
        return bkgAmendMinTime;
    }

    public void setBkgAmendMinTime(Integer bkgAmendMinTime) {
        this.bkgAmendMinTime = bkgAmendMinTime;
    }

    public Integer getBkgAmendMinDistanceStart() {
        return bkgAmendMinDistanceStart;
    }

    public void setBkgAmendMinDistanceStart(Integer bkgAmendMinDistanceStart) {
        this.bkgAmendMinDistanceStart = bkgAmendMinDistanceStart;
    }

    public Integer getBkgAmendMinDistanceEnd() {
        return bkgAmendMinDistanceEnd;
    }

    public void setBkgAmendMinDistanceEnd(Integer bkgAmendMinDistanceEnd) {
        this.bkgAmendMinDistanceEnd = bkgAmendMinDistanceEnd;
    }

    public Integer getBkgAdvanceMins() {
        return bkgAdvanceMins;
    }

    public void setBkgAdvanceMins(Integer bkgAdvanceMins) {
        this.bkgAdvanceMins = bkgAdvanceMins;
    }

    public Integer getIsProduct() {
        return isProduct;
    }

    public void setIsProduct(Integer isProduct) {
        this.isProduct = isProduct;
    }

    public Integer getGeoCodeId() {
        return geoCodeId;
    }

    public void setGeoCodeId(Integer geoCodeId) {
        this.geoCodeId = geoCodeId;
    }

    public Integer getIsVehicle() {
        return isVehicle;
    }

    public void setIsVehicle(Integer isVehicle) {
        this.isVehicle = isVehicle;
    }

    public Integer getSelectList() {
        return selectList;
    }

    public void setSelectList(Integer selectList) {
        this.selectList = selectList;
    }

    public String getBasketTitle() {
        return basketTitle;
    }

    public void setBasketTitle(String basketTitle) {
        this.basketTitle = basketTitle;
    }

    public Integer getMapDisplayOptions() {
        return mapDisplayOptions;
    }

    public void setMapDisplayOptions(Integer mapDisplayOptions) {
        this.mapDisplayOptions = mapDisplayOptions;
    }

    /**
     * This getter and the ones below return the boxed value as stored, null included, so callers
     * must check for null before comparing it with an int.
     */
    public Integer getCQIDBid() {
        return cQIDBid;
    }

    public void setCQIDBid(Integer cQIDBid) {
        this.cQIDBid = cQIDBid;
    }

    public Integer getCQIDCancel() {
        return cQIDCancel;
    }

    public void setCQIDCancel(Integer cQIDCancel) {
        this.cQIDCancel = cQIDCancel;
    }

    public Integer getCQIDConfirm() {
        return cQIDConfirm;
    }

    public void setCQIDConfirm(Integer cQIDConfirm) {
        this.cQIDConfirm = cQIDConfirm;
    }

    public Integer getStatusIdRefBid() {
        return statusIdRefBid;
    }

    public void setStatusIdRefBid(Integer statusIdRefBid) {
        this.statusIdRefBid = statusIdRefBid;
    }

    public Integer getStatusIdRefCF() {
        return statusIdRefCF;
    }

    public void setStatusIdRefCF(Integer statusIdRefCF) {
        this.statusIdRefCF = statusIdRefCF;
    }
}
