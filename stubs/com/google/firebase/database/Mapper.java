// Part of the Firebase Realtime Database stand-in: converts what setValue is given (String, number,
// Boolean, Map or a bean read through its public getters and fields) into the stored tree, and
// stored values back into a requested class (a bean filled through its no-argument constructor
// and public setters and fields). A @PropertyName on the getter, setter or field names the key.
package com.google.firebase.database;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

final class Mapper {

    private Mapper() {
    }

    /** The stored form of value: null for null or an empty map. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < Long.MAX_VALUE ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Number) return ((Number) value).longValue();
        // A List is not handled as a list here: like any other object, it is read as a bean
        // through its public getters and fields. Firebase instead stores a List as a node keyed by
        // index.
        Map<?, ?> map = value instanceof Map ? (Map<?, ?>) value : readBean(value);
        TreeMap<String, Object> node = Tree.newNode();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            Object child = toTree(e.getValue());
            if (child != null) node.put(String.valueOf(e.getKey()), child);
        }
        return node.isEmpty() ? null : node;
    }

    /** A stored value as type: numbers are converted, maps become beans. */
    static Object toJava(Object value, Class<?> type) {
        if (value == null) return null;
        if (type == Object.class || box(type).isInstance(value)) return value;
        if (value instanceof Number) {
            Number n = (Number) value;
            Class<?> t = box(type);
            // An int target takes only the low 32 bits of a larger long here. Firebase throws when
            // the number is outside the int range.
            if (t == Integer.class) return n.intValue();
            if (t == Long.class) return n.longValue();
            if (t == Double.class) return n.doubleValue();
            if (t == Float.class) return n.floatValue();
        }
        if (value instanceof Map && !type.isPrimitive() && type != String.class) {
            return writeBean((Map<?, ?>) value, type);
        }
        throw new IllegalArgumentException("Failed to convert value of type "
                + value.getClass().getName() + " to " + type.getName());
    }

    private static Map<String, Object> readBean(Object bean) {
        Class<?> type = bean.getClass();
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            for (Method m : type.getMethods()) {
                String name = m.getName();
                if (m.getParameterTypes().length != 0 || Modifier.isStatic(m.getModifiers())
                        || m.getDeclaringClass() == Object.class) continue;
                String property = null;
                if (name.startsWith("get") && name.length() > 3) property = beanName(name.substring(3));
                else if (name.startsWith("is") && name.length() > 2 && box(m.getReturnType()) == Boolean.class) {
                    property = beanName(name.substring(2));
                }
                if (property != null) map.put(key(type, m, property), m.invoke(bean));
            }
            for (Field f : type.getFields()) {
                if (!Modifier.isStatic(f.getModifiers())) map.put(key(type, f, f.getName()), f.get(bean));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + type.getName(), e);
        }
        return map;
    }

    private static Object writeBean(Map<?, ?> map, Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Method m : type.getMethods()) {
                String name = m.getName();
                if (!name.startsWith("set") || name.length() == 3 || m.getParameterTypes().length != 1
                        || Modifier.isStatic(m.getModifiers())) continue;
                Object value = map.get(key(type, m, beanName(name.substring(3))));
                if (value != null) m.invoke(bean, toJava(value, m.getParameterTypes()[0]));
            }
            for (Field f : type.getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
                Object value = map.get(key(type, f, f.getName()));
                if (value != null) f.set(bean, toJava(value, f.getType()));
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot fill " + type.getName(), e);
        }
    }

    /** The key of a property: @PropertyName on the member, or on the field of the same name. */
    private static String key(Class<?> type, AnnotatedElement member, String property) {
        PropertyName annotation = member.getAnnotation(PropertyName.class);
        for (Class<?> c = type; annotation == null && c != null; c = c.getSuperclass()) {
            try {
                annotation = c.getDeclaredField(property).getAnnotation(PropertyName.class);
                break;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return annotation != null ? annotation.value() : property;
    }

    /** "MessagesText" -> "messagesText", "URL" -> "url": the leading capitals are lowered. */
    private static String beanName(String suffix) {
        char[] chars = suffix.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    private static Class<?> box(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == boolean.class) return Boolean.class;
        return type;
    }
}
