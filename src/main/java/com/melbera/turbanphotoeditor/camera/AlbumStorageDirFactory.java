/*
 * Abstract source of the directory that holds a named album.
 */
package com.melbera.turbanphotoeditor.camera;

import java.io.File;

public abstract class AlbumStorageDirFactory {

    public abstract  File getAlbumStorageDir(String albumName);

}
