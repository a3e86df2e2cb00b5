/*
 * Connects a list row's holder to its title, first-letter and divider views by looking each one up
 * by id in the row view, and clears those references again on unbind.
 */
package com.alvetor.gyorgytea.ui.disease_herb_list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;

public final class DiseaseHerbAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DiseaseHerbAdapter.ViewHolder target;

    public DiseaseHerbAdapter$ViewHolder_ViewBinding(DiseaseHerbAdapter.ViewHolder target, View source) {
        this.target = target;
        // Throws if a required view is missing from the row layout or, for the two text fields, is
        // not a TextView.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mTitle'", TextView.class);
        target.firstLetter = Utils.findRequiredViewAsType(source, R.id.item_first_letter, "field 'firstLetter'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.item_divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        DiseaseHerbAdapter.ViewHolder target = this.target;
        // A second unbind call reaches this branch, because the first call sets the target to null
        // below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTitle = null;
        target.firstLetter = null;
        target.divider = null;
    }
}
