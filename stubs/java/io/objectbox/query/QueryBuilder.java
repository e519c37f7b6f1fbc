// Stand-in for the ObjectBox database (io.objectbox:objectbox-java): builds a query over the
// objects of one in-memory box. Conditions are joined by AND unless or() is called between them.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class QueryBuilder<T> {
    public static final int DESCENDING = 1;
    public static final int CASE_SENSITIVE = 2;
    public static final int UNSIGNED = 4;
    public static final int NULLS_LAST = 8;
    public static final int NULLS_ZERO = 16;

    private final Box<T> box;
    private Predicate<T> condition;
    private boolean nextIsOr;
    private Comparator<T> comparator;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    private QueryBuilder<T> add(Predicate<T> next) {
        if (condition == null) {
            condition = next;
        } else if (nextIsOr) {
            condition = condition.or(next);
        } else {
            condition = condition.and(next);
        }
        nextIsOr = false;
        return this;
    }

    public QueryBuilder<T> and() {
        nextIsOr = false;
        return this;
    }

    public QueryBuilder<T> or() {
        nextIsOr = true;
        return this;
    }

    static Long asLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof Character) {
            return (long) (Character) value;
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        return add(o -> {
            Object v = property.valueOf(o);
            return v != null && value != null && v.toString().equalsIgnoreCase(value);
        });
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        return add(o -> {
            Long v = asLong(property.valueOf(o));
            return v != null && v == value;
        });
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        return equal(property, value ? 1L : 0L);
    }

    public QueryBuilder<T> notEqual(Property<T> property, String value) {
        return add(o -> {
            Object v = property.valueOf(o);
            return v == null || value == null || !v.toString().equalsIgnoreCase(value);
        });
    }

    public QueryBuilder<T> notEqual(Property<T> property, long value) {
        return add(o -> {
            Long v = asLong(property.valueOf(o));
            return v == null || v != value;
        });
    }

    public QueryBuilder<T> contains(Property<T> property, String value) {
        return add(o -> {
            Object v = property.valueOf(o);
            return v != null && value != null && v.toString().toLowerCase().contains(value.toLowerCase());
        });
    }

    public QueryBuilder<T> order(Property<T> property) {
        return order(property, 0);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public QueryBuilder<T> order(Property<T> property, int flags) {
        boolean caseSensitive = (flags & CASE_SENSITIVE) != 0;
        boolean nullsLast = (flags & NULLS_LAST) != 0;
        Comparator<T> next = (a, b) -> {
            Object va = property.valueOf(a);
            Object vb = property.valueOf(b);
            if (va == null || vb == null) {
                if (va == vb) {
                    return 0;
                }
                return (va == null) != nullsLast ? -1 : 1;
            }
            if (va instanceof String && vb instanceof String && !caseSensitive) {
                return ((String) va).compareToIgnoreCase((String) vb);
            }
            if (va instanceof Boolean) {
                return Boolean.compare((Boolean) va, (Boolean) vb);
            }
            return ((Comparable) va).compareTo(vb);
        };
        if ((flags & DESCENDING) != 0) {
            next = next.reversed();
        }
        comparator = comparator == null ? next : comparator.thenComparing(next);
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, condition, comparator);
    }

    static <T> List<T> filter(List<T> all, Predicate<T> condition, Comparator<T> comparator) {
        List<T> result = new ArrayList<>();
        for (T object : all) {
            if (condition == null || condition.test(object)) {
                result.add(object);
            }
        }
        if (comparator != null) {
            result.sort(comparator);
        }
        return result;
    }
}
