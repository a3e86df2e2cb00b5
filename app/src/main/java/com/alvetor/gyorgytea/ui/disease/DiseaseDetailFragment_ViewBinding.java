/*
 * Wires a DiseaseDetailFragment to its layout. Four views go into the fragment's fields, and a
 * back view gets a click handler that calls onBackClicked$app_productionRelease on the fragment.
 * The back view is held only in backView here, so unbind can detach its listener after clearing
 * the fields. unbind works once and rejects repeat calls.
 */
package com.alvetor.gyorgytea.ui.disease;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;

import org.apmem.tools.layouts.FlowLayout;

public final class DiseaseDetailFragment_ViewBinding implements Unbinder {
    private DiseaseDetailFragment target;
    private View backView;

    public DiseaseDetailFragment_ViewBinding(final DiseaseDetailFragment target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.disease_detail_name, "field 'name'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.disease_detail_description, "field 'description'", TextView.class);
        target.herbLabelsLayout = Utils.findRequiredViewAsType(source, R.id.disease_detail_flow_layout, "field 'herbLabelsLayout'", FlowLayout.class);
        target.connectingContainer = Utils.findRequiredView(source, R.id.disease_detail_connecting_container, "field 'connectingContainer'");
        (backView = Utils.findRequiredView(source, R.id.disease_detail_back, "method 'onBackClicked$app_productionRelease'")).setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener passes one click and ignores further taps until it
            // re-enables itself on a posted message, so rapid taps give a single back action.
            @Override
            public void doClick(View view) {
                target.onBackClicked$app_productionRelease();
            }
        });
    }

    @Override
    public void unbind() {
        DiseaseDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.description = null;
        target.herbLabelsLayout = null;
        target.connectingContainer = null;

        // Detaching drops the view's hold on the anonymous handler, which captures target and
        // would otherwise keep the fragment reachable from the view.
        backView.setOnClickListener(null);
        backView = null;
    }
}
