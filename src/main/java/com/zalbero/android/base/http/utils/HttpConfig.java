/*
 * Holds the network settings shared by the HTTP code: DNS and registration host names, fallback
 * address arrays for each, a per-host IP list map, a set of hosts marked for HTTPS, and an SSL
 * socket factory with its hostname verifier. Backup-address lookups rotate through the fallback
 * arrays by retry count. getIP picks an entry from the host's list either by position or at
 * random. The two concurrent maps are replaced as a whole by their setters and are read by the
 * lookup methods.
 */
package com.zalbero.android.base.http.utils;

import com.zalbero.android.base.util.Log;

import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class HttpConfig {
	private static final String TAG = HttpConfig.class.getSimpleName();
	private String dnsHost = "www.app-host.example";
	private String[] dnsDefAddressList;
	private String regHost = "www.app-host.example";
	private String[] regDefAddressList;
	private ConcurrentHashMap<String, List<String>> hostAddressMap = new ConcurrentHashMap<>();
	private ConcurrentHashMap<String, String> hostHttpsMap = new ConcurrentHashMap<>();
	private Random mRandom = new Random();

	private SSLSocketFactory cocoSSLSocketFactory;
	private HostnameVerifier cocoHostnameVerifier;

	public String getDnsHost() {
		return dnsHost;
	}

	public void setDnsHost(String dnsHost) {
		this.dnsHost = dnsHost;
	}

	public void setDnsDefAddressList(String[] defAddressList) {
		this.dnsDefAddressList = defAddressList;
	}

	public String getRegHost() {
		return regHost;
	}

	public void setRegHost(String regHost) {
		this.regHost = regHost;
	}

	public void setRegDefAddressList(String[] regDefAddressList) {
		this.regDefAddressList = regDefAddressList;
	}

	public void setHostAddressMap(ConcurrentHashMap<String, List<String>> hostAddressMap) {
		Log.i(TAG, "setHostAddressMap hostAddressMap = " + hostAddressMap);
		// A null map leaves the current entries in place. Otherwise the old entries are dropped
		// and the given ones are copied in, sharing the same List objects.
		if (hostAddressMap != null) {
			this.hostAddressMap.clear();
			this.hostAddressMap.putAll(hostAddressMap);
		}
	}

	public String getDnsBackupIp(int tryTime) {
		if (dnsDefAddressList != null && dnsDefAddressList.length > 0) {
			if (tryTime < 0) {
				tryTime = 0;
			}
			// Retries cycle through the array: with two addresses, tryTime 0, 1 and 2 give indexes
			// 0, 1 and 0.
			return dnsDefAddressList[tryTime % dnsDefAddressList.length];
		} else {
			return null;
		}
	}

	public String getRegBackupIp(int tryTime) {
		if (regDefAddressList != null && regDefAddressList.length > 0) {
			if (tryTime < 0) {
				tryTime = 0;
			}
			return regDefAddressList[tryTime % regDefAddressList.length];
		} else {
			return null;
		}
	}

	public String getIP(String host) {
		return getIP(host, mRandom.nextInt());
	}

	public String getIP(String host, int position) {
		String ip = null;
		List<String> ipList = hostAddressMap.get(host);
		if (ipList != null && ipList.size() > 0) {
			// Math.abs after the modulo keeps the index in range for negative positions, such as
			// those from Random.nextInt. For example, -7 with three IPs gives -1, which becomes
			// index 1.
			ip = ipList.get(Math.abs(position % ipList.size()));
		}
		return ip;
	}

	public SSLSocketFactory getCocoSSLSocketFactory() {
		return cocoSSLSocketFactory;
	}

	public void setCocoSSLSocketFactory(SSLSocketFactory cocoSSLSocketFactory) {
		this.cocoSSLSocketFactory = cocoSSLSocketFactory;
	}

	public HostnameVerifier getCocoHostnameVerifier() {
		return cocoHostnameVerifier;
	}

	public void setCocoHostnameVerifier(HostnameVerifier cocoHostnameVerifier) {
		this.cocoHostnameVerifier = cocoHostnameVerifier;
	}

	public boolean isCocoRegRequest(String url) {
		// A plain substring check, so regHost may appear anywhere in an https URL.
		return url != null && url.startsWith("https://") && url.contains(regHost);
	}

	public void setHostHttpsMap(ConcurrentHashMap<String, String> hostHttpsMap) {
		Log.i(TAG, "setHostHttpsMap hostHttpsMap = " + hostHttpsMap);
		if (hostHttpsMap != null) {
			this.hostHttpsMap.clear();
			this.hostHttpsMap.putAll(hostHttpsMap);
		}
	}

	public boolean isHttps(String host, int position) {
		// Only position 0 uses HTTPS, and only for hosts present as keys in the map; the map's
		// values are never read.
		return position == 0 && hostHttpsMap.containsKey(host);
	}
}
