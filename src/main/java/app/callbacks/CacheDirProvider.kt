package app.callbacks

import java.io.File
import java.util.concurrent.Callable

/**
 * Supplies the application's cache directory.
 */
class CacheDirProvider : Callable<File> {
    /**
     * Returns the cache directory of the application context.
     */
    override fun call(): File {
        return AppHolder.applicationContext.cacheDir
    }
}
