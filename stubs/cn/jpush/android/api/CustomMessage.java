// Stand-in for JPush's (cn.jpush.android) CustomMessage: a pass-through message's payload.
package cn.jpush.android.api;

public class CustomMessage {
    /** The message's extra fields, as JSON. */
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{extra='" + extra + "'}";
    }
}
