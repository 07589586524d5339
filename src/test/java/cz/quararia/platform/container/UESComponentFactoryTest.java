/*
 * Checks how UESComponentFactory.getComponent hands out components by requested type. A prototype
 * builder is created anew on each call. The format component is one instance, also returned for
 * the resolver type. A type with no registration fails with IllegalStateException naming that
 * type.
 */
package cz.quararia.platform.container;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cz.quararia.platform.commons.uri.UESURIBuilder;
import cz.quararia.platform.commons.uri.UESURIBuilderImpl;
import cz.quararia.platform.commons.uri.spi.UESURIFormat;
import cz.quararia.platform.commons.uri.spi.UESURINormalizer;
import cz.quararia.platform.commons.uri.spi.UESURIResolver;

import org.junit.jupiter.api.Test;

/**
 * Tests of the component container.
 */
class UESComponentFactoryTest {

    @Test
    void prototypeComponentIsNewForEachCall() {
        UESURIBuilder first = UESComponentFactory.getComponent(UESURIBuilder.class);

        assertTrue(first instanceof UESURIBuilderImpl);
        // The second call must build a fresh instance rather than return the first.
        assertNotSame(first, UESComponentFactory.getComponent(UESURIBuilder.class));
    }

    @Test
    void componentThatIsNotPrototypeIsSharedAcrossItsTypes() {
        UESURIFormat format = UESComponentFactory.getComponent(UESURIFormat.class);

        assertSame(format, UESComponentFactory.getComponent(UESURIFormat.class));
        // Getting the same object under a different interface shows that one registration serves
        // both types.
        assertSame(format, UESComponentFactory.getComponent(UESURIResolver.class));
    }

    @Test
    void typeWithNothingRegisteredIsAnErrorNamingIt() {
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> UESComponentFactory.getComponent(UESURINormalizer.class));

        // The message must contain the fully qualified name of the requested type.
        assertTrue(e.getMessage().contains(UESURINormalizer.class.getName()));
    }
}
