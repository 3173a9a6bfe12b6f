/*
 * Deprecated contract with an integer code getter and a message-taking report method.
 */
package unnamed;

@Deprecated
public interface LegacyHandler {

    @Deprecated
    int getCode();

    @Deprecated
    void report(String message);
}
