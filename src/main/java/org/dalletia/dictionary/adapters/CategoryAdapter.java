/*
 * Adapts the category repository to a list of one-line rows showing category names. Every call for
 * the count, an item or an id asks the repository for all categories again, so the rows follow
 * whatever all() returns at that moment. The row id is the category's own id rather than its
 * position.
 */
package org.dalletia.dictionary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.dalletia.dictionary.contracts.CategorisationContract;
import org.dalletia.dictionary.contracts.CategorisationRepositoryContract;
import org.dalletia.dictionary.repositories.categorisations.CategoryRepository;

/**
 * Shows the name of each category; a row's id is its category's id.
 */
public final class CategoryAdapter extends BaseAdapter {

    private final CategorisationRepositoryContract _categories;
    private final Context _context;

    public CategoryAdapter(Context context) {
        _categories = new CategoryRepository(context);
        _context = context;
    }

    @Override
    public int getCount() {
        return _categories.all().size();
    }

    @Override
    public CategorisationContract getItem(int position) {
        return _categories.all().get(position);
    }

    @Override
    public long getItemId(int position) {
        // If the category in row 1 has id 7, this returns 7, so a click handler gets the category
        // id and needs no lookup by position.
        return getItem(position).id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;

        if (cell == null) {
            cell = LayoutInflater.from(_context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }

        ((TextView) cell.findViewById(android.R.id.text1)).setText(getItem(position).name());
        return cell;
    }
}
