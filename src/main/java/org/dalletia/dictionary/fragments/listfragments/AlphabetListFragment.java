/*
 * Gives the ListFragment base the layout for the alphabet screen and the id of the list view in
 * it.
 */
package org.dalletia.dictionary.fragments.listfragments;

import org.dalletia.dictionary.R;

public final class AlphabetListFragment extends ListFragment {

    @Override
    protected Integer layoutId() {
        return R.layout.fragment_alphabet_list;
    }

    @Override
    protected Integer listViewId() {
        return R.id.alphabet_list;
    }
}
