/*
 * Builds CSV log rows for SDK events, writes them to one file per device and day in the app cache
 * directory, and has WorkManager upload them. Callers fill a map with device metrics through
 * fillValues, turn it into a row with toCsvLine, and append the row with emitLine. The row order
 * and the header both come from the same columns list. The file name joins the device summary, the
 * Android ID and the date as yyyy_MM_dd, so a new file starts each day; getLogFile and emitLine
 * each build this name, so they must stay in step. The config response stored in preferences
 * supplies the upload URLs and the device and ID lists that gate uploadLogs. Most methods swallow
 * exceptions and fall back to defaults or null.
 */
package app.compat

import android.content.Context
import android.os.AsyncTask
import android.os.Build
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.ralnoria.logger.TTDailyLogUploadWorker
import com.ralnoria.model.ConfigResponse
import com.ralnoria.utils.DeviceInfoUtils
import com.ralnoria.utils.PrefsHelper
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.stream.Collectors

object CsvLogger {
    /**
     * Fixed column order for every row and for the header. toCsvLine looks up map keys by these
     * names, so renaming or reordering an entry changes the file format, and files written earlier
     * keep the old header.
     */
    @JvmField
    val columns = listOf(
        "timestamp", "event", "appId", "method", "status","networkType", "bic", "deviceId", "deviceInfo",
        "totalRam", "availableRam", "ramUsage","totalStorage", "availableStorage",
        "cpuUsage", "batteryLevel", "isPowerSaverMode",
        "token_received",
        "is_first_time",
        "channel",
        "rssi",
        "recorderType",
        "apiCall",
        "message",
        "variance",
        "duration",
        "freq",
        "customData"
    )

    /**
     * Both branches give the same text: each name passed through escapeCsv and joined by commas,
     * with no trailing newline. No name holds a comma or a quote, so the header is just the plain
     * names.
     */
    @JvmField
    val header: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        columns.stream().map { escapeCsv(it) }.collect(Collectors.toList()).joinToString(",")
    } else {
        columns.joinToString(",") { escapeCsv(it) }
    }

    /**
     * Returns today's log file, preferring an existing local file, then a copy downloaded from the
     * daily upload URL plus the file name, and last a new file holding only the header. A failed
     * directory check or any exception gives null. The download is saved under the URL's last path
     * segment, which is this same name, so it lands where localFile points and later calls find it
     * locally.
     */
    @JvmStatic
    fun getLogFile(context: Context): File? {
        return try {
            val deviceModel = DeviceInfoUtils.getDeviceInfoSummary()
            val date = formatCurrentTime("yyyy_MM_dd")
            val androidId =  DeviceInfoUtils.getAndroidId(context)
            val fileName = "${deviceModel}_${androidId}_$date.csv"
            val dir = context.cacheDir
            if (!dir.exists() && !dir.mkdirs()) {
                return null
            }
            val localFile = File(dir, fileName)
            if (localFile.exists()) {
                return localFile
            }
            val prefs = PrefsHelper.getString("sdk_config_api_response", "", context)
            val config = Gson().fromJson(prefs, ConfigResponse::class.java)
            // With no stored config, or no daily URL in it, the default base is used; the file
            // name is appended directly, so the base needs its trailing slash.
            val s3Url = config?.config?.uploadConfig?.dailyUploadUrl
                ?: "https://storage.example/sdk_logs/"
            val remoteUrl = s3Url + fileName

            // Try fetching from remote
            val remoteFile = fetchRemoteFile(context, remoteUrl)
            if (remoteFile != null && remoteFile.exists()) {
                return remoteFile
            }

            // Create new local file
            FileWriter(localFile, false).use { writer ->
                writer.append(header).append("\n")
            }
            localFile
        } catch (e: Exception) {
            null
        }
    }


    /**
     * Null or empty input gives an empty field. Quotes are doubled, and the field is wrapped in
     * quotes only if it holds a comma or a quote: a,b becomes "a,b" and say "hi" becomes "say
     * ""hi""". Any other text passes unchanged.
     */
    @JvmStatic
    fun escapeCsv(field: String?): String {
        if (field.isNullOrEmpty()) return ""
        val escaped = field.replace("\"", "\"\"")
        return if (field.contains(",") || field.contains("\"")) "\"$escaped\"" else escaped
    }

    /**
     * Walks columns in order and looks up each name in the map. Keys not in columns are dropped,
     * and absent or null values become empty fields. Every result has one field per column: 28
     * fields joined by 27 commas.
     */
    @JvmStatic
    fun toCsvLine(map: Map<String, Any?>): String {

        val sb = StringBuilder()
        for (i in columns.indices) {
            val key = columns[i]
            val value = map[key]?.toString() ?: ""
            sb.append(escapeCsv(value))
            if (i < columns.size - 1) sb.append(",")
        }
        return sb.toString()
    }


    /**
     * Appends one row to today's file, named by the same rule as in getLogFile. It does not call
     * getLogFile, so no remote copy is fetched here. Any error is dropped silently and the row is
     * lost.
     */
    @JvmStatic
    fun emitLine(context: Context, line: String) {
        val deviceModel = DeviceInfoUtils.getDeviceInfoSummary()
        val date = formatCurrentTime("yyyy_MM_dd")
        val androidId =  DeviceInfoUtils.getAndroidId(context)
        val fileName = "${deviceModel}_${androidId}_$date.csv"
        val file = File(context.cacheDir, fileName)

        try {
            FileWriter(file, true).use { writer ->
                if (!file.exists() || file.length() == 0L) {
                    // Opening the writer in append mode already creates the file, so the
                    // zero-length check is what puts the header above the first row of a new file.
                    writer.append(header).append("\n")
                }
                writer.append(line).append("\n")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Does nothing unless a stored config exists, its isSameBicEnabled switch is on and the local
     * sdk_log_is_same_bic preference is true. It then hands a copy of the values to LogTask on the
     * AsyncTask pool. The flag is 1 when the device matches deviceList or its Android ID is in
     * bicList, otherwise 0.
     */
    @JvmStatic
    fun uploadLogs(context: Context, eventName: String, data: ValueMap) {
        val arguments = HashMap(data.values)
        var isSameBic = false
        try {
            val sdkConfigApiPrefs = PrefsHelper.getString("sdk_config_api_response", "", context)
            val configResponse = Gson().fromJson(sdkConfigApiPrefs, ConfigResponse::class.java)
            val isSameBicLog = PrefsHelper.getBoolean("sdk_log_is_same_bic", false, context)

            if (configResponse != null) {
                if (configResponse.config?.uploadConfig?.isSameBicEnabled == true && isSameBicLog) {
                    val eventBicList: List<String> = configResponse.config?.uploadConfig?.bicList ?: ArrayList()
                    val eventDeviceList = matchesDeviceList(configResponse)
                    val eventBicListNullEmpty = eventBicList.isEmpty() || !eventBicList.contains(DeviceInfoUtils.getAndroidId(context))
                    isSameBic = if (!eventDeviceList && eventBicListNullEmpty) {
                        false
                    } else {
                        true
                    }
                    if (!isSameBic) {
                        AsyncTask.execute(LogTask(context, eventName, arguments, 0))
                    } else {
                        AsyncTask.execute(LogTask(context, eventName, arguments, 1))
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * True when deviceList is non-empty and holds the exact device model, brand, Android version
     * or summary string. A missing or empty list gives false.
     */
    @JvmStatic
    fun matchesDeviceList(configResponse: ConfigResponse): Boolean {
        val eventDeviceList = configResponse.config?.uploadConfig?.deviceList ?: ArrayList()
        return if (eventDeviceList.isNotEmpty() && (eventDeviceList.contains(
                DeviceInfoUtils.getDeviceModel()) || eventDeviceList.contains(
                DeviceInfoUtils.getDeviceBrand()) || eventDeviceList.contains(
                DeviceInfoUtils.getAndroidVersion()) || eventDeviceList.contains(
                DeviceInfoUtils.getDeviceInfoSummary()))
        ) {
            true
        } else {
            false
        }
    }

    /**
     * Builds a new formatter in the device default locale on each call, so no formatter is shared
     * between threads. The pattern sets both the file-name dates and the row timestamps.
     */
    @JvmStatic
    fun formatCurrentTime(pattern: String): String {
        val timestamp = System.currentTimeMillis()
        val formatter = SimpleDateFormat(pattern, Locale.getDefault())
        return formatter.format(Date(timestamp))
    }

    /**
     * Checks the URL with a HEAD request and downloads with GET only if that returns 200. Each
     * request uses 5 second connect and read timeouts. Any other status, or any exception, returns
     * null after the open connection is disconnected.
     */
    @JvmStatic
    fun fetchRemoteFile(context: Context, remoteFileUrl: String): File? {
        var headConn: HttpURLConnection? = null
        var getConn: HttpURLConnection? = null

        return try {
            val url = URL(remoteFileUrl)
            headConn = url.openConnection() as HttpURLConnection
            headConn.requestMethod = "HEAD"
            headConn.connectTimeout = 5000
            headConn.readTimeout = 5000
            headConn.connect()

            if (headConn.responseCode != HttpURLConnection.HTTP_OK) {
                headConn.disconnect()
                return null
            }
            headConn.disconnect()
            getConn = url.openConnection() as HttpURLConnection
            getConn.requestMethod = "GET"
            getConn.connectTimeout = 5000
            getConn.readTimeout = 5000
            getConn.connect()

            if (getConn.responseCode != HttpURLConnection.HTTP_OK) {
                getConn.disconnect()
                return null
            }

            val file = downloadFile(context, remoteFileUrl, getConn)
            getConn.disconnect()
            file
        } catch (e: Exception) {
            (getConn ?: headConn)?.disconnect()
            null
        }
    }

    /**
     * Streams the response body in 4096-byte chunks into the cache directory, under the text after
     * the URL's last slash, and replaces any file with that name. Read and write errors reach the
     * caller.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun downloadFile(context: Context, fileUrl: String, conn: HttpURLConnection): File {
        val file = File(context.cacheDir, fileUrl.substring(fileUrl.lastIndexOf('/') + 1))
        val input: InputStream = conn.inputStream
        input.use {
            FileOutputStream(file).use { output ->
                val buffer = ByteArray(4096)
                var length: Int
                while (input.read(buffer).also { length = it } != -1) {
                    output.write(buffer, 0, length)
                }
            }
        }
        return file
    }

    /**
     * Schedules a 24-hour periodic upload whose first run is at 23:58 local time. At 10:00 the
     * delay is 13 h 58 min; at 23:59 the target moves to the next day and the delay is 23 h 59
     * min.
     */
    @JvmStatic
    fun scheduleDailyUpload(context: Context) {
        val now = Calendar.getInstance()
        val target = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 58)
            set(Calendar.SECOND, 0)
        }
        if (now.after(target)) target.add(Calendar.DATE, 1)
        val delay = target.timeInMillis - now.timeInMillis

        try{
            val prefs = PrefsHelper.getString("sdk_config_api_response", "", context)
            val config = Gson().fromJson(prefs, ConfigResponse::class.java)
            val uploadUrl = config?.config?.uploadConfig?.eventLoggerUrl?:"https://api.example/api/v4/app_uploader/sdk_data_analysis_report"

            // The worker gets the URL as input data under upload_event_logger_url, the same key
            // that callInteraktApi uses.
            val inputMap = linkedMapOf<String, Any?>("upload_event_logger_url" to uploadUrl)
            val inputData = Data.Builder().putAll(inputMap).build()

                // Only a connected network is required; no other requirements or content triggers
                val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

                val requestBuilder = PeriodicWorkRequest.Builder(TTDailyLogUploadWorker::class.java,
                    24, TimeUnit.HOURS)
                requestBuilder.setInitialDelay(delay, TimeUnit.MILLISECONDS)
                requestBuilder.setConstraints(constraints)
                requestBuilder.setInputData(inputData)
                requestBuilder.addTag(
                    "ralnoria_sdk_daily_logg_worker")
                val uploadRequest = requestBuilder.build()

                // With KEEP, a job already enqueued under this name stays as it is, so later calls
                // change neither its start time nor its URL input.
                WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                    "ralnoria_sdk_daily_logg_worker",
                    ExistingPeriodicWorkPolicy.KEEP,
                    uploadRequest
                )

        }catch (e: Exception){
        }

    }

    /**
     * Uploads today's log at once, through the same worker and URL as the daily upload; the caller
     * does this only for a device that the config picks.
     */
    @JvmStatic
    fun callInteraktApi(context: Context) {
        try {
            val prefs = PrefsHelper.getString("sdk_config_api_response", "", context)
            val config = Gson().fromJson(prefs, ConfigResponse::class.java)
            val uploadUrl = config?.config?.uploadConfig?.eventLoggerUrl?:"https://api.example/api/v4/app_uploader/sdk_data_analysis_report"
            // This request has no unique name, so each call adds a separate upload run beside the
            // periodic one.
            val uploadRequest = OneTimeWorkRequest.Builder(TTDailyLogUploadWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(Data.Builder().putString("upload_event_logger_url", uploadUrl).build())
                .build()
            WorkManager.getInstance(context).enqueue(uploadRequest)
        } catch (e: Exception) {
        }
    }

    /**
     * Reads the device and app fields from DeviceInfoUtils at call time. Fields such as method,
     * status and message are left for the caller to set.
     */
    @JvmStatic
    fun fillValues(context: Context, eventName: String, arguments: MutableMap<String, Any?>) {
        // These keys match names in columns, so toCsvLine picks them up. They overwrite any values
        // the caller already put under the same keys.
        arguments["event"] = eventName
        arguments["timestamp"] = formatCurrentTime("yyyy-MM-dd HH:mm:ss.SSS")
        arguments["deviceInfo"] = DeviceInfoUtils.getDeviceInfoSummary()
        arguments["deviceId"] = DeviceInfoUtils.getAndroidId(context)
        arguments["appId"] = context.packageName
        arguments["networkType"] = DeviceInfoUtils.getNetworkType(context)

        arguments["totalRam"] = DeviceInfoUtils.getTotalMemory(context)
        arguments["availableRam"] = DeviceInfoUtils.getAvailableMemory(context)
        arguments["ramUsage"] = DeviceInfoUtils.getMemoryUsagePercent(context)

        arguments["totalStorage"] = DeviceInfoUtils.getTotalStorage()
        arguments["availableStorage"] = DeviceInfoUtils.getAvailableStorage()
        arguments["batteryLevel"] = DeviceInfoUtils.getBatteryLevel(context)
        arguments["isPowerSaverMode"] = DeviceInfoUtils.isPowerSaveMode(context)
        arguments["cpuUsage"] = DeviceInfoUtils.getCpuUsage()

    }
}
