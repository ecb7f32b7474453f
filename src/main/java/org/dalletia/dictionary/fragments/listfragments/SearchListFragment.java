/*
 * List fragment for search, with its own layout and list ids. It also attaches two text watchers
 * to the search input: the host activity receives the edit, and then this fragment scrolls the
 * list back to the first row.
 */
package org.dalletia.dictionary.fragments.listfragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import org.dalletia.dictionary.R;
import org.dalletia.dictionary.activities.listActivities.SearchActivity;

public final class SearchListFragment extends ListFragment implements TextWatcher {

    @Override
    protected Integer layoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    protected Integer listViewId() {
        return R.id.search_list;
    }

    @Override
    protected void createViewElements() {
        // Builds the list view first, so scrollToTop has a list to act on.
        super.createViewElements();

        EditText text = _view.findViewById(R.id.search_list_input);
        // The host must be a SearchActivity. It is added before this fragment, so it is notified
        // of each edit first.
        text.addTextChangedListener((SearchActivity) getActivity());
        text.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        scrollToTop();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
