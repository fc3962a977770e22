/*
 * Runs the launcher activity under Robolectric and checks how the drawer, the interval spinner and
 * the song checkboxes turn into stored preferences and a repeating alarm that starts
 * PlayerService. Every test goes through launch(), which resolves the manifest's launch intent and
 * then drains the main looper so that posted work is done before any assertion. State that a test
 * writes to preferences before launching decides how the activity starts. The shadow alarm manager
 * records what the activity schedules or cancels.
 */
package com.brisalor.dhikarreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	Context context = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	/**
	 * Records every alarm the activity sets or cancels, so tests can read them back without a real
	 * system service.
	 */
	ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

	/** Starts the launcher activity from the manifest, as the home screen does. */
	MainActivity launch() {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails early if the manifest's launcher entry is not MainActivity.
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Runs tasks queued on the main thread during setup, such as listener callbacks.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void launchWithRemindersOffOpensTheDrawer() {
		MainActivity activity = launch();
		assertTrue(activity.sd.isOpened());
		assertEquals(13, activity.spinner.getCount());
		assertEquals("Save & Exit", activity.btnOk.getText().toString());
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void launchWithRemindersOnSetsTheAlarmOnce() {
		// Written before launch, so the activity starts with reminders on and keeps the drawer
		// closed.
		prefs.edit().putBoolean("on", true).commit();
		assertFalse(launch().sd.isOpened());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// No interval is stored, so the alarm repeats every 300 minutes: 300 * 60 * 1000 =
		// 18,000,000 ms.
		assertEquals(300 * 60 * 1000, alarm.getIntervalMs());

		// The clock moves one minute and the activity launches again. The trigger time staying the
		// same shows the second launch does not reschedule from the new time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		launch();
		assertEquals(alarm.getTriggerAtMs(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
	}

	@Test
	public void spinnerChoiceStoresTheIntervalInMinutes() {
		MainActivity activity = launch();
		// Each pair holds a spinner position and the minutes it stores; for example, position 4
		// stores 45.
		int[][] choices = { { 1, 10 }, { 4, 45 }, { 6, 120 }, { 12, 1440 } };
		for (int[] choice : choices) {
			activity.spinner.setSelection(choice[0]);
			// Selection callbacks are posted, so the looper must run before the preferences
			// change.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(choice[0], prefs.getInt("selectedTime", -1));
			assertEquals(choice[1], prefs.getInt("time", -1));
		}
	}

	@Test
	public void closingTheDrawerSetsTheAlarmAndOpeningCancelsIt() {
		// Position 3 gives a 30-minute interval: 30 * 60 * 1000 = 1,800,000 ms.
		prefs.edit().putInt("selectedTime", 3).commit();
		MainActivity activity = launch();
		activity.sd.close();
		assertTrue(prefs.getBoolean("on", false));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(30 * 60 * 1000, alarm.getIntervalMs());
		// The alarm's pending intent targets the service, not an activity.
		assertEquals(PlayerService.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// Opening the drawer turns reminders off and removes the alarm.
		activity.sd.open();
		assertFalse(prefs.getBoolean("on", true));
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void saveAndExitStoresTheSongsAndLeaves() {
		prefs.edit().putBoolean("song1", true).putBoolean("song2", false).commit();
		MainActivity activity = launch();
		CheckBox[] boxes = { activity.songCheck1, activity.songCheck2, activity.songCheck3, activity.songCheck4,
				activity.songCheck5, activity.songCheck6, activity.songCheck7, activity.songCheck8 };
		assertTrue(boxes[0].isChecked());
		assertFalse(boxes[1].isChecked());
		assertTrue(boxes[2].isChecked());
		// song3 was never stored, yet it shows as checked and is written as true, so a missing
		// song key counts as chosen.
		assertTrue(prefs.getBoolean("song3", false));

		boxes[0].performClick();
		boxes[1].performClick();
		activity.btnOk.performClick();
		for (int i = 0; i < 8; i++) {
			// The defaults are opposite to the expected values, so each key must really have been
			// written. After the clicks only song1 is false.
			assertEquals(i != 0, prefs.getBoolean("song" + (i + 1), i == 0));
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void linksOpenTheirAddresses() {
		MainActivity activity = launch();
		activity.findViewById(R.id.textView4).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.ls.arabic&hl=en", started.getDataString());
		activity.findViewById(R.id.textView5).performClick();
		assertEquals("http://www.reminder-app.example", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
