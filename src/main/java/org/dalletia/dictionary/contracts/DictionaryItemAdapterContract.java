/*
 * Lets a screen replace the item list an adapter shows.
 */
package org.dalletia.dictionary.contracts;

import java.util.ArrayList;

public interface DictionaryItemAdapterContract {

    void setItems(ArrayList<DictionaryItemContract> items);
}
