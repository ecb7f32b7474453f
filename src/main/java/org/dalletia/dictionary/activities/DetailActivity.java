/*
 * Builds the detail screen for one dictionary item. onCreate loads the item from the word or
 * phrase repository, fills the text views and sets the favourite box, then asks the image and
 * audio caches for the item's files. Each media view is made visible only when its file is already
 * cached or the cache reports success. The item and both caches are kept in fields because
 * showMedia and playAudio read them later, from cache callbacks and button clicks. The favourite
 * state is read from a new Favourites object each time it is shown.
 */
package org.dalletia.dictionary.activities;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

import org.dalletia.dictionary.R;
import org.dalletia.dictionary.contracts.CacheContract;
import org.dalletia.dictionary.contracts.CategorisationContract;
import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.contracts.OnCacheListenerContract;
import org.dalletia.dictionary.models.Favourites;
import org.dalletia.dictionary.repositories.dictionaryitems.PhraseRepository;
import org.dalletia.dictionary.repositories.dictionaryitems.WordRepository;
import org.dalletia.dictionary.services.FileCache.AudioCache;
import org.dalletia.dictionary.services.FileCache.ImageCache;

/**
 * Shows the word or phrase given by the "SELECTION" id and "TYPE" extras, with its image, its
 * audio and whether it is a favourite.
 */
public final class DetailActivity extends Activity {

	/**
	 * Set in onCreate before anything else reads it; showMedia and playAudio rebuild the cache
	 * file names from its image and audio ids.
	 */
	private DictionaryItemContract _item;
	private CacheContract _imageCache;
	private CacheContract _audioCache;


	@Override
	protected void onCreate(Bundle inSavedInstanceState) {
		super.onCreate(inSavedInstanceState);
		setContentView(R.layout.activity_detail);
		_item = selectedItem();
		setTitle(_item.english());
		showText(R.id.detail_english, _item.english());
		showText(R.id.detail_translation, _item.translation());
		showText(R.id.detail_category, name(_item.category()));
		showText(R.id.detail_word_type, name(_item.wordType()));
		showFavourite();
		// Both caches must exist before cacheMedia runs, and they stay in fields so that showMedia
		// and playAudio can look the files up again.
		_imageCache = new ImageCache(this);
		_audioCache = new AudioCache(this);
		cacheMedia(_item.imageId(), _imageCache, R.id.detail_image);
		cacheMedia(_item.audioId(), _audioCache, R.id.detail_play);
		_item.reportView();
	}

	private DictionaryItemContract selectedItem() {
		final Bundle extras = getIntent().getExtras();
		// Any TYPE other than "WORD", including a missing one, loads a phrase; a missing SELECTION
		// reads as 0.
		if ("WORD".equals(extras.getString("TYPE"))) {
			return new WordRepository(this).get(extras.getInt("SELECTION"));
		}
		return new PhraseRepository(this).get(extras.getInt("SELECTION"));
	}

	private void showText(int inViewId, String inText) {
		((TextView)findViewById(inViewId)).setText(inText);
	}

	private String name(CategorisationContract inCategorisation) {
		// A missing category or word type shows as an empty string.
		return inCategorisation == null ? "" : inCategorisation.name();
	}

	/**
	 * An id of 0 means the item has no such file, and its view stays hidden.
	 */
	private void cacheMedia(final Integer inId, CacheContract inCache, final int inViewId) {
		// The id must not be null because it is unboxed here; any id of 0 or less is skipped, so
		// its view keeps the visibility the layout gives it.
		if (inId <= 0) {
			return;
		}
		// A file that is already cached is shown at once, without calling cache.
		if (inCache.exists(inId.toString())) {
			showMedia(inViewId);
			return;
		}
		inCache.cache(inId.toString(), new OnCacheListenerContract() {
			@Override
			public void onCache() {
				showMedia(inViewId);
			}

			// On failure nothing changes, so the view stays as it was and the rest of the screen
			// stays usable.
			@Override
			public void onCacheFailed() {}
		});
	}

	private void showMedia(int inViewId) {
		// Only the image view needs content set, decoded from the file the image cache holds under
		// the item's image id; the play button only has to become visible.
		if (inViewId == R.id.detail_image) {
			((ImageView)findViewById(inViewId)).setImageBitmap(BitmapFactory.decodeFile(
					_imageCache.get(_item.imageId().toString()).getAbsolutePath()));
		}
		findViewById(inViewId).setVisibility(View.VISIBLE);
	}

	public void playAudio(View inButton) {
		final MediaPlayer player = new MediaPlayer();
		// The player releases itself when playback ends.
		player.setOnCompletionListener(MediaPlayer::release);
		// If the audio file cannot be read, the stack trace is printed and nothing plays.
		try {
			player.setDataSource(_audioCache.get(_item.audioId().toString()).getAbsolutePath());
			player.prepare();
			player.start();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public void toggleFavourite(View inCheckBox) {
		// A Favourites task runs once, so each toggle takes a new one.
		new Favourites(this).toggle(_item);
		// The box is set again from what Favourites reports after the toggle, not from the click
		// alone.
		showFavourite();
	}

	private void showFavourite() {
		((CheckBox)findViewById(R.id.detail_favourite)).setChecked(new Favourites(this).contains(_item));
	}

}
