/*
 * Holds a single string in a final field set at construction.
 */
package app.service.call;

public class StringWrapper {
    public final String value;

    public StringWrapper(String str) {
        this.value = str;
    }
}
