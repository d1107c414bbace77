package app.util;

import java.io.File;

/**
 * Receives the outcome of a file operation: a success flag and the file involved.
 */
public interface FileResultListener {

	public abstract void result(boolean success, File file);
}
