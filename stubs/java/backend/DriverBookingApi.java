// Stand-in (stubs/) for the app backend's driver booking endpoints: BookingsLive, BookingDriverStageButtonText,
// BookingDriverStageButtonUpdate, BookingDriverStageButton2 and DriverAccount. Works on BookingApi's "bookings" table
// (a booking that its customer confirmed is assigned to a driver, DriverId) and on "driverAccounts", one invoice line
// a finished booking: UserId, DrAccountId (the booking), DateStart, TransactedOnUtc, Gross, Cash, Balance, DrGrossNb.
// A booking's driver stage is kept in its "DriverStage" (an index of STAGES) and "StatusOps" (the stage's name); the
// last stage sets Stage "Completed" (and HistoryApi's completed StatusId), which moves the booking from the live and
// current lists to both histories (HistoryApi.isHistory).
// Seed: backend/driverbookings.json.
package backend;

import backend.BackendServer.ApiError;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class DriverBookingApi {
    /** The driver's stages of a booking, and the label of the button that moves it on from each. */
    private static final String[] STAGES = {"Confirmed", "On my way", "Arrived", "On trip", "Completed"};
    private static final String[] BUTTONS = {"On My Way", "Arrived", "Start Trip", "End Trip", "Completed"};
    private static final int ARRIVED = 2, DONE = STAGES.length - 1;
    /** But2_Action of the second button, shown once the driver has arrived: the customer did not come. */
    private static final String NO_SHOW = "1";

    static void register(BackendServer s) {
        s.seed("backend/driverbookings.json");
        s.on("GET", "BookingsLive", r -> {
            // The driver's confirmed bookings, soonest first: the first is the one on the map.
            List<JsonObject> live = new ArrayList<>();
            for (JsonElement e : s.table("bookings")) {
                JsonObject b = e.getAsJsonObject();
                if (b.has("DriverId") && b.get("DriverId").getAsString().equals(r.p("userId")) && b.get("Stage").getAsString().equals("Confirmed") && !HistoryApi.isHistory(b))
                    live.add(b);
            }
            live.sort(Comparator.comparing(b -> b.get("BookingTime").getAsString()));
            JsonArray out = new JsonArray();
            for (JsonObject b : live) out.add(BookingApi.view(s, b));
            return out;
        });
        s.on("GET", "BookingDriverStageButtonText", r -> {
            JsonObject b = booking(s, r.p("bookingId")), o = new JsonObject();
            int stage = stage(b);
            o.addProperty("ButtonText", BUTTONS[stage]);
            o.addProperty("ButtonTextCustomer", STAGES[stage]);
            o.addProperty("But2_Text", stage == ARRIVED ? "Customer No Show" : "");
            o.addProperty("But2_Show", stage == ARRIVED ? NO_SHOW : "0");
            JsonArray out = new JsonArray();
            out.add(o);
            return out;
        });
        s.on("GET", "BookingDriverStageButtonUpdate", r -> {
            JsonObject b = booking(s, r.p("bookingId"));
            if (!b.has("DriverId") || !b.get("DriverId").getAsString().equals(r.p("userId")))
                throw new ApiError(403, "This booking is not yours.");
            int stage = stage(b);
            if (stage == DONE) throw new ApiError(400, "The booking is already completed.");
            b.addProperty("DriverStage", stage + 1);
            b.addProperty("StatusOps", STAGES[stage + 1]);
            if (stage + 1 == DONE) complete(s, b, b.get("CostBasic").getAsDouble());
            return new JsonObject();
        });
        s.on("GET", "BookingDriverStageButton2", r -> {
            JsonObject b = booking(s, r.p("bookingId"));
            if (stage(b) != ARRIVED || !r.p("But2_Action").equals(NO_SHOW))
                throw new ApiError(400, "This action is not available at this stage.");
            // A no-show ends the booking; the driver is paid the service's base price for coming.
            b.addProperty("DriverStage", DONE);
            b.addProperty("StatusOps", "Customer no show");
            complete(s, b, s.find("services", "BookingTypeAreaId", b.get("BookingTypeAreaId").getAsString()).get("PriceBase").getAsDouble());
            return new JsonObject();
        });
        s.on("GET", "DriverAccount", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("driverAccounts"))
                if (e.getAsJsonObject().get("UserId").getAsString().equals(r.p("userId"))) out.add(e);
            return out;
        });
    }

    private static JsonObject booking(BackendServer s, String id) {
        JsonObject b = s.find("bookings", "Id", id.trim());
        if (b == null) throw new ApiError(404, "No such booking.");
        if (!b.get("Stage").getAsString().equals("Confirmed") && !b.get("Stage").getAsString().equals("Completed"))
            throw new ApiError(400, "The booking has not been confirmed.");
        return b;
    }

    private static int stage(JsonObject b) {
        return b.get("Stage").getAsString().equals("Completed") ? DONE : b.has("DriverStage") ? b.get("DriverStage").getAsInt() : 0;
    }

    /** Moves the booking to history and adds the driver's invoice line: the gross, the part the customer paid in
     * cash (all of it when no card was given) and the balance owed to the driver after it: the balance of the
     * driver's latest line (a running total) plus this line's amount. */
    private static void complete(BackendServer s, JsonObject b, double gross) {
        b.addProperty("Stage", "Completed");
        b.addProperty("StatusId", HistoryApi.COMPLETED_STATUS);
        double cash = b.has("CustomerCardId") ? 0 : gross, latest = 0;
        String driver = b.get("DriverId").getAsString();
        for (JsonElement e : s.table("driverAccounts"))
            if (e.getAsJsonObject().get("UserId").getAsString().equals(driver)) latest = e.getAsJsonObject().get("BalanceNb").getAsDouble();
        double balance = latest + gross - cash;
        JsonObject line = new JsonObject();
        line.addProperty("UserId", driver);
        line.add("DrAccountId", b.get("Id"));
        line.addProperty("InvRefNo", "INV-" + b.get("Id").getAsString());
        line.add("DateStart", b.get("BookingTime"));
        line.addProperty("TransactedOnUtc", LocalDateTime.now(ZoneOffset.UTC).format(BookingApi.ISO));
        line.addProperty("Gross", money(gross));
        line.addProperty("Cash", money(cash));
        line.addProperty("Balance", money(balance));
        line.addProperty("BalanceNb", balance);
        line.addProperty("DrGrossNb", gross);
        line.addProperty("BookingQuantity", "1");
        line.addProperty("DrAccountImage", "");
        s.table("driverAccounts").add(line);
    }

    private static String money(double value) {
        return String.format(Locale.UK, "£%.2f", value);
    }
}
