/*
 * Checks how ControllerHelper turns a route's parameter string into the arguments of a method
 * whose parameters carry @Param names, with CustomJackson doing the conversion. invoke builds a
 * helper for Target.take and calls it with a route and the parameter string. take returns its
 * arguments as an array, so each test can see every converted value.
 */
package net.weldetra.util.mvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.weldetra.util.annotation.Param;
import net.weldetra.util.convert.CustomJackson;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;

public class ControllerHelperTest {

    public static class Bean {
        public String name;
    }

    /**
     * take has one parameter of each kind to convert: a string, a primitive int and boolean, a
     * boxed Long, an enum, a list of beans and a map.
     */
    public static class Target {
        public Object[] take(@Param("s") String s, @Param("i") int i, @Param("l") Long l, @Param("b") boolean b,
                             @Param("type") Message.Type type, @Param("beans") List<Bean> beans, @Param("map") Map<String, Object> map) {
            return new Object[]{s, i, l, b, type, beans, map};
        }
    }

    private Object[] invoke(String params) throws Exception {
        CustomJackson jackson = new CustomJackson();
        ControllerHelper helper = new ControllerHelper(Target.class.getMethod("take", String.class, int.class, Long.class,
                boolean.class, Message.Type.class, List.class, Map.class), new Target(), jackson);
        return (Object[]) helper.invoke("exec:/x/take", params);
    }

    @Test
    public void convertsEachParameterToItsType() throws Exception {
        // The input is relaxed JSON with unquoted keys and single quotes; i arrives as the string
        // '7' and still becomes the int 7.
        Object[] args = invoke("{s:'a', i:'7', l:8, b:true, type:'groupchat', beans:[{name:'n'}], map:{k:1}}");
        assertEquals(Arrays.asList("a", 7, 8L, true, Message.Type.groupchat), Arrays.asList(args).subList(0, 5));
        assertEquals("n", ((List<Bean>) args[5]).get(0).name);
        assertEquals(1, ((Map<String, Object>) args[6]).get("k"));
    }

    @Test
    public void absentParametersAreNullOrZero() throws Exception {
        Object[] args = invoke("");
        // An empty string gives default values: null for object parameters, 0 and false for
        // primitive ones.
        assertEquals(Arrays.asList(null, 0, null, false, null, null, null), Arrays.asList(args));
    }

    @Test(expected = IOException.class)
    public void malformedParamsThrowIOException() throws Exception {
        invoke("{s:");
    }
}
