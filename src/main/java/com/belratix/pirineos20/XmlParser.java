package com.belratix.pirineos20;

import android.util.Log;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the XML documents that the content server answers with.
 */
public class XmlParser {

	/**
	 * Parses the answer; null when it is not XML.
	 */
	public Document getDomElement(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			Log.e("XmlParser", Log.getStackTraceString(e));
			return null;
		}
	}

	/**
	 * The text of the item's child element of that name; null when the item has none.
	 */
	public String getValue(Element item, String name) {
		NodeList nl = item.getElementsByTagName(name);
		if (nl.getLength() == 0) {
			return null;
		}
		return nl.item(0).getTextContent();
	}
}
