/*
 * Static fields shared across screens with no reset; they stay null until set and keep their last
 * values afterwards.
 */
package com.lanbefen.userContent;

/**
 * The sender and beneficiary chosen for a transfer, filled by the screen that starts the DMT 1
 * screen.
 */
public class UserData {

    public static String senderName;

    public static String senderMobileNumber;

    public static String beneficiaryName;

    public static String accountNumber;

    public static String bankName;

    public static String ifscCode;
}
