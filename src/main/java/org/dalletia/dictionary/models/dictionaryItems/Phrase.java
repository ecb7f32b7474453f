/*
 * Dictionary item for phrases. It passes every field unchanged to the shared constructor and
 * differs from a word only by its class.
 */
package org.dalletia.dictionary.models.dictionaryItems;

import org.dalletia.dictionary.contracts.CategorisationContract;

public final class Phrase extends DictionaryItem {

    public Phrase(
            int id,
            String english,
            String translation,
            int audioId,
            int imageId,
            CategorisationContract category,
            CategorisationContract wordType
    ) {
        super(id, english, translation, audioId, imageId, category, wordType);
    }
}
