// Stand-in for com.dueeeke.videoplayer.player.PlayerConfig (DKPlayer library, not served here):
// player settings built as the app builds them.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {

    final boolean isLooping;

    private PlayerConfig(Builder builder) {
        isLooping = builder.mLooping;
    }

    public static class Builder {

        private boolean mLooping;

        /** The video starts again when it ends. */
        public Builder setLooping() {
            mLooping = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
