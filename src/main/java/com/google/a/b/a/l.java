package com.google.a.b.a;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A type adapter that converts between a tree adapter and a streaming adapter.
 */
public final class l<T> extends TypeAdapter<T> {
  private final JsonSerializer<T> serializer;//序列化对象 ,当发生序列化时，使用的是这个
  private final JsonDeserializer<T> deserializer;
  private final Gson gson;
  private final TypeToken<T> typeToken;
  private final TypeAdapterFactory skipPast;
  private final l<T>.GsonContextImpl context = new GsonContextImpl();// 使用内部类来实例化，以获取序列化和反序列化过程中所需的对象
  /**
   * Only filled by delegate(), so it stays null whenever both serializer and deserializer are
   * non-null.
   */
  private TypeAdapter<T> delegate;

  public l(JsonSerializer<T> serializer,
      JsonDeserializer<T> deserializer,
      Gson gson,
      TypeToken<T> typeToken,
      TypeAdapterFactory skipPast) {
    this.serializer = serializer;
    this.deserializer = deserializer;
    this.gson = gson;
    this.typeToken = typeToken;
    this.skipPast = skipPast;
  }

  @Override
  public void write(JsonWriter out, T value) throws IOException {
    if (serializer == null) {//该值不存在，调用的是默认的 序列化方式。
      delegate().write(out, value);
    } else if (value == null) {//即值为空，则执行空序列化
      out.nullValue();
    } else {
      // serializer is only called with a non-null value, and its result is written to out through
      // Streams.write.
      Streams.write(serializer.serialize(value, typeToken.getType(), context), out);
    }
  }

  @Override
  public T read(JsonReader in) throws IOException {
    if (deserializer == null) {//该值不存在，调用的是默认的 解析 方式
      return delegate().read(in);
    } else {
      JsonElement value = Streams.parse(in);//如果deserializer可以使用,调用deserializer的 方法。
      // When value.isJsonNull() is true, deserializer is skipped and null is returned.
      if (value.isJsonNull()) {
        return null;
      }
      return deserializer.deserialize(value, typeToken.getType(), context);
    }
  }

  /**
   * Fallback for whichever direction lacks serializer or deserializer. The result of
   * gson.getDelegateAdapter(skipPast, typeToken) is kept in delegate, so once it is non-null the
   * lookup is not repeated.
   */
  private TypeAdapter<T> delegate() {
    TypeAdapter<T> existing = delegate;
    return existing != null ? existing : (delegate = gson.getDelegateAdapter(skipPast, typeToken));
  }

  /**
   * Returns a new factory that will match each type against {@code exactType}.
   */
  public static TypeAdapterFactory newFactory(TypeToken<?> exactType, Object typeAdapter) {
    // With matchRawType false and no hierarchy type, only a type equal to exactType matches.
    return new SingleTypeFactory(typeAdapter, exactType, false, null);
  }

  /**
   * Passed as the last argument in both directions; it declares no members of its own.
   */
  private final class GsonContextImpl implements JsonSerializationContext, JsonDeserializationContext {
    @Override public JsonElement serialize(Object src) {
      return gson.toJsonTree(src);
    }

    @Override public JsonElement serialize(Object src, Type typeOfSrc) {
      return gson.toJsonTree(src, typeOfSrc);
    }

    @Override @SuppressWarnings("unchecked")
    public <V> V deserialize(JsonElement json, Type typeOfT) throws JsonParseException {
      return (V) gson.fromJson(json, typeOfT);
    }
  }

  private static final class SingleTypeFactory implements TypeAdapterFactory {
    private final TypeToken<?> exactType;
    private final boolean matchRawType;
    private final Class<?> hierarchyType;
    private final JsonSerializer<?> serializer;
    private final JsonDeserializer<?> deserializer;

    SingleTypeFactory(Object typeAdapter, TypeToken<?> typeToken,
        boolean matchRawType, Class<?> rawType) {
      serializer = typeAdapter instanceof JsonSerializer
          ? (JsonSerializer<?>) typeAdapter
          : null;
      deserializer = typeAdapter instanceof JsonDeserializer
          ? (JsonDeserializer<?>) typeAdapter
          : null;
      // typeAdapter must implement JsonSerializer, JsonDeserializer or both; one implementing neither
      // fails here.
      $Gson$Preconditions.checkArgument(serializer != null || deserializer != null);
      this.exactType = typeToken;
      this.matchRawType = matchRawType;
      this.hierarchyType = rawType;
    }

    @Override
    @SuppressWarnings("unchecked") // guarded by the equals() check
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Without a type token, hierarchyType must be non-null and any subtype of it matches. With
      // matchRawType set, an equal raw type is enough.
      boolean matches = exactType != null
          ? exactType.equals(type) || matchRawType && exactType.getType() == type.getRawType()
          : hierarchyType.isAssignableFrom(type.getRawType());
      // this is passed as skipPast, so delegate() hands this factory to gson.getDelegateAdapter.
      return matches
          ? new l<T>((JsonSerializer<T>) serializer, (JsonDeserializer<T>) deserializer, gson,
              type, this)
          : null;
    }
  }
}
