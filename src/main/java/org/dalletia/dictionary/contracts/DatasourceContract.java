/*
 * Supplies raw rows, each an Object array, for words, phrases, categories and word types.
 */
package org.dalletia.dictionary.contracts;

import java.util.ArrayList;

public interface DatasourceContract {

    ArrayList<Object[]> words();

    ArrayList<Object[]> phrases();

    ArrayList<Object[]> categories();

    ArrayList<Object[]> wordTypes();
}
