/*
 * Static helpers shared across the app's screens: keyboard and snackbar handling, height
 * animations for expanding and collapsing views, window-inset padding, progress and success
 * dialogs, Glide image loading, and formatting of dates, amounts, names and reference codes.
 * Store-hours checking chains appendDateWithTime, getCurrentDate, getCurrentDateAndTime and
 * convertDateAndTimeToDate, so all of them must keep the same "yyyy-MM-dd" and "hh:mm a" patterns.
 * The one piece of shared state is the static code_verifier, which generateCodeVerifier overwrites
 * on every call. The inset setters register listeners that route through the public apply methods
 * to the private padding methods.
 */
package com.ralnoria.mywallet.utility;


import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.ralnoria.mywallet.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {
    private static final String TAG = "Utility";
    private static final String SHA_256 = "SHA-256";
    /**
     * Holds the verifier from the most recent generateCodeVerifier call, so a later step can send
     * the verifier that matches the challenge already sent; each new getCodeChallenge call
     * replaces it.
     */
    public static String code_verifier = "";


    /**
     * Hides the soft keyboard using the given view's window token before showing the short
     * snackbar, so the keyboard does not cover the message.
     */
    public static void SNACKBAR(Context context, String message, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Public wrappers like this one exist so they can be passed as method references to
     * ViewCompat.setOnApplyWindowInsetsListener.
     */
    public static WindowInsetsCompat applyInsetsForCoordinatorLayout(View view, WindowInsetsCompat insets) {
        return insetsForCoordinatorLayout(view, insets);
    }

    /**
     * Prefixes today's date so that a bare store time such as "09:00 AM" becomes a full
     * "yyyy-MM-dd hh:mm a" string that convertDateAndTimeToDate can parse.
     */
    public static String appendDateWithTime(String timeIn24Format) {
        return getCurrentDate().concat(" ").concat(timeIn24Format);
    }

    public static WindowInsetsCompat applyInsetsForScreenBars(View view, WindowInsetsCompat insets) {
        return insetsForScreenBars(view, insets);
    }

    /**
     * Turns standard Base64 into the URL-safe alphabet without padding.
     */
    private static String base64UrlEncode(byte[] arr) {
        String s = Base64.encodeToString(arr, Base64.DEFAULT);
        // Base64.DEFAULT ends with a newline after any '=' padding, and cutting at the first '='
        // drops both. A 32-byte SHA-256 hash thus yields 43 characters.
        return s.split("=")[0].replace('+', '-').replace('/', '_');
    }

    /**
     * Upper-cases the first letter of each run of letters and lower-cases the rest; all other
     * characters are kept and split runs, so "o'NEIL 2nd" becomes "O'Neil 2Nd". A null input is
     * returned as null.
     */
    public static String capitalize(String str) {
        if (str != null) {
            StringBuffer s = new StringBuffer();

            // With CASE_INSENSITIVE, [a-z] also matches upper-case letters, so all-caps words are
            // found and lowered too.
            String regex = "([a-z])([a-z]*)";
            Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(str);

            while (m.find()) {
                m.appendReplacement(s, m.group(1).toUpperCase() + m.group(2).toLowerCase());
            }
            str = m.appendTail(s).toString();
        }
        return str;
    }

    /**
     * Animates the view's layout height from its measured height down to zero and then marks it
     * GONE.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame hides the view rather than setting height 0. The layout height
                // stays at the previous frame's value, so expand re-measures before it reuses the
                // view.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Duration in ms equals the height in dp: 300 px at density 2.0 gives 150 ms, so taller
        // views take longer at a similar speed.
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    public static Date convertDateAndTimeToDate(String dateAndTime) {
        // This is the same pattern getCurrentDateAndTime produces. Both use English AM/PM, the
        // form store hours come in, whatever the device locale.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);
        // Stays null when parsing fails, so callers must check for null; isStoreOpen treats a null
        // as closed.
        Date parsedDate = null;
        try {
            parsedDate = simpleDateFormat.parse(dateAndTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedDate;
    }

    /**
     * Rounds to the nearest whole paisa instead of truncating. A product such as
     * 1998.9999999999998 becomes 1999 here, where an int cast would give 1998.
     */
    public static int convertToPaisa(double d) {
        d *= (double) 100;
        return BigDecimal.valueOf(d)
                .setScale(0, RoundingMode.HALF_UP)
                .intValue();
    }

    /**
     * Decodes Base64 text as UTF-8. Malformed Base64 makes Base64.decode throw
     * IllegalArgumentException, which is not caught here.
     */
    public static String decodeBase64(String coded) {
        byte[] valueDecoded = Base64.decode(coded, Base64.DEFAULT);
        try {
            return new String(valueDecoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes the app's cache directory recursively, including the directory itself; any exception
     * is printed and swallowed.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first, because a directory can only be removed once it is empty. It stops at
     * the first entry that fails and returns false, leaving the remaining entries in place. A null
     * or missing path returns false.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    public static void dismissProgress(ProgressDialog progressDialog) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Opposite of collapse: grows the view from about zero to its natural height and leaves it as
     * WRAP_CONTENT.
     */
    public static void expand(final View v) {
        // Measures at the parent's exact width with unlimited height to get the height the content
        // needs; the parent must already be laid out, or its width is 0.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Starts from 1 px before the view becomes visible, so it does not show at full height for
        // one frame before the animation starts.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame it switches to WRAP_CONTENT rather than the fixed target
                // height, so the view can still resize if its content changes later.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? LinearLayout.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Hashes the verifier with SHA-256 and URL-safe Base64-encodes the digest without padding,
     * giving a 43-character challenge.
     */
    public static String generateCodeChallenge(String codeVerifier) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance(SHA_256);
        } catch (NoSuchAlgorithmException ignored) {
        }
        byte[] hash = messageDigest.digest(codeVerifier.getBytes(Charset.defaultCharset()));
        return base64UrlEncode(hash);
    }

    /**
     * The alphabet has 66 characters (10 digits, 52 letters and "~-_."), and 66 of them are drawn
     * with SecureRandom.
     */
    public static String generateCodeVerifier() {
        final String ALLOWED_CHARACTERS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWX" + "YZ~-_.";
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder(66);
        for (int i = 0; i < 66; i++) {
            builder.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
        }
        // Stores the result in code_verifier as well as returning it, so callers of
        // getCodeChallenge, which receive only the challenge, can still read the verifier.
        return code_verifier = builder.toString();
    }

    /**
     * Maps a payment SDK's result code to text for the user. Unlisted codes, including the empty
     * string, get the generic retry message; a null code throws NullPointerException from the
     * string switch.
     */
    public static String getAmazonSdkErrorMessage(String errorCode) {
        switch (errorCode) {
            case "001":
                return "Success";
            case "100":
                return "Amazon has classified the transaction as suspicious";
            case "101":
                return "Transaction Timed out before sending to bank";
            case "102":
                return "Session Expired";
            case "103":
                return "Merchant Not Active";
            case "104":
                return "Merchant does not exist";
            case "105":
                return "Duplicate seller order id";
            case "211":
                return "Failure Received from Bank";
            case "229":
                return "3d Secure Verification Failed";
            case "230":
                return "Bank response Timed out";
            case "231":
                return "User response timed out failure";
            case "300":
                return "Invalid Redirect URL from Merchant/Invalid Input Parameter from Merchant";
            case "301":
                return "Simulation data provided is not valid";
            case "302":
                return "Simulation data provided is not valid for selected instrument";
            case "310":
                return "Merchant time out exceeded";
            case "500":
                return "Internal Server Error";
            case "501":
                return "Signature Creation Error ";
        }
        return "Something went wrong. Please try again";
    }

    /**
     * Builds a reference code as bin + tid + a 10-character time stamp + an amount with two
     * decimals. The time stamp is made the same way as in getTimestamp.
     */
    public static String getBinTid10DigitTimeStampAndAmountRefCode(String bin, String tid,
                                                                   String amount) {
        Calendar calendar = Calendar.getInstance();
        Integer currentYear = calendar.get(Calendar.YEAR);
        Integer currentDayOfTheYear = calendar.get(Calendar.DAY_OF_YEAR);
        Integer currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        Integer currentMinute = calendar.get(Calendar.MINUTE);
        Integer currentSecond = calendar.get(Calendar.SECOND);

        String currentYearString = currentYear.toString();
        String currentDayofTheYearString = currentDayOfTheYear.toString();
        String currentHourString = currentHour.toString();
        String currentMinuteString = currentMinute.toString();
        String currentSecondString = currentSecond.toString();

        if (null != currentDayofTheYearString && !currentDayofTheYearString.isEmpty() && currentDayofTheYearString.length() <= 3) {
            if (currentDayofTheYearString.length() == 1) {
                currentDayofTheYearString = "00" + currentDayofTheYearString;
            }
            if (currentDayofTheYearString.length() == 2) {
                currentDayofTheYearString = "0" + currentDayofTheYearString;
            }
        }
        if (null != currentHourString && !currentHourString.isEmpty() && currentHourString.length() != 2) {
            if (currentHourString.length() == 1) {
                currentHourString = "0" + currentHourString;
            }
        }

        if (null != currentMinuteString && !currentMinuteString.isEmpty() && currentMinuteString.length() != 2) {
            if (currentMinuteString.length() == 1) {
                currentMinuteString = "0" + currentMinuteString;
            }
        }

        if (null != currentSecondString && !currentSecondString.isEmpty() && currentSecondString.length() != 2) {
            if (currentSecondString.length() == 1) {
                currentSecondString = "0" + currentSecondString;
            }
        }
        StringBuilder currentDateAndTimeBuilder = new StringBuilder();
        // Only the last digit of the year is used, then a 3-digit day of the year and 2-digit
        // hour, minute and second. Day 5 at 09:07:03 in a year ending in 4 gives "4005090703".
        currentDateAndTimeBuilder.append(currentYearString.charAt(3) + "")
                .append(currentDayofTheYearString)
                .append(currentHourString)
                .append(currentMinuteString)
                .append(currentSecondString);

        // The amount is fixed to two decimals by truncation, for example "100" to "100.00".
        amount = getFormattedAmount(amount);

        return bin.concat(tid).concat(currentDateAndTimeBuilder.toString()).concat(amount);
    }

    /**
     * Each call creates a new verifier and overwrites code_verifier, so only the challenge from
     * the latest call matches the stored verifier.
     */
    public static String getCodeChallenge() {
        return generateCodeChallenge(generateCodeVerifier());
    }

    public static String getCurrentDate() {
        Date time = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(time);
    }

    /**
     * The time is formatted only to the minute, so isStoreOpen compares whole minutes.
     */
    public static String getCurrentDateAndTime() {
        Date time = Calendar.getInstance().getTime();
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);
        return simpleDateFormat.format(time);
    }

    /**
     * Returns "" instead of throwing when decryption fails for any reason, so an empty result is
     * the only sign of failure.
     */
    public static String getDecryptedData(String encryptedData) {
        try {
            return AESCrypt.decrypt("YOUR_DATA_AES_KEY", encryptedData);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Great-circle distance by the spherical law of cosines. Identical points return 0 at once and
     * skip acos.
     */
    public static double getDistanceOfUserFromStoreInKm(double lat1, double lon1, double lat2, double lon2) {
        if (lat1 == lat2 && lon1 == lon2) return 0;
        else {
            double theta = lon1 - lon2;
            double dist = Math.sin(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2)) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(theta));
            dist = Math.acos(dist);
            dist = Math.toDegrees(dist);
            // Converts degrees of arc to statute miles (60 × 1.1515) and then to km. Two equator
            // points 1° of longitude apart give about 111.19 km.
            dist = dist * 60 * 1.1515 * 1.609344;
            return dist;
        }
    }

    /**
     * Prints at most two decimals and drops trailing zeros: 3.0 gives "3" and 2.456 gives "2.46".
     * The decimal separator follows the default locale.
     */
    public static String getDoubleFormat(double doubleValue) {
        DecimalFormat formatter = new DecimalFormat("#.##");
        return formatter.format(doubleValue);
    }

    /**
     * Unlike getDecryptedData, this catches only GeneralSecurityException, so other runtime
     * exceptions reach the caller.
     */
    public static String getEncryptedData(String originalMessage) {
        String encryptedMsg = "";
        try {
            encryptedMsg = AESCrypt.encrypt("YOUR_DATA_AES_KEY", originalMessage);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return encryptedMsg;
    }

    /**
     * Forces exactly two decimals by padding or truncating, never rounding. Null or empty input
     * gives "".
     */
    private static String getFormattedAmount(String amount) {
        if (null != amount && !amount.isEmpty()) {
            int indexOfDot = amount.indexOf(".");
            if (!amount.contains(".")) {
                return amount + ".00";
            } else {
                int length = amount.substring(amount.indexOf("."), amount.length()).length();
                // The substring from the dot includes the dot, so a length of 2 means one decimal:
                // "5.5" becomes "5.50", while "5.129" is cut to "5.12".
                return length == 2 ? amount + "0" : amount.substring(0, indexOfDot + 3);
            }
        }
        return "";
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so the caller must close it, for
     * example through dismissProgress.
     */
    public static ProgressDialog getProgressbar(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait........");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * Builds up to two upper-case initials from the first two space-separated words: "john smith"
     * gives "JS" and "madonna" gives "M". Input that isNullOrEmpty rejects, including the text
     * "null", gives "".
     */
    public static String getTextPlaceHolderWhenNoImageUrl(String fullName) {
        if (!isNullOrEmpty(fullName)) {
            String firstName = "";
            String secondName = "";
            if (fullName.contains(" ")) {
                String[] splitName = fullName.split(" ");
                String str1 = splitName.length > 0 ? splitName[0] : "";
                // With a double space, splitName[1] is empty, so "a  b" gives only "A".
                String str2 = splitName.length > 1 && !isNullOrEmpty(splitName[1]) ? splitName[1] : "";
                if (str1.length() > 0) {
                    firstName = str1.substring(0, 1);
                }
                if (str2.length() > 0) {
                    secondName = str2.substring(0, 1);
                }
            } else {
                if (fullName.length() > 0) {
                    firstName = fullName.substring(0, 1);
                }
            }
            return capitalize(firstName) + capitalize(secondName);
        } else {
            return "";
        }
    }

    /**
     * Reformats a "yyyy-MM-dd HH:mm:ss.fraction" string as "dd-MMMM-yyyy | hh:mm a" after adding a
     * fixed 19800 seconds. On any failure, or with no dot, the input is returned unchanged.
     */
    public static String getTimeStamp(String str) {
        final long ADDITIONAL_TIME_IN_SECONDS = 19800;

        try {
            // Everything after the first dot (the fractional seconds) is dropped, and the dot is
            // also required to enter the conversion.
            String[] arrOfStr = str.split("\\.", 0);
            if (arrOfStr.length > 1) {
                String timeStamp = arrOfStr[0];

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = sdf.parse(timeStamp);

                long timeStampInSeconds = date.getTime() / 1000;
                // Parsing and formatting both use the device time zone, so the net effect is a
                // shift of 19800 s (5 h 30 min): a time of 10:00:00 prints as 03:30 PM.
                long epochInMilliseconds = (timeStampInSeconds + ADDITIONAL_TIME_IN_SECONDS) * 1000;

                Date newDate = new Date(epochInMilliseconds);

                DateFormat formatOnlyDate = new SimpleDateFormat("dd-MMMM-yyyy", Locale.getDefault());
                DateFormat formatOnlyTime = new SimpleDateFormat("hh:mm a", Locale.getDefault());

                return formatOnlyDate.format(newDate) + " | " + formatOnlyTime.format(newDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Returns a 10-character stamp: the last digit of the year, the zero-padded 3-digit day of the
     * year, and HHmmss in 24-hour time.
     */
    public static String getTimestamp() {
        Calendar calendar = Calendar.getInstance();
        Integer currentYear = calendar.get(Calendar.YEAR);
        Integer currentDayOfTheYear = calendar.get(Calendar.DAY_OF_YEAR);
        Integer currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        Integer currentMinute = calendar.get(Calendar.MINUTE);
        Integer currentSecond = calendar.get(Calendar.SECOND);

        String currentYearString = currentYear.toString();
        String currentDayofTheYearString = currentDayOfTheYear.toString();
        String currentHourString = currentHour.toString();
        String currentMinuteString = currentMinute.toString();
        String currentSecondString = currentSecond.toString();

        // Pads the day of the year to three digits, for example 5 to "005" and 45 to "045"; hour,
        // minute and second are padded to two digits below.
        if (null != currentDayofTheYearString && !currentDayofTheYearString.isEmpty() && currentDayofTheYearString.length() <= 3) {
            if (currentDayofTheYearString.length() == 1) {
                currentDayofTheYearString = "00" + currentDayofTheYearString;
            }
            if (currentDayofTheYearString.length() == 2) {
                currentDayofTheYearString = "0" + currentDayofTheYearString;
            }
        }
        if (null != currentHourString && !currentHourString.isEmpty() && currentHourString.length() != 2) {
            if (currentHourString.length() == 1) {
                currentHourString = "0" + currentHourString;
            }
        }

        if (null != currentMinuteString && !currentMinuteString.isEmpty() && currentMinuteString.length() != 2) {
            if (currentMinuteString.length() == 1) {
                currentMinuteString = "0" + currentMinuteString;
            }
        }

        if (null != currentSecondString && !currentSecondString.isEmpty() && currentSecondString.length() != 2) {
            if (currentSecondString.length() == 1) {
                currentSecondString = "0" + currentSecondString;
            }
        }
        StringBuilder currentDateAndTimeBuilder = new StringBuilder();
        currentDateAndTimeBuilder.append(currentYearString.charAt(3) + "")
                .append(currentDayofTheYearString)
                .append(currentHourString)
                .append(currentMinuteString)
                .append(currentSecondString);

        return currentDateAndTimeBuilder.toString();
    }

    /**
     * Same pattern as getDecryptedData but with the banner key, and only GeneralSecurityException
     * is caught.
     */
    public static String getWelcomeBannerDecryptedData(String encryptedData) {
        try {
            return AESCrypt.decrypt("YOUR_WELCOME_BANNER_AES_KEY", encryptedData);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getWelcomeBannerEncryptedData(String originalMessage) {
        String encryptedMsg = "";
        try {
            encryptedMsg = AESCrypt.encrypt("YOUR_WELCOME_BANNER_AES_KEY", originalMessage);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return encryptedMsg;
    }

    /**
     * Any active network counts, even one that is not yet connected or has no internet access.
     */
    public static boolean hasConnectivity(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null;
    }

    /**
     * When nothing has focus, a new unattached View is used so the call still has a view to pass.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v == null) {
            v = new View(activity);
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Also treats the literal text "null", in any case, as empty.
     */
    public static boolean isNullOrEmpty(String arg) {
        return arg == null || arg.isEmpty() || arg.equalsIgnoreCase("null");
    }

    /**
     * Takes opening and closing times as "hh:mm a" with English AM/PM, for example "09:00 AM" and
     * "09:30 PM", puts today's date in front of them, and compares them with the current minute.
     */
    public static boolean isStoreOpen(String openingTime, String closingTime) {
        openingTime = appendDateWithTime(openingTime);
        closingTime = appendDateWithTime(closingTime);

        Date mOpeningTime = convertDateAndTimeToDate(openingTime);
        Date mClosingTime = convertDateAndTimeToDate(closingTime);
        Date mCurrentTime = convertDateAndTimeToDate(getCurrentDateAndTime());
        if (mOpeningTime == null || mClosingTime == null || mCurrentTime == null) return false;

        // Both checks are strict, so the store is closed during the exact opening and closing
        // minutes. A closing time before the opening time, as with hours past midnight, always
        // gives false.
        return mCurrentTime.after(mOpeningTime) && mCurrentTime.before(mClosingTime);
    }

    /**
     * Sets top and bottom padding to the system-bar insets and zeroes left and right padding. It
     * returns the insets unconsumed so child views still receive them.
     */
    private static WindowInsetsCompat insetsForScreenBars(View view, WindowInsetsCompat insets) {
        // 7: status bars, navigation bars and caption bar
        Insets mInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(0, mInsets.top, 0, mInsets.bottom);

        return insets;
    }

    private static WindowInsetsCompat insetsForCoordinatorLayout(View view, WindowInsetsCompat insets) {
        // 7: status bars, navigation bars and caption bar
        Insets mInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Unlike insetsForScreenBars, this keeps the existing left and right padding. It returns
        // WindowInsetsCompat.CONSUMED instead of the incoming insets.
        view.setPadding(view.getPaddingLeft(), mInsets.top, view.getPaddingRight(), mInsets.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Loads a URL into the ImageView through Glide without the disk cache, keeping the view GONE
     * until the image arrives and leaving it GONE on failure.
     */
    public static void loadImageFromUrl(Context context, ImageView imageView, String url) {
        RequestBuilder<Drawable> imageResponse = Glide.with(context).asDrawable().load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        imageResponse.into(new CustomTarget<Drawable>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // Hiding the view at the start keeps an old image from showing while a new one
                // loads.
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onResourceReady(@NonNull Drawable fileDownloaded, @Nullable Transition<? super Drawable> transition) {
                imageView.setImageDrawable(fileDownloaded);
                imageView.setDrawingCacheEnabled(true);
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Registers a listener that pads the view each time window insets are applied, for example on
     * rotation.
     */
    public static void setInsetsToFitTheScreenTopAndBottomBar(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, Utility::applyInsetsForScreenBars);
    }

    public static void setInsetsToFitTheScreenTopAndBottomBarForCoordinatorLayout(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, Utility::applyInsetsForCoordinatorLayout);
    }

    /**
     * Margins are given in dp and converted to px: 16 at density 2.75 becomes 44. Views whose
     * layout params have no margins are left as they are.
     */
    public static void setMargins(Context context, View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            final float scale = context.getResources().getDisplayMetrics().density;
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins((int) (left * scale), (int) (top * scale), (int) (right * scale), (int) (bottom * scale));
            view.requestLayout();
        }
    }

    /**
     * Uses the focused view, or a new unattached View when nothing has focus.
     */
    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v == null) {
            v = new View(activity);
        }
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Shows a non-cancelable success dialog that only its OK button can close.
     */
    public static void showMessageOKAlertDialog(Activity activity, String amount) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_dialog_layout, null);
        GifView gifView = dialogView.findViewById(R.id.progressBar);
        TextView alertMessage = dialogView.findViewById(R.id.tv_msg);
        Button btnOk = dialogView.findViewById(R.id.btn_alert_ok);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        // The amount is in paisa and is divided as a float: "15050" shows as 150.5. A non-numeric
        // amount throws NumberFormatException before anything is shown.
        float price = Float.parseFloat(amount) / 100;
        alertMessage.setText("Your Payment of  \u20B9 " + price + "\nwas successful");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Skips showing the dialog on a finishing activity, whose window is going away.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Base64.DEFAULT wraps lines every 76 characters and adds a trailing newline, so the output is
     * not a single clean token.
     */
    public static String toBase64(String str) {
        byte[] data;
        try {
            data = str.getBytes("UTF-8");
            return Base64.encodeToString(data, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Upper-cases the first character of each space-separated word and lower-cases the rest:
     * "hello WORLD" becomes "Hello World". Null gives null.
     */
    public static String toCamelCase(final String init) {
        if (init == null) return null;

        final StringBuilder ret = new StringBuilder(init.length());

        for (final String word : init.split(" ")) {
            if (!word.isEmpty()) {
                ret.append(Character.toUpperCase(word.charAt(0)));
                ret.append(word.substring(1).toLowerCase());
            }
            // A space follows each piece until the output reaches the input's length, so runs of
            // spaces are kept: "a  b" becomes "A  B".
            if (!(ret.length() == init.length()))
                ret.append(" ");
        }
        return ret.toString();
    }

    /**
     * This is an instance method, unlike most here, so it needs a Utility object; it reports
     * whether audio is routed over Bluetooth A2DP.
     */
    public boolean isBluetoothHeadSetConnected(Context context) {
        final AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isBluetoothA2dpOn();
    }

    // check if a wired headset is connected
    public boolean isWiredHeadSetConnected(Context context) {
        final AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isWiredHeadsetOn();
    }
}
