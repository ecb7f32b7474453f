/*
 * Supplies word-type rows from the datasource and builds each WordType from the id in column 0 and
 * the name in column 1. Loading and sorting happen in the base constructor.
 */
package org.dalletia.dictionary.repositories.categorisations;

import android.content.Context;

import java.util.ArrayList;

import org.dalletia.dictionary.contracts.CategorisationContract;
import org.dalletia.dictionary.models.categorisations.WordType;

public final class WordTypeRepository extends CategorisationRepository {

    public WordTypeRepository(Context context) {
        super(context);
    }

    @Override
    ArrayList<Object[]> rawItems() {
        return _datasource.wordTypes();
    }

    @Override
    CategorisationContract createItem(Object[] rawItem) {
        return new WordType(itemId(rawItem), itemName(rawItem));
    }
}
