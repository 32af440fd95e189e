/*
 * Finds a local IPv4 address by walking every network interface and its addresses in the order
 * they are listed.
 */
package com.garberia.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class IpUtils {
	/** The first IPv4 address of this device that is not loopback, or "" when there is none. */
	public static String getLocalIp() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// A 4-byte raw address is IPv4; 16-byte IPv6 addresses are skipped. Any
					// exception while listing ends the search with "".
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// no address
		}
		return "";
	}
}
