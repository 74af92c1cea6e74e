/*
 * A lenient ObjectMapper that ignores unknown fields, accepts unquoted names and single quotes,
 * and reads empty strings as null. It also omits null fields and uses a fixed date pattern.
 */
package net.weldetra.util.convert;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.text.SimpleDateFormat;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Customized ObjectMapper
 */
@Singleton
public class CustomJackson extends ObjectMapper {

	private static final long serialVersionUID = 1L;

	@Inject
	public CustomJackson() {
		disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);			//忽略多余变量
		disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
		configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);		//允许字段名不带引号
		configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
		// An empty string given for an object-typed value becomes null instead of failing.
		configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
		setSerializationInclusion(JsonInclude.Include.NON_NULL);
		// The pattern has seconds precision, with no milliseconds and no zone marker.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		setDateFormat(df);
	}
}
