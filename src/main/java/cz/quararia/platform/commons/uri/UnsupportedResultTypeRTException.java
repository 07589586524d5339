package cz.quararia.platform.commons.uri;

import java.text.MessageFormat;

/**
 * Thrown when a string comes from a scheme that the format does not support, or when the asked URI type is not one
 * that the format gives.
 */
public class UnsupportedResultTypeRTException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * The message codes of the E05301 group.
     */
    public interface E05301 {

        /**
         * An unsupported scheme or URI type.
         */
        String M00 = "E05301.M00";
    }

    /**
     * Builds the exception with a message that names the code, followed by the text made from the pattern.
     * 
     * @param aCode The message code, such as {@link E05301#M00}
     * @param aPattern The message pattern in the java.text.MessageFormat form
     * @param aArgs The arguments filled into the pattern
     */
    public UnsupportedResultTypeRTException(String aCode, String aPattern, Object... aArgs) {
        // Numbers in the arguments are formatted by MessageFormat in the default locale, with
        // grouping, so 1234 may read "1,234".
        super(aCode + ": " + MessageFormat.format(aPattern, aArgs));
    }
}
