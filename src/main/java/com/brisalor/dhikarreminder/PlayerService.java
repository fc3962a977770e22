/*
 * Plays one enabled clip each time the service is created by the alarm, then stops itself. It
 * reads the songN flags and a round-robin position, currentPlay, from default shared preferences.
 * It picks the first enabled clip at or after that position, stores the following position and
 * starts playback, and the completion listener releases the player and stops the service. The work
 * runs in onCreate, so a start that arrives while a clip is still playing adds nothing. With no
 * clip enabled, the service stops at once.
 */
package com.brisalor.dhikarreminder;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;

public class PlayerService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(PlayerService.this);
		boolean isSelected = false;
		int currentPlay = sharedPreferences.getInt("currentPlay", 1);

		// Find the next enabled song, starting at the stored position and wrapping after song 8
		for (int i = 1; !isSelected && i < 9; i++) {
			// Each of the eight passes tests one position, so every clip is tried once: from 3 the
			// order is 3, 4, 5, 6, 7, 8, 1, 2. If none is enabled, isSelected stays false.
			if (currentPlay == 8) {
				if (sharedPreferences.getBoolean("song" + currentPlay, false)) {
					isSelected = true;
				} else {
					currentPlay = 1;
				}
			} else {
				if (sharedPreferences.getBoolean("song" + currentPlay, false)) {
					isSelected = true;
				} else {
					currentPlay++;
				}

			}

			Log.v("Tag", "i=" + i);
		}
		Log.v("Tag", "currentlyselected=" + currentPlay);
		Log.v("Tag", "isselected=" + isSelected);

		if (isSelected) {
			// The next run begins after this clip, so playing clip 8 stores 1.
			int nextPlay = currentPlay + 1;

			if (nextPlay > 8) {
				nextPlay = 1;
			}
			// create returns a player already prepared with song1. reset puts it back to idle,
			// which setDataSource requires before the chosen clip can be loaded.
			MediaPlayer player = MediaPlayer.create(this, R.raw.song1);

			Resources res = getResources();
			AssetFileDescriptor afd = res.openRawResourceFd(getSongId(currentPlay));
			player.reset();
			try {
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				player.prepare();
			} catch (IOException e) {
				e.printStackTrace();
			}

			sharedPreferences.edit().putInt("currentPlay", nextPlay).commit();

			player.start();

			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
					PlayerService.this.stopSelf();
				}
			});
		} else {
			stopSelf();
		}

	}

	int getSongId(int songno) {
		int songres = R.raw.song1;
		switch (songno) {
		case 1:
			songres = R.raw.song1;
			break;
		case 2:
			songres = R.raw.song2;
			break;
		case 3:
			songres = R.raw.song3;
			break;
		case 4:
			songres = R.raw.song4;
			break;
		case 5:
			songres = R.raw.song5;
			break;
		case 6:
			songres = R.raw.song6;
			break;
		case 7:
			songres = R.raw.song7;
			break;
		case 8:
			songres = R.raw.song8;
			break;
		}
		return songres;
	}
}
