// Stands in for dead library internals (Glide ImageHeaderParserUtils readers).
package app.fetch;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

public interface ZipEncoder {
    int decodeStream(ImageHeaderParser parser) throws IOException;

    ImageHeaderParser.ImageType getImageType(ImageHeaderParser parser) throws IOException;
}
