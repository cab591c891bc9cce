package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusModel {

    @SerializedName("$id")
    @Expose
    private String $id;
    /**
     * Gson fills the field cQID through the annotation. The getCQID/setCQID names play no part in
     * parsing.
     */
    @SerializedName("CQID")
    @Expose
    private Integer cQID;
    @SerializedName("InfoText")
    @Expose
    private String infoText;
    @SerializedName("EndText")
    @Expose
    private String endText;
    @SerializedName("CommsQuestion")
    @Expose
    private String commsQuestion;
    /**
     * The type is Boolean, not boolean. Using it directly in an if test unboxes it and throws
     * NullPointerException when the key was absent.
     */
    @SerializedName("ScaleIsActive")
    @Expose
    private Boolean scaleIsActive;
    /**
     * An Integer, kept as sent. Nothing in this class checks its range or ties it to
     * scaleIsActive.
     */
    @SerializedName("Scale")
    @Expose
    private Integer scale;
    /**
     * Double, so fractional ordering values such as 1.5 parse without loss. Any sort on this field
     * must handle null entries.
     */
    @SerializedName("OrderOfAppearance")
    @Expose
    private Double orderOfAppearance;
    /**
     * The same null rule as scaleIsActive applies: compare with Boolean.TRUE.equals(...) rather
     * than unboxing.
     */
    @SerializedName("TextIsActive")
    @Expose
    private Boolean textIsActive;
    /**
     * A count of seconds as sent. It can be null, so it must be checked before unboxing into
     * arithmetic.
     */
    @SerializedName("AppearSeconds")
    @Expose
    private Integer appearSeconds;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("TextButton")
    @Expose
    private String textButton;
    @SerializedName("TextHeader")
    @Expose
    private String textHeader;
    @SerializedName("TextMsg")
    @Expose
    private String textMsg;
    /**
     * AreaId is also carried by UiDesignModel under the same key name.
     */
    @SerializedName("AreaId")
    @Expose
    private Integer areaId;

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
        this.$id = $id;
    }

    /**
     * 
     * @return
     *     The cQID
     */
    public Integer getCQID() {
        return cQID;
    }

    /**
     * 
     * @param cQID
     *     The CQID
     */
    public void setCQID(Integer cQID) {
        this.cQID = cQID;
    }

    /**
     * 
     * @return
     *     The infoText
     */
    public String getInfoText() {
        return infoText;
    }

    /**
     * 
     * @param infoText
     *     The InfoText
     */
    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    /**
     * 
     * @return
     *     The endText
     */
    public String getEndText() {
        return endText;
    }

    /**
     * 
     * @param endText
     *     The EndText
     */
    public void setEndText(String endText) {
        this.endText = endText;
    }

    /**
     * 
     * @return
     *     The commsQuestion
     */
    public String getCommsQuestion() {
        return commsQuestion;
    }

    /**
     * 
     * @param commsQuestion
     *     The CommsQuestion
     */
    public void setCommsQuestion(String commsQuestion) {
        this.commsQuestion = commsQuestion;
    }

    /**
     * 
     * @return
     *     The scaleIsActive
     */
    public Boolean getScaleIsActive() {
        return scaleIsActive;
    }

    /**
     * 
     * @param scaleIsActive
     *     The ScaleIsActive
     */
    public void setScaleIsActive(Boolean scaleIsActive) {
        this.scaleIsActive = scaleIsActive;
    }

    /**
     * 
     * @return
     *     The scale
     */
    public Integer getScale() {
        return scale;
    }

    /**
     * 
     * @param scale
     *     The Scale
     */
    public void setScale(Integer scale) {
        this.scale = scale;
    }

    /**
     * 
     * @return
     *     The orderOfAppearance
     */
    public Double getOrderOfAppearance() {
        return orderOfAppearance;
    }

    /**
     * 
     * @param orderOfAppearance
     *     The OrderOfAppearance
     */
    public void setOrderOfAppearance(Double orderOfAppearance) {
        this.orderOfAppearance = orderOfAppearance;
    }

    /**
     * 
     * @return
     *     The textIsActive
     */
    public Boolean getTextIsActive() {
        return textIsActive;
    }

    /**
     * 
     * @param textIsActive
     *     The TextIsActive
     */
    public void setTextIsActive(Boolean textIsActive) {
        this.textIsActive = textIsActive;
    }

    /**
     * 
     * @return
     *     The appearSeconds
     */
    public Integer getAppearSeconds() {
        return appearSeconds;
    }

    /**
     * 
     * @param appearSeconds
     *     The AppearSeconds
     */
    public void setAppearSeconds(Integer appearSeconds) {
        this.appearSeconds = appearSeconds;
    }

    /**
     * 
     * @return
     *     The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 
     * @param title
     *     The Title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The Name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The textButton
     */
    public String getTextButton() {
        return textButton;
    }

    /**
     * 
     * @param textButton
     *     The TextButton
     */
    public void setTextButton(String textButton) {
        this.textButton = textButton;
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
     *     The textMsg
     */
    public String getTextMsg() {
        return textMsg;
    }

    /**
     * 
     * @param textMsg
     *     The TextMsg
     */
    public void setTextMsg(String textMsg) {
        this.textMsg = textMsg;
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
        this.areaId = areaId;
    }

}
