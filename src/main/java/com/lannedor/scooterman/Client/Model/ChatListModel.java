/*
 * Holds one chat entry as nine String fields that the constructor fills from its arguments in
 * order. Each getter and setter reads or replaces a single field, and the object can be changed
 * after it is built.
 */
package com.lannedor.scooterman.Client.Model;

public class ChatListModel {

    String id;
    String userId;
    String chatMsg;
    /**
     * Every field is a plain String and the constructor does no checks. A null or any text format
     * for the id, message, URL or timestamps is stored exactly as given.
     */
    String chatUrl;
    /**
     * The two UTC values are kept as text and are never parsed here. Any date arithmetic or
     * comparison must be done by the code that reads them.
     */
    String createdOnUtc;
    String readOnUtc;
    String bookingId;
    String userImageDisplay;
    String chatRef;

    /**
     * The arguments must be passed in the declared order. All are Strings, so swapping two of
     * them, such as createdOnUtc and readOnUtc, still compiles but stores each value in the wrong
     * field.
     */
    public ChatListModel(String id, String userId, String chatMsg, String chatUrl, String createdOnUtc, String readOnUtc, String bookingId, String userImageDisplay, String chatRef) {
        this.id = id;
        this.userId = userId;
        this.chatMsg = chatMsg;
        this.chatUrl = chatUrl;
        this.createdOnUtc = createdOnUtc;
        this.readOnUtc = readOnUtc;
        this.bookingId = bookingId;
        this.userImageDisplay = userImageDisplay;
        this.chatRef = chatRef;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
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

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getUserImageDisplay() {
        return userImageDisplay;
    }

    public void setUserImageDisplay(String userImageDisplay) {
        this.userImageDisplay = userImageDisplay;
    }

    public String getChatRef() {
        return chatRef;
    }

    public void setChatRef(String chatRef) {
        this.chatRef = chatRef;
    }
}
