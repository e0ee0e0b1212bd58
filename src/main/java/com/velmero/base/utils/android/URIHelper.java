/*
 * Rebuilds URIs with a merged or replaced query string, and splits query strings into maps.
 * mergeQueries reconstructs scheme, host, port and raw path, combines the caller's parameters with
 * the decoded originals from getQueryMap, and re-encodes every name and value with UTF-8 form
 * encoding through encode. Parameter order in the output is alphabetical by name, so the same
 * parameters always serialise identically.
 */
package com.velmero.base.utils.android;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class URIHelper {

	/**
	 * 合并URI中的查询参数
	 * <p>
	 * 保留URI中原有query参数，给定参数同名时覆盖原有参数
	 * </p>
	 * 
	 * @param uri
	 *            待处理的URI,如果为null则返回null
	 * @param queries
	 *            查询参数
	 * @return 合并后的URI
	 */
	public static URI mergeQueries(URI uri, Map<String, String> queries) {
		return mergeQueries(uri, queries, false);
	}

	/**
	 * 替换URI中的查询参数
	 * <p>
	 * 删除URI中原有query参数，并使用给定query参数替换
	 * </p>
	 * 
	 * @param uri
	 *            待处理的URI,如果为null则返回null
	 * @param queries
	 *            查询参数，当queries为null或长度为0时，删除URI中原有查询参数
	 * @return 替换后的URI
	 */
	public static URI replaceQueries(URI uri, Map<String, String> queries) {
		return mergeQueries(uri, queries, true);
	}

	/**
	 * URI 查询参数合并
	 * 
	 * @param uri
	 *            待处理的URI,如果为null则返回null
	 * @param queries
	 *            查询参数
	 * @param isReplace
	 *            是否替换原有查询参数
	 * @return 处理后的URI，参数按名称排序
	 */
	private static URI mergeQueries(URI uri, Map<String, String> queries,
			boolean isReplace) {
		if (uri == null) {
			return null;
		}
		// Only scheme, host, port and raw path are copied, so user info and any fragment of the
		// input are not carried into the result.
		StringBuilder builder = new StringBuilder(uri.getScheme());
		builder.append("://");
		builder.append(uri.getHost());
		if (uri.getPort() != -1) {
			builder.append(":");
			builder.append(uri.getPort());
		}
		builder.append(uri.getRawPath());

		Map<String, String> stringMap;

		// handle queries
		stringMap = queries == null ? new HashMap<String, String>()
				: new HashMap<String, String>(queries);

		if (!isReplace) {
			Map<String, String> qs = getQueryMap(uri);
			for (String k : qs.keySet()) {
				if (!stringMap.containsKey(k)) {
					stringMap.put(k, qs.get(k));
				}
			}
		}

		if (stringMap.size() > 0) {
			builder.append("?");
			List<String> qKeys = new ArrayList<String>(stringMap.keySet());
			Collections.sort(qKeys);
			int i = 0;
			for (String k : qKeys) {
				if (i++ > 0) {
					builder.append("&");
				}
				try {
					builder.append(encode(k));
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
					builder.append(k);
				}
				builder.append("=");
				String v = stringMap.get(k);
				try {
					// URLEncoder uses form encoding, so a space becomes "+". A null value, such as
					// "k" with no "=", is written as "k=".
					v = encode(v);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if (v == null) {
					v = "";
				}
				builder.append(v);
			}
		}

		// URI.create throws IllegalArgumentException if the rebuilt string is not a valid URI.
		return URI.create(builder.toString());
	}

	/**
	 * 拆分Raw查询参数
	 * 
	 * @param uri
	 *            包含查询参数的URI
	 * @return 拆分Raw查询参数
	 */
	public static Map<String, String> getRawQueryMap(URI uri) {
		return getQueryMap(uri, true);
	}

	/**
	 * 拆分查询参数(解码后)
	 * 
	 * @param uri
	 *            包含查询参数的URI
	 * @return 拆分查询参数
	 */
	public static Map<String, String> getQueryMap(URI uri) {
		return getQueryMap(uri, false);
	}

	/**
	 * 拆分查询参数
	 * 
	 * @see getQueryMap
	 * @param uri
	 *            URI
	 * @param isRaw
	 *            是否使用Raw模式拆分
	 * @return 拆分后的查询参数
	 */
	private static Map<String, String> getQueryMap(URI uri, boolean isRaw) {
		String queryString = uri.getRawQuery();
		HashMap<String, String> result = new HashMap<String, String>();
		// A query shorter than two characters, such as "a", yields an empty map.
		if (queryString == null || queryString.length() < 2) {
			return result;
		}
		String[] values = queryString.split("&");
		for (String value : values) {
			// The limit of 2 splits only at the first "=", so "a=b=c" gives key "a" and value
			// "b=c". For repeated keys, the last occurrence wins in the HashMap.
			String[] arr = value.split("=", 2);
			if (arr.length != 0) {
				String k = arr[0];
				String v;
				if (arr.length > 1) {
					v = arr[1];
				} else {
					v = null;
				}
				if (!isRaw) {
					try {
						// If UTF-8 decoding is unsupported, the raw text is kept. A malformed
						// percent escape makes URLDecoder throw IllegalArgumentException, which is
						// not caught here.
						k = URIHelper.decode(k);
					} catch (UnsupportedEncodingException e) {
					}
					try {
						v = URIHelper.decode(v);
					} catch (UnsupportedEncodingException e) {
					}
				}
				result.put(k, v);
			}
		}
		return result;
	}

	/**
	 * Null passes through unchanged, which lets parameters without "=" keep a null value.
	 */
	public static String decode(String st) throws UnsupportedEncodingException {
		if (st == null) {
			return null;
		}
		return URLDecoder.decode(st, "UTF-8");
	}

	public static String encode(String st) throws UnsupportedEncodingException {
		if (st == null) {
			return null;
		}
		return URLEncoder.encode(st, "UTF-8");
	}

	public static boolean hasScheme(String uri) {
		boolean result = false;
		try {
			// Any Throwable from URI.create, for example with a null or unparsable string, leaves
			// the result false.
			URI p = URI.create(uri);
			result = p.getScheme() != null;
		} catch (Throwable e) {
		}
		return result;
	}
}
