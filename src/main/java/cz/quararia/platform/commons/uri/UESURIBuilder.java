package cz.quararia.platform.commons.uri;

import cz.quararia.platform.container.annotations.UESComponent;

import java.util.List;
import java.util.Map;

/**
 * Builds a UESURI part by part, or from a string or another UESURI. Each setter returns this builder, so calls can be
 * chained.
 */
@UESComponent
public interface UESURIBuilder {

    /**
     * Loads this builder from the given string representation of a UESURI: scheme, authority, territory, entity part,
     * use case, action, parameters and fragment.
     * 
     * @param aString A string representation of a UESURI
     * 
     * @return This builder.
     * @throws InvalidFormatRTException If the given string can not be parsed into a UESURI.
     */
    UESURIBuilder parseURI(String aString) throws InvalidFormatRTException;

    /**
     * Loads the authority, territory, entity parts, use case and action of this builder from the given UESURI.
     * 
     * @param aUri The UESURI to load from
     * 
     * @return This builder.
     */
    UESURIBuilder parseURI(UESURI aUri);

    /**
     * Sets the scheme of the built UESURI. A scheme that the builder does not support is reported to the log.
     * 
     * @param aScheme The scheme
     * 
     * @return This builder.
     */
    UESURIBuilder setScheme(String aScheme);

    /**
     * Sets the authority from its string form, code[id] or an expression.
     * 
     * @param aAuthorityPart The string form of the authority part, or null to clear it
     * 
     * @return This builder.
     * @throws InvalidFormatRTException If the string can not be parsed into a UESURI part.
     */
    UESURIBuilder setAuthority(String aAuthorityPart);

    /**
     * Sets the authority identificator.
     * 
     * @param aAuthorityId The authority identificator
     * 
     * @return This builder.
     */
    UESURIBuilder setAuthorityId(String aAuthorityId);

    /**
     * Sets the authority code.
     * 
     * @param aAuthorityCode The authority code
     * 
     * @return This builder.
     */
    UESURIBuilder setAuthorityCode(String aAuthorityCode);

    /**
     * Sets the authority identificator, code and expression from the given part.
     * 
     * @param aAuthorityPart The authority part
     */
    void setAuthorityPart(UESURIPart aAuthorityPart);

    /**
     * Sets the territory from its string form, code[id] or an expression.
     * 
     * @param aTerritoryPart The string form of the territory part, or null to clear it
     * 
     * @return This builder.
     * @throws InvalidFormatRTException If the string can not be parsed into a UESURI part.
     */
    UESURIBuilder setTerritory(String aTerritoryPart);

    /**
     * Sets the territory identificator.
     * 
     * @param aTerritoryId The territory identificator
     * 
     * @return This builder.
     */
    UESURIBuilder setTerritoryId(String aTerritoryId);

    /**
     * Sets the territory code.
     * 
     * @param aTerritoryCode The territory code
     * 
     * @return This builder.
     */
    UESURIBuilder setTerritoryCode(String aTerritoryCode);

    /**
     * Sets the territory expression.
     * 
     * @param aExpression The territory expression, such as ${expr}
     * 
     * @return This builder.
     */
    UESURIBuilder setTerritoryExpression(String aExpression);

    /**
     * Sets the territory identificator, code and expression from the given part.
     * 
     * @param aTerritoryPart The territory part
     */
    void setTerritoryPart(UESURIPart aTerritoryPart);

    /**
     * Sets the entity parts from their string form, code[id]/code[id].
     * 
     * @param aEntityPart The string form of the entity part
     * 
     * @return This builder.
     * @throws InvalidFormatRTException If the string can not be parsed into a list of UESURI parts.
     */
    UESURIBuilder setEntityPart(String aEntityPart);

    /**
     * Sets the entity parts.
     * 
     * @param aPartList The entity parts, in their order
     * 
     * @return This builder.
     */
    UESURIBuilder setEntityPartList(List<UESURIPart> aPartList);

    /**
     * Adds an entity part at the end of the entity parts.
     * 
     * @param aId The identificator of the added part
     * @param aCode The code of the added part
     * 
     * @return This builder.
     */
    UESURIBuilder addEntityPart(String aId, String aCode);

    /**
     * Sets the use case from its string form, code[id] or an expression.
     * 
     * @param aUseCasePart The string form of the use case part, or null to clear it
     * 
     * @return This builder.
     * @throws InvalidFormatRTException If the string can not be parsed into a UESURI part.
     */
    UESURIBuilder setUseCase(String aUseCasePart);

    /**
     * Sets the use case identificator.
     * 
     * @param aUseCaseId The use case identificator
     * 
     * @return This builder.
     */
    UESURIBuilder setUseCaseId(String aUseCaseId);

    /**
     * Sets the use case code.
     * 
     * @param aUseCaseCode The use case code
     * 
     * @return This builder.
     */
    UESURIBuilder setUseCaseCode(String aUseCaseCode);

    /**
     * Sets the use case identificator, code and expression from the given part.
     * 
     * @param aUseCasePart The use case part
     */
    void setUseCasePart(UESURIPart aUseCasePart);

    /**
     * Sets the action.
     * 
     * @param aAction The action
     * 
     * @return This builder.
     */
    UESURIBuilder setAction(String aAction);

    /**
     * Sets the parameters.
     * 
     * @param aParameters The parameters, by name
     * 
     * @return This builder.
     */
    UESURIBuilder setParameters(Map<String, Object> aParameters);

    /**
     * Sets the fragment.
     * 
     * @param aFragment The fragment
     * 
     * @return This builder.
     */
    UESURIBuilder setFragment(String aFragment);

    /**
     * Builds a UESURI from the current state of this builder.
     * 
     * @return The built UESURI.
     * @throws InvalidFormatRTException If the current state can not make a UESURI.
     */
    UESURI toUESURI() throws InvalidFormatRTException;

    /**
     * Parses the string form of a single UESURI part: code[id] or an expression.
     * 
     * @param aUESURIPart The string form of the part
     * 
     * @return The parsed part.
     * @throws InvalidFormatRTException If the string can not be parsed into a UESURI part.
     */
    UESURIPart parseUESURIPart(String aUESURIPart);

    /**
     * Makes a UESURI part from an identificator and a code.
     * 
     * @param aId The identificator
     * @param aCode The code
     * 
     * @return The part.
     */
    UESURIPart createUESURIPart(String aId, String aCode);

    /**
     * Makes a UESURI part from an identificator, a code and an expression.
     * 
     * @param aId The identificator
     * @param aCode The code
     * @param aExpression The expression
     * 
     * @return The part.
     */
    UESURIPart createUESURIPart(String aId, String aCode, String aExpression);
}
