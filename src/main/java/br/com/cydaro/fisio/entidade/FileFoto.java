/*
 * Wraps one File; getUrl reads its absolute path on each call and throws if the file is null.
 */
package br.com.cydaro.fisio.entidade;

import java.io.File;

/**
 * File the camera writes a new photo to; getUrl gives its absolute path.
 */
public class FileFoto {

	private File file;

	public FileFoto(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	/**
	 * A relative file is resolved against the process's working directory.
	 */
	public String getUrl() {
		return file.getAbsolutePath();
	}

}
