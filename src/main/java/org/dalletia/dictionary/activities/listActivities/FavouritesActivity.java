/*
 * Lists the stored favourites with English and translation cells and opens the detail view for a
 * tapped row, typed as word or phrase by the item's class. The list is read fresh from the
 * Favourites model each time an adapter is built, with no caching.
 */
package org.dalletia.dictionary.activities.listActivities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.dalletia.dictionary.adapters.dictionaryItemAdapters.EnglishTranslationCellAdapter;
import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.fragments.listfragments.EnglishTranslationListFragment;
import org.dalletia.dictionary.models.Favourites;

/**
 * Recreates itself with its own intent on return (onRestart)
 * so the list of favourites is reloaded.
 */
public final class FavouritesActivity extends ListActivity {
	
	@Override
	protected void onRestart() {
		super.onRestart();	
		// finish comes before startActivity so the outdated instance is closed and the relaunched
		// one, built from the same intent extras, takes its place.
		finish();
		startActivity(getIntent());
	}

	@Override
	protected BaseAdapter fragmentAdapter() {
		return new EnglishTranslationCellAdapter(listItems(), this);
	}

	@Override
	protected Fragment contentAreaFragment() {
		return new EnglishTranslationListFragment();
	}

	@Override
	public void onListItemClicked(final Integer inSelectionPosition) {
		navigateToDetailView(navigationBundle(inSelectionPosition));
	}
	
	private Bundle navigationBundle(final Integer inSelectionPosition) {
		Bundle bundle = new Bundle();
		bundle.putInt("SELECTION", selectionIntegerId(inSelectionPosition));
		bundle.putString("TYPE", selectionType(inSelectionPosition));
		return bundle;
	}
	
	private ArrayList<DictionaryItemContract> listItems() {
		return new Favourites(this).all();
	}

	@Override
	protected String pageTitle() {
		return "Favourites";
	}

}
