package com.google.a.b.a;

import com.google.a.r;
import com.google.a.s;
import com.google.a.v;
import com.google.a.w;

import java.io.IOException;

/**
 * A type adapter that converts between a tree adapter and a streaming adapter.
 */
public final class l<T> extends v<T> {
  private final s<T> a;//序列化对象 ,当发生序列化时，使用的是这个
  private final com.google.a.k<T> b;
  private final com.google.a.f c;
  private final com.google.a.c.a_2<T> d;
  private final w e;
  private final l<T>.a_2 f = new a_2();// 使用内部类来实例化，以获取序列化和反序列化过程中所需的对象
  /**
   * Only filled by b(), so it stays null whenever both a and b are non-null.
   */
  private v<T> g;

  public l(s<T> serializer,
      com.google.a.k<T> deserializer,
      com.google.a.f gson,
      com.google.a.c.a_2<T> typeToken,
      w skipPast) {
    this.a = serializer;
    this.b = deserializer;
    this.c = gson;
    this.d = typeToken;
    this.e = skipPast;
  }

  @Override
  public void a(com.google.a.d.c_2 out, T value) throws IOException {
    if (a == null) {//该值不存在，调用的是默认的 序列化方式。
      b().a(out, value);
    } else if (value == null) {//即值为空，则执行空序列化
      out.f();
    } else {
      // a is only called with a non-null value, and its result is written to out through
      // com.google.a.b.j.a.
      com.google.a.b.j.a(a.a(value, d.b(), f), out);
    }
  }

  @Override
  public T b(com.google.a.d.a_2 in) {
    if (b == null) {//该值不存在，调用的是默认的 解析 方式
      return b().b(in);
    } else {
      com.google.a.l value = com.google.a.b.j.a(in);//如果deserializer可以使用,调用deserializer的 方法。
      // When value.j() is true, b is skipped and null is returned.
      if (value.j()) {
        return null;
      }
      return b.b(value, d.b(), f);
    }
  }

  /**
   * Fallback for whichever direction lacks a or b. The result of c.a(e, d) is kept in g, so once
   * it is non-null the lookup is not repeated.
   */
  private v<T> b() {
    v<T> existing = g;
    return existing != null ? existing : (g = c.a(e, d));
  }

  /**
   * Returns a new factory that will match each type against {@code exactType}.
   */
  public static w a(com.google.a.c.a_2<?> exactType, Object typeAdapter) {
    // With matchRawType false and rawType null, only a type equal to exactType matches.
    return new b_2(typeAdapter, exactType, false, null);
  }

  /**
   * Passed as the last argument in both directions; it declares no members of its own.
   */
  private final class a_2 implements r, com.google.a.j {
  }

  private static final class b_2 implements w {
    private final com.google.a.c.a_2<?> a;
    private final boolean b;
    private final Class<?> c;
    private final s<?> d;
    private final com.google.a.k<?> e;

    b_2(Object typeAdapter, com.google.a.c.a_2<?> typeToken,
        boolean matchRawType, Class<?> rawType) {
      d = typeAdapter instanceof s
          ? (s<?>) typeAdapter
          : null;
      e = typeAdapter instanceof com.google.a.k
          ? (com.google.a.k<?>) typeAdapter
          : null;
      // typeAdapter must implement s, com.google.a.k or both; one implementing neither fails here.
      com.google.a.b.a_2.a(d != null || e != null);
      this.a = typeToken;
      this.b = matchRawType;
      this.c = rawType;
    }

    @Override
    @SuppressWarnings("unchecked") // guarded by the equals() check
    public <T> v<T> a(com.google.a.f gson, com.google.a.c.a_2<T> type) {
      // Without a type token, rawType must be non-null and any subtype of it matches. With b set,
      // an equal raw type is enough.
      boolean matches = a != null
          ? a.equals(type) || b && a.b() == type.a()
          : c.isAssignableFrom(type.a());
      // this is passed as skipPast, so l.b() hands this factory to c.a as e.
      return matches
          ? new l<T>((s<T>) d, (com.google.a.k<T>) e, gson, type, this)
          : null;
    }
  }
}
