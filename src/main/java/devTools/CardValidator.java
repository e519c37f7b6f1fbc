package devTools;

/** Checks payment card numbers. */
public class CardValidator {

    /** True when the digits (spaces and dashes ignored) pass the Luhn check. */
    public static boolean isValidCardNumber(String number) {
        String digits = number.replaceAll("[\\s-]", "");
        if (digits.isEmpty() || !digits.matches("\\d+")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }
}
