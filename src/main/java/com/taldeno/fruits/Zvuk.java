/*
 * Wraps a SoundPool and the vibrator. Callers construct it, call inicijalizacija, register sounds
 * with dodajZvuk under their own keys, then play them once or looped at a shared volume. Separate
 * flags silence sound and vibration.
 */
package com.taldeno.fruits;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import java.util.HashMap;

public class Zvuk
{

	private SoundPool mSoundPool;
	private Context mContext;
	/**
	 * Caller key to SoundPool sound ID.
	 */
	private HashMap<Integer, Integer> mSoundPoolMap;
	/**
	 * Caller key to the stream ID of its looped playback, needed by stop.
	 */
	private HashMap<Integer, Integer> mStreamMap;
	float volume;
	
	int trenutno=0;
	
	boolean mute = false;
	boolean vmute = false;
	
	Vibrator vib;
	
	int BROJTNX;
	int BROJZVUKOVA;
	
    public Zvuk(int brojz)
    {	
    	BROJZVUKOVA = brojz;	
    }
    
    public void inicijalizacija(Context theContext, int brojS)
    {
         mContext = theContext;
         // brojS is the maximum number of streams playing at once.
         mSoundPool = new SoundPool(brojS, AudioManager.STREAM_MUSIC, 0);
         mSoundPoolMap = new HashMap<Integer, Integer>();
         mStreamMap = new HashMap<Integer, Integer>();
         vib = (Vibrator) theContext.getSystemService(Context.VIBRATOR_SERVICE);         
         try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
         
         // Volume starts at full, 1.0.
         efektiVolume(1.0f);
         
    }
    
    
    
    public void dodajZvuk(int Index, int SoundID)
    {
            // load returns the sound ID at once while decoding continues in the background.
            mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
    }
    
    public int svirajR(int Index)
    {
    	// When muted, the returned trenutno still holds the stream ID of the last earlier play, or
    	// 0 if none.
    	if(!mute)
    	{sviraj(Index);	}
    	
    	return trenutno;
    }
    
    public void sviraj(int Index)
    {
    if(!mute)
    {
         // Play the sound with the effects volume
         trenutno = mSoundPool.play ( mSoundPoolMap.get(Index), volume, volume, 1, 0, 1f );
         
    }
    }
    
    public void svirajloop(int Index)
    {
         // Play the sound looped with the effects volume
         mStreamMap.put(Index, mSoundPool.play ( mSoundPoolMap.get(Index), volume, volume, 1, -1, 1f ));
         
    }
    
    /**
     * Stops the stream that svirajloop started for the same key. A key with no loop unboxes null
     * and throws NullPointerException.
     */
    public void stop(int Index)
    {
         mSoundPool.stop(mStreamMap.get(Index));
    }
    
    public void kill()
    {
         mSoundPool.release();
    }

    
    public void efektiVolume(float v)
    {
    	volume = v;
    }
    
    public void setMute(boolean m)
    {
    	mute = m;
    }
    
    public void setVmute(boolean vm)
    {
    	vmute = vm;
    }
    
    public void vibrate(int t)
    {
    	// vmute gates vibration only, and t is in milliseconds.
    	if(!vmute)
    	{vib.vibrate(t);}
    }
    
}
