/*
 * Wraps the ActivityParams passed to the constructor in an Event whose getType always returns the
 * constant TYPE, so handlers can recognize it by that string.
 */
package com.reactnativenavigation.events;

import com.reactnativenavigation.params.ActivityParams;

/**
 * Activity 被创建时发送此事件。
 */

public class NavigationActivityCreateEvent implements Event {

  public static final String TYPE = "NavigationActivityCreateEvent";

  private ActivityParams activityParams;

  public NavigationActivityCreateEvent(ActivityParams params) {
    activityParams = params;
  }

  public ActivityParams getActivityParams() {
    return activityParams;
  }

  @Override
  public String getType() {
    return TYPE;
  }
}
