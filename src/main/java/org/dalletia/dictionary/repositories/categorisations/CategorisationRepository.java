/*
 * Loads categorisations once, in the constructor: each raw row from rawItems becomes an object
 * through createItem, and the list is then sorted with a natural-order comparator. Subclasses
 * choose the rows and the object type. Both hooks run during the base constructor, so they can use
 * _datasource but no fields of the subclass.
 */
package org.dalletia.dictionary.repositories.categorisations;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.dalletia.dictionary.contracts.CategorisationContract;
import org.dalletia.dictionary.contracts.CategorisationRepositoryContract;
import org.dalletia.dictionary.contracts.DatasourceContract;
import org.dalletia.dictionary.services.Database;
import org.dalletia.dictionary.services.NaturalOrderComparator;

abstract public class CategorisationRepository implements CategorisationRepositoryContract {

    private static final Comparator _sortComparator = new NaturalOrderComparator();

    final DatasourceContract _datasource;
    private final ArrayList<CategorisationContract> _items = new ArrayList<>();

    CategorisationRepository(Context context) {
        // Assigned before loadItems because subclasses read it in rawItems.
        _datasource = new Database(context);

        loadItems();
        sortItems();
    }

    @Override
    public ArrayList<CategorisationContract> all() {
        // Returns the live list, so any change a caller makes alters this repository's contents.
        return _items;
    }

    @Override
    public CategorisationContract get(int id) {
        // Linear scan that returns null when no item has the id. id() is unboxed for the ==
        // comparison.
        for (CategorisationContract item : _items) {
            if (item.id() == id) {
                return item;
            }
        }

        return null;
    }

    private void loadItems() {
        for (Object[] rawItem : rawItems()) {
            _items.add(createItem(rawItem));
        }
    }

    private void sortItems() {
        Collections.sort(_items, _sortComparator);
    }

    /**
     * Column 0 holds the id, parsed from its string form, so "12" gives 12.
     */
    int itemId(Object[] rawItem) {
        return Integer.parseInt(rawItem[0].toString());
    }

    String itemName(Object[] rawItem) {
        return rawItem[1].toString();
    }

    abstract CategorisationContract createItem(Object[] rawItem);
    abstract ArrayList<Object[]> rawItems();
}
