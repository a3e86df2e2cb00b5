/*
 * Binds the single button of a list item holder to the view with its id and drops that reference
 * on unbind. A second unbind throws because the target is already cleared.
 */
package com.alvetor.gyorgytea.ui.rssfeed.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;

public final class ButtonViewHolder_ViewBinding implements Unbinder {
  private ButtonViewHolder target;

  public ButtonViewHolder_ViewBinding(ButtonViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a Button.
    target.gotoWebsite = Utils.findRequiredViewAsType(source, R.id.rss_feed_more_button, "field 'gotoWebsite'", Button.class);
  }

  @Override
  public void unbind() {
    ButtonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gotoWebsite = null;
  }
}
