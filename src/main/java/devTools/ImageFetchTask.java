/*
 * Runnable that hands one image request, a URL plus the directory and file name to store it under,
 * to ImageLoader.downloadImage on whatever thread executes it.
 */
package devTools;

import java.io.File;

/**
 * Internal class to fetch network images
 *
 */
class ImageFetchTask implements Runnable {
    final ImageLoader manager;
    final String url;
    final File directory;
    final String fileName;

    ImageFetchTask(ImageLoader manager, String url, File directory, String fileName) {
        this.manager = manager;
        this.url = url;
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public void run(){
        manager.downloadImage(url, directory, fileName);
    }

}
