// Stand-in for an ad network's interstitial ad: no ad service can be had here, and none is rebuilt.
// load() has an ad ready at once; show() only logs that an ad was shown, after which it is used up.
package ads;

import android.util.Log;

public class InterstitialAd
{
	private boolean loaded = false;

	public boolean isLoaded()
	{
		return loaded;
	}

	public void load()
	{
		loaded = true;
		Log.i("InterstitialAd", "ad loaded");
	}

	public void show()
	{
		loaded = false;
		Log.i("InterstitialAd", "ad shown");
	}
}
