package lu.torrarix.foza.SleepyFox;

/**
 * An app state change handed to the mini game's runtime: an event code and what happened.
 */
public final class AppStateEvent {

    public final int what;
    public final LifecycleEvent event;

    private AppStateEvent(int what, LifecycleEvent event) {
        this.what = what;
        this.event = event;
    }

    public static AppStateEvent obtain(int what, LifecycleEvent event) {
        return new AppStateEvent(what, event);
    }
}
