package DrasaLor;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Rounds numbers to significant figures.
 */
public class SignificantFigures
{
	/**
	 * The number in scientific notation with the given number of significant figures, e.g.
	 * sci_format("0.000123456", 3) gives "1.23E-4". Text that is no number (or NaN) throws
	 * NumberFormatException.
	 */
	public static String sci_format(String number, int significantFigures)
	{
		BigDecimal value = new BigDecimal(number.trim()).round(new MathContext(significantFigures));
		// Zero has no leading digit, so it is written as zeros at the requested scale, e.g.
		// "0.00E0" for 3 figures.
		if (value.signum() == 0)
			return new BigDecimal(0).setScale(significantFigures - 1).toPlainString() + "E0";
		// For 0.000123 (unscaled 123, scale 6, precision 3): 3 - 6 - 1 = -4. Moving the point
		// gives 1.23.
		int exponent = value.precision() - value.scale() - 1;
		BigDecimal mantissa = value.movePointLeft(exponent).setScale(significantFigures - 1);
		return mantissa.toPlainString() + "E" + exponent;
	}
}
