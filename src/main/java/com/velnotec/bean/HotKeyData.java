/*
 * A status string and a plain list of strings, both public fields.
 */
package com.velnotec.bean;

import java.util.List;

public class HotKeyData {

	public String status;
	public List<String> data;
}
