/*
 * Base for named categorisations, holding a fixed id and name. id() returns the int boxed as an
 * Integer.
 */
package org.dalletia.dictionary.models.categorisations;

import org.dalletia.dictionary.contracts.CategorisationContract;

abstract public class Categorisation implements CategorisationContract {

    private final String _name;
    private final int _id;

    /**
     * Package-private, so only classes in this package can call it.
     */
    Categorisation(int id, String name) {
        _id = id;
        _name = name;
    }

    @Override
    public String name() {
        return _name;
    }

    @Override
    public Integer id() {
        return _id;
    }

    @Override
    public String toString() {
        // The name is the sort text, so categorisations sort by name.
        return _name;
    }
}
