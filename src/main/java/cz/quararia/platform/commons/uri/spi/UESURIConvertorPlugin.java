package cz.quararia.platform.commons.uri.spi;

import cz.quararia.platform.commons.uri.UESURI;
import cz.quararia.platform.container.annotations.UESComponent;

/**
 * UESPlatform UESURI conversion plugin. Used as client to UESURIConvertorProvider.
 * 
 */
@UESComponent
public interface UESURIConvertorPlugin {

    /**
     * Gets the normalized form of the given UESURI.
     * 
     * @param uesuri
     *            provided UESURI identifying a resource
     * @return normalized UESURI representation (identifier)
     */
    UESURI getNormalizedURI(UESURI uesuri);

    /**
     * Gets the canonical form of the given UESURI.
     * 
     * @param uesuri
     *            provided UESURI identifying a resource
     * @return canonical UESURI representation (identifier)
     */
    UESURI getCanonicalURI(UESURI uesuri);

}
