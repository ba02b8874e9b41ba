/*
 * Keeps a file and a path side by side without checking they match; UtilMultipart.addFilePart
 * reads only the file.
 */
package br.com.cydaro.fisio.entidade;

import java.io.File;

/**
 * A local file to upload together with its path.
 */
public class FilePath {

	private File file;
	private String path;

	public FilePath(File file, String path) {
		this.file = file;
		this.path = path;
	}

	public File getFile() {
		return file;
	}

	public String getPath() {
		return path;
	}

}
