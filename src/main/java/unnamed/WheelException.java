/*
 * Unchecked exception for wheel errors, with or without a message.
 */
package unnamed;

public class WheelException extends RuntimeException {

    public WheelException() {
        super();
    }
    public WheelException(String detailMessage) {
        super(detailMessage);
    }
}
