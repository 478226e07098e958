// Stand-in for the Google Mobile Ads SDK (only the members this app calls).
package com.google.android.gms.ads;

/** Why an ad did not load; the app reads nothing from it. */
public class LoadAdError {
}
