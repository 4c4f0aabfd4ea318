/*
 * String.valueOf logs a null message as the text "null" rather than passing null on.
 */
package com.lanbefen.logging;

import android.util.Log;

/**
 * Writes the network replies to the debug log.
 */
public class DebugLogger {

    public void log(String tag, String message) {

        Log.d(tag, String.valueOf(message));
    }
}
