/*
 * Declares what a message type answers: its default instance and whether it is initialized.
 */
package unnamed;

public interface pb4 {
    ProtoMessage getDefaultInstanceForType();

    boolean isInitialized();
}
