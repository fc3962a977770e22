/*
 * Starts PlayerService the way the alarm does and checks which raw song it plays, based on the
 * "songN" flags and the "currentPlay" slot. It also checks the slot the service writes back, and
 * that it stops itself once playback ends. setUp makes every source last 500 ms and keeps the last
 * MediaPlayer created in player, so tests inspect that player.
 */
package com.brisalor.dhikarreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {

	Context context = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	MediaPlayer player;

	@Before
	public void setUp() {
		// 500 ms duration and no preparation delay, so one second of idling passes the end of
		// playback.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
		// Raw songs share the apk's file, so their offset in it tells them apart.
		DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
	}

	/** Creates the service as the alarm does. */
	PlayerService start() {
		return Robolectric.buildService(PlayerService.class).create().startCommand(0, 1).get();
	}

	/**
	 * Builds the data source the service should have set for a raw resource, so it can be compared
	 * by offset through the transform.
	 */
	DataSource song(int id) {
		AssetFileDescriptor afd = context.getResources().openRawResourceFd(id);
		return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
	}

	@Test
	public void playsTheNextChosenSongAndStopsWhenItEnds() {
		// The search starts from slot 4 and skips song3. It plays song5 and stores the next slot,
		// 6.
		prefs.edit().putBoolean("song3", true).putBoolean("song5", true).putInt("currentPlay", 4).commit();
		PlayerService service = start();
		assertEquals(song(R.raw.song5), shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
		assertEquals(6, prefs.getInt("currentPlay", 0));
		assertFalse(shadowOf(service).isStoppedBySelf());

		// One second is longer than the 500 ms song, so completion fires and the service stops
		// itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void theSearchWrapsAfterSongEight() {
		prefs.edit().putBoolean("song1", true).putBoolean("song8", true).putInt("currentPlay", 4).commit();
		start();
		assertEquals(song(R.raw.song8), shadowOf(player).getDataSource());
		// After song8 the stored slot wraps to 1, not 9.
		assertEquals(1, prefs.getInt("currentPlay", 0));

		// Only song1 is left. The search starts from slot 6, passes slot 8, wraps around to song1
		// and stores 2.
		prefs.edit().putBoolean("song8", false).putInt("currentPlay", 6).commit();
		start();
		assertEquals(song(R.raw.song1), shadowOf(player).getDataSource());
		assertEquals(2, prefs.getInt("currentPlay", 0));
	}

	@Test
	public void withNoSongChosenNothingPlays() {
		PlayerService service = start();
		// No song flag is set, so no player is ever created.
		assertNull(player);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
