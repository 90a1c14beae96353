/*
 * Stand-in for Umeng's Config: whether sign-in asks the user again each time.
 */
package com.umeng.socialize;

public class Config {
    public static boolean isNeedAuth = false;
}
