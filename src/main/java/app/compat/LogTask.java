/*
 * Runnable that builds one CSV line from a text and a value map, then either passes the line to
 * CsvLogger.emitLine or appends it to the log file. The work runs on whichever thread calls run.
 * Exceptions are caught inside, so run does not throw them.
 */
package app.compat;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public final class LogTask implements Runnable {
    public final int mode;
    public final Context context;
    public final String text;
    public final Map values;

    public LogTask(Context context, String text, HashMap values, int mode) {
        this.mode = mode;
        this.context = context;
        this.text = text;
        this.values = values;
    }

    @Override
    public final void run() {
        // Mode 0 hands the line on; any other mode appends it to the log file.
        switch (mode) {
            case 0:
                try {
                    // fillValues runs first on the same map, so toCsvLine sees whatever it adds.
                    CsvLogger.fillValues(context, text, values);
                    CsvLogger.emitLine(context, CsvLogger.toCsvLine(values));
                } catch (Exception e) {
                    e.getMessage();
                }
                return;
            default:
                try {
                    CsvLogger.fillValues(context, text, values);
                    String line = CsvLogger.toCsvLine(values);
                    File file = CsvLogger.getLogFile(context);
                    // Append mode keeps earlier lines, and try-with-resources closes the writer
                    // after each line.
                    try (Writer writer = new FileWriter(file, true)) {
                        writer.append(line).append("\n");
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                return;
        }
    }
}
