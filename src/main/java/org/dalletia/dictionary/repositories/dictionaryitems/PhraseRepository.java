package org.dalletia.dictionary.repositories.dictionaryitems;

import android.content.Context;

import java.util.ArrayList;

import org.dalletia.dictionary.models.dictionaryItems.Phrase;

/**
 * The phrase repository implements the dictionary items repository, and will manage the
 * retrieval of phrases from the database.
 */
public final class PhraseRepository extends DictionaryItemRepository {

    /**
     * PhraseRepository class constructor.
     * @param context Application context.
     */
    public PhraseRepository(Context context)
    {
        // All loading and sorting happens inside the base constructor, so the repository is fully
        // populated once this returns.
        super(context);
    }

    /**
     * Returns a raw list of phrases using the datasource contract implementation.
     * @return A raw list of phrases.
     */
    @Override
    protected ArrayList<Object[]> rawItems()
    {
        return _datasource.phrases();
    }

    /**
     * Constructs a new phrase from an object array and returns the phrase.
     * @param phrase The phrase represented as an object array.
     * @return The constructed phrase.
     */
    @Override
    protected Phrase createItem(Object[] phrase)
    {
        // The Phrase constructor takes audio id before image id, the reverse of the raw row order,
        // so the arguments are passed in that order.
        return new Phrase(
            itemId(phrase),
            itemEnglish(phrase),
            itemTranslation(phrase),
            itemAudioId(phrase),
            itemImageId(phrase),
            itemCategory(phrase),
            itemWordType(phrase)
        );
    }

}
