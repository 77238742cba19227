// Stand-in for the Firebase Remote Config SDK's exception for an unreadable update message.
package configerror;

public class ConfigParseException extends ConfigException {
    public ConfigParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
