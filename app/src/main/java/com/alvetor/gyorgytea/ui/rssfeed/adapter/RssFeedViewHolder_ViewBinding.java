/*
 * Binds a feed item's title, date and description text views from the row view and nulls them on
 * unbind, which throws if repeated.
 */
package com.alvetor.gyorgytea.ui.rssfeed.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;

public final class RssFeedViewHolder_ViewBinding implements Unbinder {
  private RssFeedViewHolder target;

  public RssFeedViewHolder_ViewBinding(RssFeedViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or is not a TextView, so the row layout must contain
    // all three ids.
    target.title = Utils.findRequiredViewAsType(source, R.id.rss_feed_title, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.rss_feed_date, "field 'date'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.rss_feed_desc, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    RssFeedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.date = null;
    target.desc = null;
  }
}
