/*
 * Stand-in for the support library's ExifInterface (com.android.support:exifinterface, which
 * Maven Central does not serve), which Picasso 2.71828 reads a local image's orientation with:
 * its successor, androidx's ExifInterface, under the old name.
 */
package android.support.media;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterface extends androidx.exifinterface.media.ExifInterface {
    public ExifInterface(String filename) throws IOException {
        super(filename);
    }

    public ExifInterface(InputStream inputStream) throws IOException {
        super(inputStream);
    }
}
