package cz.quararia.platform.commons.uri;

import cz.quararia.platform.commons.uri.spi.UESURIPartImpl;

/**
 * A single part of a UESURI (authority, territory, entity or use case): a code, an identificator, both, or an
 * expression.
 */
public abstract class UESURIPart {

    /**
     * The part with no identificator, code or expression.
     */
    public static final UESURIPart UNDEFINED = UESURIPartImpl.valueOf(null, null, null);

    /**
     * Gets the identificator (a hex number) of this part.
     * 
     * @return The identificator, or null if there is none.
     */
    public abstract String getId();

    /**
     * Gets the human readable code of this part.
     * 
     * @return The code, or null if there is none.
     */
    public abstract String getCode();

    /**
     * Gets the expression of this part, with its ${ or #{ opening and } closure.
     * 
     * @return The expression, or null if there is none.
     */
    public abstract String getExpression();

    /**
     * Gets the string form of this part, which UESURIPartImpl.parse reads back: the expression when there is one,
     * else the code followed by the identificator in brackets, code[id].
     * 
     * @return The string form of this part; "" for a part with no identificator, code or expression.
     */
    @Override
    public String toString() {
        // An expression wins, so a part that also holds a code and an id prints only the
        // expression.
        if (getExpression() != null) {
            return getExpression();
        }

        String code = getCode() == null ? "" : getCode();
        // Code AUTH with id 0A gives "AUTH[0A]". Id 4 with no code gives "[4]". Code B with no id
        // gives "B".
        return getId() == null ? code : code + "[" + getId() + "]";
    }
}
