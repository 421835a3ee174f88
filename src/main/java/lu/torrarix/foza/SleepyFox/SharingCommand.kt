/*
 * Commands to start, stop, or stop and reset the replay cache.
 */
package lu.torrarix.foza.SleepyFox

enum class SharingCommand {
    START,

    STOP,

    STOP_AND_RESET_REPLAY_CACHE
}
