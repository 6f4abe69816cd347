/* Stand-in for the ads SDK's banner view (the real SDK is not served here): Slash only declares a field of this type. */
package com.google.android.gms.ads;

/**
 * An empty class here, not a View as in the ads SDK.
 */
public class AdView {
}
