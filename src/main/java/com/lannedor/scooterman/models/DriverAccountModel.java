/*
 * Holds one driver account entry decoded from JSON by Gson, with each field tied to its
 * @SerializedName key and exposed through plain getters and setters. The Gross, Cash and Balance
 * amounts, the booking count and the date fields are Strings taken as sent, while DrGrossNb is the
 * one numeric amount, so any arithmetic has to start from it or parse the text first. Missing keys
 * leave fields null.
 */
package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverAccountModel {

        @SerializedName("$id")
        @Expose
        private String $id;
        @SerializedName("InvRefNo")
        @Expose
        private String invRefNo;
        @SerializedName("DateStart")
        @Expose
        private String dateStart;
        /**
         * Held as text, so a value such as "12.50" stays a String; comparing or summing needs
         * parsing, and nothing here keeps Gross, Cash and Balance consistent with each other.
         */
        @SerializedName("Gross")
        @Expose
        private String gross;
        @SerializedName("Cash")
        @Expose
        private String cash;
        @SerializedName("Balance")
        @Expose
        private String balance;
        @SerializedName("TransactedOnUtc")
        @Expose
        private String transactedOnUtc;
        @SerializedName("DrAccountId")
        @Expose
        private Integer drAccountId;
        /**
         * A count kept as String rather than Integer, so a value of "3" must be parsed before any
         * numeric use.
         */
        @SerializedName("BookingQuantity")
        @Expose
        private String bookingQuantity;
        @SerializedName("DrAccountImage")
        @Expose
        private String drAccountImage;
        /**
         * Double, so a JSON value of 12.5 is stored as 12.5. Unlike getGross, its getter returns a
         * number, but it returns null when the key is absent.
         */
        @SerializedName("DrGrossNb")
        @Expose
        private Double drGrossNb;

        public String get$id() {
            return $id;
        }

        public void set$id(String $id) {
            this.$id = $id;
        }

        public String getInvRefNo() {
            return invRefNo;
        }

        public void setInvRefNo(String invRefNo) {
            this.invRefNo = invRefNo;
        }

        public String getDateStart() {
            return dateStart;
        }

        public void setDateStart(String dateStart) {
            this.dateStart = dateStart;
        }

        public String getGross() {
            return gross;
        }

        public void setGross(String gross) {
            this.gross = gross;
        }

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getTransactedOnUtc() {
            return transactedOnUtc;
        }

        public void setTransactedOnUtc(String transactedOnUtc) {
            this.transactedOnUtc = transactedOnUtc;
        }

        public Integer getDrAccountId() {
            return drAccountId;
        }

        public void setDrAccountId(Integer drAccountId) {
            this.drAccountId = drAccountId;
        }

        public String getBookingQuantity() {
            return bookingQuantity;
        }

        public void setBookingQuantity(String bookingQuantity) {
            this.bookingQuantity = bookingQuantity;
        }

        public String getDrAccountImage() {
            return drAccountImage;
        }

        public void setDrAccountImage(String drAccountImage) {
            this.drAccountImage = drAccountImage;
        }

        public Double getDrGrossNb() {
            return drGrossNb;
        }

        public void setDrGrossNb(Double drGrossNb) {
            this.drGrossNb = drGrossNb;
        }
}
