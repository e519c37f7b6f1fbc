package enums;

/**
 * The side of a chat a message belongs to.
 */
public enum UserType {
    USER
}
