/*
 * Predicate that passes each value straight to MessageFilters.matchesDefault and returns its
 * result.
 */
package com.lanlebex.util;

final class DefaultFilter implements MessageFilters.Predicate {
    @Override
    public boolean test(Object value) {
        return MessageFilters.matchesDefault(value);
    }
}
