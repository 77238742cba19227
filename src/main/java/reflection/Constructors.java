package reflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class Constructors {
    /** Builds cls through its constructor taking the given types; args is {value, type, value, type ...}. */
    public static Object newInstance(Class cls, Object[] args) throws NoSuchMethodException,
            IllegalAccessException, InstantiationException, InvocationTargetException {
        Object[] values = new Object[args.length / 2];
        Class[] types = new Class[values.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = args[2 * i];
            types[i] = (Class) args[2 * i + 1];
        }
        Constructor c = cls.getDeclaredConstructor(types);
        // Provider classes such as lanroro.admob.Admob are package-private
        c.setAccessible(true);
        return c.newInstance(values);
    }
}
