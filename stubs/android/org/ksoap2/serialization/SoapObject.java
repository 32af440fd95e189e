package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SOAP client library's request object (the method element of the SOAP body):
 * the service namespace, the method name and its parameters in the order they were added.
 * Called as new SoapObject(namespace, method) and addProperty(name, value) in WebServiceClient.
 */
public class SoapObject {
	final String namespace;
	final String name;
	final List<String> names = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/** Adds one parameter; its text is value.toString(), a null value is written as nil. */
	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}
}
