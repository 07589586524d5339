/*
 * Checks that UESURIPartImpl.parse reads each part form (a plain code, a bracketed id, a code with
 * an id, and a ${...} or #{...} expression) into id, code and expression. It also checks that
 * toString writes the same text back. An empty string yields the shared UNDEFINED part. Misplaced
 * or invalid bracket content fails with an E05300 InvalidFormatRTException.
 */
package cz.quararia.platform.commons.uri.spi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cz.quararia.platform.commons.uri.InvalidFormatRTException;
import cz.quararia.platform.commons.uri.UESURIPart;

import org.junit.jupiter.api.Test;

/**
 * Tests of reading single UESURI parts and writing them back.
 */
class UESURIPartImplTest {

    @Test
    void parseReadsEachFormAndToStringWritesItBack() {
        // Without brackets the whole text, space included, is the code.
        assertPart("SK DOPKU", null, "SK DOPKU", null);
        assertPart("[0A1b]", "0A1b", null, null);
        assertPart("DOPKU[0000]", "0000", "DOPKU", null);
        assertPart("${user.territory}", null, null, "${user.territory}");
        // Brackets inside an expression stay part of the expression and are not read as an id.
        assertPart("#{code[1]}", null, null, "#{code[1]}");
        // Empty input returns the UNDEFINED instance itself, not an equal new part.
        assertSame(UESURIPart.UNDEFINED, UESURIPartImpl.parse(""));
        assertEquals("", UESURIPart.UNDEFINED.toString());
    }

    @Test
    void badPartIsRefused() {
        // The cases are: an id character outside those accepted above, text after the closing
        // bracket, and a closing bracket with no opening one.
        for (String bad : new String[] { "DOPKU[00G0]", "A[1]B", "A]" }) {
            InvalidFormatRTException e = assertThrows(InvalidFormatRTException.class,
                    () -> UESURIPartImpl.parse(bad));
            assertTrue(e.getMessage().startsWith(InvalidFormatRTException.E05300.M00), e.getMessage());
        }
    }

    /**
     * Compares all three fields, with null where the form has none, and requires toString to
     * return the input.
     */
    private static void assertPart(String aString, String aId, String aCode, String aExpression) {
        UESURIPart part = UESURIPartImpl.parse(aString);

        assertEquals(aId, part.getId());
        assertEquals(aCode, part.getCode());
        assertEquals(aExpression, part.getExpression());
        assertEquals(aString, part.toString());
    }
}
