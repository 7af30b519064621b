// Stand-in for the payment service: no payment gateway can be reached here, so no money moves and
// every payment answers "not completed" unless a test itself marks the next one paid.
package payment.gateway;

/** Takes a fee payment and reports whether it was completed. */
public final class PaymentGateway {

    /** The answer of a payment. */
    public interface Callback {
        void onResult(boolean paid, String message);
    }

    private static boolean nextPaymentPaid = false;

    private PaymentGateway() {
    }

    /** For tests only: makes the next payment (and only that one) answer paid. */
    public static void setNextPaymentPaid(boolean paid) {
        nextPaymentPaid = paid;
    }

    public static void pay(String payerId, String amount, Callback callback) {
        boolean paid = nextPaymentPaid;
        nextPaymentPaid = false;
        callback.onResult(paid, paid ? "Payment successful" : "Payment not completed");
    }
}
