/*
 * Lists the categories through a lazily built category adapter and, on a tap, opens
 * CategoryItemsActivity with the tapped row's adapter item id under "SELECTION". The base class
 * asks for the adapter during creation, so _adapter is already set by the time a click reads it.
 */
package org.dalletia.dictionary.activities.listActivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import org.dalletia.dictionary.adapters.CategoryAdapter;
import org.dalletia.dictionary.fragments.listfragments.EnglishListFragment;

public final class AllCategoriesActivity extends ListActivity {
	
	private BaseAdapter _adapter;
	

	@Override
	protected BaseAdapter fragmentAdapter() {
		if (_adapter == null) {
			_adapter = new CategoryAdapter(this);
		}
		return _adapter;
	}

	@Override
	protected Fragment contentAreaFragment() {
		return new EnglishListFragment();
	}

	@Override
	public void onListItemClicked(final Integer inPosition) {
		navigateWithSelection(inPosition);
	}
	
	private void navigateWithSelection(final Integer inPosition) {
		final Intent intent = new Intent(this, CategoryItemsActivity.class);
		intent.putExtras(navigationBundle(inPosition));
		startActivity(intent);
	}
	
	private Bundle navigationBundle(Integer inPosition) {
		Bundle bundle = new Bundle();
		bundle.putInt("SELECTION", itemIdAtIndex(inPosition));
		return bundle;
	}
	
	/**
	 * The long item id is narrowed to int, and CategoryItemsActivity reads it back with getInt as
	 * the category id.
	 */
	private int itemIdAtIndex(Integer inPosition) {
		return (int)_adapter.getItemId(inPosition);
	}

	@Override
	protected String pageTitle() {
		return "Categories";
	}

}
