// Stand-in (stubs/) for the app backend's customer endpoints: saved (favourite) locations and the start/end lists
// made from them, payment cards, vehicles (with the primary flag), the vehicle register search (VehicleDviSearch),
// profile update and password change, answers to questions (CommsAnswer, CommsAnswerDisplay) and chat messages
// (MessageDisplay chatType "chatgen" = a user's general chat, "chatbkg" = a booking's chat; MessageNew, MessageDelete).
// Works on the tables "favLocations", "cards", "vehicles", "vehicleRegister", "answers", "chats" and "users",
// seeded from backend/customer.json.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Set;

final class CustomerApi {
    /** LiveChat sends this BookingId for the general chat. */
    private static final String GENERAL_CHAT = "1";

    static void register(BackendServer s) {
        s.seed("backend/customer.json");
        // Saved locations
        s.on("GET", "CustomerFavouriteLocationList", r -> rows(s, "favLocations", r.p("userId")));
        s.on("POST", "CustomerFavouriteLocationNew", r -> {
            need(r, "Title", "Address");
            JsonObject o = row(s, "favLocations", r.p("UserId"));
            o.addProperty("Title", r.p("Title").trim());
            o.addProperty("Address", r.p("Address").trim());
            o.addProperty("Address1", r.p("Address1").trim());
            s.table("favLocations").add(o);
            return rows(s, "favLocations", r.p("UserId"));
        });
        s.on("GET", "CustomerFavouriteLocationDelete", r -> delete(s, "favLocations", r.p("favouriteLocationId")));
        s.on("GET", "LocationStartList", r -> startEnd(s, r.p("UserId"), "GeoCodeStart"));
        s.on("GET", "LocationEndList", r -> startEnd(s, r.p("UserId"), "GeoCodeEnd"));
        // Cards
        s.on("GET", "CustomerCardList", r -> rows(s, "cards", r.p("userId")));
        s.on("POST", "CustomerCreditCardNew", r -> {
            need(r, "CardName", "CardNumber", "CardType", "CCNo", "ExpiryMonth", "ExpiryYear");
            String number = r.p("CardNumber").replace(" ", "");
            if (!number.matches("\\d{12,19}")) throw new ApiError(400, "The card number is not valid.");
            // the year as four digits, or as two (the card dialog's "YY") read as 20YY
            String year = r.p("ExpiryYear").trim();
            if (year.matches("\\d{2}")) year = "20" + year;
            if (!r.p("ExpiryMonth").matches("0?[1-9]|1[0-2]") || !year.matches("\\d{4}"))
                throw new ApiError(400, "The expiry date is not valid.");
            JsonObject o = row(s, "cards", r.p("UserId"));
            o.addProperty("CardName", r.p("CardName").trim());
            o.addProperty("CardNumber", number.substring(number.length() - 4));
            o.addProperty("CardType", r.p("CardType"));
            o.addProperty("ExpiryDate", String.format("%s-%02d-01T00:00:00", year, Integer.parseInt(r.p("ExpiryMonth"))));
            o.addProperty("PostalCode", r.p("PostalCode").trim());
            o.addProperty("IsPrimary", rows(s, "cards", r.p("UserId")).size() == 0);
            s.table("cards").add(o);
            return rows(s, "cards", r.p("UserId"));
        });
        s.on("GET", "CustomerCardSetPreference", r -> primary(s, "cards", r.p("customerCardId")));
        s.on("GET", "CustomerCardDelete", r -> delete(s, "cards", r.p("customerCardId")));
        // Vehicles
        s.on("GET", "CustomerVehicleList", r -> rows(s, "vehicles", r.p("userId")));
        s.on("POST", "CustomerVehicleNew", r -> {
            need(r, "VehiclePlateNo");
            JsonObject o = row(s, "vehicles", r.p("UserId"));
            for (String k : new String[]{"VehiclePlateNo", "Make", "Model", "VehicleColor", "Note"}) o.addProperty(k, r.p(k).trim());
            o.addProperty("IsPrimary", false);
            s.table("vehicles").add(o);
            if (r.p("IsPrimary").equals("true") || rows(s, "vehicles", r.p("UserId")).size() == 1)
                return primary(s, "vehicles", o.get("Id").getAsString());
            return rows(s, "vehicles", r.p("UserId"));
        });
        s.on("GET", "CustomerVehicleSetPreference", r -> primary(s, "vehicles", r.p("customerVehicleId")));
        s.on("GET", "CustomerVehicleDelete", r -> delete(s, "vehicles", r.p("customerVehicleId")));
        s.on("GET", "VehicleDviSearch", r -> {
            String plate = r.p("vehiclePlateNo").replace(" ", "");
            JsonObject v = null;
            for (JsonElement e : s.table("vehicleRegister"))
                if (e.getAsJsonObject().get("PlateNo").getAsString().replace(" ", "").equalsIgnoreCase(plate)) v = e.getAsJsonObject();
            if (v == null) throw new ApiError(404, "No vehicle is registered with the plate " + r.p("vehiclePlateNo").trim() + ".");
            JsonObject o = new JsonObject();
            o.addProperty("outMsg", "");
            o.add("vehicle", v);
            return o;
        });
        // Account
        s.on("POST", "UserDetailsUpdate", r -> {
            need(r, "Title", "FirstName", "LastName", "UserName", "TelNo", "Email");
            JsonObject u = user(s, r.p("Id"));
            JsonObject other = s.find("users", "UserName", r.p("UserName").trim());
            if (other != null && other != u) throw new ApiError(400, "The user name " + r.p("UserName").trim() + " is already taken.");
            for (String k : new String[]{"Title", "FirstName", "LastName", "UserName", "TelNo", "Email"}) u.addProperty(k, r.p(k).trim());
            u.addProperty("NameDisplay", r.p("FirstName").trim() + " " + r.p("LastName").trim());
            return new JsonObject();
        });
        s.on("POST", "ChangePassword", r -> {
            JsonObject u = user(s, r.p("userId"));
            if (!u.get("Password").getAsString().equals(r.p("oldPassword"))) throw new ApiError(400, "The current password is incorrect.");
            if (r.p("newPassword").trim().isEmpty()) throw new ApiError(400, "The new password is required.");
            u.addProperty("Password", r.p("newPassword"));
            return new JsonObject();
        });
        // Answers to questions (feedback, contact)
        s.on("POST", "CommsAnswer", r -> {
            JsonObject q = question(s, r.p("CQID"));
            JsonObject a = new JsonObject();
            a.addProperty("CCId", s.nextId("answers"));
            a.addProperty("Id", a.get("CCId").getAsInt());
            a.addProperty("CQId", Integer.parseInt(r.p("CQID")));
            a.add("APIRef", q.get("APIRef"));
            a.addProperty("UserId", Integer.parseInt(user(s, r.p("UserId")).get("Id").getAsString()));
            a.addProperty("BookingId", r.p("BookingId").matches("\\d+") ? Integer.parseInt(r.p("BookingId")) : 0);
            a.addProperty("Scale", r.p("Scale").matches("\\d+") ? Integer.parseInt(r.p("Scale")) : 0);
            a.addProperty("TEXT", r.p("Text"));
            a.addProperty("ScaleIsActive", q.has("ScaleIsActive") && q.get("ScaleIsActive").getAsBoolean());
            a.addProperty("TextIsActive", q.has("TextIsActive") && q.get("TextIsActive").getAsBoolean());
            // One answer per question, user and booking: a new one replaces the old.
            for (JsonElement e : s.table("answers").deepCopy())
                if (same(e, a, "CQId") && same(e, a, "UserId") && same(e, a, "BookingId")) s.table("answers").remove(e);
            s.table("answers").add(a);
            return new JsonObject();
        });
        s.on("GET", "CommsAnswerDisplay", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("answers")) {
                JsonObject a = e.getAsJsonObject();
                // the user's answers for the booking, whichever form (APIRef) asks for them
                if (a.get("UserId").getAsString().equals(r.p("userId").trim()) && a.get("BookingId").getAsString().equals(r.p("bookingId").trim())) out.add(a);
            }
            return out;
        });
        // Chat
        s.on("GET", "MessageDisplay", r -> {
            boolean general = r.p("chatType").equals("chatgen");
            if (!general && !r.p("chatType").equals("chatbkg")) throw new ApiError(400, "Unknown chat type " + r.p("chatType") + ".");
            String me = user(s, r.p("userId")).get("Id").getAsString(), booking = general ? GENERAL_CHAT : r.p("bookingId").trim();
            JsonArray out = new JsonArray();
            String lastDay = null;
            for (JsonElement e : s.table("chats")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.get("BookingId").getAsString().equals(booking)) continue;
                if (general && !c.get("UserId").getAsString().equals(me) && !c.get("SendToUserId").getAsString().equals(me)) continue;
                JsonObject o = c.deepCopy();
                LocalDateTime t = LocalDateTime.parse(c.get("CreatedOnUtc").getAsString());
                o.addProperty("DateGroup", Integer.parseInt(t.format(DateTimeFormatter.BASIC_ISO_DATE)));
                o.addProperty("DateGroupText", t.format(DateTimeFormatter.ofPattern("EEE dd MMM yyyy")));
                o.addProperty("DateDesc", t.format(DateTimeFormatter.ofPattern("HH:mm")));
                JsonObject from = s.find("users", "Id", c.get("UserId").getAsString());
                o.addProperty("SendersName", from == null ? "ScooterMan support" : from.get("NameDisplay").getAsString());
                out.add(o);
            }
            return out;
        });
        s.on("POST", "MessageNew", r -> {
            if (r.p("Message").trim().isEmpty() && r.p("ImageUrl").isEmpty()) throw new ApiError(400, "The message is empty.");
            JsonObject c = new JsonObject();
            int id = 1;
            for (JsonElement e : s.table("chats")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
            c.addProperty("id", id);
            c.addProperty("UserId", Integer.parseInt(user(s, r.p("userId")).get("Id").getAsString()));
            c.addProperty("BookingId", Integer.parseInt(r.p("BookingId").trim()));
            c.addProperty("SendToUserId", 0);
            c.addProperty("ChatMsg", r.p("Message").trim());
            c.addProperty("ChatUrl", r.p("ImageUrl"));
            c.addProperty("CreatedOnUtc", LocalDateTime.now().format(BookingApi.ISO));
            c.addProperty("UnRead", 1);
            s.table("chats").add(c);
            JsonObject o = new JsonObject();
            o.addProperty("Id", id);
            return o;
        });
        s.on("GET", "MessageDelete", r -> {
            for (JsonElement e : s.table("chats"))
                if (e.getAsJsonObject().get("id").getAsString().equals(r.p("liveChatId").trim())) {
                    s.table("chats").remove(e);
                    return new JsonObject();
                }
            throw new ApiError(404, "No message " + r.p("liveChatId") + ".");
        });
    }

    /** The user's rows of a table, as copies. */
    static JsonArray rows(BackendServer s, String table, String userId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table(table))
            if (e.getAsJsonObject().get("UserId").getAsString().equals(userId.trim())) out.add(e.deepCopy());
        return out;
    }

    /** A new row of the table for an existing user, with its Id and UserId. */
    private static JsonObject row(BackendServer s, String table, String userId) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", s.nextId(table));
        o.addProperty("UserId", user(s, userId).get("Id").getAsInt());
        return o;
    }

    private static JsonObject byId(BackendServer s, String table, String id) {
        JsonObject o = s.find(table, "Id", id.trim());
        if (o == null) throw new ApiError(404, "No entry " + id + ".");
        return o;
    }

    /** Removes the row; the owner's remaining rows are returned (a removed primary passes to the first left). */
    private static JsonArray delete(BackendServer s, String table, String id) {
        JsonObject o = byId(s, table, id);
        s.table(table).remove(o);
        String owner = o.get("UserId").getAsString();
        JsonArray left = rows(s, table, owner);
        if (o.has("IsPrimary") && o.get("IsPrimary").getAsBoolean() && left.size() > 0)
            return primary(s, table, left.get(0).getAsJsonObject().get("Id").getAsString());
        return left;
    }

    /** Makes the row its owner's only primary one; returns the owner's rows. */
    private static JsonArray primary(BackendServer s, String table, String id) {
        String owner = byId(s, table, id).get("UserId").getAsString();
        for (JsonElement e : s.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("UserId").getAsString().equals(owner)) o.addProperty("IsPrimary", o.get("Id").getAsString().equals(id.trim()));
        }
        return rows(s, table, owner);
    }

    /**
     * Where the user's completed journeys started (or ended: key GeoCodeEnd), then the saved
     * locations, in the order of OrderBy.
     */
    private static JsonArray startEnd(BackendServer s, String userId, String key) {
        JsonArray out = new JsonArray();
        Set<String> places = new HashSet<>();
        for (JsonElement e : rows(s, "bookings", userId)) {
            JsonObject b = e.getAsJsonObject(), o = new JsonObject();
            JsonObject g = b.has(key) && "Completed".equals(b.get("Stage").getAsString()) ? s.find("geocodes", "Id", b.get(key).getAsString()) : null;
            if (g == null || !places.add(g.get("Id").getAsString())) continue;
            o.add("StartDefaults", g.get("AmendedAddress"));
            o.add("EndDefaults", g.get("AmendedAddress"));
            o.add("GeoCodeId", g.get("Id"));
            o.addProperty("OrderBy", out.size() + 1);
            out.add(o);
        }
        for (JsonElement e : rows(s, "favLocations", userId)) {
            JsonObject f = e.getAsJsonObject(), o = new JsonObject();
            String text = f.get("Title").getAsString() + " - " + f.get("Address").getAsString();
            o.addProperty("StartDefaults", text);
            o.addProperty("EndDefaults", text);
            o.add("Address1", f.get("Address1"));
            o.addProperty("OrderBy", out.size() + 1);
            if (f.has("GeoCodeId")) o.add("GeoCodeId", f.get("GeoCodeId"));
            out.add(o);
        }
        return out;
    }

    /** The question (a "messages" row) with this CQID; AccountApi numbers rows without one by position. */
    private static JsonObject question(BackendServer s, String cqid) {
        JsonArray all = s.table("messages");
        for (int i = 0; i < all.size(); i++) {
            JsonObject m = all.get(i).getAsJsonObject();
            if ((m.has("CQID") ? m.get("CQID").getAsString() : "" + (i + 1)).equals(cqid.trim())) return m;
        }
        throw new ApiError(404, "No question " + cqid + ".");
    }

    private static JsonObject user(BackendServer s, String id) {
        JsonObject u = s.find("users", "Id", id.trim());
        if (u == null) throw new ApiError(400, "Unknown user " + id + ".");
        return u;
    }

    private static void need(Req r, String... keys) {
        for (String k : keys) if (r.p(k).trim().isEmpty()) throw new ApiError(400, k + " is required.");
    }

    private static boolean same(JsonElement a, JsonObject b, String key) {
        return a.getAsJsonObject().get(key).getAsString().equals(b.get(key).getAsString());
    }
}
