/*
 * Holds one entry of question settings: the texts, a scale, two activity markers, a display order
 * and a delay. The constructor fills all nine fields, and a setter can replace each one later.
 */
package com.lannedor.scooterman.Client.Model;

public class ContactFeedbackArrayList {
    String cqid;
    String infoText;
    String endText;
    String commsQuestion;
    /**
     * The two IsActive fields are Strings rather than booleans. A caller has to compare their
     * text, and null is accepted.
     */
    String scaleIsActive;
    String scale;
    /**
     * orderOfAppearance is the only int field. Callers can sort entries numerically by it; for
     * example, values 2, 1 and 3 give the order 1, 2, 3.
     */
    int orderOfAppearance;
    String textIsActive;
    /**
     * appearSeconds is held as text. Any numeric use needs a parse, which fails on null or on
     * non-numeric text.
     */
    String appearSeconds;

    /**
     * Seven String arguments come before the int and two more follow it. Mixing up the String
     * positions still compiles but puts values in the wrong fields.
     */
    public ContactFeedbackArrayList(String cqid, String infoText, String endText, String commsQuestion, String scaleIsActive, String scale, int orderOfAppearance, String textIsActive, String appearSeconds) {
        this.cqid = cqid;
        this.infoText = infoText;
        this.endText = endText;
        this.commsQuestion = commsQuestion;
        this.scaleIsActive = scaleIsActive;
        this.scale = scale;
        this.orderOfAppearance = orderOfAppearance;
        this.textIsActive = textIsActive;
        this.appearSeconds = appearSeconds;
    }

    public String getCqid() {
        return cqid;
    }

    public void setCqid(String cqid) {
        this.cqid = cqid;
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

    public String getScaleIsActive() {
        return scaleIsActive;
    }

    public void setScaleIsActive(String scaleIsActive) {
        this.scaleIsActive = scaleIsActive;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public int getOrderOfAppearance() {
        return orderOfAppearance;
    }

    public void setOrderOfAppearance(int orderOfAppearance) {
        this.orderOfAppearance = orderOfAppearance;
    }

    public String getTextIsActive() {
        return textIsActive;
    }

    public void setTextIsActive(String textIsActive) {
        this.textIsActive = textIsActive;
    }

    public String getAppearSeconds() {
        return appearSeconds;
    }

    public void setAppearSeconds(String appearSeconds) {
        this.appearSeconds = appearSeconds;
    }
}
