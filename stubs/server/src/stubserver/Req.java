package stubserver;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** One API call: the form (or multipart) fields, uploaded files, and the caller from its token. */
class Req {
	final Map<String, List<String>> p;
	final Map<String, byte[]> files;
	final String token;
	/** The user of the token, or null for a guest or an unknown token. */
	final Integer uid;

	Req(Map<String, List<String>> p, Map<String, byte[]> files, String token, Integer uid) {
		this.p = p;
		this.files = files;
		this.token = token;
		this.uid = uid;
	}

	String s(String k) {
		List<String> l = p.get(k);
		return l == null || l.isEmpty() ? null : l.get(0);
	}

	List<String> all(String k) {
		return p.containsKey(k) ? p.get(k) : Collections.emptyList();
	}

	Double d(String k) {
		try {
			return s(k) == null ? null : Double.valueOf(s(k).trim());
		} catch (NumberFormatException e) {
			throw Calls.fail("参数错误: " + k);
		}
	}

	Integer i(String k) {
		Double d = d(k);
		return d == null ? null : d.intValue();
	}

	long l(String k, long dflt) {
		Double d = d(k);
		return d == null ? dflt : d.longValue();
	}

	boolean b(String k) {
		return "true".equalsIgnoreCase(s(k)) || "1".equals(s(k));
	}
}
