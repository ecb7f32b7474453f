/*
 * Fills the platform's two-line row for each dictionary item. The list, count and row ids (the
 * item ids) all come from DictionaryItemAdapter, so setItems changes what this adapter shows.
 */
package org.dalletia.dictionary.adapters.dictionaryItemAdapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.dalletia.dictionary.contracts.DictionaryItemContract;

/**
 * Shows the English of each item with its translation below.
 */
public final class EnglishTranslationCellAdapter extends DictionaryItemAdapter {

    public EnglishTranslationCellAdapter(ArrayList<DictionaryItemContract> items, Context context) {
        super(items, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its layout, but both texts are overwritten, so no text from an
        // earlier item remains.
        View cell = cell(android.R.layout.simple_list_item_2, convertView, parent);
        ((TextView) cell.findViewById(android.R.id.text1)).setText(getItem(position).english());
        ((TextView) cell.findViewById(android.R.id.text2)).setText(getItem(position).translation());
        return cell;
    }
}
