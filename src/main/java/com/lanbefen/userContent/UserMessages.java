/*
 * Constant strings. INVALID_VALUE_FORMAT is a String.format pattern with one %s, so formatting it
 * with "mobile number" gives "Please enter mobile number.".
 */
package com.lanbefen.userContent;

/**
 * Messages shown to the user by more than one screen.
 */
public class UserMessages {

    public static final String networkError = "Please check your internet connection and try again.";

    public static final String GENERIC_ERROR = "Something went wrong. Please try again.";

    /**
     * Takes the name of the value, for example "valid amount".
     */
    public static final String INVALID_VALUE_FORMAT = "Please enter %s.";
}
