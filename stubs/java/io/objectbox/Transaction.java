// Stand-in for the ObjectBox database (io.objectbox:objectbox-java): the in-memory store needs no
// transactions, so this only carries the store a cursor belongs to.
package io.objectbox;

import java.io.Closeable;

public class Transaction implements Closeable {
    private final BoxStore store;

    public Transaction(BoxStore store, long transaction, int initialCommitCount) {
        this.store = store;
    }

    public BoxStore getStore() {
        return store;
    }

    @Override
    public void close() {
    }
}
