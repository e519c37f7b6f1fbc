/*
 * Gives each thread its own UTF-8 Charset, created on first get.
 */
package app.text.charset;

import java.nio.charset.Charset;

final class Utf8CharsetCache extends ThreadLocal<Charset> {
    @Override
    protected Charset initialValue() {
        return Charset.forName("UTF-8");
    }
}
