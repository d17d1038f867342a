/*
 * Shows one promotional offer as a page and lets the user pay a store from it. newInstance stores
 * the chosen offer as JSON in the arguments, onCreate turns it back into a PromotionalOffer, and
 * onCreateView picks which of three panels to show from the offer type and fills in its text.
 * Payment and account-link requests go through NetworkAsyncTask, and their callbacks update shared
 * preferences, the host HomeActivity and a result popup built by showConfirmationPopup. Shared
 * preferences carry state between these steps: transaction_success, txn_amt, transaction_type,
 * is_apl_registered, phone_no and appid.
 */
package com.ralnoria.mywallet.oyeti.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.activity.result.contract.ActivityResultContracts;

import com.ralnoria.mywallet.HomeActivity;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.fetchmenu.PromotionalOffer;
import com.ralnoria.mywallet.NetworkAsyncTask;
import com.skyfishjy.library.RippleBackground;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

/**
 * Must be built through newInstance or otherwise given an ARG_OFFER argument, because onCreate
 * reads the offer with requireArguments, which throws when there are no arguments.
 */
public class PromotionOfferFragment extends Fragment {

    /**
     * Request codes for activity results; onActivityResult checks only AUTH_REQUEST_CODE.
     */
    private static final int AUTH_REQUEST_CODE = 1;
    /**
     * Same value as the framework's Activity.RESULT_CANCELED (0), so result codes handed in by the
     * system can be compared against it directly.
     */
    public static final int RESULT_CANCELED = 0;
    private final int CHARGE_REQUEST_CODE = 2;


    /**
     * Bundle keys written by newInstance; ARG_OFFER holds the Gson JSON of a single offer.
     */
    private static final String ARG_SECTION_NUMBER = "section_number1";
    private static final String ARG_OFFER = "offer";
    private static final String TAG = "PromotionOfferFragment";
    /**
     * Stays null for hosts other than HomeActivity, which is why the payment callback checks it
     * before calling showOrHideBottomSheetPaymentDialog.
     */
    private HomeActivity mHomeActivity;
    private PromotionalOffer promotionalOffer;
    private TTSharedPreferenceHelper ttSharedPreferenceHelper;
    private EditText et_amount;
    private Button btn_pay_now, btn_link_now;
    private TextView tv_balance;

    /**
     * Registered in onCreateView; every result it receives is routed to handleLauncherResult.
     */
    private ActivityResultLauncher allFilesAccessLauncher;

    /**
     * Kept public with no parameters so the system can recreate the fragment; all data comes from
     * the arguments.
     */
    public PromotionOfferFragment() {
    }

    /**
     * Shows a short snackbar when the launched activity returns RESULT_CANCELED and ignores every
     * other result code.
     */
    private void handleLauncherResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == RESULT_CANCELED) {
            Snackbar.make(mHomeActivity.findViewById(android.R.id.content), R.string.user_cancelled, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static PromotionOfferFragment newInstance(int sectionNumber, List<PromotionalOffer> promotionalOfferList) {
        // sectionNumber is both stored and used as the index into promotionalOfferList. For
        // example, section 2 of a three-offer list serialises the third offer, and an index
        // outside the list makes get throw.
        PromotionOfferFragment fragment = new PromotionOfferFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putString(ARG_OFFER, new Gson().toJson(promotionalOfferList.get(sectionNumber)));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The restaurant menu hosts these pages too; only HomeActivity takes payments from them.
        if (context instanceof HomeActivity) mHomeActivity = (HomeActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The offer travels in the arguments, which the system keeps when it rebuilds the page.
        promotionalOffer = new Gson().fromJson(requireArguments().getString(ARG_OFFER), PromotionalOffer.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.promo_offer_fragment_layout, container, false);
        // The helper is initialised with the host activity before the singleton is fetched and
        // cached in ttSharedPreferenceHelper, which getBalanceApiStatus later reads the phone
        // number from.
        TTSharedPreferenceHelper.initSharedPreferenceHelper(getActivity());
        ttSharedPreferenceHelper = TTSharedPreferenceHelper.getInstance();

        RelativeLayout cv_store_payment = rootView.findViewById(R.id.cv_store_payment);
        RelativeLayout cv_stampcard = rootView.findViewById(R.id.cv_stampcard);
        RelativeLayout cv_offer = rootView.findViewById(R.id.cv_offer);
        et_amount = rootView.findViewById(R.id.et_amount);
        tv_balance = rootView.findViewById(R.id.tv_balance);
        btn_pay_now = rootView.findViewById(R.id.btn_pay_now);
        btn_pay_now.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               // The trimmed text is checked and parsed, and when
                                               // valid it is sent exactly as typed: for "12.50" the
                                               // request carries the string "12.50", not the parsed
                                               // double.
                                               String amount = et_amount.getText().toString().trim();
                                               if (!Utility.isNullOrEmpty(amount)) {
                                                   double double_amount = 0;
                                                   // Text that doesn't parse, such as "1.2.3", leaves
                                                   // double_amount at 0 and so falls through to the
                                                   // toast below.
                                                   try {
                                                       double_amount = Double.parseDouble(amount);
                                                   } catch (NumberFormatException e) {
                                                   }
                                                   // Any value of one or more passes: "0.5" shows the
                                                   // toast, "1" goes on to pay.
                                                   if (double_amount >= 1.0) {
                                                       String mid = promotionalOffer.getMidOrTidValue();
                                                       // Sends the offer's mid-or-tid value as the tid with
                                                       // an empty transaction id; the return skips the
                                                       // toast below.
                                                       doQsrProcessPaymentApi(promotionalOffer.getMidOrTidValue(), "", amount);
                                                       return;
                                                   }
                                               }
                                               // Reached for empty input, unparseable text and
                                               // amounts below 1.
                                               Toast.makeText(getActivity(), "Amount cannot be less than 1 rupee", Toast.LENGTH_SHORT).show();

                                           }
                                       }
        );
        btn_link_now = rootView.findViewById(R.id.btn_link_now);
        btn_link_now.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                doLinkAmazonPay();
                                            }
                                        }
        );

        TextView tv_msg = rootView.findViewById(R.id.tv_msg);
        // The type is matched with contains in this order, so the first keyword found wins; a type
        // containing none of the three keywords falls through to the discount panel.
        String offer_type = promotionalOffer.getOfferType();

        if (offer_type.contains("StorePayment")) {
            cv_store_payment.setVisibility(View.VISIBLE);
            cv_stampcard.setVisibility(View.GONE);
            cv_offer.setVisibility(View.GONE);

        } else if (offer_type.contains("Stampcard")) {
            cv_store_payment.setVisibility(View.GONE);
            cv_stampcard.setVisibility(View.VISIBLE);
            cv_offer.setVisibility(View.GONE);

        } else if (offer_type.contains("BOGO")) {
            cv_store_payment.setVisibility(View.GONE);
            cv_stampcard.setVisibility(View.GONE);
            cv_offer.setVisibility(View.VISIBLE);
            // The BOGO branches are tried top to bottom and only the first match sets tv_msg; when
            // none match, the text keeps whatever the layout gave it. The two flags choose the
            // wording, and the null checks choose between a category name and an item name for the
            // free side.
            if (promotionalOffer.getIsParentCat() && promotionalOffer.getIsOfferCat()) {
                tv_msg.setText("Buy 1 item and \nget other item free");
            } else if (promotionalOffer.getIsParentCat() && !promotionalOffer.getIsOfferCat()
                    && promotionalOffer.getOfferCat() != null
                    && promotionalOffer.getOfferCat().getName() != null) {
                // Example: an offer category named "Drinks" gives "Buy 1 item and get\n 1 item
                // from Drinks free".
                tv_msg.setText("Buy 1 item and get".concat("\n").concat(" 1 item from").concat(" ")
                        .concat(promotionalOffer.getOfferCat().getName()).concat(" ").concat("free"));
            } else if (promotionalOffer.getIsParentCat() && !promotionalOffer.getIsOfferCat()
                    && promotionalOffer.getItemDetails() != null) {
                tv_msg.setText("Buy 1 item and get".concat("\n").concat(" 1").concat(" ")
                        .concat(promotionalOffer.getItemDetails().getItemName()).concat(" ").concat("free"));
            } else if (!promotionalOffer.getIsParentCat() && !promotionalOffer.getIsOfferCat()
                    && promotionalOffer.getParentCat() != null
                    && promotionalOffer.getParentCat().getName() != null
                    && promotionalOffer.getOfferCat() != null
                    && promotionalOffer.getOfferCat().getName() != null) {
                // Example: parent category "Pizza" and offer category "Drinks" give "Buy 1 item
                // from Pizza\nget 1 item from Drinks free".
                tv_msg.setText("Buy 1 item from".concat(" ")
                        .concat(promotionalOffer.getParentCat().getName()).concat("\n")
                        .concat("get 1 item from").concat(" ")
                        .concat(promotionalOffer.getOfferCat().getName()).concat(" ").concat("free"));
            } else if (!promotionalOffer.getIsParentCat() && !promotionalOffer.getIsOfferCat()
                    && promotionalOffer.getParentCat() != null
                    && (promotionalOffer.getOfferCat() == null || promotionalOffer.getOfferCat().getName() == null)) {
                // Used when the parent category is set but the offer category or its name is
                // missing, so the free side is named by the item from getItemDetails.
                tv_msg.setText("Buy 1 item from".concat(" ")
                        .concat(promotionalOffer.getParentCat().getName()).concat("\n")
                        .concat("and get 1").concat(" ")
                        .concat(promotionalOffer.getItemDetails().getItemName())
                        .concat(" ").concat("free"));
            } else if (!promotionalOffer.getIsParentCat() && promotionalOffer.getIsOfferCat()
                    && promotionalOffer.getParentCat().getName() != null) {
                tv_msg.setText("Buy 1 item from".concat(" ")
                        .concat(promotionalOffer.getParentCat().getName()).concat("\n")
                        .concat("and get other item free"));
            }

        } else {
            cv_store_payment.setVisibility(View.GONE);
            cv_stampcard.setVisibility(View.GONE);
            cv_offer.setVisibility(View.VISIBLE);
            // A null or non-numeric percentage makes Double.parseDouble throw here. A non-zero
            // value is shown without decimals, rounded half up, so "12.5" becomes "Get 13 %
            // \nDiscount ".
            String discount_perc = promotionalOffer.getDiscPercentage();
            double disc_perc = Double.parseDouble(discount_perc);
            if (disc_perc != 0.0) {
                tv_msg.setText("Get".concat(" ")
                        .concat(String.format("%.0f", disc_perc)).concat(" ").concat("%").concat(" ")
                        .concat("\n").concat("Discount "));
            } else {
                // A zero percentage shows the flat discount amount instead; for example "50.00"
                // gives " Get ₹50\nDiscount".
                String price = promotionalOffer.getDiscAmount();
                double actual_price = Double.parseDouble(price);
                tv_msg.setText(" Get".concat(" ").concat("\u20B9")
                        .concat(String.format("%.0f", actual_price))
                        .concat("\nDiscount"));
            }
        }
        // Results from this launcher go to handleLauncherResult, which only reacts to a cancel.
        allFilesAccessLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleLauncherResult(result));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only asks Utility for a code challenge; getBalanceApiStatus makes the same call before it
     * reads Utility.code_verifier.
     */
    public void doLinkAmazonPay() {
        Utility.getCodeChallenge();
    }

    /**
     * Posts a payment request for the given terminal id and amount, then reacts in the callback.
     * The progress dialog shown first is hidden in both the complete and the error callback.
     */
    private void doQsrProcessPaymentApi(String id, String qsr_id, String amount) {
        TTProgressDialog.getInstance().showProgress_withtext(getActivity(), "");
        JSONObject obj = new JSONObject();
        try {
            // With id "T1", qsr_id "" and amount "12", the body is transaction_id "",
            // txn_initiated false, tid "T1", the fixed bic code and amount "12".
            obj.put("transaction_id", qsr_id);
            obj.put("txn_initiated", false);
            obj.put("tid", id);
            obj.put("bic", "W111");
            obj.put("amount", amount);

        } catch (JSONException e) {
            // If a put fails, the error is printed and the body is sent with only the fields added
            // before it.
            e.printStackTrace();
        }
        String body = obj.toString();
        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask("https://web.payments.example/callbacks/merchant_convoke?", body, "POST");
        networkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int resultCode, String message) {
                TTProgressDialog.getInstance().hideProgress();
                // A null message only hides the progress. A body without a boolean success field
                // throws JSONException, which is printed.
                if (message != null) {
                    JSONObject obj;
                    try {
                        obj = new JSONObject(message);
                        boolean value = obj.getBoolean("success");
                        if (value) {
                            // refcode is read before anything is stored, so a success reply
                            // without it goes to the catch and neither the preference nor the
                            // activity is updated.
                            String refcode = obj.getString("refcode");
                            TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "true");
                            // When hosted by HomeActivity, the activity is called with false and
                            // the amount string that was sent.
                            if (mHomeActivity != null)
                                mHomeActivity.showOrHideBottomSheetPaymentDialog(false,amount);

                        } else {
                            // On failure, the stored txn_amt is cleared alongside
                            // transaction_success "false".
                            TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "false");
                            TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onErrorResponse(int resultCode, String message) {
                // Errors only hide the progress; no message is shown.
                TTProgressDialog.getInstance().hideProgress();

            }
        });
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void getBalanceApiStatus() {
        // Without connectivity, the no-internet popup is shown and no request is made.
        if (Utility.hasConnectivity(mHomeActivity)) {

            // Runs before code_verifier is read, so the body carries whatever verifier this call
            // leaves in Utility.code_verifier.
            Utility.getCodeChallenge();
            JSONObject obj = new JSONObject();
            try {
                // Uses the helper cached in onCreateView, so this method needs onCreateView to
                // have run first.
                obj.put("phone", ttSharedPreferenceHelper.getDataValue("phone_no"));
                obj.put("apl_code", "");
                obj.put("code_verifier", Utility.code_verifier);
                obj.put("redirect_uri", "");
                obj.put("client_id", "");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String getApi = obj.toString();
            com.ralnoria.mywallet.NetworkAsyncTask networkAsyncTask = new com.ralnoria.mywallet.NetworkAsyncTask(
                    "https://api.payments.example/api/v1/profiles/app_fetch_apl_balance?", "" + obj.toString());
            networkAsyncTask.setOnBackgroundProcessListener(new com.ralnoria.mywallet.NetworkAsyncTask.OnBackgroundProcessListener() {
                @Override
                public void onProcessComplete(int resultCode, String message) {
                    JSONObject obj;
                    try {
                        obj = new JSONObject(message);
                        boolean value = obj.getBoolean("success");

                        if (value) {
                            // A successful reply with apl_balance "250" shows "… balance is ₹
                            // 250". Success without that field shows the insufficient-balance
                            // snackbar, and a false success shows the unable-to-get-balance
                            // snackbar.
                            if (obj.has("apl_balance")) {
                                String balance = obj.getString("apl_balance");
                                tv_balance.setText("AmazonPay balance is".concat(" ").concat("\u20B9").concat(" ")
                                        .concat(obj.getString("apl_balance")));
                            } else
                                Snackbar.make(mHomeActivity.findViewById(android.R.id.content), R.string.insufficient_balance, Snackbar.LENGTH_SHORT).show();
                        } else
                            Snackbar.make(mHomeActivity.findViewById(android.R.id.content), R.string.unable_get_balance, Snackbar.LENGTH_SHORT).show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Network errors are ignored here, leaving tv_balance unchanged.
                @Override
                public void onErrorResponse(int resultCode, String message) {

                }
            });
            networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            TTProgressDialog.getInstance().showPopupNoInternet(mHomeActivity);
        }

    }

    /**
     * Handles a result passed in from outside the fragment. A cancelled result removes any stored
     * txn_amt. Otherwise the returned intent's data URI decides which popup shows, and a result
     * without a data URI does nothing.
     */
    public void setActivityForResult(int req_code, int rcode, Intent intent) {

        if (rcode == RESULT_CANCELED) {
            if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt")) {
                TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
            }
        }
        else {
            Uri uri = intent.getData();
            if (uri != null) {
                String uri_string = uri.getQuery();
                // A non-empty reasonCode is shown as a toast through
                // Utility.getAmazonSdkErrorMessage. Code "001" then opens the success popup ("2")
                // and any other code opens the failed one ("4"); with no reasonCode, the failed
                // popup is shown.
                String reasonCode = uri.getQueryParameter("reasonCode");
                if (reasonCode != null && !reasonCode.isEmpty()) {
                    String errorMessage = Utility.getAmazonSdkErrorMessage(reasonCode);
                    Toast.makeText(mHomeActivity, "Error response is :" + errorMessage, Toast.LENGTH_SHORT).show();
                    if (reasonCode.equalsIgnoreCase("001")) {
                        // The amount is read from et_amount at this moment, so the popup shows the
                        // field's current text.
                        showConfirmationPopup(et_amount.getText().toString().trim(), "2");
                    } else
                        showConfirmationPopup(et_amount.getText().toString().trim(), "4");
                } else {
                    showConfirmationPopup(et_amount.getText().toString().trim(), "4");
                }
            }
        }
    }


    /**
     * Starts an in-app charge. It stores transaction_type "2" before sending, and the reply either
     * hands a pay URL on or shows the result popup directly.
     */
    public void initiateFromAppChargeApi(String midOrtid, String midOrtidValue, String amount) {
        TTProgressDialog.getInstance().showProgress_withtext(getActivity(), "");
        TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "2");
        JSONObject obj = new JSONObject();
        try {
            obj.put("app_id", TTSharedPreferenceHelper.getInstance().getDataValue("appid"));

            // Only a midOrtid equal to "mid", ignoring case, sends the value as mid; null, empty
            // or any other label sends it as tid.
            if (!Utility.isNullOrEmpty(midOrtid) && midOrtid.equalsIgnoreCase("mid"))
                obj.put("mid", midOrtidValue);
            else
                obj.put("tid", midOrtidValue);

            obj.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            obj.put("transaction_id", "");
            obj.put("amount", amount);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.ralnoria.mywallet.NetworkAsyncTask networkAsyncTask = new com.ralnoria.mywallet.NetworkAsyncTask(
                "https://web.payments.example/api/v1/transactions/app_amazon_pay?", "" + obj.toString());
        networkAsyncTask.setOnBackgroundProcessListener(new com.ralnoria.mywallet.NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int resultCode, String message) {
                TTProgressDialog.getInstance().hideProgress();
                JSONObject obj;
                try {
                    obj = new JSONObject(message);
                    boolean value = obj.getBoolean("success");
                    if (value) {
                        // pay_url, refcode and status_id are all read before pay_url is checked,
                        // so a success reply missing any of them throws JSONException and nothing
                        // is shown.
                        String payUrl = obj.getString("pay_url");
                        String refcode = obj.getString("refcode");
                        String status_id = obj.getString("status_id").trim();
                        if (!Utility.isNullOrEmpty(payUrl)) {
                            callAmazonPayChargeApi(payUrl);
                        } else {
                            // With no pay URL, only status "2" or "4" opens a popup; any other
                            // status leaves the screen as it is.
                            if (status_id.equals("2") || status_id.equals("4"))
                                showConfirmationPopup(amount, status_id);
                        }

                    } else {
                        // A false success shows the server's message field as a long toast.
                        String message_text = obj.getString("message");
                        Toast.makeText(getActivity(), message_text, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(int resultCode, String message) {
                TTProgressDialog.getInstance().hideProgress();
                Toast.makeText(getActivity(), "Unable to contact Amazon pay server, please try again later",
                        Toast.LENGTH_LONG).show();
            }
        });
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    private void callAmazonPayChargeApi(String signingKey) {
    }

    private void setAmazonPayBalanceInfo() {
        // Switches the page between linked and unlinked states using the is_apl_registered
        // preference, compared ignoring case; only the linked state fetches the balance.
        String isAplRegistered = TTSharedPreferenceHelper.getInstance().getDataValue("is_apl_registered");
        if (!Utility.isNullOrEmpty(isAplRegistered) && isAplRegistered.equalsIgnoreCase("true")) {
            btn_link_now.setVisibility(View.GONE);
            btn_pay_now.setVisibility(View.VISIBLE);
            tv_balance.setVisibility(View.VISIBLE);
            getBalanceApiStatus();
        } else {
            btn_link_now.setVisibility(View.VISIBLE);
            btn_pay_now.setVisibility(View.GONE);
            tv_balance.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the auth code and verifier together with the stored phone, name and fcm id. On success
     * it sets logged "yes" and is_apl_registered "true" before calling setAmazonPayBalanceInfo, so
     * that call takes the linked branch and fetches the balance.
     */
    private void updateAuth(String code, String code_verify, String redirect_uri, String client_id) {
        TTProgressDialog.getInstance().showProgress_withtext(mHomeActivity, "");
        JSONObject obj = new JSONObject();
        try {
            obj.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            obj.put("name", TTSharedPreferenceHelper.getInstance().getDataValue("name"));
            obj.put("fcm_id", TTSharedPreferenceHelper.getInstance().getDataValue("fcm"));
            obj.put("apl_code", code);
            obj.put("code_verifier", code_verify);
            obj.put("redirect_uri", redirect_uri);
            obj.put("client_id", client_id);

            String body = obj.toString();
            com.ralnoria.mywallet.NetworkAsyncTask networkAsyncTask = new com.ralnoria.mywallet.NetworkAsyncTask(
                    "https://api.payments.example/api/v1/profiles/app_fetch_apl_balance", body);
            networkAsyncTask.setOnBackgroundProcessListener(new com.ralnoria.mywallet.NetworkAsyncTask.OnBackgroundProcessListener() {
                @Override
                public void onProcessComplete(int resultCode, String message) {
                    TTProgressDialog.getInstance().hideProgress();
                    try {
                        JSONObject obj = new JSONObject(message);
                        boolean value = obj.getBoolean("success");
                        if (value) {
                            TTSharedPreferenceHelper.getInstance().setDataValue("logged", "yes");
                            TTSharedPreferenceHelper.getInstance().setDataValue("is_apl_registered", "true");
                            setAmazonPayBalanceInfo();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(int resultCode, String message) {
                    TTProgressDialog.getInstance().hideProgress();

                }
            });
            // Unlike the other requests, this one uses execute(), which runs on AsyncTask's serial
            // executor, one task at a time with other execute() calls.
            networkAsyncTask.execute();
        } catch (Exception e) {
            // This catch covers both building the body and creating and starting the task.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled AUTH_REQUEST_CODE result shows feedback; CHARGE_REQUEST_CODE and all
        // other codes pass through silently.
        if ((requestCode == AUTH_REQUEST_CODE) && (resultCode == RESULT_CANCELED)) {
            Snackbar.make(mHomeActivity.findViewById(android.R.id.content), R.string.user_cancelled, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the payment-result dialog: status "2" shows the success ripple and text, and "4"
     * shows the failed ones. Any other status adds no suffix and leaves both ripples as the layout
     * set them, so the text reads only "Payment of ₹12".
     */
    public void showConfirmationPopup(String amount, String status_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.alert_dialog_layout, null);
        RippleBackground successRippleBackground = view.findViewById(R.id.ripple_bg);
        RippleBackground failedRippleBackground = view.findViewById(R.id.ripple_failed_bg);
        TextView tv_msg = view.findViewById(R.id.tv_msg);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        ImageView iv_last_line = view.findViewById(R.id.iv_last_line);
        ImageView iv_last_line_failed = view.findViewById(R.id.iv_last_line_failed);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // No title and a transparent window let the custom layout's own background show.
        // setCancelable(false) stops back presses and outside taps from dismissing the dialog, so
        // the close icon is the way out.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        String status = "Payment of \u20B9" + amount;
        if (status_id.equals("2")) {
            successRippleBackground.startRippleAnimation();
            successRippleBackground.setVisibility(View.VISIBLE);
            failedRippleBackground.setVisibility(View.GONE);
            iv_last_line.setVisibility(View.VISIBLE);
            iv_last_line_failed.setVisibility(View.GONE);
            status = status.concat(" is successful.");
        } else if (status_id.equals("4")) {
            failedRippleBackground.startRippleAnimation();
            successRippleBackground.setVisibility(View.GONE);
            failedRippleBackground.setVisibility(View.VISIBLE);
            iv_last_line.setVisibility(View.GONE);
            iv_last_line_failed.setVisibility(View.VISIBLE);
            status = status.concat(" is failed.");
        }


        tv_msg.setText(status);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing clears the amount field, ready for the next payment.
                et_amount.setText("");
                dialog.dismiss();

            }
        });
        // The dialog is shown only while the activity exists and isn't finishing, since showing a
        // dialog on a finishing activity's window can fail.
        if (getActivity() != null && !getActivity().isFinishing())
            dialog.show();
    }



}
