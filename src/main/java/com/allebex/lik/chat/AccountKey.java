/*
 * Exposes one public constant, an account key string, for other code to read.
 */
package com.allebex.lik.chat;

public class AccountKey {
    public static final String ACCOUNT_KEY = "YOUR_ACCOUNT_KEY";
}
