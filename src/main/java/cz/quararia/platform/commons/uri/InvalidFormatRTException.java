package cz.quararia.platform.commons.uri;

import java.text.MessageFormat;

/**
 * Thrown when a string can not be read as a UESURI or as one of its parts.
 */
public class InvalidFormatRTException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * The message codes of the E05300 group.
     */
    public interface E05300 {

        /**
         * A string that does not follow the UESURI form.
         */
        String M00 = "E05300.M00";
    }

    /**
     * Builds the exception with a message that names the code, followed by the text made from the pattern.
     * 
     * @param aCode The message code, such as {@link E05300#M00}
     * @param aPattern The message pattern in the java.text.MessageFormat form
     * @param aArgs The arguments filled into the pattern
     */
    public InvalidFormatRTException(String aCode, String aPattern, Object... aArgs) {
        // The message reads "E05300.M00: " plus the text. A {n} with no matching argument stays as
        // written.
        super(aCode + ": " + MessageFormat.format(aPattern, aArgs));
    }
}
