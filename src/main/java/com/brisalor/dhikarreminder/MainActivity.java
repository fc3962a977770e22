/*
 * Settings screen for a repeating sound reminder, with all state kept in default shared
 * preferences that PlayerService also reads. The drawer works as the on/off switch. Closing it
 * stores on as true and registers a repeating RTC_WAKEUP alarm that starts PlayerService every
 * time minutes; opening it stores false and cancels that alarm. The spinner turns its row into
 * minutes in time. The eight check boxes are saved as song1 to song8 when the save button is
 * pressed. At launch the stored flag sets the drawer again and registers the alarm if none is
 * pending.
 */
package com.brisalor.dhikarreminder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;

public class MainActivity extends Activity  {

	SlidingDrawer sd;
	Spinner spinner;
	Button btnOk;
	Button btnCancel;
	/**
	 * Same store PlayerService opens, so the keys written here decide what it plays and how often.
	 */
	SharedPreferences sharedPreferences;
	/**
	 * Box N maps to key songN; the service skips any clip whose key is missing or false.
	 */
	CheckBox songCheck1, songCheck2, songCheck3, songCheck4, songCheck5, songCheck6, songCheck7, songCheck8;
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
		spinner = (Spinner) findViewById(R.id.spinner1);
		sd = (SlidingDrawer) findViewById(R.id.slidingDrawer1);
		btnOk = (Button) findViewById(R.id.button1);
		btnOk.setText("Save & Exit");
		
		final TextView free_dua = (TextView) findViewById(R.id.textView4);
		final TextView a_word = (TextView) findViewById(R.id.textView5);
		
		// Both text views open a fixed web address through ACTION_VIEW, so the system picks the
		// viewer; startActivity throws ActivityNotFoundException if nothing handles it.
		free_dua.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				   Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.ls.arabic&hl=en");

                startActivity( new Intent( android.content.Intent.ACTION_VIEW, uri ) );
				
			}
		});
		
		a_word.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				 Uri uri = Uri.parse("http://www.reminder-app.example");

                startActivity( new Intent( android.content.Intent.ACTION_VIEW, uri ) );
				
			}
		});
		
		songCheck1 = (CheckBox) findViewById(R.id.songCheck1);
		songCheck2 = (CheckBox) findViewById(R.id.songCheck2);
		songCheck3 = (CheckBox) findViewById(R.id.songCheck3);
		songCheck4 = (CheckBox) findViewById(R.id.songCheck4);
		songCheck5 = (CheckBox) findViewById(R.id.songCheck5);
		songCheck6 = (CheckBox) findViewById(R.id.songCheck6);
		songCheck7 = (CheckBox) findViewById(R.id.songCheck7);
		songCheck8 = (CheckBox) findViewById(R.id.songCheck8);

		ImageView iv = (ImageView) sd.findViewById(R.id.handle);
		// A closed drawer means reminders are on. The drawer listeners are attached further down,
		// so close() and open() here run none of their alarm code.
		if (sharedPreferences.getBoolean("on", false)) {
			sd.close();
			final Intent intent = new Intent(this, PlayerService.class);
			// FLAG_NO_CREATE returns null when no PendingIntent equal to this service intent with
			// request code 0 exists, so the alarm is registered only when none is pending.
			PendingIntent alarmIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_NO_CREATE);
			if (alarmIntent == null) {
				// Minutes to milliseconds: the default 300 gives 300 * 60 * 1000 = 18,000,000 ms,
				// five hours, and the first run comes one interval from now.
				final long alarmtime = sharedPreferences.getInt("time", 300) * 60 * 1000;

				AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
				// Specify the service to run for the alarm
				final PendingIntent contentIntent = PendingIntent.getService(this, 0, intent, 0);
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + alarmtime, alarmtime,
						contentIntent);

			} else {
				Log.d("myTag", "Alarm is already active");
			}
		} else {

			sd.open();
		}

		// Restores the chosen row; its minutes were already stored in time when the row was
		// picked.
		spinner.setSelection(sharedPreferences.getInt("selectedTime", 0));

		// A stored true checks the box. A missing key passes the second test, since only an absent
		// key returns the true default, so the box is checked and true is stored. A stored false
		// leaves the box as the layout sets it.
		if (sharedPreferences.getBoolean("song1", false)) {
			songCheck1.setChecked(true);
			setBooleanPreferences("song1", true);

		} else if (sharedPreferences.getBoolean("song1", true)) {
			songCheck1.setChecked(true);
			setBooleanPreferences("song1", true);
		}

		if (sharedPreferences.getBoolean("song2", false)) {
			songCheck2.setChecked(true);
			setBooleanPreferences("song2", true);

		} else if (sharedPreferences.getBoolean("song2", true)) {
			songCheck2.setChecked(true);
			setBooleanPreferences("song2", true);
		}

		if (sharedPreferences.getBoolean("song3", false)) {
			songCheck3.setChecked(true);
			setBooleanPreferences("song3", true);

		} else if (sharedPreferences.getBoolean("song3", true)) {
			songCheck3.setChecked(true);
			setBooleanPreferences("song3", true);
		}

		if (sharedPreferences.getBoolean("song4", false)) {
			songCheck4.setChecked(true);
			setBooleanPreferences("song4", true);

		} else if (sharedPreferences.getBoolean("song4", true)) {
			songCheck4.setChecked(true);
			setBooleanPreferences("song4", true);
		}

		if (sharedPreferences.getBoolean("song5", false)) {
			songCheck5.setChecked(true);
			setBooleanPreferences("song5", true);

		} else if (sharedPreferences.getBoolean("song5", true)) {
			songCheck5.setChecked(true);
			setBooleanPreferences("song5", true);
		}

		if (sharedPreferences.getBoolean("song6", false)) {
			songCheck6.setChecked(true);
			setBooleanPreferences("song6", true);

		} else if (sharedPreferences.getBoolean("song6", true)) {
			songCheck6.setChecked(true);
			setBooleanPreferences("song6", true);
		}

		if (sharedPreferences.getBoolean("song7", false)) {
			songCheck7.setChecked(true);
			setBooleanPreferences("song7", true);

		} else if (sharedPreferences.getBoolean("song7", true)) {
			songCheck7.setChecked(true);
			setBooleanPreferences("song7", true);
		}

		if (sharedPreferences.getBoolean("song8", false)) {
			songCheck8.setChecked(true);
			setBooleanPreferences("song8", true);

		} else if (sharedPreferences.getBoolean("song8", true)) {
			songCheck8.setChecked(true);
			setBooleanPreferences("song8", true);
		}
		
		sd.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

			public void onDrawerOpened() {
				Log.v("tag", "open");
				// An open drawer means off. The cancel matches because this PendingIntent equals
				// the one both scheduling paths use: the same service intent and request code 0.
				setBooleanPreferences("on", false);
				AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
				Intent intent = new Intent(MainActivity.this, PlayerService.class);
				PendingIntent pendingIntent = PendingIntent.getService(MainActivity.this, 0, intent, 0);
				alarmManager.cancel(pendingIntent);

			}
		});

		sd.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

			public void onDrawerClosed() {
				Log.v("tag", "close");

				// Uses the time stored now. setRepeating with an equal PendingIntent replaces any
				// alarm already set, so closing the drawer again does not stack alarms.
				setBooleanPreferences("on", true);
				final long alarmtime = sharedPreferences.getInt("time", 300) * 60 * 1000;
				AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
				Intent intent = new Intent(MainActivity.this, PlayerService.class);

				PendingIntent pendingIntent = PendingIntent.getService(MainActivity.this, 0, intent, 0);
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + alarmtime, alarmtime,
						pendingIntent);
			}
		});

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// Row to minutes: row 0 gives 5, row 4 gives (4 - 1) * 15 = 45, row 7 gives (7 -
				// 4) * 60 = 180, and row 11 gives 720.
				setIntPreferences("selectedTime", position);
				// Only the stored value changes here; a registered alarm keeps its old interval
				// until the drawer is closed again and the close listener reads time.
				if (position < 3) {
					setIntPreferences("time", (position + 1) * 5);
				} else if (position < 5) {
					setIntPreferences("time", (position - 1) * 15);
				} else if (position < 11) {
					setIntPreferences("time", (position - 4) * 60);
				} else  {
					setIntPreferences("time", (position - 10) * 12 * 60);
				}  // from here on the interval grows in 12-hour steps
				  
				Log.v("Tag", "time=" + sharedPreferences.getInt("time", 5) + " pos=" + position);

			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		btnOk.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Box changes reach the preferences only here, so leaving with the back key keeps
				// the previous songN values.
				if (songCheck1.isChecked()) {
					setBooleanPreferences("song1", true);
				} else {
					setBooleanPreferences("song1", false);
				}

				if (songCheck2.isChecked()) {
					setBooleanPreferences("song2", true);
				} else {
					setBooleanPreferences("song2", false);
				}

				if (songCheck3.isChecked()) {
					setBooleanPreferences("song3", true);
				} else {
					setBooleanPreferences("song3", false);
				}
				if (songCheck4.isChecked()) {
					setBooleanPreferences("song4", true);
				} else {
					setBooleanPreferences("song4", false);
				}
				if (songCheck5.isChecked()) {
					setBooleanPreferences("song5", true);
				} else {
					setBooleanPreferences("song5", false);
				}
				if (songCheck6.isChecked()) {
					setBooleanPreferences("song6", true);
				} else {
					setBooleanPreferences("song6", false);
				}
				if (songCheck7.isChecked()) {
					setBooleanPreferences("song7", true);
				} else {
					setBooleanPreferences("song7", false);
				}
				if (songCheck8.isChecked()) {
					setBooleanPreferences("song8", true);
				} else {
					setBooleanPreferences("song8", false);
				}
				// Exits through the default back handling once all eight keys are committed.
				onBackPressed();
			}
			
		});

	}

	/**
	 * commit writes synchronously, so the key is stored before this returns. A null value throws
	 * NullPointerException when it is unboxed for putBoolean.
	 */
	void setBooleanPreferences(String key, Boolean value) {

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	void setStringPreferences(String key, String value) {

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Holds selectedTime and time; time stays in minutes and becomes milliseconds only when an
	 * alarm is registered.
	 */
	void setIntPreferences(String key, int value) {

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	/**
	 * Only delegates to the default, which finishes the activity.
	 */
	@Override
	public void onBackPressed()
	{
	    super.onBackPressed();
	}
}
