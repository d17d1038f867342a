/*
 * Collects named values in a HashMap through chained add calls, each returning the same instance.
 */
package app.compat;

import java.util.HashMap;

public final class ValueMap {
    public final HashMap values;

    public ValueMap(int mode) {
        switch (mode) {
            case 1:
                values = new HashMap<>();
                break;
            case 2:
                values = new HashMap<>();
                new HashMap<>();
                break;
            default:
                values = new HashMap<>();
                break;
        }
    }

    /**
     * The value comes first and the key second; adding a repeated key replaces the earlier value.
     */
    public ValueMap add(Object value, String key) {
        values.put(key, value);
        return this;
    }
}
