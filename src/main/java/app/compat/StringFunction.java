/*
 * Adapts CsvLogger.escapeCsv so strings can be mapped through a Function.
 */
package app.compat;

import java.util.function.Function;

public final class StringFunction implements Function {
    @Override
    public final Object apply(Object argument) {
        return CsvLogger.escapeCsv((String) argument);
    }
}
