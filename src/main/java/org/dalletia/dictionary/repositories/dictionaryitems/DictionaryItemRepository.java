package org.dalletia.dictionary.repositories.dictionaryitems;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.dalletia.dictionary.contracts.CategorisationContract;
import org.dalletia.dictionary.contracts.CategorisationRepositoryContract;
import org.dalletia.dictionary.contracts.DatasourceContract;
import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.contracts.DictionaryItemRepositoryContract;
import org.dalletia.dictionary.repositories.categorisations.CategoryRepository;
import org.dalletia.dictionary.repositories.categorisations.WordTypeRepository;
import org.dalletia.dictionary.services.Database;
import org.dalletia.dictionary.services.NaturalOrderComparator;

/**
 * The dictionary items repository is responsible for retrieving the list of dictionary items from the database
 * and masking them as a large array. The list of items is in turn, sorted alphanumerically.
 * As it stands, this is the base class of both the words repository and the phrases repository.
 */
public abstract class DictionaryItemRepository implements DictionaryItemRepositoryContract {

    /**
     * The list of all dictionary items in the database.
     */
    private final ArrayList<DictionaryItemContract> _items = new ArrayList<>();

    /**
     * A reference to an implementation of the datasource contract.
     */
    final DatasourceContract _datasource;

    /**
     * A reference to an implementation of the categorisation repository contract, responsible
     * for returning an array of categories.
     */
    private static CategorisationRepositoryContract _categoryRepository;

    /**
     * A reference to an implementation of the categorisation repository contract, responsible
     * for returning an array of word types.
     */
    private static CategorisationRepositoryContract _wordTypeRepository;

    /**
     * A reference to an implementation of the natural order comparator, responsible for algorithmically
     * comparing dictionary items for the purpose of sorting them.
     */
    private static final Comparator _sortComparator = new NaturalOrderComparator();

    /**
     * DictionaryItemRepository class constructor.
     * @param context Application context.
     */
    DictionaryItemRepository(Context context)
    {
        // The datasource is created first because its constructor copies the bundled database into
        // place when needed, and the item loading below reads from that file.
        _datasource = new Database(context);
        // These repositories are static, so each new word or phrase repository replaces the ones
        // used by every instance; they must be set before loadItems, since createItem resolves
        // category and word type ids through them.
        _categoryRepository = new CategoryRepository(context);
        _wordTypeRepository = new WordTypeRepository(context);
        // loadItems calls the abstract rawItems and createItem from inside this constructor, so
        // subclass overrides run before any subclass field initialisers or constructor body; they
        // must rely only on state set up here.
        this.loadItems();
        // Sorting happens once, at construction; items are never re-sorted, so later changes to
        // the database are not reflected until a new repository is built.
        this.sortItems();
    }

    /**
     * Return array of all dictionary items from the database.
     * @return Dictionary item array.
     */
    @Override
    public ArrayList<DictionaryItemContract> all()
    {
        // The live internal list is returned, so any change a caller makes to it changes this
        // repository's contents and order.
        return _items;
    }

    /**
     * Get a dictionary item from the array based on its ID.
     * @param id The dictionary item ID.
     * @return The dictionary item.
     */
    @Override
    public DictionaryItemContract get(int id)
    {
        // A linear scan, since the list is sorted by natural order rather than by id; with
        // duplicate ids the first match in sorted order wins.
        for (DictionaryItemContract item : _items)
        {
            if (item.id() == id)
            {
                return item;
            }
        }

        // Null signals that no item has this id, and callers must check for it.
        return null;
    }

    /**
     * Loads the list of dictionary items from the list of raw items returned from the
     * datasource contract implementation.
     */
    private void loadItems()
    {
        for (Object[] item : this.rawItems())
        {
            _items.add(this.createItem(item));
        }
    }

    /**
     * Sort the items alphanumerically using the natural order comparator.
     */
    private void sortItems()
    {
        Collections.sort(_items, _sortComparator);
    }

    /**
     * Accepts a dictionary item composed of an object array and returns its ID.
     * @param item The dictionary item.
     * @return The ID of the dictionary item.
     */
    int itemId(Object[] item)
    {
        // The raw row layout is fixed by the select in Database: id, english, translation, image
        // id, audio id, category id, word type id, at indexes 0 to 6.
        return Integer.parseInt(item[0].toString());
    }

    /**
     * Accepts a dictionary item composed of an object array and returns its English.
     * @param item The dictionary item.
     * @return The English of the dictionary item.
     */
    String itemEnglish(Object[] item)
    {
        return item[1].toString();
    }

    /**
     * Accepts a dictionary item composed of an object array and returns its translation.
     * @param item The dictionary item.
     * @return The translation of the dictionary item.
     */
    String itemTranslation(Object[] item)
    {
        return item[2].toString();
    }

    /**
     * Accepts a dictionary item composed of an object array and returns its image id.
     * @param item The dictionary item.
     * @return The image id of the dictionary item.
     */
    int itemImageId(Object[] item)
    {
        // Index 3 is the image id and index 4 the audio id, matching the column order of the
        // query.
        return Integer.parseInt(item[3].toString());
    }

    /**
     * Accepts a dictionary item composed of an object array and returns its audio id.
     * @param item The dictionary item.
     * @return The audio id of the dictionary item.
     */
    int itemAudioId(Object[] item)
    {
        return Integer.parseInt(item[4].toString());
    }

    /**
     * Accepts a dictionary item composed of an object array and returns its category.
     * @param item The dictionary item.
     * @return The category of the dictionary item.
     */
    CategorisationContract itemCategory(Object[] item)
    {
        // The category id is resolved through the shared static category repository; what it
        // returns for an unknown id depends on that repository.
        return _categoryRepository.get(Integer.parseInt(item[5].toString()));
    }

    /**
     * Accepts a dictionary item composed of an object array and returns its word type.
     * @param item The dictionary item.
     * @return The word type of the dictionary item.
     */
    CategorisationContract itemWordType(Object[] item)
    {
        return _wordTypeRepository.get(Integer.parseInt(item[6].toString()));
    }

    /**
     * An array of raw items provided by the implementation of the datasource contract.
     * This is required by this base class, and is to be implemented by the subclass.
     * @return A list of raw dictionary items.
     */
    abstract ArrayList<Object[]> rawItems();

    /**
     * Accept a raw item composed of an object array and return a dictionary item.
     * @param rawItem A representation of a raw item as an object array.
     * @return The constructed dictionary item based on the components of the raw item.
     */
    abstract DictionaryItemContract createItem(Object[] rawItem);

}
