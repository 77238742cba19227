package app.json;

import java.io.IOException;

/**
 * Interface for emitting property names and values.
 */
public interface JsonEmitter {

    /**
     * Sets the name of the next property.
     *
     * @param name the name of the property.
     * @return an emitter for chained calls.
     * @throws IOException
     */
    app.json.JsonEmitter name(String name) throws IOException;

    /**
     * Adds a boolean value to the current property.
     *
     * @param value the boolean value to be added.
     * @return an emitter for chained calls.
     * @throws IOException
     */
    app.json.JsonEmitter value(boolean value) throws IOException;
}
