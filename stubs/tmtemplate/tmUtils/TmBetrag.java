/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.tmUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** An amount of money or a decimal quantity; its text is German, e.g. "1234,50". */
public class TmBetrag
{
	private static final int STELLEN = 10;
	private final BigDecimal wert;

	public TmBetrag()
	{
		this(BigDecimal.ZERO);
	}

	public TmBetrag(long ganze)
	{
		this(BigDecimal.valueOf(ganze));
	}

	public TmBetrag(long ganze, int cent)
	{
		this(BigDecimal.valueOf(ganze).add(BigDecimal.valueOf(cent, 2)));
	}

	private TmBetrag(BigDecimal wert)
	{
		this.wert = wert;
	}

	/** Reads "12,50", "1.234,50" or "12.50"; throws on any other text. */
	public static TmBetrag parseString(String text) throws Exception
	{
		String s = text.trim();
		if (s.contains(","))
			s = s.replace(".", "").replace(',', '.');
		return new TmBetrag(new BigDecimal(s));
	}

	/** Like parseString, but zero for a text that is no amount. */
	public static TmBetrag parseStringOhneException(String text)
	{
		try
		{
			return parseString(text);
		}
		catch (Exception e)
		{
			return new TmBetrag();
		}
	}

	public TmBetrag plus(TmBetrag b)
	{
		return new TmBetrag(wert.add(b.wert));
	}

	public TmBetrag minus(TmBetrag b)
	{
		return new TmBetrag(wert.subtract(b.wert));
	}

	public TmBetrag multiplizieren(long faktor)
	{
		return new TmBetrag(wert.multiply(BigDecimal.valueOf(faktor)));
	}

	public TmBetrag multiplizieren(TmBetrag faktor)
	{
		return new TmBetrag(wert.multiply(faktor.wert));
	}

	public TmBetrag dividieren(long divisor) throws Exception
	{
		return new TmBetrag(wert.divide(BigDecimal.valueOf(divisor), STELLEN, RoundingMode.HALF_UP));
	}

	public TmBetrag dividieren(TmBetrag divisor) throws Exception
	{
		return new TmBetrag(wert.divide(divisor.wert, STELLEN, RoundingMode.HALF_UP));
	}

	/** The whole units, without the fraction. */
	public long getEuro()
	{
		return wert.longValue();
	}

	/** True when this amount is greater than the other. */
	public boolean istGroesse(TmBetrag b)
	{
		return wert.compareTo(b.wert) > 0;
	}

	/** Two decimals with a comma, e.g. "0,00". */
	@Override
	public String toString()
	{
		return wert.setScale(2, RoundingMode.HALF_UP).toPlainString().replace('.', ',');
	}
}
