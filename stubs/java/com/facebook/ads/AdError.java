/*
 * Stand-in for the Audience Network SDK's AdError (the SDK is not served here).
 */
package com.facebook.ads;

public class AdError {

    public static final AdError NO_FILL = new AdError();
}
