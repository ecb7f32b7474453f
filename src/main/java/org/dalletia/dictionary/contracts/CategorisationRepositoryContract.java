/*
 * Looks up categorisations, either all at once or by id.
 */
package org.dalletia.dictionary.contracts;

import java.util.ArrayList;

public interface CategorisationRepositoryContract {

    ArrayList<CategorisationContract> all();

    CategorisationContract get(int id);
}
