/*
 * Holds the decoded-data types and the error messages used by the recorder. nativeDataFound
 * chooses a type by using the native mode number as a position in the enum's declaration order.
 * The error codes map to fixed text, and getErrorMessage returns an empty string for any code it
 * does not list.
 */
package com.ralnoria.tone;

public class TTUtils {

    // ------------------------------------------------
    // types of data the recorder can decode
    // ------------------------------------------------
    public enum TTRecorderDataType {

        /**
         * Declaration order is meaningful: the mode number from the native code indexes this list,
         * so NONE is 0, and inserting or moving a constant changes which type each number maps to.
         */
        NONE,

        REC_SONIC_30BYTE_BAND,

        REC_ULTRA14B_BAND,

        REC_MUSICAL_28BYTE,

        // musical mesg type
        REC_MUSICAL_30BYTE,

        REC_ULTRASONIC_MULTI,

        REC_ULTRA6B_BAND,

        REC_IVR_14B,

        REC_MUSICAL_36BYTE
    }

    public static String getErrorMessage(int code) {
        // ------------
        // Error Codes
        // ------------
        String message = "";

        // Codes with no case, such as 208 or 0, fall through and return an empty message.
        switch (code) {

            case 207:
                message = "Invalid input data.";
                break;
            case 206:
                message = "Input data missing.";
                break;
            case 301:
                message = "System denied microphone permission.";
                break;
            case 302:
                message = "Failed to initialise framework recorder.";
                break;
            case 101:
                message = "SDK expired.";
                break;

            case 102:
                message = "Blank subscription key.";
                break;
            case 103:
                message = "Invalid subscription key.";
                break;

            case 211:
                message = "same channel should not be used to send different data.";
                break;
            case 212:
                message = "data set and channel set are mismatched.";
                break;
            case 209:
                message = "Only digits allowed.";
                break;
            case 210:
                message = "Max input data length reached.";
                break;

            case 601:
                message = "Please disconnect your headset and retry again.";
                break;
            case 602:
                message = "Please disconnect your bluetooth and retry again.";
                break;
        }

        return message;
    }

}
