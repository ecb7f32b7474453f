/*
 * Gives the ListFragment base the English-and-translation list layout and the id of its list view.
 */
package org.dalletia.dictionary.fragments.listfragments;

import org.dalletia.dictionary.R;

public final class EnglishTranslationListFragment extends ListFragment {

    @Override
    protected Integer layoutId() {
        return R.layout.fragment_english_translation_list;
    }

    @Override
    protected Integer listViewId() {
        return R.id.english_translation_list;
    }
}
