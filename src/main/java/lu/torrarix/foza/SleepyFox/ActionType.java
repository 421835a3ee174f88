package lu.torrarix.foza.SleepyFox;

/**
 * The kinds of action the push client sends; CommandSwitchMap maps them to its cases.
 */
public enum ActionType {
    SendMessage,
    Registration,
    UnRegistration,
    Subscription,
    UnSubscription,
    Command,
    Notification
}
