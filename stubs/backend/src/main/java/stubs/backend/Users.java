// Stands in for the user hosts (api.wallet.example, web.wallet.example, api.orders.example profiles): WhatsApp
// OTP made and checked per phone, sign-in that creates or finds the user, profile and FCM updates, addresses.
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Users {

    private Users() {
    }

    static String appIdOfPhone(State s, String phone) {
        for (Map.Entry<String, JsonObject> u : s.users.entrySet()) {
            if (!phone.isEmpty() && phone.equals(J.str(u.getValue(), "phone"))) return u.getKey();
        }
        return null;
    }

    /** POST generate_whats_app_otp {phone}: a new 6-digit OTP for the phone (sent over WhatsApp, not by us). */
    static Object sendOtp(State s, Backend.Req r) {
        String phone = J.str(r.body, "phone");
        if (!phone.matches("\\d{10}")) return J.fail("Please enter a valid 10 digit mobile number");
        s.otps.put(phone, String.format("%06d", s.random.nextInt(1_000_000)));
        s.verified.remove(phone);
        return J.ok("message", "OTP sent to your WhatsApp number");
    }

    /** POST verify_otp {phone, otp}: the phone is verified when the OTP is the one last sent to it. */
    static Object verifyOtp(State s, Backend.Req r) {
        String phone = J.str(r.body, "phone");
        String sent = s.otps.get(phone);
        if (sent == null) return J.fail("Please request an OTP first");
        if (!sent.equals(J.str(r.body, "otp"))) return J.fail("Invalid OTP, please try again");
        s.otps.remove(phone);
        s.verified.add(phone);
        return J.ok("message", "OTP verified");
    }

    /** POST sign_in {phone, number_validated, fcm_id, name}: finds or creates the user of a verified phone. */
    static Object signIn(State s, Backend.Req r) {
        String phone = J.str(r.body, "phone");
        if (!s.verified.contains(phone)) return J.fail("Please verify your mobile number first");
        String appId = appIdOfPhone(s, phone);
        if (appId == null) {
            appId = String.valueOf(s.next());
            String name = J.str(r.body, "name");
            String letters = name.replaceAll("[^A-Za-z]", "").toUpperCase();
            String code = (letters + "USER").substring(0, 4) + appId;
            s.users.put(appId, J.obj("app_id", appId, "name", name, "phone", phone, "email", "", "gender", "",
                    "upi_address", "", "age_group", "", "referral_code", code, "referral_credit", "50",
                    "referral_message", "Use my code " + code + " when you sign up on the wallet app and get Rs 50 off your first order.",
                    "is_apl_registered", s.amazonPay.containsKey(phone), "star_balance", 0));
        }
        if (!J.str(r.body, "fcm_id").isEmpty()) s.fcmTokens.put(appId, J.str(r.body, "fcm_id"));
        s.current = appId;
        return J.ok("message", "Signed in", "user", s.users.get(appId));
    }

    /** PATCH profiles/update {app_id, name, email, upi_address, age_group}: blank fields keep their value. */
    static Object update(State s, Backend.Req r) {
        JsonObject u = s.user(r);
        if (u == null) return J.fail("Please sign in first");
        for (String key : new String[]{"name", "email", "upi_address", "age_group"}) {
            if (!J.str(r.body, key).isEmpty()) u.addProperty(key, J.str(r.body, key));
        }
        return J.ok("message", "Profile updated", "user", u);
    }

    /** POST update_fcm {sdk_code, fcm_token, device_id}: the push token of the signed-in user's device. */
    static Object updateFcm(State s, Backend.Req r) {
        JsonObject u = s.user(r);
        if (u == null) return J.fail("Please sign in first");
        if (J.str(r.body, "fcm_token").isEmpty()) return J.fail("fcm_token is required");
        s.fcmTokens.put(J.str(u, "app_id"), J.str(r.body, "fcm_token"));
        return J.ok("message", "Token updated");
    }

    static List<JsonObject> addressesOf(State s, JsonObject user) {
        return s.addresses.computeIfAbsent(J.str(user, "app_id"), k -> new ArrayList<>());
    }

    static JsonObject address(State s, JsonObject user, String id) {
        for (JsonObject a : addressesOf(s, user)) {
            if (!id.isEmpty() && id.equals(J.str(a, "id"))) return a;
        }
        return null;
    }

    /** GET profiles/addresses: the signed-in user's saved addresses. */
    static Object addresses(State s, Backend.Req r) {
        JsonObject u = s.user(r);
        if (u == null) return J.fail("Please sign in first");
        return J.ok("addresses", addressesOf(s, u));
    }

    /** POST add_address {name, address_line_1, address_line_2, landmark, pincode, lat|latitude, long|longitude}. */
    static Object addAddress(State s, Backend.Req r) {
        JsonObject u = s.user(r);
        if (u == null) return J.fail("Please sign in first");
        if (J.str(r.body, "address_line_1").isEmpty()) return J.fail("Please enter the address");
        double lat = r.body.has("latitude") ? J.num(r.body, "latitude") : J.num(r.body, "lat");
        double lon = r.body.has("longitude") ? J.num(r.body, "longitude") : J.num(r.body, "long");
        JsonObject a = J.obj("id", s.next(), "name", J.str(r.body, "name").isEmpty() ? "Home" : J.str(r.body, "name"),
                "address_line_1", J.str(r.body, "address_line_1"), "address_line_2", J.str(r.body, "address_line_2"),
                "landmark", J.str(r.body, "landmark"), "pincode", J.str(r.body, "pincode"),
                "lat", lat, "long", lon, "latitude", lat, "longitude", lon);
        addressesOf(s, u).add(a);
        return J.ok("message", "Address saved", "data", a);
    }

    /** DELETE profiles/delete_address {id}. */
    static Object deleteAddress(State s, Backend.Req r) {
        JsonObject u = s.user(r);
        if (u == null) return J.fail("Please sign in first");
        JsonObject a = address(s, u, J.str(r.body, "id"));
        if (a == null) return J.fail("Address not found");
        addressesOf(s, u).remove(a);
        return J.ok("message", "Address deleted");
    }
}
