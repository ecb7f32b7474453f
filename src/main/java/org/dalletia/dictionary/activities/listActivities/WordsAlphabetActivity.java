/*
 * Shows an index of letters with the number of words that begin with each, and opens WordsOfLetter
 * with the tapped row's item text as "SELECTION". The counts come from WordRepository: each
 * English word is placed in one of 27 slots by its first character. The counts are kept as strings
 * because the adapter takes a list of strings.
 */
package org.dalletia.dictionary.activities.listActivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.dalletia.dictionary.adapters.AlphabetCellAdapter;
import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.fragments.listfragments.AlphabetListFragment;
import org.dalletia.dictionary.repositories.AlphabetRepository;
import org.dalletia.dictionary.repositories.dictionaryitems.WordRepository;

public final class WordsAlphabetActivity extends ListActivity {
	
	/**
	 * Static and final; listItems returns it once it holds counts, but nothing fills it, so the
	 * letters are counted on each visit.
	 */
	private static final ArrayList<String> _items = new ArrayList<String>();
	
	
	@Override
	protected BaseAdapter fragmentAdapter() {
		return new AlphabetCellAdapter(listItems(), new AlphabetRepository(), this);
	}

	@Override
	protected Fragment contentAreaFragment() {
		return new AlphabetListFragment();
	}

	@Override
	public void onListItemClicked(final Integer inSelectionPosition) {
		navigateWithSelection(inSelectionPosition);
	}
	
	private void navigateWithSelection(final Integer inSelectionPosition) {
		final Intent intent = new Intent(this, WordsOfLetter.class);
		intent.putExtras(navigationBundle(inSelectionPosition));
		startActivity(intent);
	}
	
	private String itemAtIndex(Integer inPosition) {
		return _fragmentAdapter.getItem(inPosition).toString();
	}
	
	private Bundle navigationBundle(Integer inPosition) {
		Bundle bundle = new Bundle();
		// WordsOfLetter treats this value as a letter to match, or as "#" for the symbol slot.
		bundle.putString("SELECTION", itemAtIndex(inPosition));
		return bundle;
	}
	
	private ArrayList<String> listItems() {
		if (!_items.isEmpty()) {
			return _items;
		}
		
		ArrayList<DictionaryItemContract> words = new WordRepository(this).all();
		// one count per letter a-z, plus a final one for words not starting with a letter
		String[] counts = new String[] { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
										 "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
										 "0", "0", "0", "0", "0", "0", "0" };
		
		for (DictionaryItemContract word : words) {
			int indexToIncrement = indexToIncrement(word.english());
			String old = counts[indexToIncrement];
			// Each count is a string, so it is parsed, incremented and written back; the word
			// "Apple" turns slot 0 from "0" into "1".
			counts[indexToIncrement] = String.valueOf(Integer.parseInt(old) + 1);
		}
		
		return new ArrayList<String>(Arrays.asList(counts));
	}
	
	/**
	 * Lowercases the first character and looks it up in a-z: "Banana" gives 1, while "3D" gives -1
	 * and so lands in 26. An empty word is read as "#" and also lands in 26, as do letters outside
	 * a-z such as "é".
	 */
	private Integer indexToIncrement(final String inWord) {
		String toCheck = inWord;
		if (toCheck.length() == 0) {
			toCheck = "#";
		}
		final String alphabet = "abcdefghijklmnopqrstuvwxyz";
		char check = toCheck.toLowerCase().charAt(0);
		Integer index = alphabet.indexOf(check);
		if (index.equals(-1)) {
			index = 26;
		}
		return index;
	} 

	@Override
	protected String pageTitle() {
		return "Words By Letter";
	}

}
