/*
 * Holds a fixed set of colour-appearance viewing parameters and builds one shared DEFAULT instance
 * in a static block. The block takes the white point and default luminance from NullChecks and
 * converts the white point through a 3x3 matrix into three channel responses. From these it
 * derives an adaptation degree, per-channel factors, a luminance factor, induction values and an
 * achromatic response. The constructor stores every argument as given and computes nothing.
 */
package app.core;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;
    public final float adaptingLuminance;
    public final float achromaticResponse;
    public final float chromaticInduction;
    public final float backgroundInduction;
    public final float surround;
    public final float chromaticityFactor;
    public final float[] rgbFactors;
    public final float luminanceFactor;
    public final float adaptationFactorRoot;
    public final float backgroundRatio;

    static {
        float[] whitePoint = NullChecks.whitePoint;
        float defaultLuminance = (float) (((NullChecks.getDefaultLuminance() * 63.66197723675813d) / 100.0d) * 1.0d);
        float[][] matrix = NullChecks.cat16Matrix;
        float whiteX = whitePoint[0];
        float[] row0 = matrix[0];
        // Each channel is the dot product of one matrix row with the white point, and the added
        // 0.0f terms leave the sums unchanged.
        float red = (whiteX * row0[0]) + 0.0f + (whitePoint[1] * row0[1]) + (whitePoint[2] * row0[2]);
        float[] row1 = matrix[1];
        float green = (row1[0] * whiteX) + 0.0f + (row1[1] * whitePoint[1]) + (row1[2] * whitePoint[2]);
        float[] row2 = matrix[2];
        float blue = (row2[0] * whiteX) + 0.0f + (row2[1] * whitePoint[1]) + (row2[2] * whitePoint[2]);
        // The degree rises toward 1 as luminance grows. For example, luminance 50 gives exp(-1),
        // about 0.368, so the degree is about 1 - 0.102 = 0.898, and the clamp below keeps extreme
        // inputs within 0 to 1.
        float degree = (1.0f - (((float) Math.exp(((-defaultLuminance) - 42.0f) / 92.0f)) * 0.2777778f)) * 1.0f;
        double degreeValue = degree;
        if (degreeValue > 1.0d) {
            degree = 1.0f;
        } else if (degreeValue < 0.0d) {
            degree = 0.0f;
        }
        // Each factor is degree*100/channel + (1 - degree). At degree 1 this rescales the channel
        // to 100, and at degree 0 it equals 1 and leaves the channel alone.
        float[] rgbD = {(((100.0f / red) * degree) + 1.0f) - degree, (((100.0f / green) * degree) + 1.0f) - degree, (((100.0f / blue) * degree) + 1.0f) - degree};
        float k = 1.0f / ((5.0f * defaultLuminance) + 1.0f);
        float k4 = k * k * k * k;
        float oneMinusK4 = 1.0f - k4;
        // With k = 1/(5L+1), fl blends a cube-root term weighted by (1-k^4)^2 with L weighted by
        // k^4. For large L, k^4 shrinks toward 0 and the cube-root term dominates.
        float fl = (0.1f * oneMinusK4 * oneMinusK4 * ((float) Math.cbrt(5.0d * defaultLuminance))) + (k4 * defaultLuminance);
        // The ratio of the default luminance to the white point's middle component drives both the
        // 1.48 + sqrt term and the induction 0.725 / ratio^0.2.
        float backgroundLuminance = NullChecks.getDefaultLuminance() / whitePoint[1];
        double backgroundValue = backgroundLuminance;
        float sqrt = ((float) Math.sqrt(backgroundValue)) + 1.48f;
        float induction = 0.725f / ((float) Math.pow(backgroundValue, 0.2d));
        // Each adapted response is factor times fl times channel, divided by 100 and raised to the
        // power 0.42.
        float[] rgbA = {(float) Math.pow(((rgbD[0] * fl) * red) / 100.0d, 0.42d), (float) Math.pow(((rgbD[1] * fl) * green) / 100.0d, 0.42d), (float) Math.pow(((rgbD[2] * fl) * blue) / 100.0d, 0.42d)};
        // Each response is compressed as 400x/(x+27.13), weighted 2:1:0.05 and multiplied by the
        // induction. The ratio goes in as the first argument and the induction twice, followed by
        // 0.69, 1.0, the factors, fl, fl's fourth root and finally 1.48 plus the ratio's square
        // root.
        DEFAULT = new ViewingConditions(backgroundLuminance, ((((400.0f * rgbA[2]) / (rgbA[2] + 27.13f)) * 0.05f) + ((((rgbA[0] * 400.0f) / (rgbA[0] + 27.13f)) * 2.0f) + ((rgbA[1] * 400.0f) / (rgbA[1] + 27.13f)))) * induction, induction, induction, 0.69f, 1.0f, rgbD, fl, (float) Math.pow(fl, 0.25d), sqrt);
    }

    public ViewingConditions(float adaptingLuminance, float achromaticResponse, float chromaticInduction, float backgroundInduction, float surround, float chromaticityFactor, float[] rgbFactors, float luminanceFactor, float adaptationFactorRoot, float backgroundRatio) {
        // rgbFactors keeps the caller's array reference, so later writes to that array show
        // through this instance.
        this.adaptingLuminance = adaptingLuminance;
        this.achromaticResponse = achromaticResponse;
        this.chromaticInduction = chromaticInduction;
        this.backgroundInduction = backgroundInduction;
        this.surround = surround;
        this.chromaticityFactor = chromaticityFactor;
        this.rgbFactors = rgbFactors;
        this.luminanceFactor = luminanceFactor;
        this.adaptationFactorRoot = adaptationFactorRoot;
        this.backgroundRatio = backgroundRatio;
    }
}
