/*
 * Deserialises a payload into an ArrayList via HttpDataWraper, returning an empty list on any
 * exception.
 */
package com.zoho.cliq.chatclient;

import com.zoho.wms.common.HttpDataWraper;

import java.util.ArrayList;

public class HttpParser {

	public static ArrayList getArrayList(String data) {
		try {
			return (ArrayList) HttpDataWraper.getObject(data);
		} catch (Exception e) {

		}
		return new ArrayList();
	}
}
