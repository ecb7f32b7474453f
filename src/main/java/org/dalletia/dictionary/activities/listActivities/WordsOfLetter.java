/*
 * Lists the words whose English text begins with the letter passed in "SELECTION", or with a
 * non-letter when that value is "#". The same value serves as the page title. Every word from
 * WordRepository is checked each time the list is built, with no caching, and a tap opens the
 * detail view with a fixed "WORD" type.
 */
package org.dalletia.dictionary.activities.listActivities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.dalletia.dictionary.adapters.dictionaryItemAdapters.EnglishTranslationCellAdapter;
import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.fragments.listfragments.EnglishTranslationListFragment;
import org.dalletia.dictionary.repositories.dictionaryitems.WordRepository;

public final class WordsOfLetter extends ListActivity {

	
	@Override
	protected BaseAdapter fragmentAdapter() {
		return new EnglishTranslationCellAdapter(listItems(), this);
	}

	@Override
	protected Fragment contentAreaFragment() {
		return new EnglishTranslationListFragment();
	}
	
	@Override
	protected String pageTitle() {
		return selectedLetter();
	}
	
	private String selectedLetter() {
		return getIntent().getExtras().getString("SELECTION");
	}

	@Override
	public void onListItemClicked(final Integer inSelectionPosition) {
		navigateToDetailView(navigationBundle(inSelectionPosition));
	}
	
	private Bundle navigationBundle(final Integer inSelectionPosition) {
		Bundle bundle = new Bundle();
		bundle.putInt("SELECTION", selectionIntegerId(inSelectionPosition));
		bundle.putString("TYPE", "WORD");
		return bundle;
	}
	
	private ArrayList<DictionaryItemContract> listItems() {
		ArrayList<DictionaryItemContract> filtered = new ArrayList<DictionaryItemContract>();
		ArrayList<DictionaryItemContract> words = new WordRepository(this).all();
		
		for (DictionaryItemContract word : words) {
			// selectedLetter reads the intent extra again for every word.
			addItemIfStartingWith(filtered, word, selectedLetter());
		}
		
		return filtered;
	}
	
	private void addItemIfStartingWith(ArrayList<DictionaryItemContract> inFilteredWords,
			DictionaryItemContract inCheckedWord, String inLetter) {
		
		if (inLetter.equals("#")) {
			addItemIfStartingWithSymbol(inFilteredWords, inCheckedWord);
			return;
		}
    	addItemIfStartingWithLetter(inFilteredWords, inCheckedWord);
	}
	
	private void addItemIfStartingWithLetter(ArrayList<DictionaryItemContract> inFilteredWords,
			DictionaryItemContract inCheckedWord) {
		
		// Case-insensitive prefix test: the selection "B" keeps both "banana" and "Bread".
		if (inCheckedWord.english().toLowerCase().startsWith(selectedLetter().toLowerCase())) {
    		inFilteredWords.add(inCheckedWord);
		}
	}
	
	private void addItemIfStartingWithSymbol(ArrayList<DictionaryItemContract> inFilteredWords,
			DictionaryItemContract inCheckedWord) {
		
		// Matches when the first character is not an ASCII letter, and [\s\S]* accepts any rest,
		// line breaks included. "3D" and "école" match; an empty string does not, since the
		// pattern needs at least one character.
		String pattern = "^[^a-zA-Z][\\s\\S]*";
		if (inCheckedWord.english().matches(pattern)) {
			inFilteredWords.add(inCheckedWord);
		}
	}

}
