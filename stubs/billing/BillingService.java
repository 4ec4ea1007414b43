/*
 * Stand-in for the app store's billing service, which is not rebuilt here. Every purchase answers
 * unpaid; only a test's own call to answerPaid makes it answer paid.
 */
package billing;

public final class BillingService {
    private static boolean paid;

    private BillingService() {
    }

    /** For tests only: what the next purchases answer. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** Asks to buy the product; true when it was paid. */
    public static boolean purchase(String productId) {
        return paid;
    }
}
