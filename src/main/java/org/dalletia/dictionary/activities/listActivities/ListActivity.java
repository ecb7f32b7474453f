/*
 * Base for the list screens. During creation it asks the subclass for an adapter and installs it
 * on the content-area fragment. It also offers helpers that turn a tapped position into an item id
 * and a "WORD" or "PHRASE" type and open DetailActivity with them. The adapter is built only after
 * super.onCreate returns, which is why ImagesActivity loads its items before calling
 * super.onCreate. _fragmentAdapter is package-visible so the subclasses here can reread or update
 * it after creation.
 */
package org.dalletia.dictionary.activities.listActivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import org.dalletia.dictionary.activities.DetailActivity;
import org.dalletia.dictionary.activities.RootActivity;
import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.contracts.ListActivityContract;
import org.dalletia.dictionary.contracts.ListFragmentContract;
import org.dalletia.dictionary.models.dictionaryItems.Word;

public abstract class ListActivity extends RootActivity implements ListActivityContract {
	
	BaseAdapter _fragmentAdapter;

	
	@Override
	protected void onCreate(Bundle inSavedInstanceState) {
		super.onCreate(inSavedInstanceState);
		createFragmentAdapter();
		setFragmentAdapter();
	}
	
	private void createFragmentAdapter() {
		_fragmentAdapter = fragmentAdapter();
	}
	
	private void setFragmentAdapter() {
		((ListFragmentContract)_contentAreaFragment).setAdapter(_fragmentAdapter);
	}
	
	protected abstract BaseAdapter fragmentAdapter();
	
	@Override
	protected abstract Fragment contentAreaFragment();
	
	/**
	 * @param inParameterBundle specifies information that should be retrievable 
	 * by the destination DetailActivity intent retrieval method
	 */
	void navigateToDetailView(final Bundle inParameterBundle) {
		final Intent intent = new Intent(this, DetailActivity.class);
		intent.putExtras(inParameterBundle);
		startActivity(intent);
	}
	
	Integer selectionIntegerId(Integer inSelectionPosition) {
		// The long id is narrowed to its low 32 bits.
		return Long.valueOf(_fragmentAdapter.getItemId(inSelectionPosition)).intValue();
	}
	
	String selectionType(int inSelectionPosition) {
		DictionaryItemContract selectedItem = (DictionaryItemContract)_fragmentAdapter.getItem(inSelectionPosition);
		// Compares the exact class, so only Word instances give "WORD"; every other item,
		// including any subclass of Word, is reported as "PHRASE".
		if (selectedItem.getClass() == Word.class) {
			return "WORD";
		}
		return "PHRASE";
	}
	
}
