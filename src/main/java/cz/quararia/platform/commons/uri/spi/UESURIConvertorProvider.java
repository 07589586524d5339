package cz.quararia.platform.commons.uri.spi;

import cz.quararia.platform.commons.uri.UESURI;
import cz.quararia.platform.container.annotations.UESComponent;

/**
 * UESPlatform UESURI conversion provider. Used as provider for UESURIConvertorPlugin.
 * 
 */
@UESComponent
public interface UESURIConvertorProvider {

    /**
     * Get canonical representation of every provided territory identificator - ID (OID), Code or Expression.
     * 
     * @param uesuri
     *            UESURI with ID/OID/Expression-based territory parts
     * @return UESURI with code-based territory names (parts)
     */
    UESURI getCanonicalTerritoryURI(UESURI uesuri);

}
