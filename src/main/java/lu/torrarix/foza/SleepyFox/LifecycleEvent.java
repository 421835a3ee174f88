package lu.torrarix.foza.SleepyFox;

/**
 * What the system did to the running mini game.
 */
public enum LifecycleEvent {
    HOME_PRESS,
    RECENT_PRESS,
    SCREEN_OFF
}
