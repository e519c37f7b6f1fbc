// Stand-in for the ObjectBox database (io.objectbox:objectbox-java): reads one property of a
// query's results.
package io.objectbox.query;

import io.objectbox.Property;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class PropertyQuery {
    private final Query query;
    private final Property property;
    private boolean distinct;

    PropertyQuery(Query query, Property property) {
        this.query = query;
        this.property = property;
    }

    public PropertyQuery distinct() {
        distinct = true;
        return this;
    }

    public long[] findLongs() {
        List<Long> values = new ArrayList<>();
        for (Object object : query.find()) {
            Long value = QueryBuilder.asLong(property.valueOf(object));
            if (value != null) {
                values.add(value);
            }
        }
        List<Long> kept = distinct ? new ArrayList<>(new LinkedHashSet<>(values)) : values;
        long[] result = new long[kept.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = kept.get(i);
        }
        return result;
    }
}
