/*
 * Carries one aliUserId value, written and read through its getter and setter.
 */
package unnamed;

public class ResultData {
    private String aliUserId;

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }
}
