package cz.quararia.platform.commons.logging;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The platform's logger, a thin layer over java.util.logging: debug is the FINE level.
 */
public final class UESLogger {

    /**
     * The java.util.logging logger that the records go to.
     */
    private final Logger logger;

    /**
     * Builds a logger writing to the given java.util.logging logger.
     * 
     * @param aLogger The java.util.logging logger that the records go to
     */
    private UESLogger(Logger aLogger) {
        this.logger = aLogger;
    }

    /**
     * Gets the logger of the given class, named after it.
     * 
     * @param aClass The class that logs
     * 
     * @return The logger of the given class.
     */
    public static UESLogger getLogger(Class<?> aClass) {
        // A new wrapper is made on each call, but java.util.logging returns one Logger per name,
        // so levels and handlers set on that name apply here.
        return new UESLogger(Logger.getLogger(aClass.getName()));
    }

    /**
     * Tells whether debug (FINE) records are logged.
     * 
     * @return true if debug records are logged.
     */
    public boolean isDebugLoggable() {
        // This checks the effective level, which a logger with no level of its own inherits from
        // its parents.
        return this.logger.isLoggable(Level.FINE);
    }

    /**
     * Tells whether warning records are logged.
     * 
     * @return true if warning records are logged.
     */
    public boolean isWarningLoggable() {
        return this.logger.isLoggable(Level.WARNING);
    }

    /**
     * Logs a warning.
     * 
     * @param aPattern The message pattern in the java.text.MessageFormat form, {0} standing for the first argument
     * @param aSource The throwable attached to the record, or null for none
     * @param aArgs The arguments filled into the pattern
     */
    public void warning(String aPattern, Throwable aSource, Object... aArgs) {
        // The pattern is formatted before the level is checked, even when WARNING is off. A single
        // quote in the pattern must be doubled to show.
        this.logger.log(Level.WARNING, MessageFormat.format(aPattern, aArgs), aSource);
    }
}
