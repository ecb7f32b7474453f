/*
 * Abstract list screen: onCreateView inflates the layout a subclass names, finds its list view,
 * attaches the stored adapter and sends item clicks to the host activity by position. The adapter
 * is handed to the list view only when the view is created, so setAdapter has to be called before
 * onCreateView.
 */
package org.dalletia.dictionary.fragments.listfragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import org.dalletia.dictionary.contracts.ListActivityContract;
import org.dalletia.dictionary.contracts.ListFragmentContract;

abstract public class ListFragment extends Fragment implements AdapterView.OnItemClickListener, ListFragmentContract {

    private BaseAdapter _adapter;
    private AbsListView _listView;
    /**
     * Package-visible so that subclasses can look up further views in the inflated layout.
     */
    View _view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _view = inflater.inflate(layoutId(), container, false);
        createViewElements();
        return _view;
    }

    /**
     * Subclasses extend this and call super first, so the list view exists before their own setup
     * runs.
     */
    void createViewElements() {
        createListView();
    }

    private void createListView() {
        _listView = _view.findViewById(listViewId());
        _listView.setAdapter(_adapter);
        _listView.setOnItemClickListener(this);
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        _adapter = adapter;
    }

    /**
     * The host activity must implement ListActivityContract, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ListActivityContract) getActivity()).onListItemClicked(position);
    }

    void scrollToTop() {
        // An empty adapter has no first row to select, so the selection is left alone.
        if (_adapter.isEmpty()) {
            return;
        }

        _listView.setSelection(0);
    }

    abstract protected Integer layoutId();
    abstract protected Integer listViewId();
}
