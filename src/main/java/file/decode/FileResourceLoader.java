package file.decode;

import app.fetch.ByteFetcher;

import image.engine.DecodedResource;
import image.load.DecodeOptions;
import image.load.SourceDecoder;

import java.io.File;

/**
 * Accepts every source, but decode casts it to File, so any other type throws ClassCastException.
 */
public final class FileResourceLoader implements SourceDecoder {
    @Override
    public final DecodedResource decode(Object obj, int width, int height, DecodeOptions callback) {
        return new ByteFetcher((File) obj);
    }

    @Override
    public final boolean handles(Object source, DecodeOptions options) {
        return true;
    }
}
