package tone;

/**
 * Builds the text played as a tone for a payment.
 */
public class TonePayloadBuilder {

    /**
     * The name and the amount digits joined by a dot, e.g. "Asha.12050" for 120.50.
     */
    public static String build(String name, String amountDigits) {
        return name + "." + amountDigits;
    }
}
