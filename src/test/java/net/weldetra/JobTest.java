package net.weldetra;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;

/**
 * A test of jobs run from the page: the app is started before each test and closed after it.
 */
public abstract class JobTest {

    protected AppBridge app;

    @Before
    public void start() throws Exception {
        app = AppBridge.start();
    }

    @After
    public void close() {
        app.close();
    }

    /** The declared field, made accessible. */
    protected static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
