/*
 * Supplies category rows from the datasource and builds each Category from the id in column 0 and
 * the name in column 1. Loading and sorting happen in the base constructor.
 */
package org.dalletia.dictionary.repositories.categorisations;

import android.content.Context;

import java.util.ArrayList;

import org.dalletia.dictionary.contracts.CategorisationContract;
import org.dalletia.dictionary.models.categorisations.Category;

public final class CategoryRepository extends CategorisationRepository {

    public CategoryRepository(Context context) {
        super(context);
    }

    @Override
    ArrayList<Object[]> rawItems() {
        return _datasource.categories();
    }

    @Override
    CategorisationContract createItem(Object[] rawItem) {
        return new Category(itemId(rawItem), itemName(rawItem));
    }
}
