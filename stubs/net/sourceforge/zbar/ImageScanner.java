// Stand-in for ZBar's ImageScanner: decodes the luminance plane of a frame (within its crop)
// with ZXing (PlanarYUVLuminanceSource, HybridBinarizer, MultiFormatReader limited to the
// symbologies ZBar reads) and reports what it found as ZBar symbols. ZXing chooses its own scan
// density, so the X_DENSITY and Y_DENSITY settings are accepted and not needed.
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ImageScanner {

	private final MultiFormatReader reader = new MultiFormatReader();
	private SymbolSet results = new SymbolSet(new ArrayList<Symbol>());

	public ImageScanner() {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.PDF_417,
				BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
				BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.ITF,
				BarcodeFormat.CODABAR, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED));
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		reader.setHints(hints);
	}

	public void setConfig(int symbology, int config, int value) {
	}

	/** Scans the image; returns the number of symbols found, which getResults() then lists. */
	public int scanImage(Image image) {
		List<Symbol> found = new ArrayList<Symbol>();
		int left = Math.max(0, Math.min(image.cropX, image.width));
		int top = Math.max(0, Math.min(image.cropY, image.height));
		int width = Math.min(image.cropWidth, image.width - left);
		int height = Math.min(image.cropHeight, image.height - top);
		if (image.data != null && width > 0 && height > 0 && image.data.length >= image.width * image.height) {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
					left, top, width, height, false);
			try {
				Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
				found.add(new Symbol(result.getText(), type(result.getBarcodeFormat())));
			} catch (ReaderException e) {
				// nothing readable in this frame
			} finally {
				reader.reset();
			}
		}
		results = new SymbolSet(found);
		return found.size();
	}

	public SymbolSet getResults() {
		return results;
	}

	/** ZBar's number for a symbology. */
	private static int type(BarcodeFormat format) {
		switch (format) {
		case QR_CODE:
			return 64;
		case PDF_417:
			return 57;
		case EAN_13:
			return 13;
		case EAN_8:
			return 8;
		case UPC_A:
			return 12;
		case UPC_E:
			return 9;
		case CODE_128:
			return 128;
		case CODE_39:
			return 39;
		case CODE_93:
			return 93;
		case ITF:
			return 25;
		case CODABAR:
			return 38;
		case RSS_14:
			return 34;
		case RSS_EXPANDED:
			return 35;
		default:
			return 0;
		}
	}
}
