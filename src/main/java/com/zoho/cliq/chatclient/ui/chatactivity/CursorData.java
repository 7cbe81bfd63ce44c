/*
 * Pairs a raw ArrayList with a separately supplied count; neither is checked against the other,
 * and both are only read back after construction.
 */
package com.zoho.cliq.chatclient.ui.chatactivity;

import java.util.ArrayList;

public class CursorData {

	private ArrayList cursor;
	private int count;

	public CursorData(ArrayList cursor, int count) {
		this.cursor = cursor;
		this.count = count;
	}

	public ArrayList getCursor() {
		return cursor;
	}

	public int getCount() {
		return count;
	}
}
