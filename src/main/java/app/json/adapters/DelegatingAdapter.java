/*
 * The three-argument constructor sets mode 0, and the Class constructor sets mode 1 and builds
 * three maps over an enum's constants. read and write branch on mode, and any value other than 0
 * takes the enum path. The three Object fields change meaning with mode, so every cast in a branch
 * must match the constructor that filled them.
 */
package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.internal.bind.SerializationDelegatingTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.security.AccessController;
import java.util.HashMap;
import java.util.Map;

// Mode 0 writes through the adapter of the value's runtime type; mode 1 maps enum constants to and from their names.
public final class DelegatingAdapter extends TypeAdapter {
    public final int mode;
    /**
     * Mode 0: the Gson used to find runtime-type adapters. Mode 1: a map from serialized and
     * alternate names to constants.
     */
    public final Object gsonOrNameMap;
    /**
     * Mode 0: the adapter for the declared type, which also does every read. Mode 1: a map from
     * toString text to constants, used as the read fallback.
     */
    public final Object delegateOrStringMap;
    /**
     * Mode 0: the declared Type. Mode 1: a map from each constant to the name it is written as.
     */
    public final Object typeOrConstantNames;

    public DelegatingAdapter(Gson mapper, TypeAdapter adapter, Type type) {
        super();
        mode = 0;
        gsonOrNameMap = mapper;
        delegateOrStringMap = adapter;
        typeOrConstantNames = type;
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        int mode = this.mode;
        Object delegateOrStringMap = this.delegateOrStringMap;
        switch(mode) {
            case 0:
                return ((TypeAdapter) delegateOrStringMap).read(reader);
            default:
                Enum result;
                // When the next token is NULL, nextNull consumes it and the result is null.
                if(reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                // Serialized and alternate names are tried first and toString text second. A
                // string that matches neither returns null and does not throw. For example, a
                // constant RED annotated with value "red" reads from "red" through the first map,
                // and from "RED" through the second if its toString is the default.
                String key = reader.nextString();
                Enum constant = (Enum) ((Map) gsonOrNameMap).get(key);
                if(constant == null) {
                    constant = (Enum) ((Map) delegateOrStringMap).get(key);
                    result = constant;
                } else {
                    result = constant;
                }
                return result;
        }
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        int mode = this.mode;
        Object typeOrConstantNames = this.typeOrConstantNames;
        Object delegateOrStringMap = this.delegateOrStringMap;
        switch(mode) {
            case 0:
                TypeAdapter declaredAdapter = (TypeAdapter) delegateOrStringMap;
                Type type = (Type) typeOrConstantNames;
                Type runtimeType = type;
                TypeAdapter delegate = declaredAdapter;
                if(obj != null) {
                    // The runtime class replaces the declared type only for a non-null value whose
                    // declared type is a raw Class or a type variable. If the runtime class is the
                    // declared class itself, runtimeType stays equal to type and the declared
                    // adapter is used.
                    if(type instanceof Class || type instanceof TypeVariable) {
                        runtimeType = obj.getClass();
                    }
                }
                if(runtimeType != type) {
                    TypeAdapter runtimeAdapter = ((Gson) gsonOrNameMap).getAdapter(TypeToken.get(runtimeType));
                    // A non-reflective runtime adapter, such as one registered for a subclass, is
                    // always chosen. A reflective one is chosen only if the declared adapter, once
                    // its serialization delegates are unwrapped, is also reflective. Otherwise the
                    // declared side's custom adapter is kept.
                    if(!(runtimeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                        delegate = runtimeAdapter;
                    } else {
                        TypeAdapter current = declaredAdapter;
                        while(current instanceof SerializationDelegatingTypeAdapter) {
                            TypeAdapter next = ((SerializationDelegatingTypeAdapter) current).getSerializationDelegate();
                            // A delegate that returns itself would loop forever, so unwrapping
                            // stops there.
                            if(next == current) {
                                break;
                            }
                            current = next;
                        }
                        if(current instanceof ReflectiveTypeAdapterFactory.Adapter) {
                            delegate = runtimeAdapter;
                        }
                    }
                }
                delegate.write(writer, obj);
                return;
            default:
                Enum constant = (Enum) obj;
                // A null constant becomes a JSON null, because JsonWriter.value with a null String
                // writes null.
                if(constant == null) {
                    obj = null;
                } else {
                    obj = (String) ((Map) typeOrConstantNames).get(constant);
                }
                writer.value((String) obj);
        }
    }

    public DelegatingAdapter(Class cls) {
        super();
        mode = 1;
        this.gsonOrNameMap = new HashMap();
        this.delegateOrStringMap = new HashMap();
        this.typeOrConstantNames = new HashMap();
        try {
            // Each field returned by the privileged action is read statically and cast to Enum, so
            // the action must yield only the enum's constant fields. The toString text and name
            // are taken before any annotation replaces name.
            for(Field field : (Field[]) AccessController.doPrivileged(new GetDeclaredFieldsAction(cls))) {
                Enum constant = (Enum) field.get(null);
                String text = constant.toString();
                String name = constant.name();
                SerializedName annotation = field.getAnnotation(SerializedName.class);
                if(annotation != null) {
                    String value = annotation.value();
                    // Alternate names are used only for reading. The annotation's value replaces
                    // name, so it is both the written name and a readable key.
                    for(String alternate : annotation.alternate()) {
                        ((Map) this.gsonOrNameMap).put(alternate, constant);
                    }
                    name = value;
                }
                ((Map) this.gsonOrNameMap).put(name, constant);
                ((Map) this.delegateOrStringMap).put(text, constant);
                ((Map) this.typeOrConstantNames).put(constant, name);
            }
        } catch(IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
