package app.protocol;

/**
 * Sorts a shark/conch error code into a class. Transport failures of the shark client are codes of
 * -100000 and below (connection codes such as -220000, -320000, -330000, -900000 in
 * shark.network.TcpConnection); positive codes come from the server.
 */
public class ErrorClassifier {

    public enum ErrorType {
        NETWORK, SERVER, OTHER
    }

    public static ErrorType classify(int errCode) {
        if (errCode <= -100000) {
            return ErrorType.NETWORK;
        }
        return errCode > 0 ? ErrorType.SERVER : ErrorType.OTHER;
    }
}
