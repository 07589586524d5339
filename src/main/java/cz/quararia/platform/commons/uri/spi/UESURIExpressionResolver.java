package cz.quararia.platform.commons.uri.spi;

import cz.quararia.platform.container.annotations.UESComponent;

/**
 * UESPlatform plugin for resolving expressions.
 * <p>
 * Interface for resolving internal expressions in URI expression part. Expression part is enclosed in curly braces # {
 * expr } or $ { expr }.
 */
@UESComponent
public interface UESURIExpressionResolver {

    /**
     * Resolve expr, the expression to be converted - resolved.
     * 
     * @param expr the expression to be resolved
     * @return resolved string
     */
    String resolve(String expr);

}
