package app.model;

/**
 * The configuration an item holder carries.
 */
public final class ItemConfig {
}
