/*
 * Reads the whole body as a string and parses it with JsonUtils into the token's type. Any
 * exception is printed and null is returned, and the body is closed in both cases.
 */
package json;

import com.google.gson.reflect.TypeToken;
import com.minovex.base.baseutils.JsonUtils;

import retrofit2.Converter;

import okhttp3.ResponseBody;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final TypeToken<T> typeToken;

    public JsonResponseBodyConverter(TypeToken<T> typeToken) {
        this.typeToken = typeToken;
    }

    @Override
    public T convert(ResponseBody value) {
        try {
            String json = value.string();
            return JsonUtils.fromJsonToken(json, typeToken);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            value.close();
        }
        // Reached only after a caught exception, so callers get null instead of an error.
        return null;
    }
}
