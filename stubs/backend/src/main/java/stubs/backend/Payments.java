// Stands in for the payment hosts (web.*.example, api.payments.example and aliases): the Amazon Pay wallet
// balance, its linking (the consent page and the PKCE check) and charges, the Sodexo meal card balance and
// payments (with its payment page), and the "convoke" callbacks that open a payment to a merchant.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

final class Payments {

    private Payments() {
    }

    /** POST profiles/app_fetch_apl_balance {phone, apl_code, code_verifier, ...}: the Amazon Pay balance of a linked
     * phone; with an apl_code from the authorize page (and the verifier of its PKCE challenge) it links the phone first. */
    static Object aplBalance(State s, Backend.Req r) throws Exception {
        String phone = J.str(r.body, "phone");
        String code = J.str(r.body, "apl_code");
        if (!code.isEmpty()) {
            String challenge = s.amazonCodes.remove(code);
            String verifier = r.body.has("code_verifier") ? r.body.get("code_verifier").getAsString() : "";
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.UTF_8));
            if (challenge == null || !challenge.equals(Base64.getUrlEncoder().withoutPadding().encodeToString(hash))) {
                return J.fail("Amazon Pay could not link your account, please try again");
            }
            s.amazonPay.putIfAbsent(phone, 0.0);
        }
        Double balance = s.amazonPay.get(phone);
        if (balance == null) return J.fail("Amazon Pay is not linked to " + phone);
        JsonObject user = s.users.get(Users.appIdOfPhone(s, phone));
        return J.ok("message", "", "apl_balance", J.money(balance), "referral_code", J.str(user, "referral_code"),
                "referral_credit", J.str(user, "referral_credit"), "referral_message", J.str(user, "referral_message"));
    }

    /** GET amazon_pay/authorize?code_challenge=C: the consent page of Amazon Pay linking; its "Allow" link carries a
     * one-time code for the challenge, which app_fetch_apl_balance takes with the challenge's verifier. */
    static Object amazonAuthorize(State s, Backend.Req r) {
        String challenge = r.query.getOrDefault("code_challenge", "");
        if (challenge.isEmpty()) return Backend.Raw.text(400, "text/html", "<html><body><p>code_challenge is required</p></body></html>");
        String code = "APL" + s.next();
        s.amazonCodes.put(code, challenge);
        return Backend.Raw.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><title>Amazon Pay</title></head><body>"
                + "<h1>Link Amazon Pay to the wallet app</h1><a id=\"allow\" href=\"https://web.wallet.example/amazon_pay/linked?code=" + code
                + "\">Allow</a></body></html>");
    }

    /** The order or payment a payment request is for: the one named by transaction_id, else a new payment
     * record to the merchant named by tid/mid for the amount. A String is a refusal. */
    private static Object target(State s, Backend.Req r) {
        String ref = J.str(r.body, "transaction_id");
        JsonObject o = Orders.find(s, ref);
        if (o != null) {
            if (J.integer(o, "p_status", 1) == 2) return "This payment is already done";
            if (Orders.cancelled(o)) return "This order is cancelled";
            return o;
        }
        String tid = J.str(r.body, "tid");
        if (tid.isEmpty() && ref.startsWith("137") && ref.length() >= 11) tid = ref.substring(3, 11);
        if (tid.isEmpty() && (ref.startsWith("TTGQRC") || ref.startsWith("TONQRC")) && ref.length() >= 14) tid = ref.substring(6, 14);
        JsonObject st = s.store(tid.isEmpty() ? J.str(r.body, "mid") : tid);
        if (st == null) return "Merchant not found";
        if (J.num(r.body, "amount") <= 0 && !r.path.contains("convoke")) return "Please enter the amount";
        o = Orders.create(s, 0, s.user(r), st, ref);
        o.addProperty("amount", J.round2(J.num(r.body, "amount")));
        return o;
    }

    /** POST transactions/app_amazon_pay {app_id, tid|mid, phone, transaction_id, amount, payment_metadata}:
     * charges the phone's Amazon Pay balance; status_id 2 paid, 4 failed (not enough balance). */
    static Object amazonPay(State s, Backend.Req r) {
        String phone = J.str(r.body, "phone");
        Double balance = s.amazonPay.get(phone);
        if (balance == null) return J.fail("Amazon Pay is not linked to " + phone);
        Object t = target(s, r);
        if (t instanceof String) return J.fail((String) t);
        JsonObject o = (JsonObject) t;
        double amount = J.num(o, "amount");
        boolean enough = balance >= amount;
        if (enough) {
            s.amazonPay.put(phone, J.round2(balance - amount));
            Orders.paid(o, "amazon_pay");
            o.addProperty("payer", phone);
        } else {
            o.addProperty("p_status", 4);
        }
        return J.ok("message", enough ? "Paid Rs " + J.money(amount) + " with Amazon Pay" : "Not enough Amazon Pay balance",
                "pay_url", "", "refcode", J.str(o, "refcode"), "status_id", enough ? "2" : "4", "amount", J.money(amount));
    }

    /** A cancelled order's wallet payment goes back to the wallet it came from. */
    static void refund(State s, JsonObject o) {
        String by = J.str(o, "paid_by"), payer = J.str(o, "payer");
        if (by.equals("amazon_pay")) s.amazonPay.merge(payer, J.num(o, "amount"), Double::sum);
        if (by.equals("sodexo")) s.sodexo.merge(payer, J.num(o, "amount"), Double::sum);
        o.addProperty("refunded", true);
    }

    /** POST sodexo_payments/check_balance {phone}. */
    static Object sodexoBalance(State s, Backend.Req r) {
        String phone = J.str(r.body, "phone");
        Double balance = s.sodexo.get(phone);
        if (balance == null) return J.fail("No Sodexo card is linked to " + phone);
        JsonObject user = s.users.get(Users.appIdOfPhone(s, phone));
        JsonArray balances = new JsonArray();
        balances.add(J.obj("balance", J.money(balance), "currency", "INR", "ifi", "SODEXO", "productType", "MEAL", "account", null));
        return J.ok("message", "", "data", J.obj("accountBalances", balances, "sourceId", "SDX" + phone, "sourceType", "CARD",
                "cardSourceDetails", J.obj("cardIssuer", "Sodexo", "maskedPan", "XXXX XXXX XXXX " + phone.substring(Math.max(0, phone.length() - 4)),
                        "ownerName", user == null ? "" : J.str(user, "name"))));
    }

    /** POST sodexo_payments/initiate_pay {phone, app_id (mid), transaction_id, app_type}: opens a card payment
     * for the order; the user pays on the page at redirectUserTo. */
    static Object sodexoInitiate(State s, Backend.Req r) {
        JsonObject o = Orders.find(s, J.str(r.body, "transaction_id"));
        if (o == null) return J.fail("Order not found");
        if (J.integer(o, "p_status", 1) == 2) return J.fail("This payment is already done");
        if (!J.bool(s.store(J.str(o, "store_id")), "is_sodexo")) return J.fail("This store does not take Sodexo");
        String phone = J.str(r.body, "phone");
        if (!s.sodexo.containsKey(phone)) return J.fail("No Sodexo card is linked to " + phone);
        String requestId = "SDXR" + s.next();
        JsonObject request = J.obj("requestId", requestId, "transactionId", J.str(o, "refcode"), "phone", phone,
                "amount", J.obj("value", J.num(o, "amount"), "currency", "INR"), "transactionState", "PENDING",
                "redirectUserTo", "https://web.wallet.example/sodexo/pay/" + requestId, "purposes", new JsonArray(),
                "transactionDetails", new JsonArray());
        s.sodexoRequests.put(J.str(o, "refcode"), request);
        return J.ok("message", "", "data", request);
    }

    /** POST sodexo_payments/status_api {transaction_id}: settles the card payment (paid if the card holds enough). */
    static Object sodexoStatus(State s, Backend.Req r) {
        JsonObject request = s.sodexoRequests.get(J.str(r.body, "transaction_id"));
        if (request == null) return J.fail("No Sodexo payment for this transaction");
        JsonObject o = Orders.find(s, J.str(request, "transactionId"));
        if (J.str(request, "transactionState").equals("PENDING")) {
            String phone = J.str(request, "phone");
            double amount = J.num(o, "amount"), balance = s.sodexo.getOrDefault(phone, 0.0);
            if (balance >= amount && J.integer(o, "p_status", 1) != 2) {
                s.sodexo.put(phone, J.round2(balance - amount));
                Orders.paid(o, "sodexo");
                o.addProperty("payer", phone);
                request.addProperty("transactionState", "SUCCESS");
            } else {
                o.addProperty("p_status", 4);
                request.addProperty("transactionState", "FAILED");
            }
        }
        return J.ok("message", J.str(request, "transactionState").equals("SUCCESS") ? "Payment successful" : "Payment failed", "data", request);
    }

    /** GET sodexo/pay/REQUEST: the card's payment page. */
    static Object sodexoPage(State s, Backend.Req r) {
        String id = r.path.substring("/sodexo/pay/".length());
        JsonObject request = null;
        for (JsonObject q : s.sodexoRequests.values()) if (J.str(q, "requestId").equals(id)) request = q;
        if (request == null) return Backend.Raw.text(404, "text/html", "<html><body><p>No such payment</p></body></html>");
        return Backend.Raw.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><title>Sodexo</title></head><body><h1>Pay Rs "
                + J.money(J.num(J.child(request, "amount"), "value")) + " with your Sodexo card</h1><p>Transaction "
                + J.html(J.str(request, "transactionId")) + "</p></body></html>");
    }

    /** POST callbacks/{convoke|partner_convoke|merchant_convoke|sonic_convoke} {transaction_id, tid?, amount?}:
     * the payment named by transaction_id, or a new payment to the merchant of tid (or of the reference). */
    static Object convoke(State s, Backend.Req r) {
        Object t = target(s, r);
        if (t instanceof String) return J.fail((String) t);
        JsonObject o = (JsonObject) t;
        return J.ok("message", "Payment of Rs " + J.money(J.num(o, "amount")) + " to " + J.str(s.store(J.str(o, "store_id")), "name") + " started",
                "refcode", J.str(o, "refcode"), "txn_initiated", true);
    }
}
