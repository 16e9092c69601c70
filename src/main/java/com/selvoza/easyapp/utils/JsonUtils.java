/*
 * Converts between Java objects, JSON text, maps and Jackson trees through one shared ObjectMapper
 * that the static block builds once. Parsing accepts unquoted field names and single-quoted
 * strings. Dates use DATE_PATTERN in both directions. Null properties are left out of output, and
 * unknown properties are ignored on input. The writing methods open a generator on the shared
 * factory over a StringWriter and close it in finally, while the reading methods hand the text, or
 * a traversal of a tree, to the mapper.
 */
package com.selvoza.easyapp.utils;

import java.io.IOException;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Map;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class JsonUtils {
	/**
	 * Year through milliseconds with no separators, then the numeric zone offset; output and input
	 * both use this one pattern.
	 */
	public final static String DATE_PATTERN = "yyyyMMddHHmmssSSSZ";
	private final static JsonFactory jsonFactory = new JsonFactory();
	private final static ObjectMapper objectMapper;

	static {
		jsonFactory.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
		jsonFactory.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
		// The mapper is built on the shared factory, so its parsing uses the relaxed syntax
		// enabled just above.
		objectMapper = new ObjectMapper(jsonFactory);

		objectMapper.setSerializationConfig(objectMapper.getSerializationConfig()
				.with(SerializationConfig.Feature.USE_ANNOTATIONS).withDateFormat(new SimpleDateFormat(DATE_PATTERN))
				.withSerializationInclusion(JsonSerialize.Inclusion.NON_NULL)
				.without(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS));

		// Getters and setters are hidden from auto-detection, so properties are found from fields
		// and annotations rather than from get/set methods.
		objectMapper.setVisibilityChecker(objectMapper.getSerializationConfig().getDefaultVisibilityChecker()
				.withGetterVisibility(JsonAutoDetect.Visibility.NONE).withSetterVisibility(JsonAutoDetect.Visibility.NONE));

		// Empty strings become null for object targets, and unknown JSON properties are skipped
		// instead of raising an error.
		objectMapper.setDeserializationConfig(
				objectMapper.getDeserializationConfig().with(DeserializationConfig.Feature.USE_ANNOTATIONS)
						.withDateFormat(new SimpleDateFormat(DATE_PATTERN))
						.with(DeserializationConfig.Feature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT)
						.without(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES));
	}

	public static String toJson(Object obj)
			throws JsonGenerationException, JsonMappingException, IOException {
		StringWriter writer = new StringWriter();
		JsonGenerator generator = null;

		try {
			// Errors from writing propagate to the caller; the finally block still closes the
			// generator and discards only errors raised by close.
			generator = jsonFactory.createJsonGenerator(writer);
			objectMapper.writeValue(generator, obj);
			return writer.toString();
		} finally {
			if (generator != null)
				try {
					generator.close();
				} catch (IOException e) {
				}
		}
	}

	public static <T> T fromJson(String json, Class<T> clazz)
			throws JsonParseException, JsonMappingException, IOException {
		return objectMapper.readValue(json, clazz);
	}

	public static Map<?, ?> toMap(String json)
			throws JsonMappingException, JsonParseException, IOException {
		// The mapper binds the text into an untyped map, so nested values come back as maps, lists
		// and plain scalars.
		return objectMapper.readValue(json, Map.class);
	}

	public static String treeToJson(JsonNode node)
			throws JsonProcessingException, IOException {
		StringWriter writer = new StringWriter();
		JsonGenerator generator = null;

		try {
			generator = jsonFactory.createJsonGenerator(writer);
			objectMapper.writeTree(generator, node);
			return writer.toString();
		} finally {
			if (generator != null)
				try {
					generator.close();
				} catch (IOException e) {
				}
		}
	}

	public static <T> T treeToValue(JsonNode node, Class<T> clazz)
			throws JsonProcessingException, IOException {
		T object = null;

		// A null node returns null without calling the mapper.
		if (node != null) {
			JsonParser parser = null;

			try {
				// The tree is replayed as a token stream, so the same binding rules apply as for
				// text, including the date format and ignored unknown fields.
				parser = node.traverse();
				object = objectMapper.readValue(parser, clazz);
			} finally {
				if (parser != null)
					try {
						parser.close();
					} catch (IOException e) {
					}
			}
		}

		return object;
	}
}
