/*
 * Predicate whose primary flag, fixed at construction, picks which MessageFilters matcher every
 * test delegates to.
 */
package com.lanlebex.util;

final class ModeFilter implements MessageFilters.Predicate {
    final boolean primary;

    ModeFilter(boolean primary) {
        this.primary = primary;
    }

    @Override
    public boolean test(Object value) {
        // True selects matchesPrimary; false selects matchesSecondary.
        return this.primary ? MessageFilters.matchesPrimary(value) : MessageFilters.matchesSecondary(value);
    }
}
