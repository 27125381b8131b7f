/*
 * Captures a Java generic type at runtime. An anonymous subclass reads its own type argument from
 * its generic superclass, and the factory methods wrap a Type they are given. Each token stores
 * the canonicalized type, its raw class and that type's hash, and equality and toString delegate
 * to $Gson$Types on the stored type.
 */
package com.google.gson.reflect;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    public final Type type;
    public final Class<? super T> rawType;

    /**
     * Computed once at construction, so hashCode never recomputes it.
     */
    final int hash;

    protected TypeToken() {
        Type type = getClass().getGenericSuperclass();
        // When no type argument was supplied, the generic superclass is a plain Class and the
        // constructor throws. For example, new TypeToken<List<String>>(){} yields List<String> and
        // the raw type List.
        if (!(type instanceof Class)) {
            this.type = $Gson$Types.canonicalize(((ParameterizedType) type).getActualTypeArguments()[0]);
            this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
            this.hash = this.type.hashCode();
            return;
        }
        throw new RuntimeException("Missing type parameter.");
    }

    private TypeToken(Type type) {
        this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    public final int hashCode() {
        return this.hash;
    }

    public final boolean equals(Object o) {
        if (o instanceof TypeToken) {
            return $Gson$Types.equals(this.type, ((TypeToken) o).type);
        }
        return false;
    }

    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }

    public static TypeToken<?> fromType(Type type) {
        return new TypeToken(type);
    }

    public static <T> TypeToken<T> fromClass(Class<T> type) {
        // Does the same as fromType, but keeps the type parameter T for the caller.
        return new TypeToken<>(type);
    }
}
