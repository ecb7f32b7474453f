package org.dalletia.dictionary.adapters.dictionaryItemAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.dalletia.dictionary.contracts.DictionaryItemAdapterContract;
import org.dalletia.dictionary.contracts.DictionaryItemContract;

/**
 * Base of the dictionary item adapters: each row is an item, and its id is the item's id.
 * The list given is kept as it is, so a caller that fills it later shows the new items.
 */
abstract class DictionaryItemAdapter extends BaseAdapter implements DictionaryItemAdapterContract {

    /**
     * This is not final, because setItems swaps it.
     */
    private ArrayList<DictionaryItemContract> _items;
    final Context _context;

    DictionaryItemAdapter(ArrayList<DictionaryItemContract> items, Context context) {
        _items = items;
        _context = context;
    }

    @Override
    public void setItems(ArrayList<DictionaryItemContract> items) {
        _items = items;
    }

    @Override
    public int getCount() {
        return _items.size();
    }

    @Override
    public DictionaryItemContract getItem(int position) {
        return _items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the item's id, which list clicks receive.
        return getItem(position).id();
    }

    /**
     * A recycled cell comes back unchanged, so getView must set every field it shows.
     */
    View cell(int layoutId, View convertView, ViewGroup parent) {
        if (convertView != null) {
            return convertView;
        }

        return LayoutInflater.from(_context).inflate(layoutId, parent, false);
    }
}
