/*
 * Shows the words and phrases that have an image, in shuffled order, and prefetches their
 * thumbnails while the screen is visible. The item list lives in a static field that is filled
 * once and then reused, so later visits keep the same shuffled order. onCreate loads the list
 * before the base class builds the adapter, onResume hands each image id as a filename to a
 * ThumbnailCache, and onPause cancels that work. A tap opens the detail view with the item id and
 * its type.
 */
package org.dalletia.dictionary.activities.listActivities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;

import org.dalletia.dictionary.adapters.dictionaryItemAdapters.ImageCellAdapter;
import org.dalletia.dictionary.contracts.CacheContract;
import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.contracts.DictionaryItemRepositoryContract;
import org.dalletia.dictionary.fragments.listfragments.ImageListFragment;
import org.dalletia.dictionary.repositories.dictionaryitems.PhraseRepository;
import org.dalletia.dictionary.repositories.dictionaryitems.WordRepository;
import org.dalletia.dictionary.services.FileCache.ThumbnailCache;

public final class ImagesActivity extends ListActivity {

	private static ArrayList<DictionaryItemContract> _items = new ArrayList<DictionaryItemContract>();
    private CacheContract _cache;
	
    
    @Override
	protected void onCreate(final Bundle inSavedInstanceState) {
    	// Must come before super.onCreate, because the base onCreate calls fragmentAdapter, which
    	// passes _items to the adapter.
    	_items = listItems();
		super.onCreate(inSavedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
    	startCaching();
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		// Caching starts in onResume and is cancelled in onPause, so thumbnails are not fetched
		// while the screen is hidden.
		_cache.cancel();
	}
    
	@Override
	protected BaseAdapter fragmentAdapter() {
		return new ImageCellAdapter(_items, this);
	}

	@Override
	protected Fragment contentAreaFragment() {
		return new ImageListFragment();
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
		if (!_items.isEmpty()) {
			return _items;
		}
		// Words come first and phrases are appended, then the shuffle mixes the two; this runs
		// only on the call that builds the list.
		ArrayList<DictionaryItemContract> items = allWithImages(new WordRepository(this));
    	items.addAll(allWithImages(new PhraseRepository(this)));
    	Collections.shuffle(items);
    	return items;
	}
	
	private ArrayList<DictionaryItemContract> allWithImages(final DictionaryItemRepositoryContract inRepository) {
    	ArrayList<DictionaryItemContract> items = inRepository.all();
    	ArrayList<DictionaryItemContract> filtered = new ArrayList<DictionaryItemContract>();
    	for (DictionaryItemContract item : items) {
    		addIfHasImage(filtered, item);
    	}
		return filtered;
	}
	
	private void addIfHasImage(final ArrayList<DictionaryItemContract> inItems, final DictionaryItemContract inItem) {
		// Only positive image ids count as having an image; an id of 0 or below leaves the item
		// out.
		if (inItem.imageId() > 0) {
			inItems.add(inItem);
		}
	}
    
    private void startCaching() {
    	// The cache object is created once per activity and reused each time the screen resumes.
    	if (_cache == null) {
    		_cache = new ThumbnailCache(this);
    	}
    	_cache.cacheAll(allFilenames());
    }
	
	private ArrayList<String> allFilenames() {
		final ArrayList<String> filenames = new ArrayList<String>();
		for (DictionaryItemContract item : _items) {
			// The filename is the image id as text, so id 42 gives "42".
			filenames.add(item.imageId().toString());
		}
		return filenames;
	}

	@Override
	protected String pageTitle() {
		return "Traditional Search";
	}

}
