package com.alvetor.gyorgytea.ui.start;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;

public final class RssView_ViewBinding implements Unbinder {
  private RssView target;

  public RssView_ViewBinding(RssView target, View source) {
    this.target = target;

    target.rssDate = Utils.findRequiredViewAsType(source, R.id.rss_feed_date, "field 'rssDate'", TextView.class);
    target.rssTitle = Utils.findRequiredViewAsType(source, R.id.rss_feed_title, "field 'rssTitle'", TextView.class);
    target.rssDescription = Utils.findRequiredViewAsType(source, R.id.rss_feed_desc, "field 'rssDescription'", TextView.class);
    // The container is bound as a plain View, without a type cast.
    target.container = Utils.findRequiredView(source, R.id.start_rss_card_container, "field 'container'");
  }

  @Override
  public void unbind() {
    RssView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rssDate = null;
    target.rssTitle = null;
    target.rssDescription = null;
    target.container = null;
  }
}
