// Stand-in for Google's ads library, which can't be had here: only what LearnActivity calls.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
