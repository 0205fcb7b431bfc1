// Stand-in for ZBar's Image: a camera frame handed to ImageScanner. The data starts with the
// luminance plane (width * height bytes), as in Y800 and in the camera's NV21 frames.
package net.sourceforge.zbar;

public class Image {

	final int width;
	final int height;
	byte[] data;
	int cropX;
	int cropY;
	int cropWidth;
	int cropHeight;

	public Image(int width, int height, String format) {
		this.width = width;
		this.height = height;
		this.cropWidth = width;
		this.cropHeight = height;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	/** Limits the scan to this rectangle of the frame. */
	public void setCrop(int x, int y, int w, int h) {
		cropX = x;
		cropY = y;
		cropWidth = w;
		cropHeight = h;
	}
}
