// Stand-in (stubs/) for Google's Places autocomplete and Directions web APIs (GOOGLE_PLACE_URL):
// "maps/api/place/autocomplete/json" answers from the seeded place list (table "places", backend/google.json,
// also read by the Geocoder shadow); "maps/api/directions/json" draws a route between the two points, encoded with
// the polyline encoding, with one leg whose distance (metres) and duration (seconds) come from the coordinates.
package backend;

import backend.BackendServer.ApiError;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Answers two Google web endpoints from local data. Autocomplete keeps each seeded place whose
 * full description contains the trimmed, lowercased input, so empty input gives ZERO_RESULTS.
 * Directions returns one route whose polyline is five evenly spaced points on the straight segment
 * from origin to destination, unlike Google's Directions, which follows roads.
 */
public final class GoogleApi {
    /** An urban driving speed, metres a second (about 30 km/h). */
    private static final double SPEED = 8.33;

    static void register(BackendServer s) {
        s.seed("backend/google.json");
        s.on("GET", "maps/api/place/autocomplete/json", r -> {
            String input = r.p("input").trim().toLowerCase(Locale.ROOT);
            JsonArray predictions = new JsonArray();
            for (JsonElement e : s.table("places")) {
                JsonObject p = e.getAsJsonObject();
                if (input.isEmpty() || !description(p).toLowerCase(Locale.ROOT).contains(input)) continue;
                JsonObject f = new JsonObject();
                f.add("main_text", p.get("Name"));
                f.addProperty("secondary_text", secondary(p));
                JsonObject o = new JsonObject();
                o.addProperty("description", description(p));
                o.add("place_id", p.get("PlaceId"));
                o.add("structured_formatting", f);
                predictions.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("predictions", predictions);
            out.addProperty("status", predictions.size() > 0 ? "OK" : "ZERO_RESULTS");
            return out;
        });
        s.on("GET", "maps/api/directions/json", r -> {
            LatLng from = point(r.p("origin")), to = point(r.p("destination"));
            int metres = (int) Math.round(metres(from, to));
            List<LatLng> line = new ArrayList<>();
            for (int i = 0; i <= 4; i++) {
                line.add(new LatLng(from.latitude + (to.latitude - from.latitude) * i / 4,
                        from.longitude + (to.longitude - from.longitude) * i / 4));
            }
            JsonObject leg = new JsonObject();
            leg.add("distance", value(metres, String.format(Locale.ROOT, "%.1f km", metres / 1000.0)));
            // The duration is the great-circle length at a fixed 8.33 m/s, with the minutes
            // rounded up: 600 m gives 72 s, shown as "2 mins".
            int seconds = (int) Math.round(metres / SPEED);
            leg.add("duration", value(seconds, (seconds + 59) / 60 + " mins"));
            JsonArray legs = new JsonArray();
            legs.add(leg);
            JsonObject polyline = new JsonObject();
            polyline.addProperty("points", PolyUtil.encode(line));
            JsonObject route = new JsonObject();
            route.add("overview_polyline", polyline);
            route.add("legs", legs);
            JsonArray routes = new JsonArray();
            routes.add(route);
            JsonObject out = new JsonObject();
            out.add("routes", routes);
            out.addProperty("status", "OK");
            return out;
        });
    }

    /** "Name, Street, Locality PostalCode, Country", as Places describes a place. */
    public static String description(JsonObject p) {
        return p.get("Name").getAsString() + ", " + secondary(p);
    }

    private static String secondary(JsonObject p) {
        return p.get("Street").getAsString() + ", " + p.get("Locality").getAsString() + " "
                + p.get("PostalCode").getAsString() + ", " + p.get("Country").getAsString();
    }

    private static JsonObject value(int value, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        o.addProperty("text", text);
        return o;
    }

    private static LatLng point(String text) {
        String[] ll = text.split(",");
        try {
            return new LatLng(Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim()));
        } catch (RuntimeException e) {
            throw new ApiError(400, "INVALID_REQUEST", "origin and destination must be \"latitude,longitude\": " + text);
        }
    }

    /** Great-circle distance in metres. */
    public static double metres(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
