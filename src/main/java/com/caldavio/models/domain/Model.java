/*
 * Models fill themselves from a Gson token stream. A type adapter factory creates each model
 * through its no-argument constructor and hands a JsonReader wrapper to parse, which calls
 * assignField once per field of the JSON object. The wrapper's next* methods turn JSON null into a
 * caller-given default or null. Its list helpers read arrays item by item through a factory, so
 * nested models parse through the same reader. Types without a no-argument constructor fall back
 * to Gson's reflective adapter.
 */
package com.caldavio.models.domain;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A model reads itself from JSON one field at a time: assignField reads the next name and its
 * value from the reader.
 */
public interface Model {

  /**
   * Each call must consume exactly one name and its whole value, skipping names it does not know,
   * or the read loop in parse falls out of step with the stream.
   */
  void assignField(JsonReader reader) throws IOException;

  /**
   * Wraps Gson's reader. Every next* call with a default hands back the default for a JSON null.
   */
  class JsonReader {

    public interface ItemFactory<T> {
      T get() throws IOException;
    }

    public interface KeyGetter<K, V> {
      K get(V value);
    }

    public interface MapFactory<M> {
      M create();
    }

    private final com.google.gson.stream.JsonReader in;

    public JsonReader(com.google.gson.stream.JsonReader in) {
      this.in = in;
    }

    /**
     * Consumes the null token itself so callers never have to; any other token is left for the
     * caller to read.
     */
    private boolean nextIsNull() throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return true;
      }
      return false;
    }

    public String nextName() throws IOException {
      return in.nextName();
    }

    public String nextString(String defaultValue) throws IOException {
      if (nextIsNull()) return defaultValue;
      // A boolean comes back as "true" or "false"; Gson's nextString also returns numbers as their
      // text.
      return in.peek() == JsonToken.BOOLEAN ? String.valueOf(in.nextBoolean()) : in.nextString();
    }

    public int nextInt(int defaultValue) throws IOException {
      return nextIsNull() ? defaultValue : in.nextInt();
    }

    public Integer nextIntOrNull() throws IOException {
      return nextIsNull() ? null : in.nextInt();
    }

    public long nextLong(long defaultValue) throws IOException {
      return nextIsNull() ? defaultValue : in.nextLong();
    }

    public Long nextLongOrNull() throws IOException {
      return nextIsNull() ? null : in.nextLong();
    }

    public boolean nextBoolean(boolean defaultValue) throws IOException {
      return nextIsNull() ? defaultValue : in.nextBoolean();
    }

    public Boolean nextBooleanOrNull() throws IOException {
      return nextIsNull() ? null : in.nextBoolean();
    }

    public <T> List<T> nextList(ItemFactory<T> itemFactory) throws IOException {
      // A JSON null gives a null list, while an empty array gives an empty list; some model
      // getters turn null into an empty list.
      if (nextIsNull()) return null;
      List<T> list = new ArrayList<>();
      in.beginArray();
      while (in.hasNext()) {
        list.add(itemFactory.get());
      }
      in.endArray();
      return list;
    }

    public <K, V> Map<K, V> nextListAsMap(ItemFactory<V> itemFactory, KeyGetter<K, V> keyGetter)
        throws IOException {
      return nextListAsMap(itemFactory, keyGetter, HashMap::new);
    }

    public <K, V, M extends Map<K, V>> M nextListAsMap(ItemFactory<V> itemFactory,
        KeyGetter<K, V> keyGetter, MapFactory<M> mapFactory) throws IOException {
      List<V> list = nextList(itemFactory);
      if (list == null) return null;
      M map = mapFactory.create();
      for (V value : list) {
        // A later item with the same key replaces an earlier one; items with ids 1, 2, 1 leave two
        // entries, keeping the last item with id 1.
        map.put(keyGetter.get(value), value);
      }
      return map;
    }

    /**
     * Fills the given model from the next JSON object; a JSON null gives null.
     */
    public <T extends Model> T parse(T model) throws IOException {
      if (nextIsNull()) return null;
      in.beginObject();
      while (in.hasNext()) {
        model.assignField(this);
      }
      in.endObject();
      return model;
    }

    public void skipValue() throws IOException {
      in.skipValue();
    }
  }

  /**
   * Lets Gson read every model with a no-argument constructor through assignField. Writing stays
   * Gson's plain reflective writing.
   */
  class TypeAdapterFactory implements com.google.gson.TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      Class<? super T> raw = type.getRawType();
      // Returning null tells Gson this factory does not handle the type, so non-models, interfaces
      // and abstract classes go to other adapters.
      if (!Model.class.isAssignableFrom(raw) || raw.isInterface()
          || Modifier.isAbstract(raw.getModifiers())) {
        return null;
      }
      Constructor<?> constructor;
      try {
        constructor = raw.getDeclaredConstructor();
        // Lets private and package-private no-argument constructors be used too.
        constructor.setAccessible(true);
      } catch (NoSuchMethodException e) {
        // Without a no-argument constructor, reads also go through the reflective delegate.
        constructor = null;
      }
      final Constructor<?> modelConstructor = constructor;
      // Passed to getDelegateAdapter so Gson returns the next adapter after this factory rather
      // than this one again, which would recurse.
      final TypeAdapterFactory skipPast = this;

      return new TypeAdapter<T>() {
        private TypeAdapter<T> delegate;

        // Made on first use, since the reflective adapter cannot be built for some models.
        private TypeAdapter<T> delegate() {
          if (delegate == null) {
            delegate = gson.getDelegateAdapter(skipPast, type);
          }
          return delegate;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
          delegate().write(out, value);
        }

        @Override
        public T read(com.google.gson.stream.JsonReader in) throws IOException {
          if (modelConstructor == null) {
            return delegate().read(in);
          }
          Model model;
          try {
            model = (Model) modelConstructor.newInstance();
          } catch (ReflectiveOperationException e) {
            // Reflective failures surface as an IOException, the same kind Gson readers throw for
            // bad input.
            throw new IOException(e);
          }
          // Each read builds a fresh model; a JSON null yields null.
          return (T) new JsonReader(in).parse(model);
        }
      };
    }
  }
}
