/*
 * Builds UESURIs with builders taken from the container and checks what they hold, log, and format
 * to. The tests cover setters where "" becomes null, scheme warnings, reuse and replacement of the
 * entity list, partial overwrites by part strings, and the two parseURI forms. logOf catches log
 * records by attaching a handler for one action to the logger named after UESURIBuilderImpl.
 */
package cz.quararia.platform.commons.uri;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cz.quararia.platform.commons.uri.spi.UESURIPartImpl;
import cz.quararia.platform.container.UESComponentFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Tests of building UESURIs with builders taken from the container.
 */
class UESURIBuilderImplTest {

    @Test
    void settersBuildUESURIWithEmptyValuesAsNull() {
        // An empty territory code and an empty use case id end as null, as the asserts below show.
        // The territory keeps its expression beside them.
        UESURI uri = builder().setAuthorityId("0A").setAuthorityCode("AUTH").setTerritoryCode("")
                .setTerritoryExpression("${terr}").setUseCaseId("").setUseCaseCode("UC").addEntityPart("1F", "ENT")
                .setAction("show").setParameters(Map.of("a", "1")).setFragment("top").toUESURI();

        assertEquals("ues", uri.getScheme());
        assertEquals("AUTH[0A]", uri.getAuthority().toString());
        assertNull(uri.getTerritory().getCode());
        assertEquals("${terr}", uri.getTerritory().getExpression());
        assertNull(uri.getUseCase().getId());
        assertEquals("UC", uri.getUseCase().getCode());
        assertEquals("ENT[1F]", uri.getEntityPart());
        assertEquals("show", uri.getAction());
        assertEquals(Map.of("a", "1"), uri.getParameters());
        assertEquals("top", uri.getFragment());
    }

    @Test
    void unsupportedSchemeIsLoggedOnceWithTraceOnlyAtDebugAndNotKept() {
        UESURIBuilder builder = builder();
        // At the default level the warning carries no throwable; the rejected scheme is not kept,
        // so the built scheme stays "ues".
        List<LogRecord> records = logOf(() -> builder.setScheme("http"));

        assertEquals(1, records.size());
        assertEquals(Level.WARNING, records.get(0).getLevel());
        assertTrue(records.get(0).getMessage().endsWith("The unsupported scheme: http"));
        assertNull(records.get(0).getThrown());
        assertEquals("ues", builder.toUESURI().getScheme());

        Logger logger = Logger.getLogger(UESURIBuilderImpl.class.getName());
        // At FINE the same warning carries a throwable. Resetting the level to null in finally
        // makes the logger inherit again, so other tests see the default.
        logger.setLevel(Level.FINE);
        try {
            assertNotNull(logOf(() -> builder.setScheme(null)).get(0).getThrown());
        } finally {
            logger.setLevel(null);
        }
        assertTrue(logOf(() -> builder.setScheme("ues")).isEmpty());
    }

    @Test
    void addEntityPartReplacesAnEmptyTrailingPartInANewList() {
        // The given list stays at 2 elements, so the builder works on its own copy. Its trailing
        // UNDEFINED part is replaced by B[1] rather than followed by it.
        List<UESURIPart> given = new ArrayList<>(List.of(UESURIPartImpl.valueOf(null, "A"), UESURIPart.UNDEFINED));
        UESURIBuilder builder = builder().setEntityPartList(given).addEntityPart("1", "B").addEntityPart(null, "C");

        assertEquals("A/B[1]/C", builder.toUESURI().getEntityPart());
        assertEquals(2, given.size());
        // An empty id gives a part with no brackets, "D" instead of "D[]".
        assertEquals("D", builder().addEntityPart("", "D").toUESURI().getEntityPart());
    }

    @Test
    void partListHoldsAuthorityTerritoryEntityPartsAndUseCaseInOrder() {
        UESURIBuilderImpl builder = (UESURIBuilderImpl) builder().setAuthorityCode("A").setUseCaseCode("U")
                .addEntityPart(null, "E1").addEntityPart("2", "E2");

        // The unset territory still holds its slot, as "" at index 1.
        assertEquals(List.of("A", "", "E1", "E2[2]", "U"),
                builder.getUESURIPartList().stream().map(UESURIPart::toString).collect(Collectors.toList()));
    }

    @Test
    void partStringsOverwriteOnlyTheValuesTheyHoldAndNullClears() {
        // "B" changes only the code, so id 1 stays; "[4]" changes only the id; "${uc}" adds an
        // expression and keeps code U and id 3.
        UESURIBuilder builder = builder().setAuthority("A[1]").setTerritory("T[2]").setUseCase("U[3]")
                .setAuthority("B").setTerritory("[4]").setUseCase("${uc}");
        UESURI uri = builder.toUESURI();

        assertEquals("B[1]", uri.getAuthority().toString());
        assertEquals("T[4]", uri.getTerritory().toString());
        assertEquals("U", uri.getUseCase().getCode());
        assertEquals("3", uri.getUseCase().getId());
        assertEquals("${uc}", uri.getUseCase().getExpression());
        assertEquals("ues://///act", builder.setAuthority(null).setTerritory(null).setUseCase(null).setAction("act")
                .toUESURI().toString());
    }

    @Test
    void entityPartStringReplacesTheListAndRefusesExpressions() {
        // setEntityPart drops the OLD part; its trailing "/" leaves an empty third part, which the
        // next addEntityPart fills with C.
        UESURIBuilder builder = builder().addEntityPart("9", "OLD").setEntityPart("A[1]/B/");

        assertEquals(List.of("A[1]", "B", ""), builder.toUESURI().getEntityPartList().stream().map(UESURIPart::toString)
                .collect(Collectors.toList()));
        assertEquals("A[1]/B/C", builder.addEntityPart(null, "C").toUESURI().getEntityPart());
        // The refused string leaves the earlier list untouched, as the next assert shows.
        assertThrows(InvalidFormatRTException.class, () -> builder.setEntityPart("A/${x}"));
        assertEquals("A[1]/B/C", builder.toUESURI().getEntityPart());
    }

    @Test
    void parseURIStringCopiesParametersAndFragmentWhereParseURIOfUESURIKeepsThem() {
        UESURIBuilder builder = builder().setParameters(Map.of("k", "v")).setFragment("f");

        // Loading from a UESURI keeps the builder's own parameters and fragment, k=v and f.
        builder.parseURI(UESURIBuilderImpl.resolve("ues://A/T/E[1]/U/a?x=1#g"));
        assertEquals("ues://A/T/E[1]/U/a?k=v#f", builder.toUESURI().toString());

        // The resolver accepts "UES", but the builder logs it as unsupported and builds with
        // "ues". Parameters and fragment come from the string.
        List<LogRecord> records = logOf(() -> builder.parseURI("UES://${b}/T/U/b?x=1#g"));
        assertEquals(1, records.size());
        assertTrue(records.get(0).getMessage().endsWith("The unsupported scheme: UES"));
        assertEquals("ues://${b}/T/U/b?x=1#g", builder.toUESURI().toString());

        // The refused scheme leaves the builder's state as it was.
        assertThrows(UnsupportedResultTypeRTException.class, () -> builder.parseURI("http://C/T/U/c"));
        assertEquals("ues://${b}/T/U/b?x=1#g", builder.toUESURI().toString());
    }

    /**
     * Gets a builder as a caller gets it.
     * 
     * @return A new builder from the container.
     */
    static UESURIBuilder builder() {
        // A later call gets a builder without earlier state only if the implementation is marked
        // Prototype; a shared instance would carry state between calls.
        return UESComponentFactory.getComponent(UESURIBuilder.class);
    }

    /**
     * Runs the given action and catches what it logs through the builder's logger.
     * 
     * @param aAction The action to run
     * 
     * @return The records logged by the action.
     */
    static List<LogRecord> logOf(Runnable aAction) {
        Logger logger = Logger.getLogger(UESURIBuilderImpl.class.getName());
        List<LogRecord> records = new ArrayList<>();
        // publish checks no level, so the handler gets every record the logger lets through.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord aRecord) {
                records.add(aRecord);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };

        logger.addHandler(handler);
        try {
            aAction.run();
        } finally {
            // Removed in finally, so an action that throws does not leave the handler on the
            // shared logger.
            logger.removeHandler(handler);
        }
        return records;
    }
}
