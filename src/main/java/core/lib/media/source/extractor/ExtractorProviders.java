/*
 * Static helpers behind ExtractorProvider: one ignores the uri and headers and delegates, the
 * other supplies the empty array for EMPTY.
 */
package core.lib.media.source.extractor;

import android.net.Uri;

import java.util.Map;

public final class ExtractorProviders {

    public static Extractor[] getExtractors(ExtractorProvider instance, Uri uri, Map map){
        return instance.getExtractors();
    }

    public static Extractor[] getEmptyExtractors(){
        return new Extractor[0];
    }

}
