package cz.quararia.platform.commons.uri;

import cz.quararia.platform.commons.logging.UESLogger;
import cz.quararia.platform.commons.uri.spi.UESURIPartImpl;
import cz.quararia.platform.commons.uri.spi.UESURIResolver;
import cz.quararia.platform.container.UESComponentFactory;
import cz.quararia.platform.container.annotations.Prototype;
import cz.quararia.platform.container.annotations.UESComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Default implementation of UESURIBuilder.
 */
@UESComponent
@Prototype
public class UESURIBuilderImpl implements UESURIBuilder {
    /**
     * The default scheme used by the implementation of the UESURIBuilder.
     */
    private static final String DEFAULT_SCHEME = "ues";

    /**
     * The logger for this class.
     */
    private static UESLogger logger = UESLogger.getLogger(UESURIBuilderImpl.class);

    /**
     * The constructed UESURI authority part identificator.
     */
    private String authId;

    /**
     * The constructed UESURI authority part code.
     */
    private String authCode;

    /**
     * The constructed UESURI authority part expression.
     */
    private String authExpression;

    /**
     * The constructed UESURI territory part identification.
     */
    private String terrId;

    /**
     * The constructed UESURI territory part code.
     */
    private String terrCode;

    /**
     * The constructed UESURI territory part expression.
     */
    private String terrExpression;

    /**
     * The constructed list of UESURI entity parts including their identificators or codes.
     */
    private List<UESURIPart> entityParts;

    /**
     * The constructed UESURI use case part identificator.
     */
    private String ucId;

    /**
     * The constructed UESURI use case part code.
     */
    private String ucCode;

    /**
     * The constructed UESURI use case part expression.
     */
    private String ucExpression;

    /**
     * The constructed UESURI action part.
     */
    private String action;

    /**
     * The constructed parameters which are present in a UESURI.
     */
    private Map<String, Object> params = Collections.emptyMap();

    /**
     * The fragment which identifies a specific part within a UESURI resource.
     */
    private String fragment;

    /**
     * Resolves the given URI string representation into a UESURI implementation. This method is an entry point to the
     * functionality of the UESURIBuilder.
     * 
     * @param aString A string representation of the URI which is to be resolved into an URI implementation
     * 
     * @return The UESURI resolved from the given string representation.
     * @throws InvalidFormatRTException If the given string representation can not be parsed to an URI implementation.
     */
    public static UESURI resolve(String aString) throws InvalidFormatRTException {
        // Each call looks up the resolver anew, so the component registered at call time decides
        // which format is accepted.
        UESURIResolver resolver = UESComponentFactory.getComponent(UESURIResolver.class);
        return resolver.resolve(aString, UESURI.class);
    }

    @Override
    public UESURIBuilder parseURI(String aString) throws InvalidFormatRTException {
        // The string is parsed in full before any field changes, so a parse failure leaves the
        // builder as it was.
        UESURIResolver resolver = UESComponentFactory.getComponent(UESURIResolver.class);
        UESURI uri = resolver.resolve(aString, UESURI.class);

        // The scheme is passed on only to be checked; setScheme never stores it, so every built
        // URI keeps the default scheme.
        setScheme(uri.getScheme());
        setAuthorityPart(uri.getAuthority());
        setTerritoryPart(uri.getTerritory());
        setEntityPart(uri.getEntityPart());
        setUseCasePart(uri.getUseCase());
        setAction(uri.getAction());
        // Parameters and fragment are copied here, unlike parseURI(UESURI), which leaves them
        // unchanged.
        setParameters(uri.getParameters());
        setFragment(uri.getFragment());

        return this;
    }

    /**
     * The current implementation does not change the scheme; an unsupported scheme is only reported to the log.
     * <p>
     * {@inheritDoc}
     */
    @Override
    public UESURIBuilder setScheme(String aScheme) {
        // This uses a case-sensitive comparison, so "UES" is also reported as unsupported; a null
        // scheme is reported too.
        if (!DEFAULT_SCHEME.equals(aScheme)) {
            Throwable source = null;

            // The Throwable is built only when debug logging is on, so its stack trace is paid for
            // only when it can be shown.
            if (logger.isDebugLoggable()) {
                source = new Throwable(
                        "Exception meant to trace where an unsupported scheme is being set to an instance of UESURIBuilder.");
            }

            // The warning is logged once per call, with a stack trace attached only at debug
            // level; the builder state never changes.
            if (logger.isWarningLoggable()) {
                logger.warning(
                        "Some client of UESURIBuilder tries to set an unsupported scheme on instance of platform UESURIBuilder. The unsupported scheme: {0}",
                        source, aScheme);
            }
        }

        return this;
    }

    protected String getScheme() {
        return DEFAULT_SCHEME;
    }

    @Override
    public UESURIBuilder setAuthority(String aAuthorityPart) {
        // A non-null value merges: only sub-values present in the parsed part overwrite, so an id
        // set earlier stays when the string gives just a code. Passing null is the only way to
        // clear all three.
        if (aAuthorityPart != null) {
            UESURIResolver resolver = UESComponentFactory.getComponent(UESURIResolver.class);
            UESURIPart part = resolver.resolveUriPart(aAuthorityPart, UESURI.class);

            if (part.getId() != null) {
                this.authId = part.getId();
            }

            if (part.getCode() != null) {
                this.authCode = part.getCode();
            }

            if (part.getExpression() != null) {
                this.authExpression = part.getExpression();
            }
        } else {
            // Passing null clears id, code and expression together, unlike the single-value
            // setters.
            this.authId = null;
            this.authCode = null;
            this.authExpression = null;
        }

        return this;
    }

    @Override
    public UESURIBuilder setAuthorityId(String aAuthorityId) {
        this.authId = aAuthorityId;
        return this;
    }

    protected String getAuthorityId() {
        return this.authId;
    }

    @Override
    public UESURIBuilder setAuthorityCode(String aAuthorityCode) {
        this.authCode = aAuthorityCode;
        return this;
    }

    protected String getAuthorityCode() {
        return this.authCode;
    }

    protected String getAuthorityExpression() {
        return this.authExpression;
    }

    @Override
    public UESURIBuilder setTerritory(String aTerritoryPart) {
        // This follows the same merge rule as setAuthority: parsed nulls never erase earlier
        // territory values, and null input clears all three.
        if (aTerritoryPart != null) {
            UESURIResolver resolver = UESComponentFactory.getComponent(UESURIResolver.class);
            UESURIPart part = resolver.resolveUriPart(aTerritoryPart, UESURI.class);

            if (part.getId() != null) {
                this.terrId = part.getId();
            }

            if (part.getCode() != null) {
                this.terrCode = part.getCode();
            }

            if (part.getExpression() != null) {
                this.terrExpression = part.getExpression();
            }
        } else {
            this.terrId = null;
            this.terrCode = null;
            this.terrExpression = null;
        }

        return this;
    }

    @Override
    public UESURIBuilder setTerritoryId(String aTerritoryId) {
        this.terrId = aTerritoryId;
        return this;
    }

    protected String getTerritoryId() {
        return this.terrId;
    }

    @Override
    public UESURIBuilder setTerritoryCode(String aTerritoryCode) {
        this.terrCode = aTerritoryCode;
        return this;
    }

    @Override
    public UESURIBuilder setTerritoryExpression(String expression) {
        this.terrExpression = expression;
        return this;
    }

    protected String getTerritoryCode() {
        return this.terrCode;
    }

    protected String getTerritoryExpression() {
        return this.terrExpression;
    }

    @Override
    public UESURIBuilder setEntityPart(String aEntityPart) {
        // The resolver parses the string, and the whole list replaces the current one; there is no
        // merging here, unlike the authority setters.
        this.setEntityPartList(this.parseEntityPart(aEntityPart));
        return this;
    }

    @Override
    public UESURIBuilder setEntityPartList(List<UESURIPart> aPartList) {
        // The list is stored by reference, so later changes to it by the caller show through in
        // this builder and in URIs built from it.
        this.entityParts = aPartList;
        return this;
    }

    protected List<UESURIPart> getEntityPartList() {
        return this.entityParts;
    }

    @Override
    public UESURIBuilder setUseCase(String aUseCasePart) {
        // This follows the same merge rule as setAuthority: only non-null parsed values overwrite,
        // and null input clears all three.
        if (aUseCasePart != null) {
            UESURIResolver resolver = UESComponentFactory.getComponent(UESURIResolver.class);
            UESURIPart part = resolver.resolveUriPart(aUseCasePart, UESURI.class);

            if (part.getId() != null) {
                this.ucId = part.getId();
            }

            if (part.getCode() != null) {
                this.ucCode = part.getCode();
            }

            if (part.getExpression() != null) {
                this.ucExpression = part.getExpression();
            }
        } else {
            this.ucId = null;
            this.ucCode = null;
            this.ucExpression = null;
        }

        return this;
    }

    @Override
    public UESURIBuilder setUseCaseId(String aUseCaseId) {
        this.ucId = aUseCaseId;
        return this;
    }

    protected String getUseCaseId() {
        return this.ucId;
    }

    @Override
    public UESURIBuilder setUseCaseCode(String aUseCaseCode) {
        this.ucCode = aUseCaseCode;
        return this;
    }

    protected String getUseCaseCode() {
        return this.ucCode;
    }

    protected String getUseCaseExpression() {
        return this.ucExpression;
    }

    @Override
    public UESURIBuilder setAction(String aAction) {
        this.action = aAction;
        return this;
    }

    protected String getAction() {
        return this.action;
    }

    @Override
    public UESURIBuilder setParameters(Map<String, Object> aParameters) {
        // A null argument replaces the initial empty map, so later readers can get null.
        this.params = aParameters;
        return this;
    }

    protected Map<String, Object> getParameters() {
        return this.params;
    }

    @Override
    public UESURIBuilder setFragment(String aFragment) {
        this.fragment = aFragment;
        return this;
    }

    protected String getFragment() {
        return this.fragment;
    }

    @Override
    public UESURI toUESURI() throws InvalidFormatRTException {
        
        // The parts are rebuilt from the fields on each call, so empty strings set through the
        // single setters become null here.
        UESURIPart territory = this.createUESURIPart(this.terrId, this.terrCode, this.terrExpression);
        UESURIPart authority = this.createUESURIPart(this.authId, this.authCode, this.authExpression);
        UESURIPart useCase = this.createUESURIPart(this.ucId, this.ucCode, this.ucExpression);

        // The scheme is always the default, whatever was passed to setScheme.
        return new UESURI(DEFAULT_SCHEME, authority, territory, this.entityParts, useCase, this.action, this.params,
                this.fragment);
    }

    @Override
    public UESURIPart parseUESURIPart(String aUESURIPart) {
        return UESURIPartImpl.parse(aUESURIPart);
    }

    @Override
    public UESURIPart createUESURIPart(String aId, String aCode) {
        return UESURIPartImpl.valueOf(aId, aCode);
    }

    @Override
    public UESURIPart createUESURIPart(String aId, String aCode, String aExpression) {
       return UESURIPartImpl.valueOf(aId, aCode, aExpression);
    }

    /**
     * Parses the entity part into a list of UESURI parts. The entity part has no syntax for expressing an expression,
     * therefore neither the string representation nor the resulting list of UESURIParts may contain any expressions.
     * 
     * @param aEntityPart The string representation of a entity part of a UESURI.
     * 
     * @return The list of UESURIPart items, where each item represents just one part of the UESURI entity part. The
     *         style of the syntax is code[id]/code[id]/code[id].
     * 
     * @throws InvalidFormatRTException If the entity part can not be correctly parsed into a list of UESURIParts.
     */
    private List<UESURIPart> parseEntityPart(String aEntityPart) {
        UESURIResolver resolver = UESComponentFactory.getComponent(UESURIResolver.class);
        return resolver.resolveEntityPart(aEntityPart, UESURI.class);
    }

    @Override
    public UESURIBuilderImpl parseURI(UESURI uri) {
        // Authority
        this.authId = uri.getAuthority().getId();
        this.authCode = uri.getAuthority().getCode();
        this.authExpression = uri.getAuthority().getExpression();
        // Territory
        this.terrId = uri.getTerritory().getId();
        this.terrCode = uri.getTerritory().getCode();
        this.terrExpression = uri.getTerritory().getExpression();
        // EntityParts
        this.entityParts = uri.getEntityPartList();
        // UseCase
        this.ucId = uri.getUseCase().getId();
        this.ucCode = uri.getUseCase().getCode();
        this.ucExpression = uri.getUseCase().getExpression();
        // Action
        this.action = uri.getAction();

        return this;
    }

    /**
     * Gets the UESURI parts as a List of UESURIParts. The list contains at least 3 items, in this order: the authority,
     * the territory, all entity parts (if any) and the use case.
     * 
     * @return The UESURI parts as a List of UESURIParts.
     */
    public List<UESURIPart> getUESURIPartList() {
        // The list is newly built on each call, with at least three items: authority, territory,
        // any entity parts, then the use case. Undefined parts still take their slot.
        List<UESURIPart> list = new ArrayList<>();

        // Authority
        list.add(UESURIPartImpl.valueOf(authId, authCode, authExpression));

        // Territory
        list.add(UESURIPartImpl.valueOf(terrId, terrCode, terrExpression));

        // EntityPart
        if (entityParts != null && entityParts.size() > 0) {
            list.addAll(entityParts);
        }

        // UseCase
        list.add(UESURIPartImpl.valueOf(ucId, ucCode, ucExpression));

        return list;
    }

    @Override
    public void setAuthorityPart(UESURIPart authorityPart) {
        // Every value is overwritten, including with null, unlike setAuthority(String), which
        // keeps existing values for missing pieces.
        this.authId = authorityPart.getId();
        this.authCode = authorityPart.getCode();
        this.authExpression = authorityPart.getExpression();
    }

    @Override
    public void setTerritoryPart(UESURIPart territoryPart) {
        this.terrId = territoryPart.getId();
        this.terrCode = territoryPart.getCode();
        this.terrExpression = territoryPart.getExpression();
    }    

    @Override
    public void setUseCasePart(UESURIPart useCasePart) {
        this.ucId = useCasePart.getId();
        this.ucCode = useCasePart.getCode();
        this.ucExpression = useCasePart.getExpression();
    }

	@Override
	public UESURIBuilder addEntityPart(String id, String code) {
		UESURIPart addedEntity = createUESURIPart(id, code);
		// A new list is always built, so a list passed earlier to setEntityPartList is never
		// changed.
		final List<UESURIPart> list = new ArrayList<>(entityParts == null ? 1 : entityParts.size() + 1);
		
		if (entityParts == null || entityParts.size() == 0) {
			list.add(addedEntity);
		} 
		else {
			list.addAll(entityParts);
			// An empty trailing part is replaced by the added one
			final int lastIdx = list.size() - 1;
			final UESURIPart lastItem = list.get(lastIdx);
			// A trailing part with no id, code or expression is a placeholder, so "A/<empty>" plus
			// B gives "A/B" rather than "A/<empty>/B".
			if (lastItem.getId() == null && lastItem.getCode() == null && lastItem.getExpression() == null) {
				list.set(lastIdx, addedEntity);
			}
			else {
				list.add(addedEntity);
			}
		}

		setEntityPartList(list);
		
		return this;
	}
}
