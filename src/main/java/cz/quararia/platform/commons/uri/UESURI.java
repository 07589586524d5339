package cz.quararia.platform.commons.uri;

import cz.quararia.platform.commons.uri.spi.UESURIFormat;
import cz.quararia.platform.container.UESComponentFactory;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * A ues resource identifier, in the form
 * <code>scheme://authority/territory/[entity/...]useCase/action[?name=value&amp;...][#fragment]</code>. Instances are
 * made by the UESURIBuilder or read from a string by the UESURIResolver, and never change.
 */
public class UESURI extends URI {

    /**
     * The scheme, as it was written.
     */
    private final String scheme;

    /**
     * The authority part.
     */
    private final UESURIPart authority;

    /**
     * The territory part.
     */
    private final UESURIPart territory;

    /**
     * The entity parts, in their order.
     */
    private final List<UESURIPart> entityPartList;

    /**
     * The use case part.
     */
    private final UESURIPart useCase;

    /**
     * The action.
     */
    private final String action;

    /**
     * The parameters, by name.
     */
    private final Map<String, Object> parameters;

    /**
     * The fragment which identifies a specific part within the resource.
     */
    private final String fragment;

    /**
     * Builds a UESURI from its parts.
     * 
     * @param aScheme The scheme
     * @param aAuthority The authority part
     * @param aTerritory The territory part
     * @param aEntityPartList The entity parts, in their order
     * @param aUseCase The use case part
     * @param aAction The action
     * @param aParameters The parameters, by name
     * @param aFragment The fragment
     */
    public UESURI(String aScheme, UESURIPart aAuthority, UESURIPart aTerritory, List<UESURIPart> aEntityPartList,
            UESURIPart aUseCase, String aAction, Map<String, Object> aParameters, String aFragment) {
        this.scheme = aScheme;
        this.authority = aAuthority;
        this.territory = aTerritory;
        // The list and the map are stored as given, not copied, so later changes to them by the
        // caller show in this UESURI.
        this.entityPartList = aEntityPartList;
        this.useCase = aUseCase;
        this.action = aAction;
        this.parameters = aParameters;
        this.fragment = aFragment;
    }

    /**
     * The scheme is kept as written, so "UES" stays upper case; resolution only compares it
     * ignoring case.
     */
    @Override
    public String getScheme() {
        return this.scheme;
    }

    /**
     * Gets the authority part.
     * 
     * @return The authority part.
     */
    public UESURIPart getAuthority() {
        return this.authority;
    }

    /**
     * Gets the territory part.
     * 
     * @return The territory part.
     */
    public UESURIPart getTerritory() {
        return this.territory;
    }

    /**
     * Gets the entity parts.
     * 
     * @return The entity parts, in their order.
     */
    public List<UESURIPart> getEntityPartList() {
        return this.entityPartList;
    }

    /**
     * Gets the string form of the entity parts, code[id]/code[id].
     * 
     * @return The string forms of the entity parts joined by "/"; "" when there is none.
     */
    public String getEntityPart() {
        // A null list reads as no entity parts, and the formatter then writes no entity segment.
        if (this.entityPartList == null) {
            return "";
        }

        // For example, parts A[1], B and an undefined part give "A[1]/B/", because an undefined
        // part prints as "".
        return this.entityPartList.stream().map(UESURIPart::toString).collect(Collectors.joining("/"));
    }

    /**
     * Gets the use case part.
     * 
     * @return The use case part.
     */
    public UESURIPart getUseCase() {
        return this.useCase;
    }

    /**
     * Gets the action.
     * 
     * @return The action.
     */
    public String getAction() {
        return this.action;
    }

    /**
     * Gets the parameters.
     * 
     * @return The parameters, by name.
     */
    public Map<String, Object> getParameters() {
        return this.parameters;
    }

    /**
     * Gets the fragment.
     * 
     * @return The fragment.
     */
    public String getFragment() {
        return this.fragment;
    }

    /**
     * Gets the string form of this UESURI, written by the UESURIFormat from the container.
     * 
     * @return The string form of this UESURI.
     */
    @Override
    public String toString() {
        // The format is looked up from the container on each call. Without a registered
        // UESURIFormat, printing throws IllegalStateException.
        return UESComponentFactory.getComponent(UESURIFormat.class).format(this);
    }
}
