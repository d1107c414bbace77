/*
 * Carries an IndexFragment, a CountryRe and a list through a VIP info request, then hands the
 * request's result to IndexFragment.updateCountryList along with those same three values.
 */
package com.lannelio.flame.ui.main;

import com.lannelio.woodata.entities.response.CountryRe;

import java.util.List;

import app.support.VipManager;

public final class CountrySelectCallback implements VipManager.VipCallback {
    public final CountryRe country;
    public final List list;
    public final IndexFragment owner;

    public CountrySelectCallback(IndexFragment indexFragment, CountryRe countryRe, List list2) {
        this.owner = indexFragment;
        this.country = countryRe;
        this.list = list2;
    }

    @Override
    public final void onFailure() {
        // On failure the update still runs, with 0 standing in for the value that onSuccess would
        // pass.
        IndexFragment.updateCountryList(this.owner, 0, this.country, this.list);
    }

    @Override
    public final void onSuccess(int i) {
        IndexFragment.updateCountryList(this.owner, i, this.country, this.list);
    }
}
