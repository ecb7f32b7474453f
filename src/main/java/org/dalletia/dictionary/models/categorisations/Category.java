/*
 * Categorisation used for categories, with only the shared id and name.
 */
package org.dalletia.dictionary.models.categorisations;

public final class Category extends Categorisation {

    public Category(int id, String name) {
        super(id, name);
    }
}
