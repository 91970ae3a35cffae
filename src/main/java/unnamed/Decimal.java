/*
 * Represents a decimal number as a long mantissa times ten to the power of a long exponent, and
 * does exact-where-possible arithmetic on it. Every operation works on copies or new instances,
 * except toString, which normalizes the receiver in place first. multiply scales a value by a long
 * and drops low digits so the product never overflows. divide runs digit-by-digit long division,
 * and isEqual lines up exponents before comparing mantissas. The static initializer must set ZERO
 * and ONE before any derived constant is computed, because multiply compares against both.
 */
package unnamed;

public final class Decimal
{
    /**
     * Marker value: isNaN matches both fields against it, and divide returns a copy of it for a
     * zero divisor.
     */
    private static final Decimal NAN = new Decimal(Long.MAX_VALUE, Long.MAX_VALUE);
    private static Decimal PI = new Decimal(3141592653589793238L, -18L);
    private static Decimal ZERO;
    private static Decimal ONE;
    private static Decimal TWO_PI;
    private static Decimal SIX_PI;
    private long mantissa;
    private long exponent;
    /**
     * Roughly Long.MAX_VALUE / 100, so a mantissa below it can be multiplied by 10 without
     * overflow.
     */
    private long EPSILON = 922337203685477580L/10L;
    /**
     * Zero equals zero whatever the exponent; values whose exponents differ by more than 20 are
     * never equal. The loop below drops digits by integer division, so values that differ only in
     * dropped low digits compare equal.
     */
    private final boolean isEqual(final Decimal other) {
        long exponent = this.exponent;
        long otherExponent = other.exponent;
        long mantissa = this.mantissa;
        long otherMantissa = other.mantissa;
        if ((mantissa == 0L && otherMantissa == 0L) || (mantissa == otherMantissa && exponent == otherExponent)) {
            return true;
        }
        final long exponentGap;
        if ((exponentGap = exponent - otherExponent) < -20L) {
            return false;
        }
        if (exponentGap > 20L) {
            return false;
        }
        // bring both values to the same exponent before comparing mantissas
        while (exponent != otherExponent) {
            if (exponent > otherExponent) {
                // Grow the mantissa that has the larger exponent while this is safe; otherwise
                // shrink the other one.
                if (Math.abs(mantissa) < EPSILON) {
                    exponent -= 1L;
                    mantissa *= 10L;
                }
                else {
                    otherExponent += 1L;
                    otherMantissa /= 10L;
                }
            }
            else if (exponent < otherExponent) {
                if (Math.abs(otherMantissa) < EPSILON) {
                    otherExponent -= 1L;
                    otherMantissa *= 10L;
                }
                else {
                    exponent += 1L;
                    mantissa /= 10L;
                }
            }
        }
        return mantissa == otherMantissa;
    }
    private boolean isNaN() {
        return this.mantissa == Decimal.NAN.mantissa && this.exponent == Decimal.NAN.exponent;
    }
    public Decimal() {
        this.exponent = 0L;
        this.mantissa = 0L;
    }
    public Decimal(final long n) {
        this.mantissa = n;
        this.exponent = 0L;
    }
    /**
     * Forcing the exponent to 0 for a zero mantissa gives zero a single representation.
     */
    private Decimal(final long mantissa, final long exponent) {
        this.mantissa = mantissa;
        if (this.mantissa == 0L) {
            this.exponent = 0L;
        }
        else {
            this.exponent = exponent;
        }
    }
    public Decimal(final Decimal decimal) {
        this.mantissa = decimal.mantissa;
        if (this.mantissa == 0L) {
            this.exponent = 0L;
        }
        else {
            this.exponent = decimal.exponent;
        }
    }
    /**
     * Works on copies, so neither this nor the argument changes.
     */
    public final Decimal multiply(final long n) {
        final Decimal factor = new Decimal(n, 0L);
        Decimal self = new Decimal(this);
        if (factor.isEqual(Decimal.ZERO) || self.isEqual(Decimal.ZERO)) {
            return new Decimal(Decimal.ZERO);
        }
        if (factor.isEqual(Decimal.ONE)) {
            return new Decimal(self);
        }
        boolean negativeSelf = false;
        boolean negativeFactor = false;
        // Signs are removed so the overflow tests below compare magnitudes, and are restored
        // before the final product.
        if (self.mantissa < 0L) {
            negativeSelf = true;
            self.mantissa = -self.mantissa;
        }
        if (factor.mantissa < 0L) {
            negativeFactor = true;
            factor.mantissa = -factor.mantissa;
        }
        // drop digits of the larger mantissa until the product fits in a long
        while (true) {
            if (factor.mantissa > self.mantissa) {
                if (Long.MAX_VALUE / self.mantissa < factor.mantissa) {
                    factor.mantissa /= 10L;
                    ++factor.exponent;
                    continue;
                }
            }
            else if (Long.MAX_VALUE / factor.mantissa < self.mantissa) {
                self.mantissa /= 10L;
                ++self.exponent;
                continue;
            }
            break;
        }
        if (negativeSelf) {
            self.mantissa = -self.mantissa;
        }
        if (negativeFactor) {
            factor.mantissa = -factor.mantissa;
        }
        final long resultExponent = self.exponent + factor.exponent;
        final long resultMantissa = self.mantissa * factor.mantissa;
        return new Decimal(resultMantissa, resultExponent);
    }
    private Decimal times(final long n) {
        return this.multiply(n);
    }
    /**
     * Returns NaN for a zero divisor and ZERO for a zero dividend; otherwise the quotient is
     * normalized.
     */
    public final Decimal divide(final Decimal divisor) {
        if (divisor.isEqual(Decimal.ONE)) {
            return new Decimal(this);
        }
        long exponent = this.exponent;
        long divisorExponent = divisor.exponent;
        long divisorMantissa;
        if ((divisorMantissa = divisor.mantissa) == 0L) {
            return new Decimal(Decimal.NAN);
        }
        long remainder;
        if ((remainder = this.mantissa) == 0L) {
            return new Decimal(Decimal.ZERO);
        }
        long accumulated = 0L;
        long quotient;
        // long division, one decimal digit per step, until exact or the quotient is full
        while (true) {
            quotient = accumulated + remainder / divisorMantissa;
            remainder = remainder % divisorMantissa;
            // Stops when the division is exact, or when one more ×10 step could overflow the
            // quotient.
            if (remainder == 0L || Math.abs(quotient) > (Long.MAX_VALUE - 7L) / 10L) {
                break;
            }
            // If the remainder can't be multiplied by 10 safely, a digit is dropped from the
            // divisor instead; this raises divisorExponent.
            if (Math.abs(remainder) > (Long.MAX_VALUE - 7L) / 10L) {
                ++divisorExponent;
                divisorMantissa /= 10L;
            }
            else {
                --exponent;
                remainder *= 10L;
            }
            accumulated = quotient * 10L;
        }
        final Decimal result = new Decimal(quotient, exponent - divisorExponent);
        result.normalize();
        return result;
    }
    /**
     * Normalizes this object in place. Positive exponents give plain digits until the integer
     * would exceed six digits, then scientific form: 12e2 prints "1200", and 12345e3 prints
     * "1.2345E7".
     */
    public final String toString() {
        if (this.isNaN()) {
            return "NaN";
        }
        this.normalize();
        final Long boxed;
        final String digits = (boxed = new Long(this.mantissa)).toString();
        int length = digits.length();
        String unsigned = digits;
        boolean negative = false;
        if (this.mantissa < 0L) {
            negative = true;
            unsigned = digits.substring(1, length);
            --length;
        }
        final StringBuffer sb = new StringBuffer();
        if (this.exponent < 0L) {
            final int fractionDigits;
            // Example: 314e-2 prints "3.14"; 25e-2 has no integer digits, so it prints "0.25",
            // padded with leading zeros as needed.
            if ((fractionDigits = (int)Math.abs(this.exponent)) < length) {
                sb.append(unsigned.substring(0, length - fractionDigits));
                sb.append(".");
                sb.append(unsigned.substring(length - fractionDigits));
            }
            else {
                sb.append(unsigned);
                for (int i = 0; i < fractionDigits - length; ++i) {
                    sb.insert(0, "0");
                }
                sb.insert(0, "0.");
            }
        }
        else if (length + this.exponent > 6L) {
            sb.append(unsigned.charAt(0));
            if (unsigned.length() > 1) {
                sb.append(".");
                sb.append(unsigned.substring(1));
            }
            else {
                sb.append(".0");
            }
            sb.append("E");
            sb.append(length - 1 + this.exponent);
        }
        else {
            sb.append(unsigned);
            for (int j = 0; j < this.exponent; ++j) {
                sb.append("0");
            }
        }
        String s = sb.toString();
        if (negative) {
            s = "-" + s;
        }
        return s;
    }
    /**
     * Truncates toward zero and does not normalize. For a negative value the sign character counts
     * in integerLength, hence the > 1 test: -314e-2 gives "-3", and 314e-2 gives "3".
     */
    public final String toDigits() {
        if (this.isNaN()) {
            return "NaN";
        }
        final Long boxed = new Long(this.mantissa);
        String digits = boxed.toString();
        final int integerLength = digits.length() + (int)this.exponent;
        for (int j = 0; j < this.exponent; ++j) {
            digits += "0";
        }
        if (this.mantissa < 0L) {
            if (integerLength > 1) {
                return digits.substring(0, integerLength);
            }
        }
        else if (integerLength > 0) {
            return digits.substring(0, integerLength);
        }
        return "0";
    }
    private void normalize() {
        // Without this guard the loop would never end, since 0 % 10 is 0.
        if (this.mantissa == 0L) {
            return;
        }
        while (this.mantissa % 10L == 0L) {
            this.mantissa /= 10L;
            ++this.exponent;
        }
    }
    static {
        new Decimal(1732050807568877294L, -18L);
        // ZERO and ONE must be assigned before the times calls below, because multiply compares
        // its operands against them.
        ZERO = new Decimal();
        ONE = new Decimal(1L);
        new Decimal(271828182845904512L, -17L);
        new Decimal(2302585092994045684L, -18L);
        (TWO_PI = Decimal.PI.times(2L)).times(2L);
        (SIX_PI = Decimal.TWO_PI.times(3L)).times(2L);
        Decimal.PI.multiply(2L);
        Decimal.PI.multiply(4L);
    }
}
