/*
 * Plugs the app's shared Gson from JsonUtils into Retrofit. Request bodies are encoded by a Gson
 * TypeAdapter looked up for the declared type, and response bodies are decoded through a
 * TypeToken.
 */
package json;

import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.minovex.base.baseutils.JsonUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    /**
     * Private, so instances come only from create().
     */
    private JsonConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[]
            annotations, Retrofit
                                                                    retrofit) {
        // Only the token is passed here; JsonUtils resolves the type each time a response is
        // converted.
        return new JsonResponseBodyConverter<>(TypeToken.get(type));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[]
            parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is looked up once when Retrofit builds the converter, not on every call.
        TypeAdapter<?> adapter = JsonUtils.getGson().getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter<>(adapter);
    }
}
