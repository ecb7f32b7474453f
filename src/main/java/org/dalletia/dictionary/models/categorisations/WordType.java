/*
 * Categorisation used for word types, with only the shared id and name.
 */
package org.dalletia.dictionary.models.categorisations;

public final class WordType extends Categorisation {

    public WordType(int id, String name) {
        super(id, name);
    }
}
