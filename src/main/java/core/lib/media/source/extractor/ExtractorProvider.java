package core.lib.media.source.extractor;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * Creates arrays of {@link Extractor}s for a given {@code Uri} and response headers.
 */
public interface ExtractorProvider {
    /** Provider that always returns an empty array. */
    ExtractorProvider EMPTY = ExtractorProviders::getEmptyExtractors;

    /**
     * Returns a new array of {@link Extractor} instances.
     */
    Extractor[] getExtractors();

    /**
     * Equivalent to {@link #getExtractors()}; the {@code Uri} and response headers are ignored.
     *
     * @param uri The {@code Uri}.
     * @param responseHeaders The response headers associated with the {@code Uri}.
     */
    default Extractor[] getExtractors(
            Uri uri, Map<String, List<String>> responseHeaders) {
        // Implementations that choose extractors by Uri or headers must override this overload;
        // the default drops both.
        return getExtractors();
    }
}
