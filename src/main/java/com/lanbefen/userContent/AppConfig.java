/*
 * The property is read once, when the class loads, so it must be set before any code touches
 * AppConfig; all three URLs then hold the same value.
 */
package com.lanbefen.userContent;

/**
 * The server's address. The setting app.server.url (a system property) points the app at a server,
 * by default the server replacement on this machine.
 */
public class AppConfig {

    private static final String serverUrl = System.getProperty("app.server.url", "http://localhost:8080/");

    public static final String baseUrl = serverUrl;

    public static final String moneyTransferBaseUrl = serverUrl;

    public static final String BASE_URL = serverUrl;
}
