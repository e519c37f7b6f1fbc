package app.text.charset;

import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

/**
 * ThreadLocal caches for the UTF-8 charset, decoder and char buffer
 */
public class CharsetCaches {
    private static final ThreadLocal<CharsetDecoder> decoderCache = new Utf8DecoderCache();
    public static final ThreadLocal<Charset> utf8Charset = new Utf8CharsetCache();
    /**
     * No initialValue is supplied, so get() returns null on each thread until that thread calls
     * set().
     */
    private static final ThreadLocal<CharBuffer> bufferCache = new ThreadLocal<CharBuffer>();
}
