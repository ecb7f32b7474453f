/*
 * Lets an activity give a list fragment the adapter it shows.
 */
package org.dalletia.dictionary.contracts;

import android.widget.BaseAdapter;

public interface ListFragmentContract {

    void setAdapter(BaseAdapter adapter);
}
