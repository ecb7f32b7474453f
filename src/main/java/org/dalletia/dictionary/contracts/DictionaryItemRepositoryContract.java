/*
 * Loads dictionary items, either all of them or one by id.
 */
package org.dalletia.dictionary.contracts;

import java.util.ArrayList;

public interface DictionaryItemRepositoryContract {

    ArrayList<DictionaryItemContract> all();

    DictionaryItemContract get(int id);
}
