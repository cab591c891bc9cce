/*
 * Represents one chat message record as mapped by Gson: sender and recipient ids, message text and
 * link, creation and read times, date grouping values and a booking link. The accessors store and
 * return values without checks. Times arrive as Strings and are not parsed here, and counts such
 * as unRead stay boxed, so absent keys leave nulls that callers must handle.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatModel {

    @SerializedName("$id")
    @Expose
    private String $id;
    /**
     * This key is the lower-case "id", unlike the capitalised keys in the other models. Gson will
     * not map a JSON "Id" here.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("ChatMsg")
    @Expose
    private String chatMsg;
    @SerializedName("ChatUrl")
    @Expose
    private String chatUrl;
    /**
     * Both timestamps are raw Strings with no parsing or ordering check. An absent ReadOnUtc key
     * leaves readOnUtc null.
     */
    @SerializedName("CreatedOnUtc")
    @Expose
    private String createdOnUtc;
    @SerializedName("ReadOnUtc")
    @Expose
    private String readOnUtc;

    public Integer getDateGroup() {
        return dateGroup;
    }

    public void setDateGroup(Integer dateGroup) {
        this.dateGroup = dateGroup;
    }

    public String getDateGroupText() {
        return dateGroupText;
    }

    public void setDateGroupText(String dateGroupText) {
        this.dateGroupText = dateGroupText;
    }

    /**
     * DateGroup and DateGroupText are separate keys. The class does not derive the text from the
     * number, so both must come from the JSON.
     */
    @SerializedName("DateGroup")
    @Expose
    private Integer dateGroup;

    @SerializedName("DateGroupText")
    @Expose
    private String dateGroupText;

    @SerializedName("BookingId")
    @Expose
    private Integer bookingId;

    public String getUserImageDisplay() {
        return userImageDisplay;
    }

    public void setUserImageDisplay(String userImageDisplay) {
        this.userImageDisplay = userImageDisplay;
    }

    @SerializedName("UserImageDisplay")
    @Expose
    private String userImageDisplay;
    /**
     * chatRef is a String while id and bookingId are Integer, so it can hold any text the JSON
     * sends.
     */
    @SerializedName("ChatRef")
    @Expose
    private String chatRef;

    public Integer getSendToUserId() {
        return sendToUserId;
    }

    public void setSendToUserId(Integer sendToUserId) {
        this.sendToUserId = sendToUserId;
    }

    public String getSendersName() {
        return sendersName;
    }

    public void setSendersName(String sendersName) {
        this.sendersName = sendersName;
    }

    public Integer getUnRead() {
        return unRead;
    }

    public void setUnRead(Integer unRead) {
        this.unRead = unRead;
    }

    public String getDateDesc() {
        return dateDesc;
    }

    public void setDateDesc(String dateDesc) {
        this.dateDesc = dateDesc;
    }

    @SerializedName("DateDesc")
    @Expose
    private String dateDesc;

    /**
     * UnRead is an Integer, not a Boolean, so Gson expects a JSON number. A true or false here
     * makes the parse fail.
     */
    @SerializedName("UnRead")
    @Expose
    private Integer unRead;

    @SerializedName("SendersName")
    @Expose
    private String sendersName;

    /**
     * SendToUserId is a separate key from UserId, and nothing here sets one from the other.
     */
    @SerializedName("SendToUserId")
    @Expose
    private Integer sendToUserId;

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

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getChatMsg() {
        return chatMsg;
    }

    public void setChatMsg(String chatMsg) {
        this.chatMsg = chatMsg;
    }

    public String getChatUrl() {
        return chatUrl;
    }

    public void setChatUrl(String chatUrl) {
        this.chatUrl = chatUrl;
    }

    public String getCreatedOnUtc() {
        return createdOnUtc;
    }

    public void setCreatedOnUtc(String createdOnUtc) {
        this.createdOnUtc = createdOnUtc;
    }

    public String getReadOnUtc() {
        return readOnUtc;
    }

    public void setReadOnUtc(String readOnUtc) {
        this.readOnUtc = readOnUtc;
    }

    public Integer getBookingId() {
        return bookingId;
    }

    public void setBookingId(Integer bookingId) {
        this.bookingId = bookingId;
    }

    public String getChatRef() {
        return chatRef;
    }

    public void setChatRef(String chatRef) {
        this.chatRef = chatRef;
    }

}
