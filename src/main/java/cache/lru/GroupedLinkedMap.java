/*
 * Groups values by key in a circular doubly linked list of per-key stacks, with a HashMap that
 * finds each key's entry directly. get moves the key's entry next to the head and pops its newest
 * value. put adds a value to its key's entry and links any new entry at the tail. removeLast walks
 * back from the tail, returns the first value it can pop and discards the emptied entries it
 * passes. A key passed in that matches a stored one is recycled, and so is the key of every
 * discarded entry.
 */
package cache.lru;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 双向链表，存储 key 和对应的值
 */
class GroupedLinkedMap<K extends Poolable, V> {
    /**
     * Sentinel with a null key that closes the circle; an empty list has head pointing to itself
     * both ways, and removeLast always starts from head.prev.
     */
    private final LinkedEntry<K, V> head = new LinkedEntry();
    /**
     * Holds one entry per distinct key by equals and hashCode; the key kept is the first one that
     * created the entry.
     */
    private final Map<K, GroupedLinkedMap.LinkedEntry<K, V>> keyToEntry = new HashMap();

    GroupedLinkedMap() {
    }

    private void insertAtHead(GroupedLinkedMap.LinkedEntry<K, V> entry) {
        // Unlinking first moves an entry that is already listed instead of linking it twice; for a
        // fresh self-linked entry it changes nothing.
        unlink(entry);
        entry.prev = head;
        entry.next = head.next;
        link(entry);
    }

    private void insertAtTail(GroupedLinkedMap.LinkedEntry<K, V> entry) {
        unlink(entry);
        entry.prev = head.prev;
        entry.next = head;
        link(entry);
    }

    /**
     * Leaves the entry's own prev and next untouched, which lets removeLast keep walking from an
     * entry it has just unlinked.
     */
    private static <K, V> void unlink(GroupedLinkedMap.LinkedEntry<K, V> entry) {
        LinkedEntry<K, V> prev = entry.prev;
        prev.next = entry.next;
        entry.next.prev = prev;
    }

    private static <K, V> void link(GroupedLinkedMap.LinkedEntry<K, V> entry) {
        entry.next.prev = entry;
        entry.prev.next = entry;
    }

    @Nullable
    public V get(K key) {
        GroupedLinkedMap.LinkedEntry<K, V> entry = keyToEntry.get(key);
        if (entry == null) {
            // A missing key still gets an empty entry, so get registers the key and then returns
            // null.
            entry = new GroupedLinkedMap.LinkedEntry(key);
            this.keyToEntry.put(key, entry);
        } else {
            // 缓存池中存在，直接回收
            key.recycle();
        }

        // Moving the entry to the head before popping keeps recently requested keys farthest from
        // removeLast, even when the pop yields null.
        this.insertAtHead(entry);
        return entry.pop();
    }

    /**
     * 添加值到双向链表
     */
    public void put(K key, V value) {
        GroupedLinkedMap.LinkedEntry<K, V> entry = keyToEntry.get(key);
        if (entry == null) {
            entry = new GroupedLinkedMap.LinkedEntry(key);
            this.insertAtTail(entry);
            this.keyToEntry.put(key, entry);
        } else {
            // 如果 key 对应的 LinkedEntry 存在，直接回收
            key.recycle();
        }

        entry.add(value);
    }

    @Nullable
    public V removeLast() {
        GroupedLinkedMap.LinkedEntry<K, V> last;
        // 双向链表循环扫描
        for (last = head.prev; !last.equals(head); last = last.prev) {
            // Example: tail entry A is empty and B before it holds one value; A is unlinked,
            // unmapped and its key recycled, then B's value is returned while B stays linked.
            V removed = last.pop();
            if (removed != null) {
                return removed;
            }

            unlink(last);
            this.keyToEntry.remove(last.key);
            last.key.recycle();
        }

        // Reached only when the list was empty or every entry was empty, and each of those entries
        // has been removed by then.
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
        GroupedLinkedMap.LinkedEntry<K, V> current = head.next;

        boolean hadAtLeastOneItem = false;
        for(; !current.equals(head); current = current.next) {
            hadAtLeastOneItem = true;
            sb.append('{').append(current.key).append(':').append(current.size()).append("}, ");
        }

        if (hadAtLeastOneItem) {
            // Drops the trailing ", " so two keys print as GroupedLinkedMap( {a:2}, {b:0} ).
            sb.delete(sb.length() - 2, sb.length());
        }

        return sb.append(" )").toString();
    }

    /**
     * Node holding one key and a stack of its values; the list is created on the first add, so
     * size is 0 until then.
     */
    private static class LinkedEntry<K, V> {
        final K key;
        @Nullable
        private List<V> values;
        GroupedLinkedMap.LinkedEntry<K, V> next;
        GroupedLinkedMap.LinkedEntry<K, V> prev;

        LinkedEntry() {
            this((K)null);
        }

        LinkedEntry(K key) {
            this.prev = this;
            this.next = this;
            this.key = key;
        }

        public int size() {
            return this.values != null ? this.values.size() : 0;
        }

        /**
         * 值添加到 List 中
         */
        public void add(V value) {
            if (this.values == null) {
                this.values = new ArrayList();
            }

            this.values.add(value);
        }

        @Nullable
        public V pop() {
            int size = this.size();
            // Last in, first out: after add(x) then add(y), pop returns y, then x, then null.
            return size > 0 ? this.values.remove(size - 1) : null;
        }
    }
}
