package unnamed;

import java.math.BigDecimal;

/** The signed-in user's balance: the account service is not rebuilt, so there is none (zero). */
public final class AmountHelper {
    private static final AmountHelper instance = new AmountHelper();

    private AmountHelper() {
    }

    public static AmountHelper getInstance() {
        return instance;
    }

    public BigDecimal getAmount() {
        return BigDecimal.ZERO;
    }
}
