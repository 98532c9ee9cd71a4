/*
 * Reruns the fragment's filter from all three TextWatcher callbacks, so one edit filters three
 * times. During beforeTextChanged the field still holds the text from before the edit.
 */
package com.elmetix.notefier;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher
{
    final SearchFragment fragment;

    SearchTextWatcher(SearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        fragment.filterResults(fragment.searchField.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        fragment.filterResults(fragment.searchField.getText().toString());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        fragment.filterResults(fragment.searchField.getText().toString());
    }
}
