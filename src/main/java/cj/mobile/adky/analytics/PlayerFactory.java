/*
 * Builds a PlayerImpl around the given PlayerConfig, which then serves as the wrapped Player.
 */
package cj.mobile.adky.analytics;

import cj.mobile.adky.player.PlayerConfig;

/**
 * Creates {@link PlayerImpl} instances.
 */
public abstract class PlayerFactory {
    public static PlayerImpl create(PlayerConfig builder) {
        return new PlayerImpl(builder);
    }
}
