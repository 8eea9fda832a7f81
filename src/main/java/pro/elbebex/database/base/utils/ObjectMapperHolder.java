/*
 * Holds two shared Jackson ObjectMappers set up once in static initializers. The common mapper
 * reads unquoted field names and single-quoted strings, ignores unknown properties, allows
 * serializing beans with no properties, and leaves out null fields.
 */
package pro.elbebex.database.base.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.SerializationFeature;

public class ObjectMapperHolder {
    private static final ObjectMapper commonObjectMapper;

    static {
        commonObjectMapper = new ObjectMapper();
        commonObjectMapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        commonObjectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
        commonObjectMapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
        commonObjectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        commonObjectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    private static final ObjectMapper snakeCaseObjectMapper;

    static {
        // Static blocks run in textual order, so this copy inherits every setting above and only
        // adds snake_case property names.
        snakeCaseObjectMapper = commonObjectMapper.copy();
        snakeCaseObjectMapper.setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE);
    }

    public static ObjectMapper getSnakeCaseObjectMapper() {
        return snakeCaseObjectMapper;
    }

    public static ObjectMapper getCommonObjectMapper() {
        return commonObjectMapper;
    }
}
