/*
 * Runs the launcher screen. On create it sends the installation report if the reporter says it has
 * not gone out yet. Every button shares one click handler, which turns the button's numeric tag
 * into an index into the screens array and starts that screen. The tags in the layout are the only
 * link to the array, so the two must stay in step.
 */
package org.dalletia.dictionary.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.dalletia.dictionary.R;
import org.dalletia.dictionary.activities.listActivities.AllCategoriesActivity;
import org.dalletia.dictionary.activities.listActivities.AllPhrases;
import org.dalletia.dictionary.activities.listActivities.FavouritesActivity;
import org.dalletia.dictionary.activities.listActivities.ImagesActivity;
import org.dalletia.dictionary.activities.listActivities.SearchActivity;
import org.dalletia.dictionary.activities.listActivities.WordsAlphabetActivity;
import org.dalletia.dictionary.models.InstallationReporter;

/**
 * The launcher: one button for each list screen, and the installation report until it is sent.
 */
public final class MainActivity extends Activity {

	/**
	 * The screens in the order of the buttons' tags in activity_main.
	 */
	private static final Class[] _screens = new Class[] { SearchActivity.class, WordsAlphabetActivity.class,
			AllCategoriesActivity.class, AllPhrases.class, ImagesActivity.class, FavouritesActivity.class };


	@Override
	protected void onCreate(Bundle inSavedInstanceState) {
		super.onCreate(inSavedInstanceState);
		setContentView(R.layout.activity_main);
		reportInstallation();
	}

	private void reportInstallation() {
		InstallationReporter reporter = new InstallationReporter(this);
		// The reporter's own flag limits the report to a single send across launches.
		if (reporter.hasNotReported()) {
			reporter.report();
		}
	}

	public void openScreen(View inButton) {
		// For example, a tag of "2" opens AllCategoriesActivity; a tag that is not a number, or
		// that is outside 0 to 5, throws.
		startActivity(new Intent(this, _screens[Integer.parseInt(inButton.getTag().toString())]));
	}

}
