/*
 * Binds a ProgramDetailFragment's views from its root view: a herb RecyclerView, text and image
 * fields, the target button, and a progress bar. It also attaches debounced click handlers for the
 * target, back and start controls. The views that get listeners are kept here so unbind can detach
 * them. unbind clears the seven fragment fields first, then the three listeners, and throws if
 * called twice.
 */
package com.alvetor.gyorgytea.ui.program;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;

public final class ProgramDetailFragment_ViewBinding implements Unbinder {
  private ProgramDetailFragment target;

  private View targetButtonView;

  private View backView;

  private View startButtonView;

  /**
   * source must contain every id used below. Any missing id, or a view of the wrong class for a
   * typed field, throws IllegalStateException naming the field.
   */
  public ProgramDetailFragment_ViewBinding(final ProgramDetailFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.program_detail_herb_list, "field 'recyclerView'", RecyclerView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.program_detail_name, "field 'name'", TextView.class);
    target.length = Utils.findRequiredViewAsType(source, R.id.program_detail_program_length, "field 'length'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.program_detail_description, "field 'description'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.program_detail_image, "field 'image'", ImageView.class);
    // The only view here that is both stored on the fragment and given a click handler. It is
    // stored as a plain View, so no type check is made.
    view = Utils.findRequiredView(source, R.id.program_detail_target_button, "field 'targetButton' and method 'onTargetClicked$app_productionRelease'");
    target.targetButton = view;
    targetButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTargetClicked$app_productionRelease();
      }
    });
    // Kept as an untyped View, so any widget with this id is accepted.
    target.progressBar = Utils.findRequiredView(source, R.id.program_detail_herb_progressbar, "field 'progressBar'");
    // Back and start are looked up only for their handlers and never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.program_detail_back, "method 'onBackClicked$app_productionRelease'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.program_detail_start_button, "method 'onStartClicked$app_productionRelease'");
    startButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onStartClicked$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    ProgramDetailFragment target = this.target;
    // Throws on a second call, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.name = null;
    target.length = null;
    target.description = null;
    target.image = null;
    target.targetButton = null;
    target.progressBar = null;

    // Detaching the listeners stops them from holding the fragment through their anonymous classes
    // once the view tree is gone.
    targetButtonView.setOnClickListener(null);
    targetButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
    startButtonView.setOnClickListener(null);
    startButtonView = null;
  }
}
