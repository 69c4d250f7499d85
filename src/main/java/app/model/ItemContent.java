package app.model;

/**
 * The content an item wrapper carries.
 */
public final class ItemContent {
}
