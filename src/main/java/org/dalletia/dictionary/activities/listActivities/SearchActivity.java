/*
 * Searches all words and phrases for a substring of either the English or the translation text,
 * ignoring case, and updates the list as the query changes. The full item list is static, filled
 * once and sorted in natural order. Each edit, through afterTextChanged, refilters it into
 * _searchResults and pushes the result into the existing adapter. A tap reports the query when it
 * differs from the previously reported term, then opens the detail view with the item id and type.
 */
package org.dalletia.dictionary.activities.listActivities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.dalletia.dictionary.adapters.dictionaryItemAdapters.EnglishTranslationCellAdapter;
import org.dalletia.dictionary.contracts.DictionaryItemAdapterContract;
import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.fragments.listfragments.SearchListFragment;
import org.dalletia.dictionary.repositories.dictionaryitems.PhraseRepository;
import org.dalletia.dictionary.repositories.dictionaryitems.WordRepository;
import org.dalletia.dictionary.services.NaturalOrderComparator;
import org.dalletia.dictionary.services.SearchTerm;

public final class SearchActivity extends ListActivity implements TextWatcher {
	
	private static ArrayList<DictionaryItemContract> _allItems = new ArrayList<DictionaryItemContract>();
	private static final Comparator _sortComparator = new NaturalOrderComparator();
	private String _searchQuery = "";
	private ArrayList<DictionaryItemContract> _searchResults = new ArrayList<DictionaryItemContract>();
	private SearchTerm _previousSearchTerm = new SearchTerm("");
	
	
	@Override
	protected void onCreate(Bundle inSavedInstanceState) {
		super.onCreate(inSavedInstanceState);
		// Runs after super.onCreate, which on the first launch has already built the adapter from
		// the still-empty static list; allItems then fills that same list object in place.
		setAllItems();
	}
	
	private void setAllItems() {
		if (!_allItems.isEmpty()) {
    		return;
    	}
    	_allItems = allItems();
	}
	
	@Override
	protected BaseAdapter fragmentAdapter() {
		return new EnglishTranslationCellAdapter(listItems(), this);
	}

	@Override
	protected Fragment contentAreaFragment() {
		return new SearchListFragment();
	}
	
	@Override
	public void onListItemClicked(final Integer inSelectionPosition) {
		SearchTerm term = new SearchTerm(_searchQuery);
		// Repeated taps on results for the same query report it only once, since the term is
		// reported only when it differs from the last one reported.
		if (!_previousSearchTerm.equals(term)) {
			_previousSearchTerm = term;
			term.report();
		}
		navigateToDetailView(navigationBundle(inSelectionPosition));
	}
	
	private Bundle navigationBundle(final Integer inSelectionPosition) {
		Bundle bundle = new Bundle();
		bundle.putInt("SELECTION", selectionIntegerId(inSelectionPosition));
		bundle.putString("TYPE", selectionType(inSelectionPosition));
		return bundle;
	}
	
	private ArrayList<DictionaryItemContract> listItems() {
		filterResults();
		Collections.sort(_searchResults, _sortComparator);
		return _searchResults;
	}
	
	private ArrayList<DictionaryItemContract> allItems() {
		if (!_allItems.isEmpty()) {
			return _allItems;
		}
		// Adds into the existing static list rather than assigning a new one, so _searchResults,
		// which points at this list while the query is empty, sees the loaded items.
		_allItems.addAll(new WordRepository(this).all());
		_allItems.addAll(new PhraseRepository(this).all());
		Collections.sort(_allItems, _sortComparator);
		return _allItems;
	}
	
	private void filterResults() {
		// An empty query skips filtering and shares the full list itself, not a copy.
		if (_searchQuery.length() == 0) {
			_searchResults = _allItems;
			return;
		}
		_searchResults = new ArrayList<DictionaryItemContract>();
		// The loop walks the sorted full list in order, so matches keep their natural order and
		// this path needs no extra sort.
		for (DictionaryItemContract item : _allItems) {
			addToResultsIfSearchMatches(item);
		}
	}
	
	private void addToResultsIfSearchMatches(final DictionaryItemContract inItem) {
		if (englishMatchesSearch(inItem) || translationMatchesSearch(inItem)) {
			_searchResults.add(inItem);
		}
	}
	
	private boolean englishMatchesSearch(final DictionaryItemContract inItem) {
		return stringMatchesSearch(inItem.english());
	}
	
	private boolean translationMatchesSearch(final DictionaryItemContract inItem) {
		return stringMatchesSearch(inItem.translation());
	}
	
	private boolean stringMatchesSearch(final String inTry) {
		// Both sides are lowercased, so the query "Ha" matches "hat" and "What".
		return inTry.toLowerCase().contains(_searchQuery.toLowerCase());
	}
	
	private void updateFragmentItems() {
		((DictionaryItemAdapterContract)_fragmentAdapter).setItems(_searchResults);
		_fragmentAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void afterTextChanged(Editable inEditable) {	
		_searchQuery = inEditable.toString();
		filterResults();
		// The adapter is given the new list and notified; no new adapter is built.
		updateFragmentItems();
	}
	
	@Override
	public void beforeTextChanged(CharSequence inS, int inStart, int inCount, int inAfter) {}
	
	@Override
	public void onTextChanged(CharSequence inS, int inStart, int inBefore, int inCount) {}

	@Override
	protected String pageTitle() {
		return "Search";
	}

}
