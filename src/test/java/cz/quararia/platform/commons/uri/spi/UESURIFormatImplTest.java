/*
 * Checks that UESURIBuilderImpl.resolve splits a ues string into scheme, authority, territory,
 * entity parts, use case, action, parameters and fragment, and that toString rebuilds the exact
 * input. It also checks what the format component from UESComponentFactory writes for a string
 * with an empty section. Malformed strings must fail with an E05300 InvalidFormatRTException. A
 * foreign scheme, or a URI type the result can not be cast to, must fail with
 * UnsupportedResultTypeRTException instead.
 */
package cz.quararia.platform.commons.uri.spi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cz.quararia.platform.commons.uri.InvalidFormatRTException;
import cz.quararia.platform.commons.uri.UESURI;
import cz.quararia.platform.commons.uri.UESURIBuilderImpl;
import cz.quararia.platform.commons.uri.URI;
import cz.quararia.platform.commons.uri.UnsupportedResultTypeRTException;
import cz.quararia.platform.container.UESComponentFactory;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Tests of reading ues strings into UESURIs and writing them back.
 */
class UESURIFormatImplTest {

    @Test
    void resolvesEveryPartAndWritesTheSameString() {
        // SK[0B] is read as territory code SK with id 0B, and DOC[1F]/ITEM as two entity parts.
        String string = "ues://#{auth}/SK[0B]/DOC[1F]/ITEM/EDIT/show?mode=ro&lang=cs#top";
        UESURI uri = UESURIBuilderImpl.resolve(string);

        assertEquals("ues", uri.getScheme());
        assertEquals("#{auth}", uri.getAuthority().getExpression());
        assertEquals("0B", uri.getTerritory().getId());
        assertEquals("SK", uri.getTerritory().getCode());
        assertEquals(2, uri.getEntityPartList().size());
        assertEquals("DOC[1F]/ITEM", uri.getEntityPart());
        assertEquals("EDIT", uri.getUseCase().getCode());
        assertEquals("show", uri.getAction());
        // The keys are compared as a list, so this also checks that they keep the order they had
        // in the string.
        assertEquals(List.of("mode", "lang"), List.copyOf(uri.getParameters().keySet()));
        assertEquals("cs", uri.getParameters().get("lang"));
        assertEquals("top", uri.getFragment());
        assertEquals(string, uri.toString());

        // With nothing after the trailing slashes, action and fragment are null and the parameters
        // are empty, yet toString still gives back the input unchanged.
        UESURI empty = UESURIBuilderImpl.resolve("ues://A/T//");
        assertNull(empty.getAction());
        assertNull(empty.getFragment());
        assertTrue(empty.getParameters().isEmpty());
        assertEquals("ues://A/T//", empty.toString());
        // For this input, the format component writes no empty section between T and UC.
        assertEquals("ues://A/T/UC/act",
                UESComponentFactory.getComponent(UESURIFormat.class).format(UESURIBuilderImpl.resolve("ues://A/T//UC/act")));
    }

    @Test
    void refusesStringsOutOfTheForm() {
        // The cases are: no scheme, too few sections, and a bracketed territory id that the part
        // parser refuses.
        for (String bad : new String[] { "A/T/UC/act", "ues://A/T/act", "ues://A/T[x]/UC/act" }) {
            InvalidFormatRTException e = assertThrows(InvalidFormatRTException.class,
                    () -> UESURIBuilderImpl.resolve(bad));
            // The full message is passed as the assertion text, so a failing case shows what was
            // thrown.
            assertTrue(e.getMessage().startsWith(InvalidFormatRTException.E05300.M00), e.getMessage());
        }

        // A scheme other than ues counts as an unsupported result, not as a format error.
        assertThrows(UnsupportedResultTypeRTException.class, () -> UESURIBuilderImpl.resolve("http://A/T/UC/act"));
        // Parsing succeeds here; only the requested result type fails.
        assertThrows(UnsupportedResultTypeRTException.class, () -> UESComponentFactory
                .getComponent(UESURIResolver.class).resolve("ues://A/T/UC/act", OtherURI.class));
    }

    /**
     * A URI type that UESURI can not be cast to.
     */
    private abstract static class OtherURI extends URI {
    }
}
