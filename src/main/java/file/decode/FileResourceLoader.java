/*
 * Glide decoder that wraps a File source in a ByteFetcher resource, ignoring the requested size
 * and options.
 */
package file.decode;

import app.fetch.ByteFetcher;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public final class FileResourceLoader implements ResourceDecoder {
    @Override
    public final Resource decode(Object obj, int width, int height, Options callback) {
        return new ByteFetcher((File) obj);
    }

    @Override
    public final boolean handles(Object source, Options options) {
        // Accepts every source, so a source that is not a File fails at the cast in decode.
        return true;
    }
}
