/*
 * Asks the ConnectivityManager system service for the active network; with none,
 * getActiveNetworkInfo gives null and the answer is false, otherwise it is that network's own
 * connected state.
 */
package com.lanbefen;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network, checked before any request is sent.
 */
public class NetworkChecker {

    public boolean isConnected(Context context) {

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo network = manager.getActiveNetworkInfo();

        return network != null && network.isConnected();
    }
}
