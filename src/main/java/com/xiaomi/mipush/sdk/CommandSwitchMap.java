/*
 * Translates ActionType constants into fixed case numbers for switching: the array is indexed by a
 * constant's ordinal and holds 1 through 7 for the seven constants set below, and 0 for any other
 * constant.
 */
package com.xiaomi.mipush.sdk;

import lu.torrarix.foza.SleepyFox.ActionType;

/** Maps ActionType ordinals to switch case indices. */
public class CommandSwitchMap {
  /**
   * Sized to the full ActionType count, so every ordinal is a valid index, including constants not
   * listed below.
   */
  public static final int[] $SwitchMap$lu$torrarix$foza$SleepyFox$ActionType = new int[ActionType.values().length];

  static {
    // Each assignment has its own try, so if a constant is missing at run time (NoSuchFieldError)
    // only that slot stays 0 and the rest are still filled.
    try {
      $SwitchMap$lu$torrarix$foza$SleepyFox$ActionType[ActionType.SendMessage.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$lu$torrarix$foza$SleepyFox$ActionType[ActionType.Registration.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$lu$torrarix$foza$SleepyFox$ActionType[ActionType.UnRegistration.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$lu$torrarix$foza$SleepyFox$ActionType[ActionType.Subscription.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$lu$torrarix$foza$SleepyFox$ActionType[ActionType.UnSubscription.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$lu$torrarix$foza$SleepyFox$ActionType[ActionType.Command.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$lu$torrarix$foza$SleepyFox$ActionType[ActionType.Notification.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
  }
}
