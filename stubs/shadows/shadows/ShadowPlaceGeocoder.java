// Stand-in (stubs/) for the device's android.location.Geocoder, which has no data under Robolectric: a
// Robolectric shadow that answers from the place list the Places stand-in serves (backend/google.json):
// forward by name (the text contains the place's name, or the place's description contains the text),
// reverse by the nearest place. Registered for the tests and the start in src/test/resources/robolectric.properties.
package shadows;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class ShadowPlaceGeocoder {

    @Implementation
    protected static boolean isPresent() {
        // This shadow always returns true, unlike Geocoder.isPresent on a device, which returns
        // false when no geocoding service is installed.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        // A null name throws NullPointerException here, whereas Geocoder documents
        // IllegalArgumentException for it.
        String text = name.toLowerCase(Locale.ROOT);
        List<Address> out = new ArrayList<>();
        for (JsonObject p : places()) {
            String place = p.get("Name").getAsString().toLowerCase(Locale.ROOT);
            if (out.size() < maxResults && (text.contains(place) || description(p).toLowerCase(Locale.ROOT).contains(text))) {
                out.add(address(p));
            }
        }
        return out;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Unlike Geocoder, which throws IllegalArgumentException for out-of-range coordinates,
        // this shadow does not check that latitude lies within -90..90 or longitude within
        // -180..180.
        List<JsonObject> places = places();
        places.sort(Comparator.comparingDouble(p -> Math.hypot(p.get("Latitude").getAsDouble() - latitude,
                (p.get("Longitude").getAsDouble() - longitude) * Math.cos(Math.toRadians(latitude)))));
        List<Address> out = new ArrayList<>();
        for (int i = 0; i < Math.min(maxResults, places.size()); i++) {
            out.add(address(places.get(i)));
        }
        return out;
    }

    private static List<JsonObject> places() {
        InputStreamReader in = new InputStreamReader(ShadowPlaceGeocoder.class.getClassLoader()
                .getResourceAsStream("backend/google.json"), StandardCharsets.UTF_8);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("places")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String description(JsonObject p) {
        return p.get("Name").getAsString() + ", " + p.get("Street").getAsString() + ", " + p.get("Locality").getAsString()
                + " " + p.get("PostalCode").getAsString() + ", " + p.get("Country").getAsString();
    }

    private static Address address(JsonObject p) {
        // Every result carries Locale.UK, whatever locale the Geocoder was constructed with,
        // unlike Geocoder, which uses that locale.
        Address a = new Address(Locale.UK);
        a.setAddressLine(0, description(p));
        a.setFeatureName(p.get("Name").getAsString());
        a.setThoroughfare(p.get("Street").getAsString());
        a.setLocality(p.get("Locality").getAsString());
        a.setPostalCode(p.get("PostalCode").getAsString());
        a.setCountryName(p.get("Country").getAsString());
        a.setLatitude(p.get("Latitude").getAsDouble());
        a.setLongitude(p.get("Longitude").getAsDouble());
        return a;
    }
}
