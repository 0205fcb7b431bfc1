// Stand-in for ZBar's Symbol: one decoded code, its text and its ZBar symbol type
// (64 QR code, 57 PDF417, 13 EAN-13, 128 Code 128 ...).
package net.sourceforge.zbar;

public class Symbol {

	private final String data;
	private final int type;

	Symbol(String data, int type) {
		this.data = data;
		this.type = type;
	}

	public String getData() {
		return data;
	}

	public int getType() {
		return type;
	}
}
