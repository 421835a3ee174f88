/*
 * Callback that receives a typed event together with the ijk media player that raised it.
 */
package lu.torrarix.foza.SleepyFox;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface PlayerEventListener {
    void onEvent(IMediaPlayer player, PlayerEventType type);
}
