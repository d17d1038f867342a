/*
 * Static wrappers that each make one platform call, giving callers one class for JobInfo content
 * triggers, ICU time zones and date formatting, LocaleList access and spliterators over several
 * collection types. The methods share no state and need no call order. The content-trigger methods
 * only change a JobInfo.Builder, and the caller still builds and schedules the job.
 */
package app.compat;

import android.app.job.JobInfo;
import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.os.LocaleList;

import com.google.android.gms.internal.auth_api.zbbf;
import com.google.android.gms.internal.common.zzac;
import com.google.android.gms.internal.firebase_auth_api.zzag;
import com.google.android.gms.internal.location.zzeu;
import com.google.android.libraries.places.internal.zzlt;

import java.util.Locale;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ApiCompat {
    /**
     * The delay is in milliseconds and caps how long the job may be held back after the first
     * content change is seen.
     */
    public static void applyContentMaxDelay(JobInfo.Builder builder, long delay) {
        builder.setTriggerContentMaxDelay(delay);
    }

    /**
     * triggerFlags is 0 or JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS, which also fires
     * on changes to URIs under this one.
     */
    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int triggerFlags) {
        return new JobInfo.TriggerContentUri(uri, triggerFlags);
    }

    /**
     * Returns the ICU TimeZone type, not java.util.TimeZone.
     */
    public static TimeZone utcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static void noOp() {
    }

    /**
     * Index 0 is the most preferred locale in the list.
     */
    public static Locale firstLocale(LocaleList localeList) {
        return localeList.get(0);
    }

    /**
     * Milliseconds to wait after a content change; another change during the wait restarts it.
     */
    public static void applyContentUpdateDelay(JobInfo.Builder builder, long delay) {
        builder.setTriggerContentUpdateDelay(delay);
    }

    public static void addTriggerContentUri(JobInfo.Builder builder, JobInfo.TriggerContentUri uri) {
        builder.addTriggerContentUri(uri);
    }

    /**
     * Changes the formatter in place so its output is capitalized as a standalone item, such as a
     * label, rather than as text inside a sentence.
     */
    public static void setStandaloneCapitalization(DateFormat formatter) {
        formatter.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
    }

    /**
     * ORDERED, NONNULL and IMMUTABLE give 16 + 256 + 1024 = 1296, and Spliterators.spliterator
     * also adds SIZED and SUBSIZED from the collection's size.
     */
    public static Spliterator toSpliteratorCommon(zzac collection) {
        int characteristics = Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE;
        return Spliterators.spliterator(collection, characteristics);
    }

    /**
     * Same flags and call as the method above; only the parameter type differs.
     */
    public static Spliterator toSpliteratorAuth(zbbf collection) {
        int characteristics = Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE;
        return Spliterators.spliterator(collection, characteristics);
    }

    public static Spliterator toSpliteratorLocation(zzeu collection) {
        int characteristics = Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE;
        return Spliterators.spliterator(collection, characteristics);
    }

    public static Spliterator toSpliteratorFirebase(zzag collection) {
        int characteristics = Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE;
        return Spliterators.spliterator(collection, characteristics);
    }

    public static Spliterator toSpliteratorPlaces(zzlt collection) {
        int characteristics = Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE;
        return Spliterators.spliterator(collection, characteristics);
    }
}
