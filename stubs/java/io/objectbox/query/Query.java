// Stand-in for the ObjectBox database (io.objectbox:objectbox-java): a built query; it is run
// again over the box's current objects each time it is asked.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class Query<T> {
    private final Box<T> box;
    private final Predicate<T> condition;
    private final Comparator<T> comparator;

    Query(Box<T> box, Predicate<T> condition, Comparator<T> comparator) {
        this.box = box;
        this.condition = condition;
        this.comparator = comparator;
    }

    public List<T> find() {
        return QueryBuilder.filter(box.getAll(), condition, comparator);
    }

    public T findFirst() {
        List<T> result = find();
        return result.isEmpty() ? null : result.get(0);
    }

    public T findUnique() {
        List<T> result = find();
        if (result.size() > 1) {
            throw new IllegalStateException("Query does not have a unique result (" + result.size() + " found)");
        }
        return result.isEmpty() ? null : result.get(0);
    }

    public long count() {
        return find().size();
    }

    public long remove() {
        List<T> result = find();
        box.remove(result);
        return result.size();
    }

    public PropertyQuery property(Property<T> property) {
        return new PropertyQuery(this, property);
    }

    public void close() {
    }
}
