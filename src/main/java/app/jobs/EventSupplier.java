/*
 * A CriticalSection that runs one StoreQuery for a transport context inside a transaction on the
 * uploader's event store. outer chooses the query: 0 gives a boolean result, and any other value
 * gives an Iterable.
 */
package app.jobs;

import app.store.SQLiteStore;
import app.store.StoreQuery;
import app.sync.CriticalSection;
import app.transport.TransportContext;

public final class EventSupplier implements CriticalSection {
  public final Uploader lift;
  public final TransportContext inner;
  public final int outer;

  public EventSupplier(Uploader uploader, TransportContext transportContext, int i) {
    this.outer = i;
    this.lift = uploader;
    this.inner = transportContext;
  }

  @Override
  public final Object execute() {
    switch (outer) {
      case 0:
        {
          // The event store must be a SQLiteStore; the cast fails otherwise.
          SQLiteStore store = (SQLiteStore) lift.eventStore;
          return ((Boolean) store.inTransaction(new StoreQuery(store, inner, 0))).booleanValue();
        }

      default:
        {
          SQLiteStore store = (SQLiteStore) lift.eventStore;
          return (Iterable) store.inTransaction(new StoreQuery(store, inner, 1));
        }
    }
  }
}
