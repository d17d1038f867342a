/*
 * Drives a phone-number sign-in screen that checks a one-time code. onCreate loads the layout,
 * reads any deep-link extra, starts the preference helper, binds the views and asks Firebase for a
 * messaging token. onStart forwards the user at once when a stored profile exists. Otherwise one
 * shared click listener runs a fixed chain of calls: generate OTP, verify OTP, then sign in. A
 * successful sign-in stores the returned user fields, fires token and profile updates, and opens
 * the home or permission screen with the deep link. The text fields, fcm_token and mDeepLinkUrl
 * are shared state read by every network step.
 */
package com.ralnoria.mywallet

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.InputType
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager as AndroidX_Biometric_Manager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.ralnoria.mywallet.oyeti.LoginUserResponse
import com.ralnoria.mywallet.utility.TTProgressDialog
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper
import com.ralnoria.mywallet.utility.Utility
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.util.concurrent.Executor
import org.json.JSONException
import org.json.JSONObject

/**
 * The view fields are nullable, set in initView and dereferenced with !!, so initView must run
 * before any click, onStart or network callback touches them.
 */
class LoginActivity : AppCompatActivity() {
    /**
     * Captured at construction and used for connectivity checks, progress dialogs, string lookups
     * and snackbars.
     */
    private val context: Context = this@LoginActivity
    private var contextView: View? = null
    private var edit_phone: EditText? = null
    private var edit_name: EditText? = null
    private var edit_otp: EditText? = null
    private var mLLPhone: LinearLayout? = null
    private var mLLName: LinearLayout? = null
    private var mLLOtp: LinearLayout? = null
    private var mLLButton: LinearLayout? = null
    var btn_generate: Button? = null
    var btn_submit: Button? = null
    /**
     * Starts as an empty string and changes only when the Firebase token task succeeds. The
     * sign-in and update_fcm requests send whatever value it holds when they are built, which may
     * still be the empty string.
     */
    private var fcm_token: String? = ""
    /**
     * Set by getBundleData from the incoming intent, and passed on unchanged by
     * doNavigateToHomeScreen under the same extra key.
     */
    private var mDeepLinkUrl: URL? = null
    /**
     * These three fields are filled together by initBiometricAuth.
     */
    private var executor: Executor? = null
    private var biometricPrompt: BiometricPrompt? = null
    private var promptInfo: BiometricPrompt.PromptInfo? = null
    /**
     * finishAffinity closes this activity and the ones below it in the same task, so back leaves
     * the app instead of showing an earlier screen. The close icon is routed here as well.
     */
    override fun onBackPressed() {
        finishAffinity()
        super.onBackPressed()
    }

    /**
     * The layout must be set before any findViewById. The preference helper is initialised in
     * onCreate, and onStart, which reads it, always runs after onCreate.
     */
    @SuppressLint("HardwareIds")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_layout)
        Utility.setInsetsToFitTheScreenTopAndBottomBar(findViewById<View>(R.id.context_view))
        getBundleData()
        TTSharedPreferenceHelper.initSharedPreferenceHelper(this)
        initView()
        disableAutofill()
        registerFCM()
        // The Firebase token arrives asynchronously, so fcm_token may still be empty when the user
        // finishes the code steps.
        registerDeeplink()
    }

    /**
     * Autofill exists only from API 26 (O). Excluding the decor view and all its descendants keeps
     * autofill services away from the name, phone and OTP fields.
     */
    private fun disableAutofill() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
    }

    /**
     * Builds a prompt whose callbacks run on the main-thread executor. Errors and failed attempts
     * only show a toast, while a successful match goes straight to doNavigateToHomeScreen, the
     * same exit as a completed sign-in.
     */
    private fun initBiometricAuth() {
        val executor = ContextCompat.getMainExecutor(this)
        this.executor = executor
        biometricPrompt = BiometricPrompt(this, executor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                Toast.makeText(applicationContext, "Authentication error", Toast.LENGTH_SHORT).show()
            }

            override fun onAuthenticationFailed() {
                Toast.makeText(applicationContext, "Authentication failed", Toast.LENGTH_SHORT).show()
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                doNavigateToHomeScreen()
            }
        })
        val biometricManager = AndroidX_Biometric_Manager.from(this)
        // From Android 11, strong biometrics and the device PIN, pattern or password are offered
        // together. With DEVICE_CREDENTIAL allowed the system supplies its own fallback, so no
        // negative button text is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle("Unlock Wallet")
                .setAllowedAuthenticators(BIOMETRIC_STRONG or DEVICE_CREDENTIAL)
                .build()
            return
        }
        // below Android 11 the prompt depends on whether strong biometrics are available
        if (checkDeviceSupportsBiometric(biometricManager.canAuthenticate(BIOMETRIC_STRONG))) {
            promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle("Unlock Wallet")
                .setAllowedAuthenticators(BIOMETRIC_STRONG)
                .setNegativeButtonText("Cancel")
                .build()
        } else {
            promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle("Unlock Wallet")
                .setAllowedAuthenticators(BIOMETRIC_WEAK or DEVICE_CREDENTIAL)
                .setNegativeButtonText("Cancel")
                .build()
        }
    }

    /**
     * Every clickable view gets the same mOnClickListener, which tells them apart by view id.
     * setRawInputType requests a phone keypad without replacing the field's key listener.
     */
    private fun initView() {
        contextView = findViewById<View>(R.id.context_view)
        val iv_close = findViewById<ImageView>(R.id.iv_close)
        mLLPhone = findViewById<LinearLayout>(R.id.ll_phone)
        mLLName = findViewById<LinearLayout>(R.id.ll_name)
        mLLOtp = findViewById<LinearLayout>(R.id.ll_otp)
        mLLButton = findViewById<LinearLayout>(R.id.ll_button)
        btn_generate = findViewById<Button>(R.id.btn_generate)
        val btnResendOtp = findViewById<Button>(R.id.btn_resend_otp)
        btn_submit = findViewById<Button>(R.id.btn_submit)
        edit_name = findViewById<EditText>(R.id.edit_name)
        edit_phone = findViewById<EditText>(R.id.edit_phone)
        edit_otp = findViewById<EditText>(R.id.edit_otp)
        edit_phone!!.setRawInputType(InputType.TYPE_CLASS_PHONE)
        iv_close!!.setOnClickListener(mOnClickListener)
        edit_phone!!.setOnClickListener(mOnClickListener)
        btn_generate!!.setOnClickListener(mOnClickListener)
        btnResendOtp!!.setOnClickListener(mOnClickListener)
        btn_submit!!.setOnClickListener(mOnClickListener)
    }

    /**
     * Dispatches on v.id. The close icon maps to back, the phone field to keyboard handling,
     * generate and resend to the OTP request, and submit to verification.
     */
    private val mOnClickListener: View.OnClickListener = View.OnClickListener { v ->
        if (v.id == R.id.iv_close) {
            onBackPressed()
        } else if (v.id == R.id.edit_phone) {
            Utility.hideKeyboard(this@LoginActivity)
            makeEditable()
            showKeyboard(v)
            edit_phone!!.setOnClickListener(mOnClickListener)
        } else if (v.id == R.id.btn_generate || v.id == R.id.btn_resend_otp) {
            // trim { it <= ' ' } removes leading and trailing spaces and control characters, so a
            // name of only spaces counts as empty. When the name is filled but the phone is blank,
            // neither branch runs and the click has no visible effect.
            if (Utility.isNullOrEmpty(edit_name!!.text.toString().trim { it <= ' ' })) {
                Utility.SNACKBAR(context, context.getString(R.string.name_empty), contextView)
            } else if (!Utility.isNullOrEmpty(edit_phone!!.text.toString()
                    .trim { it <= ' ' }) && !Utility.isNullOrEmpty(edit_name!!.text.toString().trim { it <= ' ' })
            ) {
                doGenerateWhatsAppOtpApi()
            }
        } else if (v.id == R.id.btn_submit) {
            // Only the OTP field is checked here. The phone number sent with it is read again from
            // edit_phone inside verifyWhatsAppOtp.
            if (!Utility.isNullOrEmpty(edit_otp!!.text.toString().trim { it <= ' ' })) {
                verifyWhatsAppOtp()
            } else {
                Utility.SNACKBAR(context, context.getString(R.string.otp_empty), contextView)
            }
        }
    }

    /**
     * Posts {"phone": <trimmed field>} and changes the layout on success. With no connectivity it
     * shows a popup and sends nothing.
     */
    private fun doGenerateWhatsAppOtpApi() {
        if (Utility.hasConnectivity(context)) {
            TTProgressDialog.getInstance()
                .showProgress_withtext(context, "Sending OTP via Whatsapp, Please wait")
            val jsonObject = JSONObject()
            try {
                jsonObject.put("phone", edit_phone!!.text.toString().trim { it <= ' ' })
                val jsonResp = jsonObject.toString()
                val networkAsyncTask =
                    NetworkAsyncTask("https://api.wallet.example/api/v1/profiles/generate_whats_app_otp?", jsonResp)
                networkAsyncTask.setOnBackgroundProcessListener(
                    object : NetworkAsyncTask.OnBackgroundProcessListener {
                        override fun onProcessComplete(responseCode: Int, result: String?) {
                            TTProgressDialog.getInstance().hideProgress()
                            try {
                                // A null result makes the JSONObject constructor throw, and a body
                                // without "success" throws JSONException. Both land in the catch
                                // below and show the generic failure message. For example,
                                // {"success":false} with no "message" shows nothing, and the
                                // progress dialog is already hidden.
                                val jsonObject = JSONObject(result)
                                if (jsonObject.getBoolean("success")) {
                                    Utility.SNACKBAR(
                                        this@LoginActivity,
                                        "OTP sent to your number via WhatsApp.", contextView
                                    )

                                    // Moves the form to the code step: the phone and name rows are
                                    // hidden, the OTP and button rows are shown, and the generate
                                    // button is hidden.
                                    mLLPhone!!.setVisibility(View.GONE)
                                    mLLName!!.setVisibility(View.GONE)
                                    mLLOtp!!.setVisibility(View.VISIBLE)
                                    mLLButton!!.setVisibility(View.VISIBLE)
                                    btn_generate!!.setVisibility(View.GONE)
                                } else {
                                    if (jsonObject.has("message")) {
                                        Utility.SNACKBAR(
                                            this@LoginActivity,
                                            jsonObject.getString("message"), contextView
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Utility.SNACKBAR(
                                    this@LoginActivity,
                                    "Unable to send OTP, please try again.", contextView
                                )
                            }
                        }

                        // The error text from the task is shown to the user as it is.
                        override fun onErrorResponse(responseCode: Int, result: String) {
                            TTProgressDialog.getInstance().hideProgress()
                            Utility.SNACKBAR(this@LoginActivity, result, contextView)
                        }
                    })
                // THREAD_POOL_EXECUTOR lets this request run in parallel instead of queuing behind
                // tasks started with plain execute().
                networkAsyncTask.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                )
            } catch (e: Exception) {
                // No callback will fire once setup has failed, so the progress dialog is hidden
                // here.
                e.printStackTrace()
                TTProgressDialog.getInstance().hideProgress()
            }
        } else {
            TTProgressDialog.getInstance().showPopupNoInternet(context)
        }
    }

    /**
     * Posts the phone and OTP. The progress dialog is hidden before the chained sign-in, and
     * getOtpValidatedApi shows none of its own. A response that cannot be parsed only logs a stack
     * trace here.
     */
    private fun verifyWhatsAppOtp() {
        if (Utility.hasConnectivity(context)) {
            TTProgressDialog.getInstance().showProgress_withtext(context, "Verifying OTP, Please wait")
            val jsonObject = JSONObject()
            try {
                jsonObject.put("phone", edit_phone!!.text.toString().trim { it <= ' ' })
                jsonObject.put("otp", edit_otp!!.text.toString().trim { it <= ' ' })
                val jsonResp = jsonObject.toString()
                val verifyOtpUrl = NetworkAsyncTask("https://web.wallet.example/api/v1/users/verify_otp?", jsonResp);
                verifyOtpUrl.setOnBackgroundProcessListener(
                    object : NetworkAsyncTask.OnBackgroundProcessListener {
                        override fun onProcessComplete(responseCode: Int, result: String?) {
                            TTProgressDialog.getInstance().hideProgress()
                            try {
                                val jsonObject = JSONObject(result)
                                if (jsonObject.getBoolean("success")) {
                                    // Only {"success":true} moves on to the sign-in call. The
                                    // false case shows the server's "message" when one is present.
                                    getOtpValidatedApi()
                                } else {
                                    if (jsonObject.has("message")) {
                                        Utility.SNACKBAR(
                                            this@LoginActivity,
                                            jsonObject.getString("message"), contextView
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onErrorResponse(responseCode: Int, result: String) {
                            TTProgressDialog.getInstance().hideProgress()
                            Utility.SNACKBAR(this@LoginActivity, result, contextView)
                        }
                    })
                verifyOtpUrl.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            } catch (e: Exception) {
                e.printStackTrace()
                TTProgressDialog.getInstance().hideProgress()
            }
        } else {
            TTProgressDialog.getInstance().showPopupNoInternet(context)
        }
    }

    /**
     * Sends the sign-in request with number_validated as the string "true", the current fcm_token
     * and the trimmed name. The reply is mapped by Gson onto LoginUserResponse. Gson returns null
     * for a null input string, so a null result makes the null check below skip everything and
     * show no message.
     */
    private fun getOtpValidatedApi() {
        if (Utility.hasConnectivity(context)) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("phone", edit_phone!!.text.toString().trim { it <= ' ' })
                jsonObject.put("number_validated", "true")
                jsonObject.put("fcm_id", fcm_token);
                jsonObject.put("name", edit_name!!.text.toString().trim { it <= ' ' })
                val jsonResp = jsonObject.toString()
                val networkAsyncTask = NetworkAsyncTask("https://api.wallet.example/api/v1/users/sign_in", jsonResp)
                networkAsyncTask.setOnBackgroundProcessListener(
                    object : NetworkAsyncTask.OnBackgroundProcessListener {
                        override fun onProcessComplete(responseCode: Int, result: String?) {
                            TTProgressDialog.getInstance().hideProgress()
                            val loginRes = Gson().fromJson(
                                result,
                                LoginUserResponse::class.java
                            )
                            if (loginRes != null) {
                                // Success needs both success == true and a non-null user.
                                // Otherwise the server's message is shown.
                                if (loginRes.success == true && loginRes.user != null) {
                                    // Starts the token upload first and does not wait for its
                                    // result.
                                    updateFcmTokenApi()
                                    // appid, name and phone_no are the three keys that
                                    // isUserInfoAvailable checks. Once they are stored, later
                                    // starts skip this screen.
                                    TTSharedPreferenceHelper.getInstance().setDataValue(
                                        "appid", loginRes.user.appId
                                    )
                                    TTSharedPreferenceHelper.getInstance().setDataValue(
                                        "name",
                                        edit_name!!.text.toString().trim { it <= ' ' })
                                    TTSharedPreferenceHelper.getInstance().setDataValue(
                                        "phone_no", loginRes.user.phone
                                    )
                                    TTSharedPreferenceHelper.getInstance().setDataValue(
                                        "email", loginRes.user.email
                                    )
                                    // Each referral value is written only when present and
                                    // non-empty, so a reply without it leaves any earlier stored
                                    // value in place.
                                    if (loginRes.user.referralCode != null && !loginRes.user.referralCode
                                            .isEmpty()
                                    ) {
                                        TTSharedPreferenceHelper.getInstance().setDataValue(
                                            AppConstant.REFERRAL_CODE,
                                            loginRes.user.referralCode
                                        )
                                    }
                                    if (loginRes.user.referralCredit != null && !loginRes.user.referralCredit
                                            .isEmpty()
                                    ) {
                                        TTSharedPreferenceHelper.getInstance().setDataValue(
                                            AppConstant.REFERRAL_CREDIT,
                                            loginRes.user.referralCredit
                                        )
                                    }
                                    if (loginRes.user.referralMessage != null && !loginRes.user.referralMessage
                                            .isEmpty()
                                    ) {
                                        TTSharedPreferenceHelper.getInstance().setDataValue(
                                            AppConstant.REFERRAL_MESSAGE,
                                            loginRes.user.referralMessage
                                        )
                                    }
                                    // The flag is stored as the string "true" or "false". A null
                                    // or false isAplRegistered stores "false".
                                    if (loginRes.user.isAplRegistered != null && loginRes.user.isAplRegistered) {
                                        if (loginRes.user.isAplRegistered) {
                                            TTSharedPreferenceHelper.getInstance().setDataValue(
                                                "is_apl_registered", "true"
                                            )
                                        } else {
                                            TTSharedPreferenceHelper.getInstance().setDataValue(
                                                "is_apl_registered", "false"
                                            )
                                        }
                                    } else {
                                        TTSharedPreferenceHelper.getInstance().setDataValue(
                                            "is_apl_registered", "false"
                                        )
                                    }
                                    // updateProfile reads "appid" back from preferences, so it
                                    // must run after appid is stored above. Navigation follows at
                                    // once without waiting for the profile update to finish.
                                    updateProfile()
                                    doNavigateToHomeScreen()
                                } else {
                                    Utility.SNACKBAR(
                                        this@LoginActivity,
                                        loginRes.message, contextView
                                    )
                                }
                            }
                        }

                        override fun onErrorResponse(responseCode: Int, result: String) {
                            TTProgressDialog.getInstance().hideProgress()
                            Utility.SNACKBAR(this@LoginActivity, result, contextView)
                        }
                    })
                networkAsyncTask.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            TTProgressDialog.getInstance().showPopupNoInternet(context)
        }
    }

    /**
     * The home screen is opened only when both location permissions and record-audio are granted.
     * Otherwise PermissionActivity is opened. For example, location granted but microphone denied
     * opens PermissionActivity.
     */
    private fun doNavigateToHomeScreen() {
        val registerIntent: Intent
        registerIntent = if (checkLocationPermission() && checkRecordAudioPermission()) {
            Intent(this, HomeActivity::class.java)
        } else {
            Intent(this, PermissionActivity::class.java)
        }
        if (mDeepLinkUrl != null) {
            // The link is passed on as a string under the same "DeepLinkUrl" key that
            // getBundleData reads.
            registerIntent.putExtra("DeepLinkUrl", mDeepLinkUrl.toString())
        }
        startActivity(registerIntent)
        // finish removes this screen, so back from the next screen does not return to it.
        finish()
    }

    /**
     * True only when the helper reports all three keys. The stored values themselves are not
     * checked.
     */
    private val isUserInfoAvailable: Boolean
        private get() {
            var flag = false
            if (TTSharedPreferenceHelper.getInstance().isContain("appid") && TTSharedPreferenceHelper.getInstance().isContain("name") && TTSharedPreferenceHelper.getInstance().isContain(
                    "phone_no"
                )
            ) {
                flag = true
            }
            return flag
        }

    /**
     * Makes the phone field editable again after makeNonEditable and moves focus into it.
     */
    private fun makeEditable() {
        edit_phone!!.isEnabled = true
        edit_phone!!.isFocusable = true
        edit_phone!!.isFocusableInTouchMode = true
        edit_phone!!.requestFocus()
    }

    /**
     * Disables input and focus on the phone field but leaves its text unchanged.
     */
    private fun makeNonEditable() {
        edit_phone!!.isEnabled = false
        edit_phone!!.isFocusable = false
        edit_phone!!.isFocusableInTouchMode = false
    }

    /**
     * onStart runs every time the activity becomes visible, not only after creation. A stored
     * profile therefore forwards the user on any start, not just the first.
     */
    override fun onStart() {
        super.onStart()
        if (isUserInfoAvailable) {
            doNavigateToHomeScreen()
        } else {
            // Without a stored profile, the phone field is made editable and its click handler is
            // attached again.
            makeEditable()
            edit_phone!!.setOnClickListener(mOnClickListener)
        }
    }

    /**
     * SHOW_IMPLICIT is a request the input method may ignore. A null view or a missing service
     * does nothing.
     */
    fun showKeyboard(view: View?) {
        if (view != null) {
            val inputMethodManager =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    // call api for registering fcm token and device id
    private fun updateFcmTokenApi() {
        // The body carries the device's ANDROID_ID as sdk_code, the current fcm_token and a fixed
        // device_id of 1, sent with an explicit POST. Both callbacks are empty, so the result is
        // ignored either way. Any exception while building the body is caught and only printed.
        try {
            val jsonObject = JSONObject()
            jsonObject.put(
                "sdk_code",
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            )
            jsonObject.put("fcm_token", fcm_token)
            jsonObject.put("device_id", 1)
            val jsonResp = jsonObject.toString()
            val networkAsyncTask = com.ralnoria.mywallet.NetworkAsyncTask(
                "https://api.wallet.example/api/v1/profiles/update_fcm?",
                jsonResp,
                "POST"
            )
            networkAsyncTask.setOnBackgroundProcessListener(object : com.ralnoria.mywallet.NetworkAsyncTask.OnBackgroundProcessListener {
                override fun onProcessComplete(responseCode: Int, result: String?) {}
                override fun onErrorResponse(responseCode: Int, result: String) {}
            })
            networkAsyncTask.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The token is fetched asynchronously. If the task fails, the method returns and leaves
     * fcm_token at its previous value.
     */
    private fun registerFCM() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(object :
            OnCompleteListener<String> {
            override fun onComplete(task: Task<String>) {
                if (!task.isSuccessful) {
                    return
                }
                // Get new FCM registration token
                val token = task.result
                // The token is kept both in the field, for the request bodies, and in preferences
                // under "fcm".
                fcm_token = token
                TTSharedPreferenceHelper.getInstance().setDataValue("fcm", fcm_token);

                getString(R.string.msg_token_fmt, token)
            }
        })
    }

    private fun registerDeeplink() {}

    /**
     * A missing or empty extra leaves mDeepLinkUrl null. A string that fails URI parsing, or whose
     * scheme has no URL handler, is caught and also leaves it null, so navigation then carries no
     * link.
     */
    private fun getBundleData() {
        try {
            val deepLinkUrl = intent.getStringExtra("DeepLinkUrl")
            if (!Utility.isNullOrEmpty(deepLinkUrl)) {
                mDeepLinkUrl = URI(deepLinkUrl).toURL()
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
    }

    /**
     * Both fine and coarse location must be granted. Either one alone returns false.
     */
    fun checkLocationPermission(): Boolean {
        val fineLocation =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        val courseLocation = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        return fineLocation == PackageManager.PERMISSION_GRANTED && courseLocation == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Granted only when RECORD_AUDIO is currently allowed for this app.
     */
    fun checkRecordAudioPermission(): Boolean {
        val recordAudio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
        return recordAudio == PackageManager.PERMISSION_GRANTED
    }

    // call api to update the user's profile name
    private fun updateProfile() {
        // Sends a PATCH with app_id read from preferences, the trimmed name, and empty strings for
        // the other profile fields. It uses plain execute(), unlike the other requests here, which
        // use the thread pool.
        TTProgressDialog.getInstance()
            .showProgress_withtext(this@LoginActivity, "Please wait, updating profile")
        val jsonObject = JSONObject()
        try {
            jsonObject.put(
                "app_id",
                TTSharedPreferenceHelper.getInstance().getDataValue("appid")
            )
            jsonObject.put("upi_address", "")
            jsonObject.put("age_group", "")
            jsonObject.put("name", edit_name!!.text.toString().trim { it <= ' ' })
            jsonObject.put("email", "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The request body is built again from jsonObject inside the constructor call below.
        val jsonParam = jsonObject.toString()
        val networkAsyncTask2 = com.ralnoria.mywallet.NetworkAsyncTask(
            "https://api.wallet.example/api/v1/profiles/update",
            "" + jsonObject.toString(), "PATCH"
        )
        networkAsyncTask2.setOnBackgroundProcessListener(object : com.ralnoria.mywallet.NetworkAsyncTask.OnBackgroundProcessListener {
            override fun onProcessComplete(responseCode: Int, result: String?) {
                TTProgressDialog.getInstance().hideProgress()
                // On completion the trimmed name is written to preferences again, matching what
                // the sign-in step already stored.
                TTSharedPreferenceHelper.getInstance().setDataValue(
                    "name",
                    edit_name!!.text.toString().trim { it <= ' ' })
                TTSharedPreferenceHelper.getInstance().getDataValue("name")
            }

            override fun onErrorResponse(responseCode: Int, result: String?) {}
        })
        networkAsyncTask2.execute()
    }

    /**
     * Any status other than BIOMETRIC_SUCCESS, such as no hardware or nothing enrolled, returns
     * false. Before Android 11, that false selects the weak-or-credential prompt.
     */
    private fun checkDeviceSupportsBiometric(canAuthenticate: Int): Boolean {
        return if (canAuthenticate == AndroidX_Biometric_Manager.BIOMETRIC_SUCCESS) {
            true
        } else false
    }

    /**
     * Constants scoped to this class. Only DEFAULT_CODE is visible outside it.
     */
    companion object {
        private const val TAG = "LoginActivity"
        private const val CREDENTIAL_PICKER_REQUEST = 1234

        const val DEFAULT_CODE = 0
    }
}
