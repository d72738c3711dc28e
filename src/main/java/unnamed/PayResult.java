/*
 * Holds the id of a paid order; the id stays null until it is set.
 */
package unnamed;

/** A paid order. */
public class PayResult {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
