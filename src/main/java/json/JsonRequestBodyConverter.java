/*
 * Serialises a value into a RequestBody labelled UTF-8 JSON, using the given TypeAdapter and a
 * writer built by the shared Gson so that writer settings configured on that Gson apply.
 */
package json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.minovex.base.baseutils.JsonUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okio.Buffer;

import retrofit2.Converter;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = StandardCharsets.UTF_8;

    private final TypeAdapter<T> adapter;

    public JsonRequestBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T t) throws IOException {
        Thread.currentThread();
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        // The OutputStreamWriter encodes characters as UTF-8 into the in-memory buffer.
        JsonWriter jsonWriter = JsonUtils.getGson().newJsonWriter(writer);
        adapter.write(jsonWriter, t);
        // Closing the JsonWriter also closes and flushes the OutputStreamWriter. Reading the
        // buffer before this could miss characters still held in the writer.
        jsonWriter.close();
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
