/*
 * A named category or word type with an integer id.
 */
package org.dalletia.dictionary.contracts;

public interface CategorisationContract {

    Integer id();

    String name();
}
