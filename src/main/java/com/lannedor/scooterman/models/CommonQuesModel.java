/*
 * Holds one question-style record read from JSON through Gson. Each private field is bound to the
 * JSON key named in its @SerializedName, and the getters and setters only read and write those
 * fields, with no checks or conversion. Gson fills the fields directly by reflection, so the
 * accessors are not on the parsing path; they serve code that reads or edits the record
 * afterwards. Every field is a wrapper type or String, so any key missing from the payload leaves
 * its field null.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonQuesModel {

    /**
     * The JSON key is the literal "$id", and the field reuses it because $ is legal in Java
     * identifiers. The mapping depends on the annotation string, not the field name, so editing
     * that string changes which key is read.
     */
    @SerializedName("$id")
    @Expose
    private String $id;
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
     * Boolean wrapper: a payload without ScaleIsActive yields null, and a plain if
     * (getScaleIsActive()) would then throw NullPointerException on unboxing.
     */
    @SerializedName("ScaleIsActive")
    @Expose
    private Boolean scaleIsActive;
    @SerializedName("Scale")
    @Expose
    private Integer scale;
    /**
     * Kept as Double rather than Integer, so a value such as 2.5 survives parsing; any ordering
     * done with it must unbox it, and so must handle null first.
     */
    @SerializedName("OrderOfAppearance")
    @Expose
    private Double orderOfAppearance;
    @SerializedName("TextIsActive")
    @Expose
    private Boolean textIsActive;
    /**
     * Integer passed to callers unchanged; this class applies no unit conversion or default value.
     */
    @SerializedName("AppearSeconds")
    @Expose
    private Integer appearSeconds;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("AreaId")
    @Expose
    private Integer areaId;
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

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public Integer getCQID() {
        return cQID;
    }

    public void setCQID(Integer cQID) {
        this.cQID = cQID;
    }

    public String getInfoText() {
        return infoText;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public String getEndText() {
        return endText;
    }

    public void setEndText(String endText) {
        this.endText = endText;
    }

    public String getCommsQuestion() {
        return commsQuestion;
    }

    public void setCommsQuestion(String commsQuestion) {
        this.commsQuestion = commsQuestion;
    }

    public Boolean getScaleIsActive() {
        return scaleIsActive;
    }

    public void setScaleIsActive(Boolean scaleIsActive) {
        this.scaleIsActive = scaleIsActive;
    }

    public Integer getScale() {
        return scale;
    }

    public void setScale(Integer scale) {
        this.scale = scale;
    }

    public Double getOrderOfAppearance() {
        return orderOfAppearance;
    }

    public void setOrderOfAppearance(Double orderOfAppearance) {
        this.orderOfAppearance = orderOfAppearance;
    }

    public Boolean getTextIsActive() {
        return textIsActive;
    }

    public void setTextIsActive(Boolean textIsActive) {
        this.textIsActive = textIsActive;
    }

    public Integer getAppearSeconds() {
        return appearSeconds;
    }

    public void setAppearSeconds(Integer appearSeconds) {
        this.appearSeconds = appearSeconds;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTextButton() {
        return textButton;
    }

    public void setTextButton(String textButton) {
        this.textButton = textButton;
    }

    public String getTextHeader() {
        return textHeader;
    }

    public void setTextHeader(String textHeader) {
        this.textHeader = textHeader;
    }

    public String getTextMsg() {
        return textMsg;
    }

    public void setTextMsg(String textMsg) {
        this.textMsg = textMsg;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }
}
