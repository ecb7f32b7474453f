/*
 * Is told the position of a clicked list row.
 */
package org.dalletia.dictionary.contracts;

public interface ListActivityContract {

    void onListItemClicked(Integer position);
}
