/*
 * Binds DiseaseHerbListFragment to its list screen. Eleven views land in fragment fields, and four
 * of them also get handlers that forward herb-button, disease-button and clear-button clicks and
 * search text edits to the fragment's methods. Each of those four views is also held in a private
 * field here, together with the text watcher, so unbind can detach exactly the listeners it
 * attached. Construction does all lookups in order and throws at the first missing id, leaving
 * earlier fields already set. unbind must be called once, after construction, and clears fields
 * before listeners.
 */
package com.alvetor.gyorgytea.ui.disease_herb_list;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class DiseaseHerbListFragment_ViewBinding implements Unbinder {
    private DiseaseHerbListFragment target;
    private View herbButtonView;
    private View diseaseButtonView;
    private View searchBarView;
    /**
     * Stored so that the very instance that was added can be passed to removeTextChangedListener
     * in unbind.
     */
    private TextWatcher searchTextWatcher;
    private View clearButtonView;

    public DiseaseHerbListFragment_ViewBinding(final DiseaseHerbListFragment target, View source) {
        this.target = target;

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_container, "field 'appBarLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_container, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.toolbarBackground = Utils.findRequiredView(source, R.id.toolbar_background, "field 'toolbarBackground'");
        target.firstLetter = Utils.findRequiredViewAsType(source, R.id.item_first_letter, "field 'firstLetter'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.disease_herb_list, "field 'recyclerView'", RecyclerView.class);
        // One reusable local holds each view that needs both a fragment field and a listener,
        // before it is copied to its private holder.
        View view;
        // The description names both the field and the method, so the error for a missing id
        // mentions both uses.
        view = Utils.findRequiredView(source, R.id.disease_herb_list_herb_button, "field 'herbButton' and method 'onHerbClicked$app_productionRelease'");
        // castView turns a view of the wrong type into an error naming the field and id, instead
        // of a bare ClassCastException later.
        target.herbButton = Utils.castView(view, R.id.disease_herb_list_herb_button, "field 'herbButton'", TextView.class);
        herbButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onHerbClicked$app_productionRelease();
            }
        });
        view = Utils.findRequiredView(source, R.id.disease_herb_list_disease_button, "field 'diseaseButton' and method 'onDiseaseClicked$app_productionRelease'");
        target.diseaseButton = Utils.castView(view, R.id.disease_herb_list_disease_button, "field 'diseaseButton'", TextView.class);
        diseaseButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDiseaseClicked$app_productionRelease();
            }
        });
        view = Utils.findRequiredView(source, R.id.disease_herb_list_search_bar, "field 'searchEt' and method 'onSearchChanged$app_productionRelease'");
        target.searchEt = Utils.castView(view, R.id.disease_herb_list_search_bar, "field 'searchEt'", EditText.class);
        searchBarView = view;
        // Only onTextChanged forwards; the before and after callbacks are empty, so the fragment
        // sees each edit once. It gets the start index, removed length and inserted length: typing
        // one character at index 3 gives start 3, before 0, count 1. The watcher is added to the
        // search view right after it is built.
        searchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onSearchChanged$app_productionRelease(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(searchTextWatcher);
        view = Utils.findRequiredView(source, R.id.search_clear_button, "field 'searchClearButton' and method 'onClearClicked$app_productionRelease'");
        // The clear button stays a plain View, so no type check is needed before storing it.
        target.searchClearButton = view;
        clearButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClearClicked$app_productionRelease();
            }
        });
        // These two views get no listener, so they need no private holder here, only the fragment
        // field.
        target.progressBar = Utils.findRequiredView(source, R.id.disease_herb_list_progressbar, "field 'progressBar'");
        target.diseaseHerbListContainer = Utils.findRequiredView(source, R.id.disease_herb_list_container, "field 'diseaseHerbListContainer'");
    }

    @Override
    public void unbind() {
        DiseaseHerbListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind fail at the check above.
        this.target = null;

        target.appBarLayout = null;
        target.collapsingToolbarLayout = null;
        target.toolbarBackground = null;
        target.firstLetter = null;
        target.recyclerView = null;
        target.herbButton = null;
        target.diseaseButton = null;
        target.searchEt = null;
        target.searchClearButton = null;
        target.progressBar = null;
        target.diseaseHerbListContainer = null;

        // Each listener is detached from the view it was put on. The anonymous handlers capture
        // target, so leaving them attached would keep the fragment reachable from the views.
        herbButtonView.setOnClickListener(null);
        herbButtonView = null;
        diseaseButtonView.setOnClickListener(null);
        diseaseButtonView = null;
        ((TextView) searchBarView).removeTextChangedListener(searchTextWatcher);
        // Nulled only after the removal above has used it, since removing a null watcher would
        // leave the fragment's handler attached.
        searchTextWatcher = null;
        searchBarView = null;
        clearButtonView.setOnClickListener(null);
        clearButtonView = null;
    }
}
