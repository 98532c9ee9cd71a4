/*
 * Reruns the fragment's filter with the search field's current text whenever the search button is
 * clicked.
 */
package com.elmetix.notefier;

import android.view.View;

class SearchClickListener implements View.OnClickListener
{

    final SearchFragment fragment;

    SearchClickListener(SearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.filterResults(fragment.searchField.getText().toString());
    }
}
