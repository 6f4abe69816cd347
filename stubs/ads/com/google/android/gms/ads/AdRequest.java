/* Stand-in for the ads SDK's request (the real SDK is not served here). */
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		/**
		 * Ignores the flag here; the real builder records it in the request.
		 */
		public Builder tagForChildDirectedTreatment(boolean childDirected) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
