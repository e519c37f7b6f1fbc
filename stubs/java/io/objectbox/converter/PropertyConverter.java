// Stand-in for the ObjectBox database (io.objectbox:objectbox-java): converts a property's custom
// type to and from the type that is stored.
package io.objectbox.converter;

public interface PropertyConverter<P, D> {
    P convertToEntityProperty(D databaseValue);

    D convertToDatabaseValue(P entityProperty);
}
