package cz.quararia.platform.commons.uri;

/**
 * The base type of the platform's resource identifiers.
 */
public abstract class URI {

    /**
     * Gets the scheme of this URI, the part before "://".
     * 
     * @return The scheme of this URI.
     */
    public abstract String getScheme();
}
