/*
 * Holds a kind and an initially empty raw list; nothing here reads kind or fills items.
 */
package position;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects positioned items; kind tells its role.
 */
public final class PositionListener {
    public final int kind;
    public final List items = new ArrayList();

    public PositionListener(int kind) {
        this.kind = kind;
    }
}
