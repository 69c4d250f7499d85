package app.model;

import indexed.IndexedAction;

/**
 * A wrapper class that contains the {@link ItemContent}.
 */
public final class ItemWrapper
{
    public static final int DEFAULT_FLAGS = 0;

    public final ItemContent content;

    static
    {
        // the instance is created and not kept
        new IndexedAction(19);
    }

    /**
     * Stores the given content as is; the constructor does not check it for null.
     */
    public ItemWrapper(ItemContent content)
    {
        super();

        this.content = content;
    }
}
