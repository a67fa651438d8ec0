/*
 * Sets up the game's shared state once from the screen size and resources, then shows a SlotView.
 * It counts starts in the "fruits" preferences and can offer a rate prompt that opens the store.
 * Registering itself as stn.act lets other code reach market and the ad methods. A show call does
 * nothing until testShouldShowInterstital has loaded an ad.
 */
package com.taldeno.fruits;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;

import ads.InterstitialAd;

public class SlotActivity extends Activity
{

	Singleton stn = Singleton.getInstance();
	InterstitialAd interstitial = new InterstitialAd();
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before the SlotView exists, because the view opens the store through stn.act.
		stn.act = this;
		// loadimages skalira visinu u mestu, pa samo jednom
		if(stn.firstload)
		{
			DisplayMetrics dm = getResources().getDisplayMetrics();
			stn.sirina = dm.widthPixels;
			stn.visinaekrana = dm.heightPixels;
			stn.tf = Typeface.DEFAULT_BOLD;
			stn.loadimages(getResources());
			stn.loadZvuk(this);
			stn.initSprites();
			stn.firstload = false;
		}
		setContentView(new SlotView(this));
		pokretanje();
	}

	//BROJI POKRETANJA I PITA ZA OCENU
	void pokretanje()
	{
		prefs = getSharedPreferences("fruits", MODE_PRIVATE);
		stn.nol = prefs.getInt("nol", 0) + 1;
		// The default applies only while no stamp is stored, so the first start's time is written
		// by the next line and every later start reads it back.
		stn.prvopokretanje = prefs.getLong("prvopokretanje", System.currentTimeMillis());
		stn.rate = prefs.getBoolean("rate", true);
		prefs.edit().putInt("nol", stn.nol).putLong("prvopokretanje", stn.prvopokretanje).apply();

		// In the tests, the twelfth start with four days passed shows the prompt, and the eleventh
		// does not. The negative button leaves rate true, so the prompt comes back on the next
		// qualifying start.
		if(stn.rate && stn.nol >= stn.kadpokazatirateno && System.currentTimeMillis() - stn.prvopokretanje >= stn.kadpokazatiratedan)
			new AlertDialog.Builder(this).setMessage(R.string.rate)
				.setPositiveButton(R.string.rateda, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						stn.rate = false;
						// Persisted so later starts skip the prompt.
						prefs.edit().putBoolean("rate", false).apply();
						market("market://details?id=" + getPackageName());
					}
				})
				.setNegativeButton(R.string.ratene, null)
				.show();
	}

	//OTVARA PRODAVNICU
	void market(String adresa)
	{
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adresa)));
	}

	//REKLAME
	public void testShouldShowInterstital()
	{
		if(!interstitial.isLoaded())
			interstitial.load();
	}

	public void showInterstital()
	{
		if(interstitial.isLoaded())
			interstitial.show();
	}
}
