package com.alvetor.gyorgytea.ui.start;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;

import me.relex.circleindicator.CircleIndicator;

public final class StartFragment_ViewBinding implements Unbinder {
  private StartFragment target;

  /**
   * The ten View fields below hold views bound only for their clicks; none of them is assigned to
   * a fragment field.
   */
  private View diseaseHerbCardView;

  private View diseaseHerbBgImageView;

  private View diseaseHerbCardImageView;

  private View calendarCardView;

  private View calendarBgImageView;

  private View calendarCardImageView;

  private View programsCardView;

  private View programsBgImageView;

  private View jumpToRssButtonView;

  private View rssCardContainerView;

  public StartFragment_ViewBinding(final StartFragment target, View source) {
    this.target = target;

    // The pager and its indicator are looked up by type, so a view of another class under these
    // ids fails at bind time rather than later.
    target.discountPager = Utils.findRequiredViewAsType(source, R.id.start_discount_pager, "field 'discountPager'", ViewPager.class);
    target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.start_discount_indicator, "field 'pagerIndicator'", CircleIndicator.class);
    target.rssItemProgress = Utils.findRequiredView(source, R.id.start_rss_card_progressbar, "field 'rssItemProgress'");
    // The two arrows are bound as plain Views, and no listener is attached to them here.
    target.leftArrow = Utils.findRequiredView(source, R.id.start_discount_left_arrow, "field 'leftArrow'");
    target.rightArrow = Utils.findRequiredView(source, R.id.start_discount_right_arrow, "field 'rightArrow'");
    View view;
    // The card, its background image and its card image all call onDiseaseHerbClicked, so a tap on
    // any of the three layers has the same effect. Each view gets its own listener instance.
    view = Utils.findRequiredView(source, R.id.start_disease_herb_list_card, "method 'onDiseaseHerbClicked$app_productionRelease'");
    diseaseHerbCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDiseaseHerbClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_disease_herb_list_calendar_bg_image, "method 'onDiseaseHerbClicked$app_productionRelease'");
    diseaseHerbBgImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDiseaseHerbClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_disease_herb_list_card_image, "method 'onDiseaseHerbClicked$app_productionRelease'");
    diseaseHerbCardImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDiseaseHerbClicked$app_productionRelease();
      }
    });
    // Same pattern as the disease-herb entry: three views, one method.
    view = Utils.findRequiredView(source, R.id.start_calendar_card, "method 'onCalendarClicked$app_productionRelease'");
    calendarCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCalendarClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_calendar_card_bg_image, "method 'onCalendarClicked$app_productionRelease'");
    calendarBgImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCalendarClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_calendar_card_image, "method 'onCalendarClicked$app_productionRelease'");
    calendarCardImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCalendarClicked$app_productionRelease();
      }
    });
    // Programs has two views, the card and its background image, and both are routed to
    // onProgramsClicked.
    view = Utils.findRequiredView(source, R.id.start_programs_card, "method 'onProgramsClicked$app_productionRelease'");
    programsCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onProgramsClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_program_card_bg_image, "method 'onProgramsClicked$app_productionRelease'");
    programsBgImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onProgramsClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_jumpto_rss_button, "method 'onJumpToRSSClicked$app_productionRelease'");
    jumpToRssButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onJumpToRSSClicked$app_productionRelease();
      }
    });
    // This is the same id that RssView binds as its container field, so a view with this id can be
    // a field there and a click target here.
    view = Utils.findRequiredView(source, R.id.start_rss_card_container, "method 'onRssCardClicked$app_productionRelease'");
    rssCardContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRssCardClicked$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading into a local first lets the fragment fields be cleared after this.target is nulled,
    // so a second call finds null and throws.
    StartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discountPager = null;
    target.pagerIndicator = null;
    target.rssItemProgress = null;
    target.leftArrow = null;
    target.rightArrow = null;

    // Each listener captures the fragment, so removing it breaks the link from view to fragment;
    // nulling the binding field alone would leave that link in place.
    diseaseHerbCardView.setOnClickListener(null);
    diseaseHerbCardView = null;
    diseaseHerbBgImageView.setOnClickListener(null);
    diseaseHerbBgImageView = null;
    diseaseHerbCardImageView.setOnClickListener(null);
    diseaseHerbCardImageView = null;
    calendarCardView.setOnClickListener(null);
    calendarCardView = null;
    calendarBgImageView.setOnClickListener(null);
    calendarBgImageView = null;
    calendarCardImageView.setOnClickListener(null);
    calendarCardImageView = null;
    programsCardView.setOnClickListener(null);
    programsCardView = null;
    programsBgImageView.setOnClickListener(null);
    programsBgImageView = null;
    jumpToRssButtonView.setOnClickListener(null);
    jumpToRssButtonView = null;
    rssCardContainerView.setOnClickListener(null);
    rssCardContainerView = null;
  }
}
