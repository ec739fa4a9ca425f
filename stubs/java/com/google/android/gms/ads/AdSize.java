/*
 * Stand-in for the AdMob SDK's AdSize (the SDK is not served here): the size the app names.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
