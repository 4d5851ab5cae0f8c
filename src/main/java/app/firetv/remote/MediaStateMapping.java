/*
 * Gives six MediaPlayerStatus.MediaState constants fixed case numbers from 1 to 6, so a switch can
 * branch on a state through this table instead of on its ordinal. The table is filled once, in the
 * static block, when the class loads.
 */
package app.firetv.remote;

import com.amazon.whisperplay.fling.media.service.MediaPlayerStatus;

// Lookup table from MediaPlayerStatus.MediaState ordinals to switch case numbers.
public final class MediaStateMapping {
    /**
     * The array is sized from values().length, so every ordinal is a valid index. Any state not
     * set below stays 0, a number no case uses.
     */
    public static final int[] $SwitchMap$com$amazon$whisperplay$fling$media$service$MediaPlayerStatus$MediaState = new int[MediaPlayerStatus.MediaState.values().length];

    static {
        // Numbers run in assignment order, from Playing as 1 to Error as 6. Any switch that reads
        // this table must use these same numbers.
        $SwitchMap$com$amazon$whisperplay$fling$media$service$MediaPlayerStatus$MediaState[MediaPlayerStatus.MediaState.Playing.ordinal()] = 1;
        $SwitchMap$com$amazon$whisperplay$fling$media$service$MediaPlayerStatus$MediaState[MediaPlayerStatus.MediaState.Paused.ordinal()] = 2;
        $SwitchMap$com$amazon$whisperplay$fling$media$service$MediaPlayerStatus$MediaState[MediaPlayerStatus.MediaState.Seeking.ordinal()] = 3;
        $SwitchMap$com$amazon$whisperplay$fling$media$service$MediaPlayerStatus$MediaState[MediaPlayerStatus.MediaState.ReadyToPlay.ordinal()] = 4;
        $SwitchMap$com$amazon$whisperplay$fling$media$service$MediaPlayerStatus$MediaState[MediaPlayerStatus.MediaState.PreparingMedia.ordinal()] = 5;
        $SwitchMap$com$amazon$whisperplay$fling$media$service$MediaPlayerStatus$MediaState[MediaPlayerStatus.MediaState.Error.ordinal()] = 6;
    }
}
