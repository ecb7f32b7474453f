/*
 * Shows the words and phrases of one category, chosen by the id that arrives in the intent's
 * "SELECTION" extra. The category is fetched lazily and reused for the page title and for
 * filtering. Both repositories are merged, narrowed to the items whose category id equals the
 * selected one, and sorted in natural order before they reach the adapter. A tap opens the detail
 * view with the item id and a word-or-phrase type.
 */
package org.dalletia.dictionary.activities.listActivities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.dalletia.dictionary.adapters.dictionaryItemAdapters.EnglishTranslationCellAdapter;
import org.dalletia.dictionary.contracts.CategorisationContract;
import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.fragments.listfragments.EnglishTranslationListFragment;
import org.dalletia.dictionary.repositories.categorisations.CategoryRepository;
import org.dalletia.dictionary.repositories.dictionaryitems.PhraseRepository;
import org.dalletia.dictionary.repositories.dictionaryitems.WordRepository;
import org.dalletia.dictionary.services.NaturalOrderComparator;

public final class CategoryItemsActivity extends ListActivity {

	/**
	 * Static, so every category screen sorts with the one natural order comparator.
	 */
	private static final Comparator _sortComparator = new NaturalOrderComparator();
	private CategorisationContract _category;
	
	
	@Override
	protected BaseAdapter fragmentAdapter()  {
		return new EnglishTranslationCellAdapter(listItems(), this);
	}
	
	@Override
	protected Fragment contentAreaFragment() {
		return new EnglishTranslationListFragment();
	}
	
	@Override
	protected String pageTitle() {
		return selectedCategory().name();
	}
    
    /**
     * Reads the id that AllCategoriesActivity put there; the lookup runs on the first call, and
     * later calls return the stored category.
     */
    private CategorisationContract selectedCategory() {
    	if (_category == null) {
    		_category = new CategoryRepository(this).get(getIntent().getExtras().getInt("SELECTION"));
    	}
    	return _category;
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
		final ArrayList<DictionaryItemContract> filtered = new ArrayList<DictionaryItemContract>();
		final ArrayList<DictionaryItemContract> combined = new WordRepository(this).all();
		combined.addAll(new PhraseRepository(this).all());
		for (DictionaryItemContract item : combined) {
			addItemIfInCategory(filtered, selectedCategory(), item);
		}
		// Sorting happens after filtering, so only the matching items are ordered.
		Collections.sort(filtered, _sortComparator);
		return filtered;
	}
	
	/**
	 * Items without a category are skipped before the comparison, so their id is never read; ids
	 * are compared with equals rather than by reference.
	 */
	private void addItemIfInCategory(ArrayList<DictionaryItemContract> inFilteredItems, 
			CategorisationContract inCategory, DictionaryItemContract inCheckedItem) {
		if (inCheckedItem.category() == null) {
    		return;
    	}
		if (inCheckedItem.category().id().equals(inCategory.id())) {
			inFilteredItems.add(inCheckedItem);
    	}
	}

}
