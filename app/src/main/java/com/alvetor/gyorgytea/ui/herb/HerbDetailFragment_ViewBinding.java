/*
 * Binds a HerbDetailFragment to its detail layout, filling seven view fields and attaching
 * debounced click handlers that call the fragment's webshop and back methods. The webshop button
 * is both a fragment field and a listener target. The back view exists only in backView here.
 * unbind relies on both private holders to detach the listeners after clearing the fields, and
 * throws if called twice.
 */
package com.alvetor.gyorgytea.ui.herb;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;

import org.apmem.tools.layouts.FlowLayout;

public final class HerbDetailFragment_ViewBinding implements Unbinder {
    private HerbDetailFragment target;
    private View webshopButtonView;
    private View backView;

    public HerbDetailFragment_ViewBinding(final HerbDetailFragment target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.herb_detail_image, "field 'image'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.herb_detail_name, "field 'name'", TextView.class);
        target.foreignName = Utils.findRequiredViewAsType(source, R.id.herb_detail_foreign_name, "field 'foreignName'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.herb_detail_description, "field 'description'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.herb_detail_goto_webshop_button, "field 'webshopButton' and method 'onWebshopClicked$app_productionRelease'");
        // castView rejects a webshop view that is not a TextView, naming the field and id in the
        // error.
        target.webshopButton = Utils.castView(view, R.id.herb_detail_goto_webshop_button, "field 'webshopButton'", TextView.class);
        webshopButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onWebshopClicked$app_productionRelease();
            }
        });
        target.diseaseLabelsLayout = Utils.findRequiredViewAsType(source, R.id.herb_detail_flow_layout, "field 'diseaseLabelsLayout'", FlowLayout.class);
        target.connectingContiner = Utils.findRequiredView(source, R.id.herb_detail_connecting_container, "field 'connectingContiner'");
        (backView = Utils.findRequiredView(source, R.id.herb_detail_back, "method 'onBackClicked$app_productionRelease'")).setOnClickListener(new DebouncingOnClickListener() {
            // The back view is only found and given a listener; the fragment keeps no reference to
            // it, so backView is the only handle unbind can use to detach it.
            @Override
            public void doClick(View view) {
                target.onBackClicked$app_productionRelease();
            }
        });
    }

    @Override
    public void unbind() {
        HerbDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.name = null;
        target.foreignName = null;
        target.description = null;
        target.webshopButton = null;
        target.diseaseLabelsLayout = null;
        target.connectingContiner = null;

        // Both holders are still set here only after a completed constructor and a first unbind,
        // which is why the target check above must come first.
        webshopButtonView.setOnClickListener(null);
        webshopButtonView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
