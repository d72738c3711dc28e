/*
 * Static helper that returns the player's current error, or null when getPlayerError reports none.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.PlaybackException;

public final class PlayerErrorAccessor {
  @Nullable
  public static PlaybackException getPlaybackException(ExoPlayer player) {
    return player.getPlayerError();
  }
}
