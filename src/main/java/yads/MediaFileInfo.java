/*
 * Value type for a media file's width, height and bitrate, compared field by field so instances
 * with equal numbers are equal and hash alike.
 */
package yads;

public final class MediaFileInfo {

    public final int width;

    public final int height;

    public final int bitrate;

    public MediaFileInfo(int width, int height, int bitrate) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
    }

    /**
     * Equal only to another MediaFileInfo whose width, height and bitrate all match.
     */
    @Override
    final public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaFileInfo)) return false;
        final MediaFileInfo that = (MediaFileInfo) o;
        if (this.width != that.width) return false;
        if (this.height != that.height) return false;
        if (this.bitrate != that.bitrate) return false;
        return true;
    }

    @Override
    final public int hashCode() {
        // Starts from width times 31, folds in height through HashUtil.combine, then adds the
        // bitrate; Integer.hashCode returns the int itself, so width 2 starts at 62.
        int result;
        result = Integer.hashCode(this.width) * 31;
        result = HashUtil.combine(this.height, result, 31);
        return Integer.hashCode(this.bitrate) + result;
    }

    @Override
    final public String toString() {
        // Produces text such as MediaFileInfo(width=640, height=360, bitrate=800).
        return "MediaFileInfo("
                + "width=" + this.width + ", "
                + "height=" + this.height + ", "
                + "bitrate=" + this.bitrate + ')';
    }

}
