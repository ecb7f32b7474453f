/*
 * A word or phrase: its texts, media ids and categorisations, plus a view report.
 */
package org.dalletia.dictionary.contracts;

public interface DictionaryItemContract {

    Integer id();

    String english();

    String translation();

    Integer audioId();

    Integer imageId();

    CategorisationContract category();

    CategorisationContract wordType();

    void reportView();
}
