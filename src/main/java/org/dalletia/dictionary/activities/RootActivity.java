package org.dalletia.dictionary.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.dalletia.dictionary.R;

/**
 * Base of the list screens: shows the page title and puts the content area fragment into the
 * content area.
 */
public abstract class RootActivity extends FragmentActivity {

	/**
	 * This is kept so subclasses can reach the fragment after it is created, for example to hand
	 * it an adapter.
	 */
	protected Fragment _contentAreaFragment;


	@Override
	protected void onCreate(Bundle inSavedInstanceState) {
		super.onCreate(inSavedInstanceState);
		setContentView(R.layout.activity_root);
		setTitle(pageTitle());
		// The transaction runs once onCreate has returned, so subclasses can still hand the
		// fragment its adapter before its view is made.
		_contentAreaFragment = contentAreaFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.content_area, _contentAreaFragment).commit();
	}

	/**
	 * This is called inside onCreate, so fields a subclass sets after super.onCreate are not set
	 * yet.
	 */
	protected abstract Fragment contentAreaFragment();

	protected abstract String pageTitle();

}
