/*
 * Shows every phrase in a list of English cells and opens the detail view for a tapped row with
 * its item id and a fixed "PHRASE" type. The phrase list is kept in a static field, so it is
 * loaded from PhraseRepository once and shared by later instances of this screen.
 */
package org.dalletia.dictionary.activities.listActivities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.dalletia.dictionary.adapters.dictionaryItemAdapters.EnglishCellAdapter;
import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.fragments.listfragments.EnglishListFragment;
import org.dalletia.dictionary.repositories.dictionaryitems.PhraseRepository;

public final class AllPhrases extends ListActivity {
	
	private static ArrayList<DictionaryItemContract> _listItems = new ArrayList<DictionaryItemContract>();
	

	@Override
	protected BaseAdapter fragmentAdapter() {
		return new EnglishCellAdapter(listItems(), this);
	}

	@Override
	protected Fragment contentAreaFragment() {
		return new EnglishListFragment();
	}

	@Override
	public void onListItemClicked(final Integer inSelectionPosition) {
		navigateToDetailView(navigationBundle(inSelectionPosition));
	}
	
	private Bundle navigationBundle(final Integer inSelectionPosition) {
		Bundle bundle = new Bundle();
		bundle.putInt("SELECTION", selectionIntegerId(inSelectionPosition));
		bundle.putString("TYPE", "PHRASE");
		return bundle;
	}
	
	/**
	 * Reloads only while the cached list is empty; if the repository returns no phrases, the next
	 * call tries again.
	 */
	private ArrayList<DictionaryItemContract> listItems() {
		if (_listItems.isEmpty()) {
			_listItems = new PhraseRepository(this).all();
		}
		return _listItems;
	}

	@Override
	protected String pageTitle() {
		return "Common Phrases";
	}

}
