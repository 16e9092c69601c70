package stubserver;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** One API call: the form (or multipart) fields, uploaded files, and the caller from its token. */
class Req {
	final Map<String, List<String>> params;
	final Map<String, byte[]> files;
	final String token;
	/** The user of the token, or null for a guest or an unknown token. */
	final Integer uid;

	Req(Map<String, List<String>> params, Map<String, byte[]> files, String token, Integer uid) {
		this.params = params;
		this.files = files;
		this.token = token;
		this.uid = uid;
	}

	String getString(String k) {
		List<String> l = params.get(k);
		return l == null || l.isEmpty() ? null : l.get(0);
	}

	List<String> all(String k) {
		return params.containsKey(k) ? params.get(k) : Collections.emptyList();
	}

	Double getDouble(String k) {
		try {
			return getString(k) == null ? null : Double.valueOf(getString(k).trim());
		} catch (NumberFormatException e) {
			throw Calls.fail("参数错误: " + k);
		}
	}

	Integer getInt(String k) {
		Double d = getDouble(k);
		return d == null ? null : d.intValue();
	}

	long getLong(String k, long dflt) {
		Double d = getDouble(k);
		return d == null ? dflt : d.longValue();
	}

	boolean getBoolean(String k) {
		return "true".equalsIgnoreCase(getString(k)) || "1".equals(getString(k));
	}
}
