// Stand-in for the Amazon ads listener.
package com.amazon.device.ads;

public interface AdListener {
	void onAdLoaded(Ad ad);
}
