/*
 * Immutable wrapper around one DrawStuckIncentiveEffect whose string form comes from that class's
 * static describe method.
 */
package com.minovex.bussiness.color.effect;

public final class EffectHolder {
    public final DrawStuckIncentiveEffect effect;

    public EffectHolder(final DrawStuckIncentiveEffect effect) {
        this.effect = effect;
    }

    @Override
    public final String toString() {
        return DrawStuckIncentiveEffect.describe(this.effect);
    }
}
