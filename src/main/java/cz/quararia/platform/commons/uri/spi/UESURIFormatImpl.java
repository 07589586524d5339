/*
 * Reads a ues URI string into a UESURI and writes a UESURI back as a string. resolve checks the
 * scheme and the asked type first. It then cuts off the fragment, then the query, then splits the
 * path, so a "?" after the fragment "#" stays in the fragment. Path segments go to resolveUriPart,
 * and the middle entity segments go to resolveEntityPart. format writes the parts in the same
 * order that resolve reads them, so a resolved URI formats back to its string in most cases.
 */
package cz.quararia.platform.commons.uri.spi;

import cz.quararia.platform.commons.uri.InvalidFormatRTException;
import cz.quararia.platform.commons.uri.UESURI;
import cz.quararia.platform.commons.uri.UESURIPart;
import cz.quararia.platform.commons.uri.URI;
import cz.quararia.platform.commons.uri.UnsupportedResultTypeRTException;
import cz.quararia.platform.container.annotations.UESComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Default implementation of UESURIFormat and UESURIResolver, for the form
 * <code>scheme://authority/territory/[entity/...]useCase/action[?name=value&amp;...][#fragment]</code>.
 */
@UESComponent
public class UESURIFormatImpl implements UESURIFormat, UESURIResolver {

    /**
     * The separator of the scheme from the rest of the URI.
     */
    private static final String SCHEME_SEPARATOR = "://";

    /**
     * The separator of the path segments and of the entity parts.
     */
    private static final String PATH_SEPARATOR = "/";

    /**
     * The schemes supported by this implementation, matched ignoring case.
     */
    private static final List<String> SUPPORTED_SCHEMES = List.of("ues");

    /**
     * Asks for UESURI, the one type this format gives, so the scheme and path checks of the
     * generic resolve decide the outcome.
     */
    @Override
    public URI resolve(String aString) throws InvalidFormatRTException {
        return resolve(aString, UESURI.class);
    }

    @Override
    public <T extends URI> T resolve(String aString, Class<T> aClass)
            throws InvalidFormatRTException, UnsupportedResultTypeRTException {
        int schemeEnd = aString.indexOf(SCHEME_SEPARATOR);

        if (schemeEnd < 0) {
            throw new InvalidFormatRTException(InvalidFormatRTException.E05300.M00,
                    "Unable to resolve \"{0}\" because it has no \"{1}\" after a scheme", aString, SCHEME_SEPARATOR);
        }

        String scheme = aString.substring(0, schemeEnd);

        if (getSupportedSchemes().stream().noneMatch(scheme::equalsIgnoreCase)) {
            throw new UnsupportedResultTypeRTException(UnsupportedResultTypeRTException.E05301.M00,
                    "Unable to resolve \"{0}\" because its scheme \"{1}\" is not one of {2}", aString, scheme,
                    getSupportedSchemes());
        }

        // The check passes for UESURI and for any supertype, such as URI, because a UESURI can be
        // cast to them; any other class is refused.
        if (!aClass.isAssignableFrom(getSupportedClass())) {
            throw new UnsupportedResultTypeRTException(UnsupportedResultTypeRTException.E05301.M00,
                    "Unable to resolve \"{0}\" into {1}, which {2} can not be cast to", aString, aClass.getName(),
                    getSupportedClass().getName());
        }

        String rest = aString.substring(schemeEnd + SCHEME_SEPARATOR.length());

        // A "#" that opens a #{...} expression belongs to a part, so the fragment starts at the
        // first "#" not followed by "{".
        String fragment = null;
        // For "#{a}/T/U/b#f", the "#" at index 0 is skipped because "{" follows it, and the
        // fragment becomes "f".
        int hash = rest.indexOf('#');
        while (hash >= 0 && rest.startsWith("{", hash + 1)) {
            hash = rest.indexOf('#', hash + 1);
        }
        if (hash >= 0) {
            fragment = rest.substring(hash + 1);
            rest = rest.substring(0, hash);
        }

        Map<String, Object> parameters = new LinkedHashMap<>();
        int query = rest.indexOf('?');
        if (query >= 0) {
            // A pair without "=" maps to "", and a repeated name keeps its first position but
            // takes the last value. A bare "?" still adds the name "" because "".split("&") gives
            // one empty string.
            for (String pair : rest.substring(query + 1).split("&")) {
                int equals = pair.indexOf('=');
                if (equals < 0) {
                    parameters.put(pair, "");
                } else {
                    parameters.put(pair.substring(0, equals), pair.substring(equals + 1));
                }
            }
            rest = rest.substring(0, query);
        }

        // Empty segments are kept: each has its slot, and an empty one gives an undefined part.
        String[] segments = rest.split(PATH_SEPARATOR, -1);
        int count = segments.length;

        if (count < 4) {
            throw new InvalidFormatRTException(InvalidFormatRTException.E05300.M00,
                    "Unable to resolve \"{0}\" because it has {1} of the 4 path segments authority/territory/useCase/action at least",
                    aString, count);
        }

        // The entity segments lie between territory and use case. For "A/T/E[1]/X/U/a", count is
        // 6, so segments 2 and 3 give "E[1]/X"; with count 4 the sublist is empty and gives "".
        String entityPart = String.join(PATH_SEPARATOR, Arrays.asList(segments).subList(2, count - 2));
        String action = segments[count - 1].isEmpty() ? null : segments[count - 1];

        return aClass.cast(new UESURI(scheme, resolveUriPart(segments[0], aClass), resolveUriPart(segments[1], aClass),
                resolveEntityPart(entityPart, aClass), resolveUriPart(segments[count - 2], aClass), action,
                parameters, fragment));
    }

    @Override
    public <T extends URI> List<UESURIPart> resolveEntityPart(String aEntityPart, Class<T> aClass)
            throws InvalidFormatRTException {
        List<UESURIPart> parts = new ArrayList<>();

        // Null or "" gives an empty list, not one undefined part.
        if (aEntityPart == null || aEntityPart.isEmpty()) {
            return parts;
        }

        // The -1 limit keeps a trailing empty piece, so "A[1]/B/" gives three parts, the last one
        // empty.
        for (String piece : aEntityPart.split(PATH_SEPARATOR, -1)) {
            UESURIPart part = resolveUriPart(piece, aClass);

            // Parts may be expressions elsewhere but not here; one expression piece refuses the
            // whole entity string.
            if (part.getExpression() != null) {
                throw new InvalidFormatRTException(InvalidFormatRTException.E05300.M00,
                        "Unable to resolve the entity part \"{0}\" because \"{1}\" is an expression, which it has no syntax for",
                        aEntityPart, piece);
            }
            parts.add(part);
        }

        return parts;
    }

    @Override
    public <T extends URI> UESURIPart resolveUriPart(String aUriPart, Class<T> aClass)
            throws InvalidFormatRTException {
        return UESURIPartImpl.parse(aUriPart);
    }

    @Override
    public String format(UESURI aUri) {
        StringBuilder result = new StringBuilder(aUri.getScheme()).append(SCHEME_SEPARATOR)
                .append(aUri.getAuthority()).append(PATH_SEPARATOR).append(aUri.getTerritory()).append(PATH_SEPARATOR);

        String entityPart = aUri.getEntityPart();
        // An entity list whose string form is "" (empty, or only undefined parts) writes no
        // segment and no extra "/".
        if (!entityPart.isEmpty()) {
            result.append(entityPart).append(PATH_SEPARATOR);
        }

        result.append(aUri.getUseCase()).append(PATH_SEPARATOR);
        if (aUri.getAction() != null) {
            result.append(aUri.getAction());
        }

        Map<String, Object> parameters = aUri.getParameters();
        if (parameters != null && !parameters.isEmpty()) {
            // The first parameter opens with "?" and the rest join with "&"; values are written
            // through String.valueOf, without escaping.
            String separator = "?";
            for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
                result.append(separator).append(parameter.getKey()).append('=')
                        .append(String.valueOf(parameter.getValue()));
                separator = "&";
            }
        }

        if (aUri.getFragment() != null) {
            result.append('#').append(aUri.getFragment());
        }

        return result.toString();
    }

    @Override
    public List<String> getSupportedSchemes() {
        return SUPPORTED_SCHEMES;
    }

    @Override
    public Class<? extends URI> getSupportedClass() {
        return UESURI.class;
    }
}
