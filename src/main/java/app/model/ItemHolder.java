/*
 * Immutable grouping of a config, an item list, a wrapper state and a label. The list is kept by
 * reference as passed, so later changes made through the caller's list show through here.
 */
package app.model;

import java.util.Collections;
import java.util.List;

import position.PositionListener;

public final class ItemHolder
{
    public static final int NONE = 0;

    public final ItemConfig config;
    public final List items;
    public final ItemWrapper state;
    public final String label;

    static
    {
        // the unmodifiable view is built and not kept
        Collections.unmodifiableList((List) new PositionListener(10).items);
    }

    public ItemHolder(ItemConfig config, List items, ItemWrapper state, String label)
    {
        this.config = config;
        this.items = items;
        this.state = state;
        this.label = label;
    }

}
