/*
 * Sends one log file to a URL as a hand-built multipart POST and maps the outcome onto WorkManager
 * results. doWork checks the input URL and the file from CsvLogger, then calls upload, whose HTTP
 * status decides between success and retry.
 */
package com.ralnoria.logger;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.compat.CsvLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Uploads the day's SDK event log (CsvLogger.getLogFile) to the URL in the input
 * "upload_event_logger_url", as the multipart/form-data part "file" (text/csv, under the log's
 * file name). A 2xx answer ends the run; any other outcome retries it later.
 */
public class TTDailyLogUploadWorker extends Worker {

    public TTDailyLogUploadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String uploadUrl = getInputData().getString("upload_event_logger_url");
        if (uploadUrl == null || uploadUrl.isEmpty()) {
            // A missing URL ends the work for good; a retry would get the same input.
            return Result.failure();
        }
        File logFile = CsvLogger.getLogFile(getApplicationContext());
        if (logFile == null || !logFile.exists()) {
            // nothing logged today
            return Result.success();
        }
        try {
            int responseCode = upload(uploadUrl, logFile);
            // Only 2xx counts as done: 404 and 503 both retry.
            return responseCode >= 200 && responseCode < 300 ? Result.success() : Result.retry();
        } catch (IOException e) {
            e.printStackTrace();
            // Connection and I/O errors also retry rather than fail.
            return Result.retry();
        }
    }

    private static int upload(String uploadUrl, File file) throws IOException {
        // A random boundary makes it unlikely that the CSV content contains the delimiter line.
        String boundary = "----" + UUID.randomUUID();
        HttpURLConnection connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // The try block closes both streams, so the body is complete before getResponseCode
            // sends the request and waits.
            try (OutputStream out = connection.getOutputStream(); InputStream in = new FileInputStream(file)) {
                out.write(("--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                        + "Content-Type: text/csv\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                byte[] buffer = new byte[4096];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                // The final delimiter ends with "--", which closes the multipart body.
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            return connection.getResponseCode();
        } finally {
            // Runs whether or not the upload threw, so the connection is always released.
            connection.disconnect();
        }
    }
}
