/*
 * Generic holder of a ValueEnum tag and a value of any type; only the tag has a getter, and
 * toString prints both.
 */
package device.tags;

import ads.types.ValueEnum;

public class TaggedValue<T extends ValueEnum, B> {
    public TaggedValue(T tag, B value) {
        this.tag = tag;
        this.value = value;
    }

    public T getTag() {
        return tag;
    }

    private T tag;
    private B value;

    @Override
    public String toString() {
        return "{" +
                "tag=" + tag +
                ", value=" + value +
                '}';
    }
}
