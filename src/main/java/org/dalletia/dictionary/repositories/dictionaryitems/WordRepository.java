package org.dalletia.dictionary.repositories.dictionaryitems;

import android.content.Context;

import java.util.ArrayList;

import org.dalletia.dictionary.models.dictionaryItems.Word;

/**
 * The word repository implements the dictionary items repository, and will manage the
 * retrieval of words from the database.
 */
public final class WordRepository extends DictionaryItemRepository {

    /**
     * WordRepository class constructor.
     * @param context Application context.
     */
    public WordRepository(Context context)
    {
        // All loading and sorting happens inside the base constructor, so the repository is fully
        // populated once this returns.
        super(context);
    }

    /**
     * Returns a raw list of words using the datasource contract implementation.
     * @return A raw list of words.
     */
    @Override
    protected ArrayList<Object[]> rawItems()
    {
        return _datasource.words();
    }

    /**
     * Constructs a new word from an object array and returns the word.
     * @param word The word represented as an object array.
     * @return The constructed word.
     */
    @Override
    protected Word createItem(Object[] word)
    {
        // The Word constructor takes audio id before image id, the reverse of the raw row order,
        // so the arguments are passed in that order.
        return new Word(
            itemId(word),
            itemEnglish(word),
            itemTranslation(word),
            itemAudioId(word),
            itemImageId(word),
            itemCategory(word),
            itemWordType(word)
        );
    }
}
