/*
 * Holds a single flat record that Gson reads from one JSON object. Each @SerializedName key maps
 * onto one field, and every field has a plain getter and setter that neither changes nor checks
 * the value. Most values are Strings kept exactly as sent and a few are Integers. Any key missing
 * from the payload leaves its field null. No value is derived from another and no call order
 * matters, so a caller may read fields in any order once deserialisation returns.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The accessors below are not in field order: the documented ones come first, then the
 * undocumented pairs, so find them by name rather than by position when adding or changing a key.
 */
public class UiDesignModel {

    /**
     * Gson gives "$id" no special handling and reads it into this String like any other key. It is
     * separate from AreaId below.
     */
    @SerializedName("$id")
    @Expose
    private String $id;
    /**
     * This is an Integer key. A JSON value such as 4.0 is accepted as 4, while 4.5 or a
     * non-numeric string stops parsing of the whole object with a JsonSyntaxException.
     */
    @SerializedName("AreaId")
    @Expose
    private Integer areaId;
    /**
     * The JSON key is matched exactly, spelling included, and the field, getter and setter share
     * that spelling. Changing the key string breaks reading, and renaming the methods breaks their
     * callers.
     */
    @SerializedName("AppAndriodLinkUrl")
    @Expose
    private String appAndriodLinkUrl;
    @SerializedName("AppAndriodLogoUrl")
    @Expose
    private String appAndriodLogoUrl;
    /**
     * This pair and the pair above are four independent Strings; nothing here ties a link to its
     * logo or requires both to be present.
     */
    @SerializedName("AppAppleLinkUrl")
    @Expose
    private String appAppleLinkUrl;
    @SerializedName("AppAppleLogoUrl")
    @Expose
    private String appAppleLogoUrl;
    /**
     * This value is read from JSON like the rest, and the class itself never branches on it.
     */
    @SerializedName("OperatingSystem")
    @Expose
    private String operatingSystem;
    @SerializedName("BackgroundImage_url")
    @Expose
    private String backgroundImageUrl;
    @SerializedName("HeaderImage_url")
    @Expose
    private String headerImageUrl;
    @SerializedName("HeaderText")
    @Expose
    private String headerText;
    /**
     * Colour and font values are stored as raw text. Turning them into something the UI can use,
     * and handling null, is left to the caller.
     */
    @SerializedName("HeaderFontColour")
    @Expose
    private String headerFontColour;
    @SerializedName("HeaderFontName")
    @Expose
    private String headerFontName;
    @SerializedName("BodyFontColour")
    @Expose
    private String bodyFontColour;
    @SerializedName("BodyFontName")
    @Expose
    private String bodyFontName;
    @SerializedName("FieldFontColour")
    @Expose
    private String fieldFontColour;
    @SerializedName("FieldFontName")
    @Expose
    private String fieldFontName;
    /**
     * Like the other Strings, this accepts any JSON scalar: Gson turns a number or boolean into
     * its text, so true becomes "true".
     */
    @SerializedName("ColourA")
    @Expose
    private String colourA;
    @SerializedName("ColourB")
    @Expose
    private String colourB;
    @SerializedName("ColourC")
    @Expose
    private String colourC;
    @SerializedName("TypefaceA")
    @Expose
    private String typefaceA;
    @SerializedName("TypefaceB")
    @Expose
    private String typefaceB;
    @SerializedName("HeaderBannerMessage")
    @Expose
    private String headerBannerMessage;
    /**
     * Like the other fields, this has a setter, so a value read from JSON can be replaced locally.
     * The change stays in this object until it is serialised again.
     */
    @SerializedName("UserPic")
    @Expose
    private String userPic;
    /**
     * Four keys of the same kind follow. Each is optional, and a missing one leaves only its own
     * field null.
     */
    @SerializedName("MediaFacebookUrl")
    @Expose
    private String mediaFacebookUrl;
    @SerializedName("MediaInstagramUrl")
    @Expose
    private String mediaInstagramUrl;
    @SerializedName("MediaLinkedInUrl")
    @Expose
    private String mediaLinkedInUrl;
    @SerializedName("MediaTwitterUrl")
    @Expose
    private String mediaTwitterUrl;
    @SerializedName("LogoImage_url")
    @Expose
    private String logoImageUrl;
    /**
     * Unlike its neighbours, this key has no "_url" suffix, so the annotation string must stay
     * exactly "LoaderImage" for the value to be read.
     */
    @SerializedName("LoaderImage")
    @Expose
    private String loaderImage;
    @SerializedName("MiscImage_url")
    @Expose
    private String miscImageUrl;
    /**
     * The four Display keys are Integers, not Booleans. A JSON true or false under them makes Gson
     * throw, while 0 and 1 read normally. Unboxing a missing one into an int throws a
     * NullPointerException.
     */
    @SerializedName("DisplayMenu")
    @Expose
    private Integer displayMenu;
    @SerializedName("DisplayLocations")
    @Expose
    private Integer displayLocations;
    @SerializedName("DisplayVehicle")
    @Expose
    private Integer displayVehicle;
    @SerializedName("DisplayPriceOnly")
    @Expose
    private Integer displayPriceOnly;
    /**
     * This is a String even though the Display keys beside it are Integers, so a JSON 1 arrives
     * here as "1" and must be compared as text.
     */
    @SerializedName("ReviewsShow")
    @Expose
    private String reviewsShow;

    /**
     * Field order does not affect how Gson matches keys when reading.
     */
    @SerializedName("DomainName")
    @Expose
    private String domainName;
    /**
     * This is kept apart from DomainName; both are plain Strings, and nothing here checks that one
     * matches the other.
     */
    @SerializedName("DomainURL")
    @Expose
    private String domainURL;
    @SerializedName("FavIconURL")
    @Expose
    private String favIconURL;
    /**
     * This is another String beside the Integer display keys, so a JSON boolean arrives as the
     * text "true" or "false", not as a Boolean.
     */
    @SerializedName("TelNoShow")
    @Expose
    private String telNoShow;

    /**
     * This key is separate from HeaderImage_url. The two image fields are filled independently,
     * and neither falls back to the other when absent.
     */
    @SerializedName("HeaderMobileImage_url")
    @Expose
    private String headerMobileImageUrl;

    /**
     * This is separate from HeaderText above. Each has its own key and accessors, so changing one
     * leaves the other as read.
     */
    @SerializedName("TextHeader")
    @Expose
    private String textHeader;

    @SerializedName("TextSubHeader")
    @Expose
    private String textSubHeader;

    /**
     * 
     * @return
     *     The $id
     */
    public String get$id() {
        return $id;
    }

    /**
     * 
     * @param $id
     *     The $id
     */
    public void set$id(String $id) {
        // Setters store the argument as given, null included, with no validation. Gson skips null
        // fields when writing unless serializeNulls is set.
        this.$id = $id;
    }

    /**
     * 
     * @return
     *     The areaId
     */
    public Integer getAreaId() {
        return areaId;
    }

    /**
     * 
     * @param areaId
     *     The AreaId
     */
    public void setAreaId(Integer areaId) {
        // The setter accepts any Integer, including null or a negative number.
        this.areaId = areaId;
    }

    /**
     * 
     * @return
     *     The operatingSystem
     */
    public String getOperatingSystem() {
        return operatingSystem;
    }

    /**
     * 
     * @param operatingSystem
     *     The OperatingSystem
     */
    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    /**
     * 
     * @return
     *     The backgroundImageUrl
     */
    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    /**
     * 
     * @param backgroundImageUrl
     *     The BackgroundImage_url
     */
    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    /**
     * 
     * @return
     *     The headerImageUrl
     */
    public String getHeaderImageUrl() {
        return headerImageUrl;
    }

    /**
     * 
     * @param headerImageUrl
     *     The HeaderImage_url
     */
    public void setHeaderImageUrl(String headerImageUrl) {
        this.headerImageUrl = headerImageUrl;
    }

    /**
     * 
     * @return
     *     The headerText
     */
    public String getHeaderText() {
        return headerText;
    }

    /**
     * 
     * @param headerText
     *     The HeaderText
     */
    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    /**
     * 
     * @return
     *     The headerFontColour
     */
    public String getHeaderFontColour() {
        return headerFontColour;
    }

    /**
     * 
     * @param headerFontColour
     *     The HeaderFontColour
     */
    public void setHeaderFontColour(String headerFontColour) {
        this.headerFontColour = headerFontColour;
    }

    /**
     * 
     * @return
     *     The headerFontName
     */
    public String getHeaderFontName() {
        return headerFontName;
    }

    /**
     * 
     * @param headerFontName
     *     The HeaderFontName
     */
    public void setHeaderFontName(String headerFontName) {
        this.headerFontName = headerFontName;
    }

    /**
     * 
     * @return
     *     The bodyFontColour
     */
    public String getBodyFontColour() {
        return bodyFontColour;
    }

    /**
     * 
     * @param bodyFontColour
     *     The BodyFontColour
     */
    public void setBodyFontColour(String bodyFontColour) {
        this.bodyFontColour = bodyFontColour;
    }

    /**
     * 
     * @return
     *     The bodyFontName
     */
    public String getBodyFontName() {
        return bodyFontName;
    }

    /**
     * 
     * @param bodyFontName
     *     The BodyFontName
     */
    public void setBodyFontName(String bodyFontName) {
        this.bodyFontName = bodyFontName;
    }

    /**
     * 
     * @return
     *     The fieldFontColour
     */
    public String getFieldFontColour() {
        return fieldFontColour;
    }

    /**
     * 
     * @param fieldFontColour
     *     The FieldFontColour
     */
    public void setFieldFontColour(String fieldFontColour) {
        this.fieldFontColour = fieldFontColour;
    }

    /**
     * 
     * @return
     *     The fieldFontName
     */
    public String getFieldFontName() {
        return fieldFontName;
    }

    /**
     * 
     * @param fieldFontName
     *     The FieldFontName
     */
    public void setFieldFontName(String fieldFontName) {
        this.fieldFontName = fieldFontName;
    }

    /**
     * 
     * @return
     *     The userPic
     */
    public String getUserPic() {
        return userPic;
    }

    /**
     * 
     * @param userPic
     *     The UserPic
     */
    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    /**
     *
     * @return
     *     The headerMobileImageUrl
     */
    public String getHeaderMobileImageUrl() {
        return headerMobileImageUrl;
    }

    /**
     *
     * @param headerMobileImageUrl
     *     The HeaderMobileImage_url
     */
    public void setHeaderMobileImageUrl(String headerMobileImageUrl) {
        this.headerMobileImageUrl = headerMobileImageUrl;
    }

    /**
     *
     * @return
     *     The textHeader
     */
    public String getTextHeader() {
        return textHeader;
    }

    /**
     *
     * @param textHeader
     *     The TextHeader
     */
    public void setTextHeader(String textHeader) {
        this.textHeader = textHeader;
    }

    /**
     *
     * @return
     *     The textSubHeader
     */
    public String getTextSubHeader() {
        return textSubHeader;
    }

    /**
     *
     * @param textSubHeader
     *     The TextSubHeader
     */
    public void setTextSubHeader(String textSubHeader) {
        this.textSubHeader = textSubHeader;
    }

    /**
     *
     * @return
     *     The displayMenu
     */
    public Integer getDisplayMenu() {
        // Returns the boxed Integer, so comparing it with an int literal unboxes it and throws if
        // it is null.
        return displayMenu;
    }

    /**
     *
     * @param displayMenu
     *     The DisplayMenu
     */
    public void setDisplayMenu(Integer displayMenu) {
        this.displayMenu = displayMenu;
    }

    /**
     *
     * @return
     *     The displayLocations
     */
    public Integer getDisplayLocations() {
        return displayLocations;
    }

    /**
     *
     * @param displayLocations
     *     The DisplayLocations
     */
    public void setDisplayLocations(Integer displayLocations) {
        this.displayLocations = displayLocations;
    }

    /**
     *
     * @return
     *     The displayVehicle
     */
    public Integer getDisplayVehicle() {
        return displayVehicle;
    }

    /**
     *
     * @param displayVehicle
     *     The DisplayVehicle
     */
    public void setDisplayVehicle(Integer displayVehicle) {
        this.displayVehicle = displayVehicle;
    }

    /**
     *
     * @return
     *     The displayPriceOnly
     */
    public Integer getDisplayPriceOnly() {
        return displayPriceOnly;
    }

    /**
     *
     * @param displayPriceOnly
     *     The DisplayPriceOnly
     */
    public void setDisplayPriceOnly(Integer displayPriceOnly) {
        this.displayPriceOnly = displayPriceOnly;
    }

    /**
     * The undocumented accessors from here on work like the documented ones above: each returns or
     * replaces its own field directly.
     */
    public String getMiscImageUrl() {
        return miscImageUrl;
    }

    public void setMiscImageUrl(String miscImageUrl) {
        this.miscImageUrl = miscImageUrl;
    }

    public String getLogoImageUrl() {
        return logoImageUrl;
    }

    public void setLogoImageUrl(String logoImageUrl) {
        this.logoImageUrl = logoImageUrl;
    }

    public String getLoaderImage() {
        return loaderImage;
    }

    public void setLoaderImage(String loaderImage) {
        this.loaderImage = loaderImage;
    }

    public String getFavIconURL() {
        return favIconURL;
    }

    public void setFavIconURL(String favIconURL) {
        this.favIconURL = favIconURL;
    }

    public String getTelNoShow() {
        return telNoShow;
    }

    public void setTelNoShow(String telNoShow) {
        this.telNoShow = telNoShow;
    }

    /**
     * The pairs here follow no field order; DomainURL and DomainName appear in the reverse of
     * their declaration order.
     */
    public String getDomainURL() {
        return domainURL;
    }

    public void setDomainURL(String domainURL) {
        this.domainURL = domainURL;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    /**
     * ColourA, ColourB and ColourC are independent values; setting one never touches the others.
     */
    public String getColourA() {
        return colourA;
    }

    public void setColourA(String colourA) {
        this.colourA = colourA;
    }

    public String getColourB() {
        return colourB;
    }

    public void setColourB(String colourB) {
        this.colourB = colourB;
    }

    public String getColourC() {
        return colourC;
    }

    public void setColourC(String colourC) {
        this.colourC = colourC;
    }

    public String getTypefaceA() {
        return typefaceA;
    }

    public void setTypefaceA(String typefaceA) {
        this.typefaceA = typefaceA;
    }

    public String getTypefaceB() {
        return typefaceB;
    }

    public void setTypefaceB(String typefaceB) {
        this.typefaceB = typefaceB;
    }

    public String getHeaderBannerMessage() {
        return headerBannerMessage;
    }

    public void setHeaderBannerMessage(String headerBannerMessage) {
        this.headerBannerMessage = headerBannerMessage;
    }

    /**
     * Returns the raw String, which may hold a number's text form such as "1", or null.
     */
    public String getReviewsShow() {
        return reviewsShow;
    }

    public void setReviewsShow(String reviewsShow) {
        this.reviewsShow = reviewsShow;
    }

    /**
     * The method names keep the same spelling as the key and field, so callers must use them as
     * written.
     */
    public String getAppAndriodLinkUrl() {
        return appAndriodLinkUrl;
    }

    public void setAppAndriodLinkUrl(String appAndriodLinkUrl) {
        this.appAndriodLinkUrl = appAndriodLinkUrl;
    }

    public String getAppAndriodLogoUrl() {
        return appAndriodLogoUrl;
    }

    public void setAppAndriodLogoUrl(String appAndriodLogoUrl) {
        this.appAndriodLogoUrl = appAndriodLogoUrl;
    }

    public String getAppAppleLinkUrl() {
        return appAppleLinkUrl;
    }

    public void setAppAppleLinkUrl(String appAppleLinkUrl) {
        this.appAppleLinkUrl = appAppleLinkUrl;
    }

    public String getAppAppleLogoUrl() {
        return appAppleLogoUrl;
    }

    public void setAppAppleLogoUrl(String appAppleLogoUrl) {
        this.appAppleLogoUrl = appAppleLogoUrl;
    }

    /**
     * These accessors appear in the reverse order of their field declarations, and each still
     * reads only its own field.
     */
    public String getMediaTwitterUrl() {
        return mediaTwitterUrl;
    }

    public void setMediaTwitterUrl(String mediaTwitterUrl) {
        this.mediaTwitterUrl = mediaTwitterUrl;
    }

    public String getMediaLinkedInUrl() {
        return mediaLinkedInUrl;
    }

    public void setMediaLinkedInUrl(String mediaLinkedInUrl) {
        this.mediaLinkedInUrl = mediaLinkedInUrl;
    }

    public String getMediaInstagramUrl() {
        return mediaInstagramUrl;
    }

    public void setMediaInstagramUrl(String mediaInstagramUrl) {
        this.mediaInstagramUrl = mediaInstagramUrl;
    }

    public String getMediaFacebookUrl() {
        return mediaFacebookUrl;
    }

    /**
     * This is the last setter; like every other one, it replaces its field with no check and no
     * side effect.
     */
    public void setMediaFacebookUrl(String mediaFacebookUrl) {
        this.mediaFacebookUrl = mediaFacebookUrl;
    }

}
