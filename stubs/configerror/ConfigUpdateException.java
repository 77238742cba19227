// Stand-in for the Firebase Remote Config SDK's realtime update exception.
package configerror;

public class ConfigUpdateException extends ConfigException {
    public ConfigUpdateException(String message) {
        super(message);
    }
}
