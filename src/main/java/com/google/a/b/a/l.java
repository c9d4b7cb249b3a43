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
  private final JsonSerializer<T> a;//序列化对象 ,当发生序列化时，使用的是这个
  private final JsonDeserializer<T> b;
  private final Gson c;
  private final TypeToken<T> d;
  private final TypeAdapterFactory e;
  private final l<T>.a_2 f = new a_2();// 使用内部类来实例化，以获取序列化和反序列化过程中所需的对象
  /**
   * Only filled by b(), so it stays null whenever both a and b are non-null.
   */
  private TypeAdapter<T> g;

  public l(JsonSerializer<T> serializer,
      JsonDeserializer<T> deserializer,
      Gson gson,
      TypeToken<T> typeToken,
      TypeAdapterFactory skipPast) {
    this.a = serializer;
    this.b = deserializer;
    this.c = gson;
    this.d = typeToken;
    this.e = skipPast;
  }

  @Override
  public void write(JsonWriter out, T value) throws IOException {
    if (a == null) {//该值不存在，调用的是默认的 序列化方式。
      b().write(out, value);
    } else if (value == null) {//即值为空，则执行空序列化
      out.nullValue();
    } else {
      // a is only called with a non-null value, and its result is written to out through
      // Streams.write.
      Streams.write(a.serialize(value, d.getType(), f), out);
    }
  }

  @Override
  public T read(JsonReader in) throws IOException {
    if (b == null) {//该值不存在，调用的是默认的 解析 方式
      return b().read(in);
    } else {
      JsonElement value = Streams.parse(in);//如果deserializer可以使用,调用deserializer的 方法。
      // When value.isJsonNull() is true, b is skipped and null is returned.
      if (value.isJsonNull()) {
        return null;
      }
      return b.deserialize(value, d.getType(), f);
    }
  }

  /**
   * Fallback for whichever direction lacks a or b. The result of c.getDelegateAdapter(e, d) is kept
   * in g, so once it is non-null the lookup is not repeated.
   */
  private TypeAdapter<T> b() {
    TypeAdapter<T> existing = g;
    return existing != null ? existing : (g = c.getDelegateAdapter(e, d));
  }

  /**
   * Returns a new factory that will match each type against {@code exactType}.
   */
  public static TypeAdapterFactory a(TypeToken<?> exactType, Object typeAdapter) {
    // With matchRawType false and rawType null, only a type equal to exactType matches.
    return new b_2(typeAdapter, exactType, false, null);
  }

  /**
   * Passed as the last argument in both directions; it declares no members of its own.
   */
  private final class a_2 implements JsonSerializationContext, JsonDeserializationContext {
    @Override public JsonElement serialize(Object src) {
      return c.toJsonTree(src);
    }

    @Override public JsonElement serialize(Object src, Type typeOfSrc) {
      return c.toJsonTree(src, typeOfSrc);
    }

    @Override @SuppressWarnings("unchecked")
    public <V> V deserialize(JsonElement json, Type typeOfT) throws JsonParseException {
      return (V) c.fromJson(json, typeOfT);
    }
  }

  private static final class b_2 implements TypeAdapterFactory {
    private final TypeToken<?> a;
    private final boolean b;
    private final Class<?> c;
    private final JsonSerializer<?> d;
    private final JsonDeserializer<?> e;

    b_2(Object typeAdapter, TypeToken<?> typeToken,
        boolean matchRawType, Class<?> rawType) {
      d = typeAdapter instanceof JsonSerializer
          ? (JsonSerializer<?>) typeAdapter
          : null;
      e = typeAdapter instanceof JsonDeserializer
          ? (JsonDeserializer<?>) typeAdapter
          : null;
      // typeAdapter must implement JsonSerializer, JsonDeserializer or both; one implementing neither
      // fails here.
      $Gson$Preconditions.checkArgument(d != null || e != null);
      this.a = typeToken;
      this.b = matchRawType;
      this.c = rawType;
    }

    @Override
    @SuppressWarnings("unchecked") // guarded by the equals() check
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Without a type token, rawType must be non-null and any subtype of it matches. With b set,
      // an equal raw type is enough.
      boolean matches = a != null
          ? a.equals(type) || b && a.getType() == type.getRawType()
          : c.isAssignableFrom(type.getRawType());
      // this is passed as skipPast, so l.b() hands this factory to c.getDelegateAdapter as e.
      return matches
          ? new l<T>((JsonSerializer<T>) d, (JsonDeserializer<T>) e, gson, type, this)
          : null;
    }
  }
}
