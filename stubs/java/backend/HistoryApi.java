// Stand-in (stubs/) for the app backend's past bookings: BookingsHistory (userType "customer" by UserId, "driver"
// by DriverId), read from BookingApi's "bookings" table and shown as BookingView shows a booking.
// Shared rule of current and past bookings (BookingApi's BookingsCurrent uses it too): a booking is history when
// its Stage is "Completed" or its StatusId is COMPLETED_STATUS; a confirmed booking that is not history is current,
// whatever stage the driver has moved it to. Seed: backend/history.json (completed bookings of the customer with
// the driver, and a booking chat message).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class HistoryApi {
    /** StatusId of a completed booking. */
    static final String COMPLETED_STATUS = "9";

    static void register(BackendServer s) {
        s.seed("backend/history.json");
        s.on("GET", "BookingsHistory", r -> {
            String key = r.p("userType").equalsIgnoreCase("driver") ? "DriverId" : "UserId";
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("bookings")) {
                JsonObject b = e.getAsJsonObject();
                if (b.has(key) && b.get(key).getAsString().equals(r.p("userId").trim()) && isHistory(b)) out.add(BookingApi.view(s, b));
            }
            return out;
        });
    }

    static boolean isHistory(JsonObject b) {
        return b.get("Stage").getAsString().equals("Completed") || b.get("StatusId").getAsString().equals(COMPLETED_STATUS);
    }
}
