// Stand-in for the geoshi GeoJSON library's Moshi factory (com.aungkyawpaing.geoshi.adapter.GeoshiJsonAdapterFactory;
// the library is not served here). Reads and writes GeoJSON Features and geometries.
package com.aungkyawpaing.geoshi.adapter;

import com.aungkyawpaing.geoshi.model.Geometry;
import com.aungkyawpaing.geoshi.model.GeometryType;
import com.aungkyawpaing.geoshi.model.Feature;
import com.aungkyawpaing.geoshi.model.Polygon;
import com.aungkyawpaing.geoshi.model.Position;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GeoshiJsonAdapterFactory implements JsonAdapter.Factory {

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        if (!annotations.isEmpty()) return null;
        Class<?> raw = Types.getRawType(type);
        if (raw == Feature.class) return FEATURE.nullSafe();
        if (Geometry.class.isAssignableFrom(raw)) {
            return new JsonAdapter<Geometry>() {
                @Override public Geometry fromJson(JsonReader reader) throws IOException {
                    Geometry geometry = readGeometry(reader);
                    if (!raw.isInstance(geometry)) {
                        throw new JsonDataException("Expected a " + raw.getSimpleName() + " geometry but was "
                                + geometry.getType().jsonName + " at path " + reader.getPath());
                    }
                    return geometry;
                }

                @Override public void toJson(JsonWriter writer, Geometry value) throws IOException {
                    writeGeometry(writer, value);
                }
            }.nullSafe();
        }
        return null;
    }

    private static final JsonAdapter<Feature> FEATURE = new JsonAdapter<Feature>() {
        @Override public Feature fromJson(JsonReader reader) throws IOException {
            Object id = null;
            Geometry geometry = null;
            Map<String, Object> properties = null;
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "type":
                        String type = reader.nextString();
                        if (!"Feature".equals(type)) {
                            throw new JsonDataException("Expected a Feature but was " + type + " at path " + reader.getPath());
                        }
                        break;
                    case "id": id = reader.readJsonValue(); break;
                    case "geometry":
                        if (reader.peek() == JsonReader.Token.NULL) reader.nextNull();
                        else geometry = readGeometry(reader);
                        break;
                    case "properties":
                        @SuppressWarnings("unchecked")
                        Map<String, Object> read = (Map<String, Object>) reader.readJsonValue();
                        properties = read;
                        break;
                    default: reader.skipValue();
                }
            }
            reader.endObject();
            return new Feature(id, geometry, properties);
        }

        @Override public void toJson(JsonWriter writer, Feature value) throws IOException {
            writer.beginObject().name("type").value("Feature");
            if (value.getId() != null) writer.name("id").jsonValue(value.getId());
            writer.name("geometry");
            if (value.getGeometry() == null) writer.nullValue();
            else writeGeometry(writer, value.getGeometry());
            writer.name("properties").jsonValue(value.getProperties());
            writer.endObject();
        }
    };

    static Geometry readGeometry(JsonReader reader) throws IOException {
        String typeName = null;
        Object coordinates = null;
        List<Geometry> geometries = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "type": typeName = reader.nextString(); break;
                case "coordinates": coordinates = readCoordinates(reader); break;
                case "geometries":
                    geometries = new ArrayList<>();
                    reader.beginArray();
                    while (reader.hasNext()) geometries.add(readGeometry(reader));
                    reader.endArray();
                    break;
                default: reader.skipValue();
            }
        }
        reader.endObject();
        GeometryType type = GeometryType.fromJsonName(typeName);
        if (type == null) throw new JsonDataException("Unknown geometry type " + typeName + " at path " + reader.getPath());
        if (type == GeometryType.GEOMETRY_COLLECTION) {
            if (geometries == null) throw new JsonDataException("GeometryCollection without geometries at path " + reader.getPath());
            return new Geometry(type, null, geometries);
        }
        if (coordinates == null || !hasDepth(coordinates, type.coordinateDepth)) {
            throw new JsonDataException("Bad coordinates for a " + typeName + " at path " + reader.getPath());
        }
        if (type == GeometryType.POLYGON) {
            @SuppressWarnings("unchecked")
            List<List<Position>> rings = (List<List<Position>>) coordinates;
            return new Polygon(rings);
        }
        return new Geometry(type, coordinates, null);
    }

    /** A position [lng, lat(, alt)] becomes a Position; an array of arrays becomes a List of what they hold. */
    static Object readCoordinates(JsonReader reader) throws IOException {
        reader.beginArray();
        if (reader.hasNext() && reader.peek() == JsonReader.Token.NUMBER) {
            double longitude = reader.nextDouble();
            double latitude = reader.nextDouble();
            Double altitude = reader.hasNext() ? reader.nextDouble() : null;
            while (reader.hasNext()) reader.skipValue();
            reader.endArray();
            return new Position(longitude, latitude, altitude);
        }
        List<Object> items = new ArrayList<>();
        while (reader.hasNext()) items.add(readCoordinates(reader));
        reader.endArray();
        return items;
    }

    private static boolean hasDepth(Object coordinates, int depth) {
        if (depth == 0) return coordinates instanceof Position;
        if (!(coordinates instanceof List)) return false;
        for (Object item : (List<?>) coordinates) if (!hasDepth(item, depth - 1)) return false;
        return true;
    }

    static void writeGeometry(JsonWriter writer, Geometry geometry) throws IOException {
        writer.beginObject().name("type").value(geometry.getType().jsonName);
        if (geometry.getGeometries() != null) {
            writer.name("geometries").beginArray();
            for (Geometry member : geometry.getGeometries()) writeGeometry(writer, member);
            writer.endArray();
        } else {
            writer.name("coordinates");
            writeCoordinates(writer, geometry.getCoordinates());
        }
        writer.endObject();
    }

    static void writeCoordinates(JsonWriter writer, Object coordinates) throws IOException {
        writer.beginArray();
        if (coordinates instanceof Position) {
            Position position = (Position) coordinates;
            writer.value(position.getLongitude()).value(position.getLatitude());
            if (position.getAltitude() != null) writer.value(position.getAltitude());
        } else {
            for (Object item : (List<?>) coordinates) writeCoordinates(writer, item);
        }
        writer.endArray();
    }
}
