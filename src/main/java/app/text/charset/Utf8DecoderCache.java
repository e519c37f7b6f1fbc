/*
 * Gives each thread its own UTF-8 decoder, because CharsetDecoder instances hold state and must
 * not be shared between threads.
 */
package app.text.charset;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

final class Utf8DecoderCache extends ThreadLocal<CharsetDecoder> {
    @Override
    protected CharsetDecoder initialValue() {
        return Charset.forName("UTF-8").newDecoder();
    }
}
