// Stand-in (stubs/) for the app backend's booking endpoints: services, geocodes, bookings and their lifecycle
// (new, time options, time update, verification, confirm, update, view, current list), the marker templates
// (UIMappingTemplate) and the retail orders of product services (types, products, statuses, orders, lines).
// Seed: backend/booking.json (services, uiMappings, geocodes, productTypes, products, orderStatuses).
//
// Table "bookings", one row a booking: Id, UserId (customer), DriverId (the first driver user), BookingTypeAreaId,
// BookingTime ("yyyy-MM-ddTHH:mm:ss"), GeoCodeStart, GeoCodeEnd, GeoCodeVia1, GeoCodeVia2, GeoCodeCarLocation
// (geocodes ids, absent when not set), StartMeetPoint, DestinationMeetPoint, StatusId, Stage ("New", "Verified",
// "Confirmed"), CustomerCardId, CustomerVehicleId (the customer's own, absent otherwise), Telephone, Notes, Promo_Code,
// Distance (km along the stops), EstimatedTravelingTime (minutes), CostBasic (service base + per-km price). Table
// "orders": Id, BookingId, RetailOrderStatusID, OrderNotes, UserIdOrderBy, GrandTotalPrice; "orderLines": Id, OrderId,
// ProductId, Quantity, Price.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class BookingApi {
    /** The one time format that the app parses. */
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter APP = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    private static final DateTimeFormatter TEXT = DateTimeFormatter.ofPattern("EEE dd MMM '@' HH:mm", Locale.UK);
    /** Average speed for the travelling time, km an hour. */
    private static final double KMH = 30;

    static void register(BackendServer s) {
        s.seed("backend/booking.json");
        s.on("GET", "BookingServicesAvailable", r -> {
            JsonObject u = s.find("users", "Id", r.p("userId"));
            if (u == null) throw new ApiError(404, "No such user.");
            return rows(s, "services", "AreaId", u.get("AreaId").getAsString());
        });
        s.on("GET", "UIMappingTemplate", r -> rows(s, "uiMappings", "BookingTypeAreaId", r.p("bookingTypeAreaId")));
        s.on("POST", "GeoCodeNew", r -> {
            try {
                Double.parseDouble(r.p("Latitude"));
                Double.parseDouble(r.p("Longitude"));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "Latitude and Longitude must be numbers.");
            }
            JsonObject g = new JsonObject();
            g.addProperty("Id", s.nextId("geocodes"));
            g.addProperty("UserId", r.p("Id"));
            for (String k : new String[]{"AmendedAddress", "StreetName", "FormattedAddress", "Region", "Country", "Zip", "Latitude", "Longitude", "PlaceId"})
                g.addProperty(k, r.p(k));
            s.table("geocodes").add(g);
            return BackendServer.pick(g, "Id", "AmendedAddress");
        });
        s.on("GET", "GeoCodeDetails", r -> {
            JsonArray out = new JsonArray();
            out.add(geocode(s, r.p("GeoCodeId")));
            return out;
        });
        s.on("POST", "BookingNew", r -> {
            JsonObject service = s.find("services", "BookingTypeAreaId", r.p("BookingTypeAreaId"));
            if (service == null) throw new ApiError(400, "Please select a service.");
            JsonObject b = new JsonObject();
            b.addProperty("Id", s.nextId("bookings"));
            b.addProperty("UserId", Integer.parseInt(r.p("UserId")));
            JsonObject driver = s.find("users", "UserType", "driver");
            if (driver != null) b.add("DriverId", driver.get("Id"));
            b.add("BookingTypeAreaId", service.get("BookingTypeAreaId"));
            b.addProperty("BookingTime", appTime(r.p("BookingTime")).format(ISO));
            b.addProperty("StatusId", r.p("StatusId"));
            b.addProperty("Stage", "New");
            b.addProperty("Telephone", s.find("users", "Id", r.p("UserId")).get("TelNo").getAsString());
            stops(s, b, r, service.get("LocationSingle").getAsInt());
            s.table("bookings").add(b);
            JsonObject o = new JsonObject();
            o.add("BookingId", b.get("Id"));
            o.addProperty("GeoCodeFromAmdAddres", address(s, b, "GeoCodeStart", null));
            o.addProperty("GeoCodeToAmdAddres", address(s, b, "GeoCodeEnd", null));
            o.addProperty("PriceDisplay", money(b.get("CostBasic").getAsDouble()));
            o.add("Telephone", b.get("Telephone"));
            return o;
        });
        s.on("GET", "BookingTimeOptions", r -> {
            JsonObject b = booking(s, r.p("bookingId"));
            JsonObject service = s.find("services", "BookingTypeAreaId", b.get("BookingTypeAreaId").getAsString());
            LocalDateTime asked = LocalDateTime.parse(b.get("BookingTime").getAsString(), ISO);
            LocalDateTime earliest = LocalDateTime.now().withSecond(0).withNano(0).plusMinutes(service.get("MinBkTime").getAsInt());
            // The asked time when it is on a quarter hour and not too soon; otherwise the quarter hours around it
            // that are not too soon (the next two after the earliest when the asked time is too soon).
            List<LocalDateTime> times = new ArrayList<>();
            LocalDateTime down = asked.minusMinutes(asked.getMinute() % 15), up = down.plusMinutes(15);
            if (asked.isBefore(earliest)) {
                LocalDateTime first = earliest.minusMinutes(earliest.getMinute() % 15);
                if (first.isBefore(earliest)) first = first.plusMinutes(15);
                times.add(first);
                times.add(first.plusMinutes(15));
            } else if (down.equals(asked)) {
                times.add(asked);
            } else {
                if (!down.isBefore(earliest)) times.add(down);
                times.add(up);
            }
            JsonArray out = new JsonArray();
            for (LocalDateTime t : times) {
                JsonObject o = new JsonObject();
                o.addProperty("TimeHdrText", "Choose a time for your " + service.get("BookingTypeAreaName").getAsString());
                o.addProperty("PriceHdrText", "Price " + money(b.get("CostBasic").getAsDouble()));
                o.addProperty("TimeOptionText", t.format(TEXT));
                o.addProperty("TimeOptions", t.format(ISO));
                o.addProperty("TimeOnly", t.format(DateTimeFormatter.ofPattern("HH:mm")));
                out.add(o);
            }
            return out;
        });
        s.on("POST", "BookingUpdateTime", r -> {
            JsonObject b = booking(s, r.p("BookingId"));
            try {
                b.addProperty("BookingTime", LocalDateTime.parse(r.p("BookingTime"), ISO).format(ISO));
            } catch (DateTimeParseException e) {
                throw new ApiError(400, "BookingTime must be yyyy-MM-ddTHH:mm:ss.");
            }
            return new JsonObject();
        });
        s.on("POST", "BookingVerification", r -> {
            JsonObject b = booking(s, r.p("BookingId"));
            int single = service(s, b).get("LocationSingle").getAsInt();
            if (single >= 1 && !b.has("GeoCodeStart") || single >= 2 && !b.has("GeoCodeEnd"))
                throw new ApiError(400, "Please enter an address.");
            b.addProperty("BookingTime", appTime(r.p("BookingTime")).format(ISO));
            // an empty meet point keeps the one stored (an update does not know it); a new one replaces it
            for (String k : new String[]{"StartMeetPoint", "DestinationMeetPoint"})
                if (!text(r.p(k)).isEmpty()) b.addProperty(k, text(r.p(k)));
            b.addProperty("Stage", "Verified");
            return new JsonObject();
        });
        s.on("POST", "BookingConfirm", r -> {
            JsonObject b = booking(s, r.p("BookingId"));
            if (b.get("Stage").getAsString().equals("New")) throw new ApiError(400, "The booking has not been verified.");
            // a card or vehicle stays on the booking only when it is its customer's own; otherwise it has none
            for (String[] k : new String[][]{{"CustomerCardId", "cards"}, {"CustomerVehicleId", "vehicles"}}) {
                JsonObject own = s.find(k[1], "Id", r.p(k[0]));
                if (own != null && own.get("UserId").getAsString().equals(b.get("UserId").getAsString()))
                    b.add(k[0], own.get("Id"));
                else b.remove(k[0]);
            }
            b.addProperty("Telephone", r.p("Telephone"));
            b.addProperty("Notes", r.p("Notes"));
            b.addProperty("StatusId", r.p("StatusId"));
            b.addProperty("Stage", "Confirmed");
            return new JsonObject();
        });
        s.on("POST", "BookingUpdate", r -> {
            JsonObject b = booking(s, r.p("BookingId"));
            if (!b.get("UserId").getAsString().equals(r.p("UserId"))) throw new ApiError(403, "This is not your booking.");
            b.addProperty("BookingTime", appTime(r.p("BookingTime")).format(ISO));
            stops(s, b, r, service(s, b).get("LocationSingle").getAsInt());
            b.addProperty("Telephone", r.p("Telephone"));
            return new JsonObject();
        });
        s.on("GET", "BookingView", r -> {
            JsonArray out = new JsonArray();
            out.add(view(s, booking(s, r.p("bookingId"))));
            return out;
        });
        s.on("GET", "BookingUpdateConfirmDetails", r -> {
            JsonObject b = booking(s, r.p("bookingId")), o = new JsonObject();
            o.add("BookingId", b.get("Id"));
            o.addProperty("CustomerVehicleId", b.has("CustomerVehicleId") ? b.get("CustomerVehicleId").getAsInt() : 0);
            o.addProperty("CustomerCardId", b.has("CustomerCardId") ? b.get("CustomerCardId").getAsInt() : 0);
            o.addProperty("PromotionCode", text(b, "Promo_Code"));
            o.addProperty("Notes", text(b, "Notes"));
            o.addProperty("Telephone", text(b, "Telephone"));
            return o;
        });
        s.on("GET", "BookingsCurrent", r -> {
            String key = r.p("userType").equalsIgnoreCase("driver") ? "DriverId" : "UserId";
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("bookings")) {
                JsonObject b = e.getAsJsonObject();
                if (b.has(key) && b.get(key).getAsString().equals(r.p("userId")) && !b.get("Stage").getAsString().matches("New|Verified") && !HistoryApi.isHistory(b))
                    out.add(view(s, b));
            }
            return out;
        });

        s.on("GET", "RetailProductTypes", r -> rows(s, "productTypes", "BTAId", r.p("BTAId")));
        s.on("GET", "RetailProductList", r -> rows(s, "products", "TypeId", r.p("RetailProductTypeID")));
        s.on("GET", "RetailOrderStatus", r -> rows(s, "orderStatuses", "BTAId", r.p("BTAId")));
        s.on("POST", "RetailOrderNew", r -> {
            JsonObject b = booking(s, r.p("BookingId")), o = new JsonObject();
            o.addProperty("Id", s.nextId("orders"));
            o.add("BookingId", b.get("Id"));
            o.addProperty("UserIdOrderBy", r.p("UserIdOrderBy"));
            s.table("orders").add(o);
            orderFields(s, o, b, r);
            return BackendServer.pick(o, "Id");
        });
        s.on("POST", "RetailOrderUpdate", r -> {
            JsonObject o = order(s, r.p("Id"));
            orderFields(s, o, booking(s, o.get("BookingId").getAsString()), r);
            return new JsonObject();
        });
        s.on("POST", "RetailOrderProductsEdit", r -> {
            JsonObject o = order(s, r.p("OrderId")), p = s.find("products", "id", r.p("ProductId"));
            if (p == null) throw new ApiError(404, "No such product.");
            int quantity = Integer.parseInt(r.p("Quantity"));
            if (quantity > p.get("MaxQnty").getAsInt()) throw new ApiError(400, "At most " + p.get("MaxQnty") + " of " + p.get("ProductName").getAsString() + ".");
            JsonObject line = null;
            for (JsonElement e : s.table("orderLines")) {
                JsonObject l = e.getAsJsonObject();
                if (l.get("OrderId").equals(o.get("Id")) && l.get("ProductId").getAsString().equals(r.p("ProductId"))) line = l;
            }
            if (line == null && quantity > 0) {
                line = new JsonObject();
                line.addProperty("Id", s.nextId("orderLines"));
                line.add("OrderId", o.get("Id"));
                line.add("ProductId", p.get("id"));
                s.table("orderLines").add(line);
            }
            if (quantity == 0 && line != null) s.table("orderLines").remove(line);
            else if (line != null) {
                line.addProperty("Quantity", quantity);
                line.add("Price", p.get("ProductPrice"));
            }
            double total = 0;
            for (JsonObject l : lines(s, o)) total += l.get("Quantity").getAsInt() * l.get("Price").getAsDouble();
            o.addProperty("GrandTotalPrice", Math.round(total * 100) / 100.0);
            return new JsonObject();
        });
        s.on("GET", "RetailOrderDetails", r -> rows(s, "orders", "BookingId", r.p("BookingId")));
        s.on("GET", "RetailOrderProductDetails", r -> {
            JsonObject o = order(s, r.p("OrderId"));
            List<JsonObject> lines = lines(s, o);
            JsonArray out = new JsonArray();
            for (JsonElement t : rows(s, "productTypes", "BTAId", booking(s, o.get("BookingId").getAsString()).get("BookingTypeAreaId").getAsString())) {
                JsonObject type = t.getAsJsonObject(), group = new JsonObject();
                JsonArray list = new JsonArray();
                int count = 0;
                for (JsonElement e : rows(s, "products", "TypeId", type.get("id").getAsString())) {
                    JsonObject p = e.getAsJsonObject(), item = new JsonObject(), line = null;
                    for (JsonObject l : lines) if (l.get("ProductId").equals(p.get("id"))) line = l;
                    int qty = line == null ? 0 : line.get("Quantity").getAsInt();
                    count += qty;
                    item.addProperty("$id", "p" + p.get("id"));
                    item.addProperty("OrderProductId", line == null ? 0 : line.get("Id").getAsInt());
                    item.add("ProdId", p.get("id"));
                    item.add("ProductName", p.get("ProductName"));
                    item.addProperty("Qnty", qty);
                    item.add("ProductPrice", p.get("ProductPrice"));
                    item.addProperty("ProdPriceTot", qty * p.get("ProductPrice").getAsDouble());
                    item.addProperty("ProdPriceTotText", money(qty * p.get("ProductPrice").getAsDouble()));
                    list.add(item);
                }
                group.addProperty("$id", type.get("id").getAsString());
                group.add("ProductTypeId", type.get("id"));
                group.add("ProductyTypeName", type.get("ProductTypeName"));
                group.addProperty("ProductsCount", count);
                group.add("ProductList", list);
                out.add(group);
            }
            return out;
        });
    }

    private static JsonArray rows(BackendServer s, String table, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table(table)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value.trim())) out.add(e);
        }
        return out;
    }

    private static JsonObject booking(BackendServer s, String id) {
        JsonObject b = s.find("bookings", "Id", id.trim());
        if (b == null) throw new ApiError(404, "No such booking.");
        return b;
    }

    private static JsonObject order(BackendServer s, String id) {
        JsonObject o = s.find("orders", "Id", id.trim());
        if (o == null) throw new ApiError(404, "No such order.");
        return o;
    }

    private static List<JsonObject> lines(BackendServer s, JsonObject order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows(s, "orderLines", "OrderId", order.get("Id").getAsString())) out.add(e.getAsJsonObject());
        return out;
    }

    private static void orderFields(BackendServer s, JsonObject o, JsonObject booking, Req r) {
        JsonObject status = s.find("orderStatuses", "Id", r.p("OrderStatusId"));
        if (status == null || !status.get("BTAId").equals(booking.get("BookingTypeAreaId")))
            throw new ApiError(400, "Please choose an order status.");
        o.addProperty("RetailOrderStatusID", r.p("OrderStatusId"));
        o.addProperty("OrderNotes", r.p("OrderNote"));
    }

    private static JsonObject service(BackendServer s, JsonObject b) {
        return s.find("services", "BookingTypeAreaId", b.get("BookingTypeAreaId").getAsString());
    }

    private static JsonObject geocode(BackendServer s, String id) {
        JsonObject g = s.find("geocodes", "Id", id.trim());
        if (g == null) throw new ApiError(404, "No such geocode: " + id);
        return g;
    }

    /** Stores the stops the request names (a missing or unknown start or end that the service needs is refused),
     * then the distance, travelling time and price along them. */
    private static void stops(BackendServer s, JsonObject b, Req r, int single) {
        String[][] keys = {{"GeoCodeFromId", "GeoCodeStart"}, {"GeoCodeVia1Id", "GeoCodeVia1"}, {"GeoCodeVia2Id", "GeoCodeVia2"}, {"GeoCodeToId", "GeoCodeEnd"}};
        for (String[] k : keys) {
            String id = text(r.p(k[0]));
            if (id.isEmpty()) b.remove(k[1]);
            else b.addProperty(k[1], geocode(s, id).get("Id").getAsInt());
        }
        if (single >= 1 && !b.has("GeoCodeStart") || single >= 2 && !b.has("GeoCodeEnd"))
            throw new ApiError(400, "Please enter an address.");
        if (b.has("GeoCodeStart")) b.add("GeoCodeCarLocation", b.get("GeoCodeStart"));
        double metres = 0;
        LatLng last = null;
        for (String[] k : keys) {
            if (!b.has(k[1])) continue;
            JsonObject g = geocode(s, b.get(k[1]).getAsString());
            LatLng p = new LatLng(g.get("Latitude").getAsDouble(), g.get("Longitude").getAsDouble());
            if (last != null) metres += GoogleApi.metres(last, p);
            last = p;
        }
        double km = Math.round(metres / 100) / 10.0;
        JsonObject service = s.find("services", "BookingTypeAreaId", b.get("BookingTypeAreaId").getAsString());
        b.addProperty("Distance", km);
        b.addProperty("EstimatedTravelingTime", Math.max(1, (int) Math.round(km / KMH * 60)));
        b.addProperty("CostBasic", Math.round((service.get("PriceBase").getAsDouble() + km * service.get("PricePerKm").getAsDouble()) * 100) / 100.0);
    }

    /** The booking as BookingView, BookingsCurrent, BookingsHistory and BookingsLive show it (CostTotal2: the cost in pence, an integer). */
    static JsonObject view(BackendServer s, JsonObject b) {
        JsonObject service = service(s, b), v = new JsonObject();
        LocalDateTime time = LocalDateTime.parse(b.get("BookingTime").getAsString(), ISO);
        for (String k : new String[]{"Id", "BookingTypeAreaId", "BookingTime", "GeoCodeStart", "GeoCodeEnd", "GeoCodeVia1", "GeoCodeVia2", "GeoCodeCarLocation", "Distance", "Promo_Code"})
            if (b.has(k)) v.add(k, b.get(k));
        v.add("UserIdCustomer", b.get("UserId"));
        v.add("UserIdDriver", b.get("DriverId"));
        v.addProperty("StatusId", Integer.parseInt(b.get("StatusId").getAsString()));
        v.add("StatusName", b.get("Stage"));
        v.add("ServiceName", service.get("BookingTypeAreaName"));
        v.addProperty("BkgTimeText", time.format(TEXT));
        v.addProperty("Instructions", text(b, "Notes"));
        v.addProperty("CostBasic", money(b.get("CostBasic").getAsDouble()));
        v.addProperty("CostTotal", money(b.get("CostBasic").getAsDouble()));
        v.addProperty("CostTotal2", Math.round(b.get("CostBasic").getAsDouble() * 100));
        v.addProperty("PriceDescOps", money(b.get("CostBasic").getAsDouble()));
        v.addProperty("StatusOps", b.has("StatusOps") ? b.get("StatusOps").getAsString() : b.get("Stage").getAsString());
        v.addProperty("PickupAddress", address(s, b, "GeoCodeStart", "StartMeetPoint"));
        v.addProperty("DropOffAddress", address(s, b, "GeoCodeEnd", "DestinationMeetPoint"));
        String vias = (address(s, b, "GeoCodeVia1", null) + ", " + address(s, b, "GeoCodeVia2", null)).replaceAll("^, |, $", "");
        v.addProperty("Vias", vias);
        v.addProperty("LocationQuantity", service.get("LocationSingle").getAsInt());
        JsonObject customer = s.find("users", "Id", b.get("UserId").getAsString());
        JsonObject driver = b.has("DriverId") ? s.find("users", "Id", b.get("DriverId").getAsString()) : null;
        v.add("CustomerName", customer.get("NameDisplay"));
        v.addProperty("DriverName", driver == null ? "" : driver.get("NameDisplay").getAsString());
        JsonObject card = b.has("CustomerCardId") ? s.find("cards", "Id", b.get("CustomerCardId").getAsString()) : null;
        v.addProperty("PayDetails", card == null ? "" : text(card, "CardType") + " " + text(card, "CardNumber"));
        JsonObject car = b.has("CustomerVehicleId") ? s.find("vehicles", "Id", b.get("CustomerVehicleId").getAsString()) : null;
        v.addProperty("CarDetails", car == null ? "" : text(car, "VehiclePlateNo"));
        v.addProperty("BTAIcon", "");
        return v;
    }

    /** "meet point, amended address", or the amended address alone; "" when the stop is not set. */
    private static String address(BackendServer s, JsonObject b, String stop, String meetKey) {
        if (!b.has(stop)) return "";
        String a = geocode(s, b.get(stop).getAsString()).get("AmendedAddress").getAsString();
        String meet = meetKey == null ? "" : text(b, meetKey);
        return meet.isEmpty() ? a : meet + ", " + a;
    }

    private static LocalDateTime appTime(String text) {
        try {
            return LocalDateTime.parse(text.trim(), APP);
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "Please choose a date and time.");
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The app sends a missing value as "" or as the text "null". */
    private static String text(String value) {
        return value == null || value.trim().equals("null") ? "" : value.trim();
    }

    private static String money(double value) {
        return String.format(Locale.UK, "£%.2f", value);
    }
}
