package cz.quararia.platform.commons.uri.spi;

import cz.quararia.platform.commons.uri.InvalidFormatRTException;
import cz.quararia.platform.commons.uri.UESURIPart;

/**
 * Content of a single URI part. In ues implementation the parts are:
 * <ol>
 * <li>scheme</li>
 * <li>authority</li>
 * <li>territory</li>
 * <li>entity</li>
 * <li>usecase</li>
 * <li>action</li>
 * </ol>
 */
public final class UESURIPartImpl extends UESURIPart {

	/**
	 * This builds an instance with all three values null.
	 */
	private UESURIPartImpl() {
		this.id = null;
		this.code = null;
		this.expression = null;
	}

	private UESURIPartImpl(final String aId, final String aCode, final String aExpression) {
		// Empty strings become null, so "" and null are treated the same, and an all-empty part
		// can be told apart by checking each value for null.
		this.id = (aId != null && aId.isEmpty()) ? null : aId;
		this.code = (aCode != null && aCode.isEmpty()) ? null : aCode;
		this.expression = (aExpression != null && aExpression.isEmpty()) ? null : aExpression;
	}

	// ////////////////////////////////
	// Constants //
	// ////////////////////////////////

	/**
	 * Description of OID opening
	 */
	public static final String EXPR_OID_START = "\\[";
	/**
	 * Description of OID closure
	 */
	public static final String EXPR_OID_END = "\\]";
	/**
	 * Description of Expression opening
	 */
	public static final String EXPR_EXPR_START = "[$#]\\{";
	/**
	 * Description of Expression closure
	 */
	public static final String EXPR_EXPR_END = "\\}";

	/**
	 * Part of a URI regexpr: Code
	 */
	public static final String EXPR_CODE = "([^" + EXPR_OID_START + EXPR_OID_END + "]*)?";

	/**
	 * Part of a URI regexpr: Oid name
	 */
	public static final String EXPR_OID = "(" + EXPR_OID_START + "[0-9aAbBcCdDeEfF]+" + EXPR_OID_END + ")?";
	/**
	 * Part of a URI regexpr: Expression
	 */
	public static final String EXPR_EXPR = "(^" + EXPR_EXPR_START + ".*" + EXPR_EXPR_END + "$)?";

	/**
	 * UESURI part RegularExpression transforms a string in specific form into UESURIPart:
	 * 
	 * CODE EXPR_OID EXPR_EXPR
	 */
	public static final String REGEXPR = EXPR_CODE + EXPR_OID + EXPR_EXPR;

	/**
	 * Oid definition of the part
	 */
	private final String id;

	/**
	 * Code definition of the part
	 */
	private final String code;

	/**
	 * Expression definition of the part (any form)
	 */
	private final String expression;

	// ////////////////////////////////
	// Public Methods And Functions //
	// ////////////////////////////////

	/**
	 * Parse string representation to an instance of URIPart object.
	 * <p>
	 * Examples:
	 * <ul>
	 * <li>SK DOPKU[0000]</li>
	 * <li>DOPKU[0000]</li>
	 * <li>SK</li>
	 * <li>[0A1B]</li>
	 * </ul>
	 * <p>
	 * If the aString does not match the pattern {@link #REGEXPR}, an InvalidFormatRTException is thrown. The
	 * conditions are: a code, which is any string that does not contain '[' and ']', can be present, optionally
	 * followed by an OID enclosed in brackets, which is a hex number. Alternatively the whole string may be an
	 * expression starting with $ { or # { and ending with }.
	 * <p>
	 * If a parameter passed is null or an empty string, UNDEFINED URI part is returned, for all other cases, an instance
	 * of this class is returned if aString parameter is compatible with the rules described above.
	 * 
	 * @param aString
	 *            Valid string representation.
	 * @return Valid instance of URIPart corresponding to the parsed string.
	 * @throws InvalidFormatRTException
	 *             Fatal error in URI building.
	 */
	public static UESURIPart parse(String aString) throws InvalidFormatRTException {
		// Null or empty input returns the shared UNDEFINED part rather than a new instance.
		UESURIPart result = UNDEFINED;

		if (aString == null || aString.isEmpty()) {
			return UNDEFINED;

		} else {
			// The whole string is checked against the combined pattern before any splitting, so a
			// bracket inside a code, or non-hex characters in the id, are rejected here.
			if (!aString.matches(REGEXPR)) {
				throw new InvalidFormatRTException(InvalidFormatRTException.E05300.M00,
						"Unable to parse string \"{0}\" because it does not match the pattern \"{1}\"", aString, REGEXPR);

			} else {
				/*
				 * Parse an expression type
				 */
				if (aString.matches(EXPR_EXPR)) {
					// An expression is kept verbatim, braces and prefix included, with no id or
					// code.
					result = new UESURIPartImpl(null, null, aString);
				} else {

					/*
					 * Split oid part from the code
					 */
					final String splitter = EXPR_OID_START + "|" + EXPR_OID_END;
					// Splitting on either bracket turns "DOPKU[0000]" into ["DOPKU", "0000"],
					// because split drops the trailing empty string. For "[0A1B]", parts[0] is "",
					// which the constructor turns into a null code.
					final String[] parts = aString.split(splitter);

					/*
					 * Oid-ID is present
					 */
					if (parts.length == 2) {
						// Switch code and id positions
						final String code = parts[0];
						final String id = parts[1];

						result = new UESURIPartImpl(id, code, null);

					/*
					 * Without oid
					 */
					} else {
						// With no brackets, the whole string is the code; for example, "SK" gives
						// code "SK".
						result = new UESURIPartImpl(null, parts[0], null);
					}
				}
			}

			return result;
		}
	}

	/**
	 * Construct URI Part from both id and code, where id can be null or empty (then it is automatically set to null) or
	 * code can also be null or empty (then it is automatically set to null).
	 * 
	 * @param aId
	 *            The territory identificator.
	 * @param aCode
	 *            The human readable code of territory, eg. "SK DATAROOT".
	 * @return The valid UESURIPart
	 */
	public static UESURIPart valueOf(final String aId, final String aCode) {
		return new UESURIPartImpl(aId, aCode, null);
	}

	/**
	 * Construct URI Part from an expression string, the expression either begins with $ or # according to type of
	 * expression and is finished with }.
	 * 
	 * @param aExpression
	 *            Expression expected for the specific runtime request situation.
	 * @return Valid UESURIPart (with only an expression provided)
	 */
	public static UESURIPart valueOf(final String aExpression) {
		return new UESURIPartImpl(null, null, aExpression);
	}

	/**
	 * Construct URI Part from all parts. Empty values are set to null.
	 * 
	 * @param aId
	 *            The territory identificator.
	 * @param aCode
	 *            The human readable code of territory, eg. "SK DATAROOT".
	 * @param aExpression
	 *            Expression expected for the specific runtime request situation.
	 * @return The valid UESURIPart
	 */
	public static UESURIPart valueOf(final String aId, final String aCode, final String aExpression) {
		return new UESURIPartImpl(aId, aCode, aExpression);
	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public String getCode() {
		return this.code;
	}

	@Override
	public String getExpression() {
		return this.expression;
	}
}
