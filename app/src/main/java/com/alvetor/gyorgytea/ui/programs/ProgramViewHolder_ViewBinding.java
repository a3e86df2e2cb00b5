/*
 * Binds a program list item's status and color images and its title and duration texts. It also
 * resolves three color resources into int fields on the holder, using the item view's context.
 * unbind nulls only the four view fields and throws if called twice.
 */
package com.alvetor.gyorgytea.ui.programs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;

public final class ProgramViewHolder_ViewBinding implements Unbinder {
  private ProgramViewHolder target;

  public ProgramViewHolder_ViewBinding(ProgramViewHolder target, View source) {
    this.target = target;

    target.status = Utils.findRequiredViewAsType(source, R.id.programlist_item_status, "field 'status'", ImageView.class);
    target.colorImage = Utils.findRequiredViewAsType(source, R.id.programlist_item_color, "field 'colorImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.programlist_item_title, "field 'title'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.programlist_item_duration, "field 'duration'", TextView.class);
    // Colors are resolved once per holder when it binds, through ContextCompat, so the holder can
    // use plain ints later without a Context.
    Context context = source.getContext();
    target.purplishColor = ContextCompat.getColor(context, R.color.Purplish);
    target.yellowishColor = ContextCompat.getColor(context, R.color.Yellowish);
    target.blueishColor = ContextCompat.getColor(context, R.color.Blueish);
  }

  @Override
  public void unbind() {
    ProgramViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The three color fields are left as they are, since they are ints and keep no reference to
    // any view.
    target.status = null;
    target.colorImage = null;
    target.title = null;
    target.duration = null;
  }
}
