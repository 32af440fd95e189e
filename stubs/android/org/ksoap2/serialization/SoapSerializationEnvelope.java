package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;

/**
 * Stand-in for the SOAP client library's SOAP 1.1 envelope. Fields and members as WebServiceClient
 * uses them: dotNet = .NET style (parameters in the service namespace), bodyOut = the body's request
 * object (a {@link SoapObject}), headerOut = the header elements (kxml2 kdom), getResponse() = the result
 * element's text once the transport ({@link org.ksoap2.transport.HttpTransportSE}) has read the reply.
 */
public class SoapSerializationEnvelope {
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	static final String XSD = "http://www.w3.org/2001/XMLSchema";

	public boolean dotNet;
	public Object bodyOut;
	public Element[] headerOut;
	Object response;

	/** The text of the reply's result element (the first child of the method's response element), or null. */
	public Object getResponse() {
		// Gives the result as a String, while ksoap2's getResponse gives a SoapPrimitive or
		// SoapObject and throws SoapFault for a fault, which this stub throws from parse instead.
		return response;
	}

	/** Writes the envelope: the header elements, then the method element with one child per parameter. */
	public void write(OutputStream out) throws IOException {
		KXmlSerializer xml = new KXmlSerializer();
		xml.setOutput(out, "UTF-8");
		xml.startDocument("UTF-8", null);
		xml.setPrefix("i", XSI);
		xml.setPrefix("d", XSD);
		xml.setPrefix("v", ENV);
		xml.startTag(ENV, "Envelope");
		if (headerOut != null) {
			xml.startTag(ENV, "Header");
			for (Element header : headerOut) {
				header.write(xml);
			}
			xml.endTag(ENV, "Header");
		}
		xml.startTag(ENV, "Body");
		SoapObject request = (SoapObject) bodyOut;
		String paramNamespace = dotNet ? request.namespace : "";
		xml.startTag(request.namespace, request.name);
		for (int i = 0; i < request.names.size(); i++) {
			xml.startTag(paramNamespace, request.names.get(i));
			Object value = request.values.get(i);
			if (value == null) {
				xml.attribute(XSI, "nil", "true");
			} else {
				// Writes no xsi:type attribute, unlike ksoap2, which types each parameter unless
				// implicitTypes is set.
				xml.text(value.toString());
			}
			xml.endTag(paramNamespace, request.names.get(i));
		}
		xml.endTag(request.namespace, request.name);
		xml.endTag(ENV, "Body");
		xml.endTag(ENV, "Envelope");
		xml.endDocument();
	}

	/** Reads the reply: a Fault throws, otherwise the first child of the response element gives getResponse(). */
	public void parse(InputStream in) throws IOException {
		try {
			KXmlParser xml = new KXmlParser();
			xml.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			xml.setInput(in, null);
			response = null;
			int depth = -1; // depth of Body
			while (xml.next() != XmlPullParser.END_DOCUMENT) {
				if (xml.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				if (depth < 0) {
					if ("Body".equals(xml.getName()) && ENV.equals(xml.getNamespace())) {
						depth = xml.getDepth();
					}
				} else if (xml.getDepth() == depth + 1 && "Fault".equals(xml.getName())) {
					throw new IOException("SOAP Fault: " + readFault(xml));
				} else if (xml.getDepth() == depth + 2) {
					response = xml.nextText();
					return;
				}
			}
		} catch (org.xmlpull.v1.XmlPullParserException e) {
			throw new IOException(e.toString());
		}
	}

	private static String readFault(KXmlParser xml) throws IOException, org.xmlpull.v1.XmlPullParserException {
		int depth = xml.getDepth();
		while (xml.next() != XmlPullParser.END_DOCUMENT && xml.getDepth() >= depth) {
			if (xml.getEventType() == XmlPullParser.START_TAG && "faultstring".equals(xml.getName())) {
				return xml.nextText();
			}
		}
		return "";
	}
}
