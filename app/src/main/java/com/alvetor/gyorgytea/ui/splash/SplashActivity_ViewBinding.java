package com.alvetor.gyorgytea.ui.splash;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;

/**
 * Binds the two splash arcs. It sets no listeners, so unbind only nulls the two fields, and it
 * throws if called twice.
 */
public final class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * The ids are looked up under the window's decor view, so the content view must already be set
   * when this runs.
   */
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.ellipseTopRight = Utils.findRequiredView(source, R.id.splash_ellipse1, "field 'ellipseTopRight'");
    target.ellipseBottomLeft = Utils.findRequiredView(source, R.id.splash_ellipse2, "field 'ellipseBottomLeft'");
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ellipseTopRight = null;
    target.ellipseBottomLeft = null;
  }
}
