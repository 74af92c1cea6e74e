package net.weldetra.util.mvc;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import net.weldetra.util.annotation.Param;
import net.weldetra.util.convert.CustomJackson;

/**
 * Calls one controller method with the parameters that the page passes as a JSON object. Each
 * method parameter is taken by its @Param name and converted to the parameter's type.
 */
public class ControllerHelper {

    private Method method;

    private Object controller;

    private CustomJackson jackson;

    public ControllerHelper(Method method, Object controller, CustomJackson jackson) {
        this.method = method;
        this.controller = controller;
        this.jackson = jackson;
    }

    /**
     * An absent parameter is null, or zero/false for a primitive. Malformed params throw the
     * parser's IOException.
     */
    public Object invoke(String action, String params) throws IOException, IllegalAccessException, InvocationTargetException {
        JsonNode values = jackson.readTree(params == null || params.isEmpty() ? "{}" : params);
        Type[] types = method.getGenericParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            String name = null;
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Param) name = ((Param) annotation).value();
            }
            JsonNode value = name == null ? null : values.get(name);
            if (value == null || value.isNull()) {
                args[i] = method.getParameterTypes()[i].isPrimitive() ? jackson.convertValue(0, method.getParameterTypes()[i]) : null;
            } else {
                args[i] = jackson.convertValue(value, jackson.constructType(types[i]));
            }
        }
        return method.invoke(controller, args);
    }
}
