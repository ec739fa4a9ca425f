/*
 * Stand-in for the Audience Network SDK's Ad (the SDK is not served here).
 */
package com.facebook.ads;

public interface Ad {
}
