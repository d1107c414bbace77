/*
 * Wraps either a byte array or a file as a Glide Resource, recording which in type (0 for bytes, 1
 * for a file). getResourceClass, getSize and get each switch on that tag, and recycle does
 * nothing.
 */
package app.fetch;

import java.io.File;

import com.bumptech.glide.load.engine.Resource;
import app.util.Checks;

public final class ByteFetcher implements Resource {
  // 0 holds a byte array, 1 holds a file
  public final int type;
  public final Object data;

  public ByteFetcher(byte[] bytes) {
    type = 0;
    Checks.checkNotNull(bytes);
    this.data = bytes;
  }

  public ByteFetcher(File file) {
    type = 1;
    Checks.checkNotNull(file);
    this.data = file;
  }

  @Override
  public final void recycle() {}

  @Override
  public final Class getResourceClass() {
    switch (this.type) {
      case 0:
        return byte[].class;
      default:
        // For a file this is the runtime class of the stored object, not a fixed class.
        return this.data.getClass();
    }
  }

  @Override
  public final int getSize() {
    switch (this.type) {
      case 0:
        return ((byte[]) this.data).length;
      default:
        // A file always reports size 1, not its length on disk; only byte arrays report their real
        // length.
        return 1;
    }
  }

  @Override
  public final Object get() {
    switch (this.type) {
      case 0:
        return (byte[]) this.data;
      default:
        return this.data;
    }
  }
}
