/*
 * Checks how Gson treats Point when the factory built from Point's type token and a given adapter
 * object is registered. The given serializer and deserializer handle Point in both directions. A
 * direction with no adapter falls back to Gson's field-by-field form. An object that is neither
 * kind is refused.
 */
package com.google.a.b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

public class TreeTypeAdapterTest {

    static class Point {
        int x;
        int y;

        Point(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /** Writes a Point as [x, y] and reads it back, through the contexts Gson hands in. */
    interface PointAdapter extends JsonSerializer<Point>, JsonDeserializer<Point> {
    }

    /**
     * Writes x through context.serialize with no type and y with Integer.class, so both overloads
     * are exercised; Point(1, 2) gives [1,2].
     */
    private static final JsonSerializer<Point> SERIALIZER = (src, type, context) -> {
        JsonArray array = new JsonArray();
        array.add(context.serialize(src.x));
        array.add(context.serialize(src.y, Integer.class));
        return array;
    };

    /**
     * Reads elements 0 and 1 of the array back as Integers; e.g. [3,4] gives x 3 and y 4.
     */
    private static final JsonDeserializer<Point> DESERIALIZER = (json, type, context) -> new Point(
            context.<Integer>deserialize(json.getAsJsonArray().get(0), Integer.class),
            context.<Integer>deserialize(json.getAsJsonArray().get(1), Integer.class));

    /**
     * Builds a Gson whose only added factory is the one for Point.
     */
    private static Gson gson(Object adapter) {
        return new GsonBuilder().registerTypeAdapterFactory(l.newFactory(TypeToken.get(Point.class), adapter)).create();
    }

    @Test
    public void serializesAndDeserializesThroughTheGivenAdapters() {
        // A single object that implements both interfaces by delegating to the two lambdas.
        PointAdapter both = new PointAdapter() {
            @Override
            public com.google.gson.JsonElement serialize(Point src, java.lang.reflect.Type type,
                    com.google.gson.JsonSerializationContext context) {
                return SERIALIZER.serialize(src, type, context);
            }

            @Override
            public Point deserialize(com.google.gson.JsonElement json, java.lang.reflect.Type type,
                    com.google.gson.JsonDeserializationContext context) {
                return DESERIALIZER.deserialize(json, type, context);
            }
        };
        Gson gson = gson(both);
        assertEquals("[1,2]", gson.toJson(new Point(1, 2)));
        Point point = gson.fromJson("[3,4]", Point.class);
        assertEquals(3, point.x);
        assertEquals(4, point.y);
        // The tests expect JSON null to map to null in both directions.
        assertEquals("null", gson.toJson(null, Point.class));
        assertNull(gson.fromJson("null", Point.class));
    }

    @Test
    public void fallsBackToGsonsOwnAdapterForTheMissingDirection() {
        // With only a deserializer, writing uses Gson's reflective form of the x and y fields;
        // with only a serializer, reading parses that same form.
        assertEquals("{\"x\":1,\"y\":2}", gson(DESERIALIZER).toJson(new Point(1, 2)));
        assertEquals(5, gson(SERIALIZER).fromJson("{\"x\":5,\"y\":6}", Point.class).x);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnAdapterThatIsNeither() {
        l.newFactory(TypeToken.get(Point.class), new Object());
    }
}
