/*
 * Holds one flag: whether the next ad in the chain is shown after this one closes.
 */
package unnamed;

/** 已加载广告的结果信息：关闭后是否接着展示下一条 */
public class AdChain {

    private boolean chainEnabled;

    public boolean isChainEnabled() {
        return chainEnabled;
    }

    public void setChainEnabled(boolean chainEnabled) {
        this.chainEnabled = chainEnabled;
    }
}
