package com.elmetix.notefier;

import android.view.View;

class SearchClickListener implements View.OnClickListener
{

    final ProfileFragment fragment;

    SearchClickListener(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.filterResults(fragment.searchField.getText().toString());
    }
}
