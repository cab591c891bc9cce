/*
 * Wraps Android's Geocoder for forward lookups from text and reverse lookups from coordinates, and
 * reshapes an Address into the flat MyAddress fields. Both lookups ask for up to five matches and
 * return only the first. They return null when nothing matches or the geocoder throws an
 * IOException. Geocoder calls are synchronous and may use the network, so they block the calling
 * thread. Callers reach the methods through get(); Dst is a plain pair of distance and duration
 * ints.
 */
package com.lannedor.scooterman.Controller;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

public class GeoAddress {
    private static GeoAddress single_instance = null;

    private GeoAddress() {
    }

    public static GeoAddress get() {
        return single_instance == null ? new GeoAddress() : single_instance;
    }

    public static class Dst {
        public int distance;
        public int duration;

        public Dst(int distance, int duration) {
            this.distance = distance;
            this.duration = duration;
        }

    };

    /**
     * Forward lookup of the text. It returns null when there is no match or an I/O failure, so
     * callers must check for null before using the result.
     */
    public Address getAddress(Context context, String searchText) {
        Address address = null;
        Geocoder coder = new Geocoder(context);
        List<Address> addresses = null;
        try {
            addresses = coder.getFromLocationName(searchText, 5);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (addresses != null && addresses.size() > 0) {
            address = addresses.get(0);
        }
        return address;
    }

    /**
     * Reverse lookup of the point's latitude and longitude, with the same five-result limit and
     * the same null rule.
     */
    public Address getAddress(Context context, LatLng point) {
        Address address = null;
        Geocoder coder = new Geocoder(context);
        List<Address> addresses = null;
        try {
            addresses = coder.getFromLocation(point.latitude, point.longitude, 5);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (addresses != null && addresses.size() > 0) {
            address = addresses.get(0);
        }
        return address;
    }

    /**
     * This is an inner, non-static class, so each instance belongs to a GeoAddress;
     * getFormatAddress creates them.
     */
    public class MyAddress {
        public String amdAddress;
        public String streetName;
        public String zip;
        public String country;
        public String formattedAddress;
        public String region;
    }

    /**
     * address must not be null. Missing feature name, postal code, country and locality become "".
     * The city is stored in region. Address line 0 is copied unchanged into formattedAddress and
     * may be null there; amdAddress holds it without "null", or "" when it is missing.
     */
    public MyAddress getFormatAddress(Address address) {
        MyAddress myAddress = new MyAddress();
        String addressLine = address.getAddressLine(0);
        String city = address.getLocality();
        String state = address.getAdminArea();
        String country = address.getCountryName();
        String postalCode = address.getPostalCode();
        String knownName = address.getFeatureName(); // Only if available else
        // return NULL
        Log.e("address", "" + addressLine);
        Log.e("city", "" + city);
        Log.e("state", "" + state);
        Log.e("country", "" + country);
        Log.e("postalCode", "" + postalCode);
        Log.e("knownName", "" + knownName);
        Log.e("getSubAdminArea", "" + address.getSubAdminArea());
        Log.e("getFeatureName", "" + address.getFeatureName());
        Log.e("getSubLocality", "" + address.getSubLocality());

        myAddress.amdAddress = addressLine;
        myAddress.formattedAddress = addressLine;
        myAddress.streetName = knownName == null ? "" : knownName;
        myAddress.zip = postalCode == null ? "" : postalCode;
        myAddress.country = country == null ? "" : country;
        myAddress.region = city == null ? "" : city;
        // replace removes every occurrence of the letters "null" anywhere in the line. For
        // example, "12 null St" becomes "12  St", with two spaces left.
        myAddress.amdAddress = myAddress.amdAddress == null ? "" : myAddress.amdAddress.replace("null", "");

        return myAddress;
    }

}
