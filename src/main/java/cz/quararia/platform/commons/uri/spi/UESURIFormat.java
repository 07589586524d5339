package cz.quararia.platform.commons.uri.spi;

import cz.quararia.platform.commons.uri.InvalidFormatRTException;
import cz.quararia.platform.commons.uri.UESURI;
import cz.quararia.platform.commons.uri.UESURIPart;
import cz.quararia.platform.commons.uri.URI;
import cz.quararia.platform.commons.uri.UnsupportedResultTypeRTException;
import cz.quararia.platform.container.annotations.UESComponent;

import java.util.List;

/**
 * Description of formatting given UESURI resource identifier. It also defines the format of the resource URI.
 * 
 */
@UESComponent
public interface UESURIFormat {

    /**
     * Resolves the given URI string representation into a URI implementation. The returned implementation must be one
     * of the implementations which are supported by this UESURIFormat implementation.
     * 
     * @param aString A string representation of the UESURI which is to be resolved into an UESURI implementation
     * 
     * @return An URI implementation resolved from the given string representation.
     * 
     * @throws InvalidFormatRTException If the given string representation can not be parsed to an URI implementation.
     */
    URI resolve(String aString) throws InvalidFormatRTException;

    /**
     * Resolves the given string representation into a URI implementation of the given class. If the representation
     * can not be parsed into a URI implementation, an exception is thrown informing it.
     * 
     * @param <T> Expected type of the URI implementations
     * @param aString A string representation of the UESURI which is to be resolved into an UESURI implementation
     * @param aClass The expected class of the URI implementation
     * 
     * @return An URI implementation of the given class, if the given string representation is successfully parsed.
     * 
     * @throws InvalidFormatRTException If the given string representation can not be parsed to an URI implementation.
     * @throws UnsupportedResultTypeRTException 
     *                  If the string representation does not come from a scheme supported by this UESURIFormat
     *                  implementation, or the implementation result does not implement the provided type.
     */
    <T extends URI> T resolve(String aString, Class<T> aClass) throws InvalidFormatRTException, 
    UnsupportedResultTypeRTException;

    /**
     * Resolves the given string representation of an entity part of a UESURI into a list of UESURI parts. The entity
     * part has no syntax for expressing an expression, therefore neither the string representation nor the resulting
     * list of UESURIParts may contain any expressions. If the resolved representation can not be parsed into a list of
     * UESURIParts, an exception is thrown informing it.
     * 
     * @param <T> Expected type of the URI implementation
     * @param aEntityPart The string representation of a entity part of a UESURI.
     * @param aClass The expected class of the URI implementation
     * 
     * @return The list of UESURIPart items, where each item represents just one part of the UESURI entity part. The
     *         style of the syntax is code[id]/code[id]/code[id].
     * 
     * @throws InvalidFormatRTException If the entity part can not be correctly parsed into a list of UESURIParts of the
     *             given type.
     */
    <T extends URI> List<UESURIPart> resolveEntityPart(String aEntityPart, Class<T> aClass)
            throws InvalidFormatRTException;

    /**
     * Resolves the given string representation of a part of a UESURI into a UESURI part.
     * 
     * The part may contain a code, an identificator or an expression.
     * <p>
     * If the representation can not be parsed into a UESURIPart, an exception is thrown informing it.
     * 
     * @param <T> Expected type of the URI implementation
     * @param aUriPart The string representation of a part of a UESURI.
     * @param aClass The expected class of the URI implementation
     * 
     * @return The UESURIPart parsed from the given string. The style of the syntax is code[id].
     * 
     * @throws InvalidFormatRTException If the part can not be correctly parsed into a UESURIPart of the given type.
     */
    <T extends URI> UESURIPart resolveUriPart(String aUriPart, Class<T> aClass) throws InvalidFormatRTException;

    /**
     * Formats the given UESURI into a string representation.
     * 
     * @param aUri The UESURI whose string representation is to be created.
     * 
     * @return The string representation of the given UESURI.
     */
    String format(UESURI aUri);

    /**
     * The list of string representations of the schemes supported by this UESURIFormat implementation.
     * 
     * @return The list of string representations of the schemes supported by this UESURIFormat implementation.
     */
    List<String> getSupportedSchemes();

    /**
     * Gets supported class of URI.
     * 
     * @return The base class of the supported URI classes.
     */
    Class<? extends URI> getSupportedClass();

}
