// Stand-in (stubs/) for the app backend's driver shift, setting and service endpoints: DriverShiftWeekList,
// DriverShiftList, DriverShiftUpdate, DriverSettingDetails, DriverSettingUpdate, DriverServicesOptions,
// DriverServiceDetails, DriverServiceNew and DriverServiceDelete. Works on the tables "shifts",
// "driverSettings", "serviceOptions" and "driverServices", seeded from backend/driver.json.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DriverApi {
    private static final int WEEKS = 4;
    private static final DateTimeFormatter LABEL = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.UK);
    private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{1,2})");

    static void register(BackendServer s) {
        s.seed("backend/driver.json");
        s.on("GET", "DriverShiftWeekList", r -> {
            // [week's first date (the key sent back as weekFirstDate), label], this week and the next ones
            LocalDate monday = date(r.p("currentDate")).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            JsonArray out = new JsonArray();
            for (int i = 0; i < WEEKS; i++) {
                LocalDate first = monday.plusWeeks(i);
                JsonArray week = new JsonArray();
                week.add(first.toString());
                week.add(first.format(LABEL) + " - " + first.plusDays(6).format(LABEL));
                out.add(week);
            }
            return out;
        });
        s.on("GET", "DriverShiftList", r -> {
            String user = driver(s, r.p("userId"));
            LocalDate first = date(r.p("weekFirstDate"));
            JsonArray out = new JsonArray();
            for (int i = 0; i < 7; i++) {
                LocalDate day = first.plusDays(i);
                JsonObject row = shift(s, user, first.toString(), day.getDayOfWeek().getValue() % 7);
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("Id", 0);
                    row.addProperty("DayOfWeek", day.getDayOfWeek().getValue() % 7);
                    row.addProperty("StartTime", "00:00");
                    row.addProperty("EndTime", "00:00");
                    row.addProperty("Note", "");
                }
                JsonObject o = BackendServer.pick(row, "Id", "DayOfWeek", "StartTime", "EndTime", "Note");
                o.addProperty("$id", String.valueOf(i + 1));
                o.addProperty("NameOfDay", day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.UK) + " " + day.format(DateTimeFormatter.ofPattern("dd MMM", Locale.UK)));
                out.add(o);
            }
            return out;
        });
        s.on("POST", "DriverShiftUpdate", r -> {
            String user = driver(s, r.p("userId"));
            String week = date(r.p("weekFirstDate")).toString();
            JsonArray shifts = r.json.isJsonObject() && r.json.getAsJsonObject().has("shifts")
                    ? r.json.getAsJsonObject().getAsJsonArray("shifts") : new JsonArray();
            // every row is checked before any is stored, so a refused update stores nothing
            List<Runnable> stores = new ArrayList<>();
            for (JsonElement e : shifts) {
                JsonObject in = e.getAsJsonObject();
                String day = in.has("NameOfDay") ? in.get("NameOfDay").getAsString() : "";
                String start = time(in, "StartTime", "start", day), end = time(in, "EndTime", "end", day);
                int dayOfWeek = in.get("DayOfWeek").getAsInt();
                stores.add(() -> {
                    JsonObject row = shift(s, user, week, dayOfWeek);
                    if (row == null) {
                        row = new JsonObject();
                        row.addProperty("Id", s.nextId("shifts"));
                        row.addProperty("UserId", user);
                        row.addProperty("WeekFirstDate", week);
                        row.addProperty("DayOfWeek", dayOfWeek);
                        s.table("shifts").add(row);
                    }
                    row.addProperty("StartTime", start);
                    row.addProperty("EndTime", end);
                    row.addProperty("Note", in.has("Note") ? in.get("Note").getAsString() : "");
                });
            }
            stores.forEach(Runnable::run);
            return new JsonObject();
        });

        s.on("GET", "DriverSettingDetails", r -> {
            JsonObject row = settings(s, driver(s, r.p("userId")));
            return BackendServer.pick(row, "Address1", "Address2", "LicenseNo", "DVLACheckCode");
        });
        s.on("POST", "DriverSettingUpdate", r -> {
            JsonObject row = settings(s, driver(s, r.p("UserId")));
            String[][] fields = {{"Address1", "the first address line"}, {"Address2", "the second address line"},
                    {"LicenseNo", "your licence number"}, {"DVLACheckCode", "your DVLA check code"}};
            for (String[] f : fields)
                if (r.p(f[0]).trim().isEmpty()) throw new ApiError(400, "Please enter " + f[1] + ".");
            for (String[] f : fields) row.addProperty(f[0], r.p(f[0]).trim());
            return new JsonObject();
        });

        s.on("GET", "DriverServicesOptions", r -> {
            String user = driver(s, r.p("userId"));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("serviceOptions")) {
                JsonObject o = BackendServer.pick(e.getAsJsonObject(), "DTANewDefaultId", "BTANameOptions");
                o.addProperty("DriverId", Integer.parseInt(user));
                out.add(o);
            }
            return out;
        });
        s.on("GET", "DriverServiceDetails", r -> {
            String user = driver(s, r.p("userId"));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("driverServices"))
                if (e.getAsJsonObject().get("UserId").getAsString().equals(user))
                    out.add(BackendServer.pick(e.getAsJsonObject(), "DTAId", "ServiceName"));
            return out;
        });
        s.on("GET", "DriverServiceNew", r -> {
            String user = driver(s, r.p("userId"));
            JsonObject option = s.find("serviceOptions", "DTANewDefaultId", r.p("dTANewDefaultId").trim());
            // the placeholder option (id 0) names no service
            if (option == null || option.get("DTANewDefaultId").getAsInt() == 0)
                throw new ApiError(400, "Please select a service.");
            for (JsonElement e : s.table("driverServices")) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("UserId").getAsString().equals(user) && d.get("DTANewDefaultId").equals(option.get("DTANewDefaultId")))
                    throw new ApiError(400, "You already offer " + d.get("ServiceName").getAsString() + ".");
            }
            int id = 1;
            for (JsonElement e : s.table("driverServices")) id = Math.max(id, e.getAsJsonObject().get("DTAId").getAsInt() + 1);
            JsonObject d = new JsonObject();
            d.addProperty("DTAId", id);
            d.addProperty("UserId", user);
            d.add("DTANewDefaultId", option.get("DTANewDefaultId"));
            d.add("ServiceName", option.get("BTANameOptions"));
            s.table("driverServices").add(d);
            return new JsonObject();
        });
        s.on("GET", "DriverServiceDelete", r -> {
            JsonObject d = s.find("driverServices", "DTAId", r.p("DTAId").trim());
            if (d == null) throw new ApiError(404, "The service was not found.");
            s.table("driverServices").remove(d);
            return new JsonObject();
        });
    }

    /** The id of a known user, as text. */
    private static String driver(BackendServer s, String id) {
        JsonObject u = s.find("users", "Id", id.trim());
        if (u == null) throw new ApiError(400, "Unknown user " + id + ".");
        return u.get("Id").getAsString();
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim().length() > 10 ? text.trim().substring(0, 10) : text.trim());
        } catch (RuntimeException e) {
            throw new ApiError(400, "Please choose a week.");
        }
    }

    private static JsonObject shift(BackendServer s, String user, String week, int dayOfWeek) {
        for (JsonElement e : s.table("shifts")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("UserId").getAsString().equals(user) && o.get("WeekFirstDate").getAsString().equals(week)
                    && o.get("DayOfWeek").getAsInt() == dayOfWeek) return o;
        }
        return null;
    }

    /** The row's time as "HH:mm"; "9:5" is read as 09:05. */
    private static String time(JsonObject in, String key, String what, String day) {
        Matcher m = TIME.matcher(in.has(key) ? in.get(key).getAsString().trim() : "");
        if (!m.matches() || Integer.parseInt(m.group(1)) > 23 || Integer.parseInt(m.group(2)) > 59)
            throw new ApiError(400, "Please enter a valid " + what + " time (HH:MM) for " + day + ".");
        return String.format("%02d:%02d", Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
    }

    /** The driver's settings row, made empty when the driver has none yet. */
    private static JsonObject settings(BackendServer s, String user) {
        JsonObject row = s.find("driverSettings", "UserId", user);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("UserId", user);
            for (String k : new String[]{"Address1", "Address2", "LicenseNo", "DVLACheckCode"}) row.addProperty(k, "");
            s.table("driverSettings").add(row);
        }
        return row;
    }
}
