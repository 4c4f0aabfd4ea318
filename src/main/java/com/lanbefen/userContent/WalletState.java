/*
 * One static balance shared by all screens; it starts at 0.0.
 */
package com.lanbefen.userContent;

/**
 * The wallet balance, shown in the toolbar of each screen.
 */
public class WalletState {

    public static double balance;
}
