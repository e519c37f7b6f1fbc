package testing;

/**
 * Makes the billing stand-ins (Stripe, ZooZ and the server's payments) answer paid or, again,
 * unpaid: their paid state is private, so only this test code sets it, by reflection. Stripe and
 * ZooZ are the sandbox's own classes (reached from the test); server.Outside is shared.
 */
public final class Billing {
    private Billing() {
    }

    public static void pays(boolean paid) {
        set(com.stripe.android.Stripe.class, "paid", paid);
        set(com.zooz.api.external.requests.AbstractPaymentMethod.class, "paid", paid);
        set(server.Outside.class, "paymentsSucceed", paid);
    }

    private static void set(Class<?> standIn, String field, boolean paid) {
        try {
            java.lang.reflect.Field f = standIn.getDeclaredField(field);
            f.setAccessible(true);
            f.setBoolean(null, paid);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
