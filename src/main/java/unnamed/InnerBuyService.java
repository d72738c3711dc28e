package unnamed;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

/** The in-app purchase service as ServiceLocator hands it out. */
public interface InnerBuyService extends FunctionInnerBuy {
}
