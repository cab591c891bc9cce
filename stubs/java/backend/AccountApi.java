// Stand-in (stubs/) for the app backend's sign-in and account endpoints: OAuth "token", LogIn, CustomerNew,
// DriverNew, forgetpassword, UIDesignTemplate, UserDetails, UserDeviceToken and the server-worded messages
// (CommsQuestion). Works on BackendServer's tables "users", "tokens", "uiTemplates" and "messages".
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class AccountApi {
    private static final int TOKEN_SECONDS = 3600;
    /** The seed's only area; DriverNew sends none. */
    private static final int DEFAULT_AREA = 2;

    static void register(BackendServer s) {
        s.on("POST", "token", r -> token(s, r));
        s.on("POST", "LogIn", r -> {
            JsonObject u = signIn(s, r.p("phoneOrEmail"), r.p("password"));
            if (u == null) throw new ApiError(401, "The user name or password is incorrect.");
            JsonObject o = new JsonObject();
            o.add("UserId", u.get("Id"));
            o.add("UserType", u.get("UserType"));
            o.add("AreaId", u.get("AreaId"));
            return o;
        });
        s.on("POST", "CustomerNew", r -> signUp(s, r, "customer"));
        s.on("POST", "DriverNew", r -> signUp(s, r, "driver"));
        s.on("GET", "forgetpassword", r -> {
            JsonObject u = s.find("users", "Email", r.p("EmailAddress").trim());
            if (u == null || !u.get("TelNo").getAsString().equals(r.p("PhoneNumber").trim()))
                throw new ApiError(400, "No account matches this e-mail address and phone number.");
            return message("A password reset link has been sent to " + u.get("Email").getAsString() + ".");
        });
        s.on("GET", "UIDesignTemplate", r -> s.table("uiTemplates"));
        s.on("GET", "UserDetails", r -> BackendServer.pick(user(s, r.p("userId")), "Id", "Email", "FirstName",
                "LastName", "TelNo", "UserName", "NameDisplay", "Title", "UserImageDisplay"));
        s.on("POST", "UserDeviceToken", r -> {
            user(s, r.p("UserId")).add("Device", r.json);
            return new JsonObject();
        });
        s.on("GET", "CommsQuestion", r -> {
            JsonArray all = s.table("messages"), out = new JsonArray();
            for (int i = 0; i < all.size(); i++) {
                JsonObject m = all.get(i).getAsJsonObject().deepCopy();
                if (!m.get("APIRef").getAsString().equals(r.p("APIRef").trim())) continue;
                // What MessageDialog and the sorting unbox; AppearSeconds 1 keeps the dialog open until OK.
                if (!m.has("CQID")) m.addProperty("CQID", i + 1);
                if (!m.has("TextHeader")) m.addProperty("TextHeader", "");
                if (!m.has("OrderOfAppearance")) m.addProperty("OrderOfAppearance", 1.0);
                if (!m.has("ScaleIsActive")) m.addProperty("ScaleIsActive", false);
                if (!m.has("Scale")) m.addProperty("Scale", 0);
                if (!m.has("TextIsActive")) m.addProperty("TextIsActive", false);
                if (!m.has("AppearSeconds")) m.addProperty("AppearSeconds", 1);
                out.add(m);
            }
            return out;
        });
    }

    /** grant_type=password (username, password) or refresh_token; replies as an OAuth2 token endpoint. */
    private static Object token(BackendServer s, Req r) {
        JsonObject u;
        if (r.p("grant_type").equals("password")) {
            u = signIn(s, r.p("username"), r.p("password"));
            if (u == null) throw new ApiError(400, "invalid_grant", "The user name or password is incorrect.");
        } else if (r.p("grant_type").equals("refresh_token")) {
            JsonObject old = s.find("tokens", "refresh_token", r.p("refresh_token"));
            if (old == null) throw new ApiError(400, "invalid_grant", "The refresh token is invalid.");
            s.table("tokens").remove(old);
            u = user(s, old.get("UserId").getAsString());
        } else throw new ApiError(400, "unsupported_grant_type", "The grant type is not supported.");
        JsonObject t = new JsonObject();
        t.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
        t.addProperty("token_type", "bearer");
        t.addProperty("expires_in", TOKEN_SECONDS);
        t.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject kept = t.deepCopy();
        kept.add("UserId", u.get("Id"));
        s.table("tokens").add(kept);
        return t;
    }

    /** The user whose user name, e-mail or phone is login, if the password is right; else null. */
    private static JsonObject signIn(BackendServer s, String login, String password) {
        for (JsonElement e : s.table("users")) {
            JsonObject u = e.getAsJsonObject();
            for (String k : new String[]{"UserName", "Email", "TelNo"})
                if (u.get(k).getAsString().equalsIgnoreCase(login.trim()))
                    return u.get("Password").getAsString().equals(password) ? u : null;
        }
        return null;
    }

    private static Object signUp(BackendServer s, Req r, String type) {
        for (String f : new String[]{"FirstName", "Surname", "UserName", "EmailAddress", "PhoneNumber", "Password"})
            if (r.p(f).trim().isEmpty()) throw new ApiError(400, f + " is required.");
        if (s.find("users", "UserName", r.p("UserName").trim()) != null)
            throw new ApiError(400, "The user name " + r.p("UserName").trim() + " is already taken.");
        JsonObject u = new JsonObject();
        u.addProperty("Id", s.nextId("users"));
        u.addProperty("UserType", type);
        u.addProperty("UserName", r.p("UserName").trim());
        u.addProperty("Password", r.p("Password"));
        u.addProperty("Email", r.p("EmailAddress").trim());
        u.addProperty("TelNo", r.p("PhoneNumber").trim());
        u.addProperty("FirstName", r.p("FirstName").trim());
        u.addProperty("LastName", r.p("Surname").trim());
        u.addProperty("NameDisplay", r.p("FirstName").trim() + " " + r.p("Surname").trim());
        u.addProperty("Title", "");
        u.addProperty("UserImageDisplay", "");
        u.addProperty("AreaId", r.p("AreaId").isEmpty() ? DEFAULT_AREA : Integer.parseInt(r.p("AreaId")));
        u.addProperty("IPAddress", r.p("IPAddress"));
        s.table("users").add(u);
        JsonObject o = new JsonObject();
        o.add("UserId", u.get("Id"));
        return o;
    }

    private static JsonObject user(BackendServer s, String id) {
        JsonObject u = s.find("users", "Id", id.trim());
        if (u == null) throw new ApiError(400, "Unknown user " + id + ".");
        return u;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", text);
        return o;
    }
}
